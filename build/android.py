#!/usr/bin/env python3
"""The Android steps of the Maven build, which no Maven plugin does here.

python3 build/android.py PROJECT_DIR BUILD_DIR CLASSPATH_FILE
1. copies the sources that are in the build (all of src/main/java but the files that
   build/out-of-build.txt lists) to target/generated-sources/app;
2. unpacks the classes of every AAR on the class path into target/classes;
3. links the app's and the AARs' resources with Debian's aapt (aapt1, against
   framework-res.apk), after rewriting the few aapt2-only constructs it can't read, and
   compiles R for the app, for com.zalberen.kinodaran.common and for each library package;
4. writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP = 'com.zalberen.kinodaran'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
base, T, cpfile = sys.argv[1:4]
SRC = os.path.join(base, 'src/main/java')
RES = os.environ.get('ANDROID_RES', os.path.join(base, 'src/main/res'))
MANIFEST = os.environ.get('ANDROID_MANIFEST', os.path.join(base, 'src/main/AndroidManifest.xml'))
NS = {'android': 'http://schemas.android.com/apk/res/android',
      'app': 'http://schemas.android.com/apk/res-auto',
      'aapt': 'http://schemas.android.com/aapt',
      'tools': 'http://schemas.android.com/tools'}
FRACTIONS, FORMATS = set(), {}
ONLY = os.environ.get('BUILD_ONLY', '')  # build/check.sh compiles a part of the tree
for k, v in NS.items():
    ET.register_namespace(k, v)


def copy_sources():
    out = os.path.join(T, 'generated-sources/app')
    shutil.rmtree(out, ignore_errors=True)
    pats = []
    for line in open(os.path.join(base, 'build/out-of-build.txt')):
        line = line.split('#')[0].strip()
        if line:
            pats.append(re.compile(re.escape(line).replace(r'\*\*', '.*').replace(r'\*', '[^/]*') + '$'))
    for d, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            short = rel.split(APP.replace('.', '/') + '/', 1)[-1]
            if f.endswith(('.kt', '.java')) and not any(p.match(short) for p in pats) and short.startswith(ONLY):
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(d, f), os.path.join(out, rel))


def unpack_aars(aars):
    classes = os.path.join(T, 'classes')
    stamp = os.path.join(classes, '.aars')
    key = '\n'.join(aars)
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for jar in [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]:
                with zipfile.ZipFile(z.open(jar)) as j:
                    for n in j.namelist():
                        if n.endswith('/'):
                            continue
                        if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                            target = 'META-INF/%s-%s' % (name, os.path.basename(n))
                        elif n.startswith('META-INF/') or n == 'module-info.class':
                            continue
                        else:
                            target = n
                        p = os.path.join(classes, target)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        with open(p, 'wb') as f:
                            f.write(j.read(n))
    open(stamp, 'w').write(key)


# ---- resources ----

def lib_res(aars):
    """Unpacks each AAR's res/, R.txt and manifest package under target/aar/NAME."""
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, 'aar', name)
        if not os.path.exists(os.path.join(d, '.done')):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if (n.startswith(('res/', 'assets/')) or n in ('R.txt', 'AndroidManifest.xml')) and not n.endswith('/'):
                        z.extract(n, d)
            open(os.path.join(d, '.done'), 'w').close()
        pkg = None
        m = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(m):
            pkg = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
            pkg = pkg and pkg.group(1)
        libs.append((name, d, pkg))
    return libs


def rewrite_lib_res(libs, out):
    """Copies the libraries' res folders into OUT, rewritten for aapt1."""
    shutil.rmtree(out, ignore_errors=True)
    dirs, macros, ids = [], {}, set()
    # a file resource that the app or an earlier library holds, maybe as another type of file, wins
    taken = {(folder, f.split('.')[0]) for folder in os.listdir(RES) for f in os.listdir(os.path.join(RES, folder))}
    for name, d, _ in libs:
        for f in glob.glob(os.path.join(d, 'res/values*/*.xml')):
            text = open(f, encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2)
            FRACTIONS.update(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', text))
            for m in re.finditer(r'<attr\b[^>]*>', text):
                n, fm = re.search(r'name="([^"]+)"', m.group(0)), re.search(r'format="([^"]+)"', m.group(0))
                if n and fm:
                    FORMATS.setdefault(n.group(1), set()).update(fm.group(1).split('|'))
    for i, (name, d, _) in enumerate(libs):
        src = os.path.join(d, 'res')
        if not os.path.isdir(src):
            continue
        dst = os.path.join(out, '%03d-%s' % (i, name))
        for folder in sorted(os.listdir(src)):
            v = re.search(r'-v(\d+)', folder)
            if v and int(v.group(1)) >= 30:
                continue
            for f in os.listdir(os.path.join(src, folder)):
                if not folder.startswith('values'):
                    if (folder, f.split('.')[0]) in taken:
                        continue
                    taken.add((folder, f.split('.')[0]))
                p = os.path.join(src, folder, f)
                q = os.path.join(dst, folder, f)
                os.makedirs(os.path.dirname(q), exist_ok=True)
                if not f.endswith('.xml'):
                    shutil.copy2(p, q)
                    continue
                text = open(p, encoding='utf-8').read()
                ids.update(re.findall(r'@\+id/([\w.]+)', text))
                ids.update(re.findall(r'@id/([\w.]+)', text))
                if folder.startswith('values'):
                    text = rewrite_values(text, macros)
                else:
                    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
                    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                    if 'aapt:attr' in text:
                        text = extract_inline(text, os.path.join(dst, 'drawable'), f[:-4])
                open(q, 'w', encoding='utf-8').write(text)
        dirs.append(dst)
    return dirs, ids


def rewrite_values(text, macros):
    text = re.sub(r'<attr format="([^"]*)" name="([^"]+)"', r'<attr name="\2" format="\1"', text)
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    for n in FRACTIONS:
        text = text.replace('@dimen/' + n + '<', '@fraction/' + n + '<')
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)

    # an attr that several libraries define with other formats gets the union of them
    return re.sub(r'<attr name="([^":]+)" format="[^"]*"', lambda m: '<attr name="%s" format="%s"' % (m.group(1), '|'.join(sorted(FORMATS.get(m.group(1), {'float'})))), text)
    return text


def extract_inline(text, drawable_dir, stem):
    """Moves each inline <aapt:attr> drawable into a file of its own."""
    root = ET.fromstring(text)
    n = 0
    for parent in root.iter():
        for child in list(parent):
            if child.tag == '{%s}attr' % NS['aapt']:
                n += 1
                fname = '%s__%d' % (stem, n)
                os.makedirs(drawable_dir, exist_ok=True)
                ET.ElementTree(child[0]).write(os.path.join(drawable_dir, fname + '.xml'), encoding='utf-8', xml_declaration=True)
                attr = child.get('name').split(':')
                parent.set('{%s}%s' % (NS[attr[0]], attr[1]) if len(attr) == 2 else attr[0], '@drawable/' + fname)
                parent.remove(child)
    return ET.tostring(root, encoding='unicode')


def read_symbols(path):
    syms = {}
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def r_java(pkg, keys, syms, final):
    by_type = {}
    for t, n in keys:
        by_type.setdefault(t, []).append(n)
    mod = 'public static final' if final else 'public static'
    out = ['package %s;\n\npublic final class R {' % pkg]
    for t in sorted(by_type):
        out.append('  public static final class %s {' % t)
        for n in sorted(set(by_type[t])):
            kind, value = syms.get((t, n), ('int[]' if t == 'styleable' and not n.count('_') else 'int', None))
            if value is None:
                value = '{}' if kind == 'int[]' else '0'
            out.append('    %s %s %s = %s;' % (mod, kind, n, value))
        out.append('  }')
    out.append('}\n')
    return '\n'.join(out)


def resources(libs):
    work = os.path.join(T, 'res')
    os.makedirs(work, exist_ok=True)
    lib_dirs, ids = rewrite_lib_res(libs, os.path.join(work, 'libs'))
    for f in glob.glob(os.path.join(RES, '*/*.xml')):
        text = open(f, encoding='utf-8').read()
        ids.update(re.findall(r'@\+?id/([\w.]+)', text))
    extra = os.path.join(work, 'ids/values')
    os.makedirs(extra, exist_ok=True)
    with open(os.path.join(extra, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    rtxt = os.path.join(work, 'symbols')
    shutil.rmtree(rtxt, ignore_errors=True)
    os.makedirs(rtxt)
    assets = merge_assets(libs)
    cmd = ['aapt', 'package', '-f', '-m', '-J', rtxt, '--auto-add-overlay', '--no-version-vectors', '-M', merge_manifest(libs),
           '-I', FRAMEWORK, '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', rtxt, '-S', RES,
           '-S', os.path.dirname(extra)]
    cmd += ['-A', assets]
    for d in lib_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    syms = read_symbols(os.path.join(rtxt, 'R.txt'))
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    sources = []

    def write(pkg, keys, final):
        p = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'w').write(r_java(pkg, keys, syms, final))
        sources.append(p)
    write(APP, list(syms), True)
    write(APP + '.common', list(syms), True)
    done = {APP, APP + '.common'}
    for name, d, pkg in libs:
        rt = os.path.join(d, 'R.txt')
        if pkg and pkg not in done and os.path.exists(rt) and os.path.getsize(rt):
            done.add(pkg)
            write(pkg, list(read_symbols(rt)), False)
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, check=True)


def merge_manifest(libs):
    """The app's manifest with the components, meta-data and permissions of the libraries'."""
    tree = ET.parse(MANIFEST)
    root, app = tree.getroot(), tree.getroot().find('application')
    name = '{%s}name' % NS['android']
    have = {e.get(name): e for e in root.iter() if e.get(name)}
    for _, d, _ in libs:
        m = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(m):
            continue
        lib = ET.fromstring(open(m, encoding='utf-8').read().replace('${applicationId}', APP))
        items = [(root, e) for e in lib if e.tag in ('uses-permission', 'permission')]
        items += [(app, e) for e in (lib.find('application') if lib.find('application') is not None else [])]
        for parent, e in items:
            if not e.get(name) or e.get('{%s}node' % NS['tools']) == 'remove':
                continue
            if e.get(name) not in have:
                have[e.get(name)] = e
                parent.append(e)
            else:  # e.g. ComponentDiscoveryService, InitializationProvider: the meta-data of each library
                known = {c.get(name) for c in have[e.get(name)]}
                have[e.get(name)].extend(c for c in e if c.get(name) not in known)
    out = os.path.join(T, 'manifest/AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def merge_assets(libs):
    """The app's assets over the libraries' (e.g. threetenabp's time-zone data)."""
    out = os.path.join(T, 'assets')
    shutil.rmtree(out, ignore_errors=True)
    for src in [os.path.join(d, 'assets') for _, d, _ in reversed(libs)] + [os.path.join(base, 'src/main/assets')]:
        if os.path.isdir(src):
            shutil.copytree(src, out, dirs_exist_ok=True)
    os.makedirs(out, exist_ok=True)
    return out


def test_config():
    p = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(p, exist_ok=True)
    assets = os.path.join(T, 'assets')
    with open(os.path.join(p, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
                'android_custom_package=%s\n' % (os.path.join(T, 'manifest/AndroidManifest.xml'), assets, os.path.join(T, 'resources.ap_'), APP))


def digest(paths):
    h = hashlib.sha1()
    for root in paths:
        for d, _, files in sorted(os.walk(root)) if os.path.isdir(root) else [('', [], [root])]:
            for f in sorted(files):
                p = os.path.join(d, f)
                h.update(p.encode())
                h.update(open(p, 'rb').read())
    return h.hexdigest()


def main():
    cp = [p for p in open(cpfile).read().strip().split(os.pathsep) if p]
    aars = [p for p in cp if p.endswith('.aar')]
    copy_sources()
    unpack_aars(aars)
    stamp = os.path.join(T, 'res.stamp')
    key = digest([RES, MANIFEST, os.path.join(base, 'build/android.py')]) + '\n'.join(aars)
    if not (os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(T, 'classes', APP.replace('.', '/'), 'R.class'))):
        resources(lib_res(aars))
        open(stamp, 'w').write(key)
    test_config()


if __name__ == '__main__':
    main()
