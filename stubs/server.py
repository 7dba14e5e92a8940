#!/usr/bin/env python3
# Stand-in for the app's API server, for running and testing here (Python standard library only);
# at GET remote-config, for Firebase Remote Config's server too (the `remote_config` values of its data).
# python3 stubs/server.py [--port N (env STUB_PORT, default 8080)] [--data FILE] [--token-ttl SECONDS]
import argparse, base64, hashlib, hmac, json, os, re, secrets, struct, threading, time, traceback, uuid, zlib
from functools import lru_cache
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

SECRET = secrets.token_bytes(32)
LOCK = threading.Lock()
EMAIL = re.compile(r"[^@\s]+@[^@\s]+\.[^@\s]+")
PHONE = re.compile(r"\+\d{8,15}")
ATTEMPTS = 3
D, MEDIA, PLANS, PROMOS, USERS, SESSIONS, REFRESH, EVENTS = {}, {}, {}, {}, {}, {}, {}, []
SEQ, CROSS, TTL = [0], [None], [3600]


def log(*a):
    print(*a, flush=True)


def now_ms():
    return int(time.time() * 1000)


def nxt():
    SEQ[0] += 1
    return SEQ[0]


class Err(Exception):
    def __init__(self, code, msg="", reason=None):
        super().__init__(msg)
        self.code, self.msg, self.reason = code, msg, reason


class Raw:
    def __init__(self, data, ctype):
        self.data, self.ctype = data, ctype


def field(b, *names):
    if isinstance(b, dict):
        for n in names:
            if isinstance(b.get(n), str):
                return b[n].strip()
        for v in b.values():
            if isinstance(v, str):
                return v.strip()
    raise Err(400, "missing " + names[0])


def page(items, q, dsize=20, key="number"):
    p, s = max(int(q.get("page", 0)), 0), int(q.get("size", dsize))
    s = s if s > 0 else dsize
    tp, c = -(-len(items) // s), items[p * s:(p + 1) * s]
    return {"content": c, key: p, "size": s, "first": p == 0, "last": p >= tp - 1, "empty": not c,
            "total_pages": tp, "total_elements": len(items), "number_of_elements": len(c)}


# ---- tokens and users

def b64(b):
    return base64.urlsafe_b64encode(b).rstrip(b"=").decode()


def sign(h, p):
    return b64(hmac.new(SECRET, f"{h}.{p}".encode(), hashlib.sha256).digest())


def access(u, sid, rt):
    exp = int(time.time()) + TTL[0]
    h = b64(json.dumps({"alg": "HS256", "typ": "JWT"}).encode())
    p = b64(json.dumps({"jti": str(u["id"]), "sub": u["uuid"], "sid": sid, "iat": int(time.time()), "exp": exp,
                        "authorities": u["authorities"]}).encode())
    return {"token": f"{h}.{p}.{sign(h, p)}", "type": "Bearer", "expires_in": exp * 1000, "refresh_token": rt}


def authed(u):
    sid, rt = secrets.token_hex(8), secrets.token_urlsafe(32)
    SESSIONS[sid], REFRESH[rt] = u["id"], sid
    grant(u)
    return {"access_token": access(u, sid, rt), "user": udto(u)}


def bearer(h):
    a = h.headers.get("Authorization", "")
    try:
        hd, p, s = a.split(" ", 1)[1].strip().split(".")
        c = json.loads(base64.urlsafe_b64decode(p + "=" * (-len(p) % 4)))
        ok = hmac.compare_digest(s, sign(hd, p)) and c["exp"] > time.time() and SESSIONS.get(c["sid"]) == int(c["jti"])
    except Exception:
        ok = False
    if not ok or int(c["jti"]) not in USERS:
        raise Err(401, "invalid or expired token")
    h.sid = c["sid"]
    return USERS[int(c["jti"])]


def drop(pred):
    for sid in [k for k, v in SESSIONS.items() if pred(k, v)]:
        del SESSIONS[sid]
        for rt in [k for k, v in REFRESH.items() if v == sid]:
            del REFRESH[rt]


def hashpw(p, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.sha256((salt + p).encode()).hexdigest()


def new_user(**kw):
    u = dict(id=nxt(), uuid=str(uuid.uuid4()), name="", email="", email_status="", dob=None, gender=None,
             phone_number=None, authorities=["ROLE_USER"], pw=None, device=None, social=None, my=[], seen={},
             votes={}, bought=[], subs=[], new=[], ver={}, restores=[], devices=[], granted=set())
    u.update(kw)
    USERS[u["id"]] = u
    return u


def udto(u):
    return {k: u[k] for k in ("id", "name", "uuid", "email", "email_status", "dob", "gender", "phone_number", "authorities")}


def by_email(e):
    return next((u for u in USERS.values() if e and u["email"].lower() == e.lower()), None)


def sub(pid, days, prov):
    p = PLANS[pid]
    pr = (p.get("in_app_products") or [{}])[0]
    return {"subscription_plan_id": pid, "subscription_plan_name": p.get("name"),
            "subscription_plan_description": p.get("description"), "in_app_product_id": pr.get("id"),
            "in_app_product_name": pr.get("description"), "expiry_date": now_ms() + int(days * 86400000),
            "status": "ACTIVE", "sub_status": "ACTIVE", "purchase_provider": prov, "auto_renew_enabled": prov == "GOOGLE"}


def grant(u):
    # entitlements of a --data file, keyed by e-mail (the shipped data has none)
    for e in D.get("entitlements", []):
        em = e.get("email", "").lower()
        if em and em == u["email"].lower() and em not in u["granted"]:
            u["granted"].add(em)
            for s in e.get("subscriptions", []):
                u["subs"].append(sub(s["plan_id"], s.get("days", 30), s.get("provider", "GOOGLE")))
                u["new"].append(s["plan_id"])
            u["bought"] += [m for m in e.get("purchases", []) if m not in u["bought"]]


def active(u):
    return [s for s in u["subs"] if s["expiry_date"] > now_ms()]


def subs_result(u):
    r = {"active_subscriptions": active(u), "new_subscription_ids": u["new"], "alert": None}
    u["new"] = []
    return r


# ---- auth handlers

def guest(h, u, a, q, b):
    if not h.headers.get("secret"):
        raise Err(401, "guest secret missing")
    dev = h.headers.get("device-id")
    g = next((x for x in USERS.values() if dev and x["device"] == dev and x["authorities"] == ["ROLE_GUEST"]), None)
    return authed(g or new_user(authorities=["ROLE_GUEST"], device=dev))


def register(h, u, a, q, b):
    if not isinstance(b, dict):
        raise Err(400, "body expected")
    e, p = str(b.get("email") or "").strip(), b.get("password")
    if not EMAIL.fullmatch(e) or not isinstance(p, str) or not p:
        raise Err(400, "e-mail and password required")
    if by_email(e):
        raise Err(409, "e-mail already registered")
    prof = dict(name=str(b.get("name") or ""), dob=b.get("dob"), email=e, email_status="NOT_VERIFIED",
                authorities=["ROLE_USER"], pw=hashpw(p))
    if u is None:
        u = new_user(**prof)
    elif u["authorities"] != ["ROLE_GUEST"]:
        raise Err(400, "not a guest")
    else:
        u.update(prof)
    return authed(u)


def login(h, u, a, q, b):
    x = by_email(str(b.get("email") or "").strip() if isinstance(b, dict) else "")
    if not x or not x["pw"]:
        raise Err(404, "unknown e-mail", reason="")
    if not hmac.compare_digest(hashpw(str(b.get("password")), x["pw"].split("$")[0]), x["pw"]):
        raise Err(401, "wrong password")
    return authed(x)


def social(prov):
    def f(h, u, a, q, b):
        key = prov + ":" + hashlib.sha256(field(b, "token").encode()).hexdigest()
        x = next((x for x in USERS.values() if x["social"] == key), None)
        return authed(x or new_user(name=prov.title() + " user", email_status="HIDDEN", social=key))
    return f


def refresh(h, u, a, q, b):
    rt = h.headers.get("refresh-token", "")
    sid = REFRESH.get(rt)
    if sid not in SESSIONS or SESSIONS[sid] not in USERS:
        raise Err(401, "invalid refresh token")
    return access(USERS[SESSIONS[sid]], sid, rt)


def edit(h, u, a, q, b):
    if int(a[0]) != u["id"]:
        raise Err(403, "not your profile")
    if not isinstance(b, dict):
        raise Err(400, "body expected")
    if "name" in b:
        u["name"] = str(b["name"])
    if "dob" in b:
        u["dob"] = None if b["dob"] in (None, "", "null") else int(float(b["dob"]))
    if "gender" in b:
        u["gender"] = b["gender"] or None
    return udto(u)


def delete_user(h, u, a, q, b):
    del USERS[u["id"]]
    drop(lambda sid, uid: uid == u["id"])
    return {}


def reset(h, u, a, q, b):
    x = by_email(q.get("email", "").strip())
    if not x or not x["pw"]:
        raise Err(404, "unknown e-mail")
    p = secrets.token_urlsafe(6)
    x["pw"] = hashpw(p)
    log(f"e-mail to {x['email']}: your password was reset, temporary password: {p}")
    return {}


def verify(kind):
    def f(h, u, a, q, b):
        to = field(b, "email_address") if kind == "email" else field(b, "phone_number", "phone", "phoneNumber")
        if not (EMAIL if kind == "email" else PHONE).fullmatch(to):
            raise Err(400, "invalid " + kind)
        key = "email" if kind == "email" else "phone_number"
        if any(x is not u and (x[key] or "").lower() == to.lower() for x in USERS.values()):
            raise Err(409, kind + " already registered")
        v = u["ver"].setdefault(kind, {"left": ATTEMPTS})
        if v["left"] <= 0:
            raise Err(429, "too many attempts")
        v.update(to=to, code=f"{secrets.randbelow(10 ** 6):06d}", left=v["left"] - 1)
        log(f"{'e-mail' if kind == 'email' else 'SMS'} to {to}: your verification code is {v['code']}")
        return {"attempts_left": v["left"]}
    return f


def confirm_email(h, u, a, q, b):
    v = u["ver"].get("email") or {}
    if not v.get("code") or field(b, "verification_code") != v["code"]:
        raise Err(400, "wrong code")
    if by_email(v["to"]) not in (None, u):
        raise Err(409, "e-mail already registered")
    u.update(email=v["to"], email_status="VERIFIED")
    del u["ver"]["email"]
    grant(u)
    return {}


def confirm_phone(h, u, a, q, b):
    v = u["ver"].get("phone") or {}
    ok = bool(v.get("code")) and q.get("verification_code", "").strip() == v["code"]
    ev = [("CODE_VERIFICATION", {"success": True} if ok else {"success": False, "errorMessage": "Wrong verification code"})]
    if ok:
        u["phone_number"] = v["to"]
        del u["ver"]["phone"]
        ev.append(("SUBSCRIPTION", subs_result(u)))
    return Raw("".join(f"event: {e}\ndata: {json.dumps(d)}\n\n" for e, d in ev).encode(), "text/event-stream")


def new_cross():
    CROSS[0] = f"{secrets.randbelow(10 ** 6):06d}"
    log(f"cross-login code shown on the TV: {CROSS[0]}")


def cross_login(h, u, a, q, b):
    c = field(b, "code")
    if not re.fullmatch(r"\d{6}", c):
        raise Err(400, "invalid code")
    if "ROLE_GUEST" in u["authorities"]:
        raise Err(403, "guests cannot sign in a TV")
    if c != CROSS[0]:
        raise Err(404, "unknown code")
    log(f"cross-login: code {c} approved by user {u['id']}")
    new_cross()
    return {}


# ---- catalogue

def img(h, name, w, ht):
    return f"{h.base}/images/{name}.png?w={w}&h={ht}"


def image(h, iid, name):
    return {"id": iid, "types": [{"type": "THUMBNAIL", "url": img(h, name + "-t", 320, 180)},
                                 {"type": "POSTER", "url": img(h, name + "-p", 240, 360)},
                                 {"type": "DETAIL", "url": img(h, name + "-d", 640, 360)}]}


def video(h, name, ms):
    return {"Auto": f"{h.base}/media/{name}.wav?ms={ms}"}


def med(i):
    if int(i) not in MEDIA:
        raise Err(404, "no such media")
    return MEDIA[int(i)]


def items(m):
    return {e["id"]: e["duration"] for e in ([m["item"]] if "item" in m else [e for s in m["seasons"] for e in s["episodes"]])}


def gm(h, m):
    return {"id": m["id"], "title": m["title"], "image": image(h, m["id"], f"m{m['id']}")}


def mitem(h, m):
    return {**gm(h, m), "description": m["description"], "media_type": "NATIVE"}


def plan(h, p):
    return {**p, "img_url": img(h, "plan-" + p["id"], 320, 180)}


def monet(o, top=False):
    paid = o.get("paid", [])
    r = {"fvod": "FVOD" in paid, "content_paid_types": paid}
    if top or "TVOD" in paid:
        r["tvod"] = [o["tvod"]] if "TVOD" in paid else []
    if top or "SVOD" in paid:
        r["svod"] = [{"id": p, "name": PLANS[p]["name"], "in_app_products": PLANS[p]["in_app_products"]} for p in o.get("svod", [])]
    if top:
        r["avod"] = {}
    return r


def episode(h, e, owner, title=None):
    return {"id": e["id"], "title": e.get("title", title), "duration": e["duration"], "encrypted": False,
            "media_type": e.get("media_type", "NATIVE"), "remote_video_id": e.get("remote_video_id", ""), "image": image(h, e["id"], f"e{e['id']}"),
            "media_files": video(h, e["id"], e["duration"]), "resolution": "HD",
            "audio_tracks": [{"id": 1, "display_name": "English"}], "subtitles": [], "monetization": monet(owner)}


def media(h, u, a, q, b):
    m = med(a[0])
    gen = [{"id": int(g), "name": D["genres"][str(g)]} for g in m["genres"]]
    r = {"id": m["id"], "category": m["category"], "title": m["title"], "description": m["description"],
         "year": m["year"], "allowed_age": m["allowed_age"], "genres": gen,
         "channel": {"id": m["channel"], "name": D["channels"][str(m["channel"])]},
         "content_paid_types": m["paid"], "monetization": monet(m, True), "image": image(h, m["id"], f"m{m['id']}"),
         "trailer": {"media_id": m["id"], "duration": 15000, "media_files": video(h, f"t{m['id']}", 15000)},
         "secondary_info": f"{m['year']} | {', '.join(g['name'] for g in gen)} | {m['allowed_age']}+", "share_url": ""}
    if "item" in m:
        r["item"] = episode(h, m["item"], m, m["title"])
    else:
        r["seasons"] = [{"id": s["id"], "name": s["name"], "monetization": monet(s),
                         "episodes": [episode(h, e, s) for e in s["episodes"]]} for s in m["seasons"]]
    if "AVOD" in m["paid"]:
        r["monetization"]["avod"] = {k: {"max_count": 1, "url": f"{h.base}/ads/vast.xml"} for k in ("preroll", "midroll", "endroll")}
    return r


def cat_items(h, c):
    return [{"id": c["id"] * 100 + i, "media": gm(h, MEDIA[m])} for i, m in enumerate(c["medias"])]


def categories(h, u, a, q, b):
    def one(c):
        it = page(cat_items(h, c), {"size": q.get("items_count", 20)})
        return {**{k: v for k, v in it.items() if k != "content"}, "id": c["id"], "name": c["name"], "items": it}
    return page([one(c) for c in D["categories"]], q)


def category(h, u, a, q, b):
    c = next((c for c in D["categories"] if c["id"] == int(a[0])), None)
    if not c:
        raise Err(404, "no such category")
    return page(cat_items(h, c), q)


def casts(h, u, a, q, b):
    m = med(a[0])
    cs = [{"id": int(p), "media_cast_role_link_id": m["id"] * 100 + i, "first_name": D["people"][str(p)][0],
           "last_name": D["people"][str(p)][1], "bio": D["people"][str(p)][2], "img_url": img(h, f"person{p}", 200, 200),
           "role": role} for i, (p, role) in enumerate(m.get("cast", []))]
    return page(cs, q, 20, "numbear")


def upcoming(h, u, a, q, b):
    return page([{"id": x["id"], "title": x["title"], "description": x["description"], "duration": x["duration"],
                  "media_type": "NATIVE", "image": image(h, x["id"], f"u{x['id']}"),
                  "media_files": video(h, f"u{x['id']}", x["duration"])} for x in D["upcoming"]], q, 10)


# ---- per-user media state

def info(h, u, a, q, b):
    mid = med(a[0])["id"]
    s = u["seen"].get(mid)
    cw = s and {"id": s["last"], "current_time": s["pos"][s["last"]], "last_seen_episode_id": s["last"],
                "episodes": [{"id": k, "current_time": v} for k, v in s["pos"].items()]}
    return {"is_in_my_list": mid in u["my"], "is_purchased": mid in u["bought"], "vote": u["votes"].get(mid),
            "continue_watching_info": cw}


def my_add(h, u, a, q, b):
    mid = med(a[0])["id"]
    u["my"] = [mid] + [x for x in u["my"] if x != mid]
    return {}


def my_remove(h, u, a, q, b):
    ids = {int(a[0])} if a else {int(i) for i in h.qs.get("ids", [])}
    u["my"] = [x for x in u["my"] if x not in ids]
    return {}


def forget(key):
    def f(h, u, a, q, b):
        u[key].pop(int(a[0]), None)
        return {}
    return f


def seen_list(h, u, a, q, b):
    rows = []
    for mid, s in sorted(u["seen"].items(), key=lambda kv: -kv[1]["at"]):
        d = items(MEDIA[mid])[s["last"]]
        rows.append({**mitem(h, MEDIA[mid]), "duration": d, "current_time": s["pos"][s["last"]],
                     "media_files": video(h, s["last"], d)})
    return page(rows, q)


def seen_set(h, u, a, q, b):
    m, iid = med(a[0]), int(a[1])
    if iid not in items(m):
        raise Err(404, "no such item in this media")
    if "duration" not in q:
        raise Err(400, "duration required")
    s = u["seen"].setdefault(m["id"], {"pos": {}})
    s["pos"][iid], s["last"], s["at"] = float(q["duration"]), iid, nxt()
    return {}


def vote(h, u, a, q, b):
    if q.get("vote") not in ("LIKE", "DISLIKE"):
        raise Err(400, "vote must be LIKE or DISLIKE")
    u["votes"][med(a[0])["id"]] = q["vote"]
    return {}


def search(h, u, a, q, b):
    t = q.get("text", "").strip().lower()
    return page([gm(h, m) for m in MEDIA.values() if t in m["title"].lower()], q)


def refuse(what):
    def f(h, u, a, q, b):
        # a test's --data file may list the tokens its own fake store hands out (the shipped data lists none)
        if isinstance(b, dict) and b.get("purchase_token") in D.get("valid_purchase_tokens", []):
            if "id" in b:
                u["bought"] += [m for m in [med(b["id"])["id"]] if m not in u["bought"]]
            else:
                u["subs"].append(sub(b["subscription_plan_id"], 30, "GOOGLE"))
                u["new"].append(b["subscription_plan_id"])
            log(f"{what}: token listed in the data file, accepted for user {u['id']}")
            return {}
        log(f"{what}: store purchase tokens cannot be verified here, refused for user {u['id']}")
        raise Err(400, "purchase could not be verified")
    return f


def restore(h, u, a, q, b):
    u["restores"] = [t for t in u["restores"] if t > time.time() - 3600]
    if len(u["restores"]) >= 3:
        raise Err(429, "restore limit reached")
    u["restores"].append(time.time())
    grant(u)
    return subs_result(u)


def promo_check(u, code):
    p = PROMOS.get(code)
    if not p:
        raise Err(404, "unknown promo code")
    if u["id"] in p["used_by"] or len(p["used_by"]) >= p.get("max_uses", 1):
        raise Err(400, "promo code already used")
    if active(u):
        raise Err(409, "user already has a subscription")
    has = lambda f: u.get(f) not in (None, "") and (f != "email" or u["email_status"] == "VERIFIED")
    return p, [f for f in p.get("required_validation_fields", []) if not has(f)]


def promo_validate(h, u, a, q, b):
    p, miss = promo_check(u, field(b, "promo_code", "promoCode", "code"))
    if miss:
        raise Err(400, "profile incomplete: " + ", ".join(miss))
    s = sub(p["plan_id"], p.get("days", 30), "PROMO_CODE")
    u["subs"].append(s)
    u["new"].append(p["plan_id"])
    p["used_by"].append(u["id"])
    log(f"promo code {p['code']} redeemed by user {u['id']}: plan {p['plan_id']}")
    return s


def events(h, u, a, q, b):
    if not isinstance(b, list):
        raise Err(400, "array expected")
    EVENTS.extend({**e, "user_id": u["id"], "received_at": now_ms()} for e in b if isinstance(e, dict))
    return {}


def policy(name):
    def f(h, u, a, q, b):
        p = D["pages"][name]
        return Raw((p.get(q.get("locale", "EN").upper()) or p["EN"]).encode(), "text/html; charset=utf-8")
    return f


@lru_cache(maxsize=64)
def png(name, w, ht):
    c = zlib.crc32(name.encode())
    raw = (b"\0" + bytes([c >> 16 & 255, c >> 8 & 255, c & 255]) * w) * ht
    ch = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + ch(b"IHDR", struct.pack(">IIBBBBB", w, ht, 8, 2, 0, 0, 0))
            + ch(b"IDAT", zlib.compress(raw)) + ch(b"IEND", b""))


@lru_cache(maxsize=16)
def wav(ms):
    n = 8 * ms  # 8 kHz, 8-bit mono PCM silence
    return b"RIFF" + struct.pack("<I4s4sIHHIIHH4sI", 36 + n, b"WAVE", b"fmt ", 16, 1, 1, 8000, 8000, 1, 8, b"data", n) + b"\x80" * n


def clamp(v, lo, hi):
    return max(lo, min(int(v), hi))


ROUTES = [
    ("POST", "users/register", lambda h, u, a, q, b: register(h, None, a, q, b), 0),
    ("POST", "users/guest/migrate", register, 1),
    ("POST", "auth/facebook", social("facebook"), 0),
    ("POST", "auth/google", social("google"), 0),
    ("POST", "v2/users/guest", guest, 0),
    ("POST", "users/login", login, 0),
    ("POST", "auth/refresh-token", refresh, 0),
    ("PUT", "users/confirm-email", confirm_email, 1),
    ("GET", "users/confirm-phone", confirm_phone, 1),
    ("POST", "users/logout", lambda h, u, a, q, b: drop(lambda sid, uid: sid == h.sid) or {}, 1),
    ("GET", "users/me", lambda h, u, a, q, b: udto(u), 1),
    ("PATCH", r"users/(\d+)", edit, 1),
    ("DELETE", "users", delete_user, 1),
    ("PUT", "users/reset-password", reset, 0),
    ("POST", "users/verify-phone", verify("phone"), 1),
    ("POST", "users/verify-email", verify("email"), 1),
    ("POST", "users/devices", lambda h, u, a, q, b: u["devices"].append(b) or {}, 1),
    ("POST", "cross-login/code", cross_login, 1),
    ("GET", "home/categories", categories, 0),
    ("GET", r"home/categories/(\d+)/items", category, 0),
    ("GET", "home/posters", lambda h, u, a, q, b: page([{"id": i + 1, "image": image(h, 900 + i, f"poster{i + 1}"),
                                                          "media": gm(h, MEDIA[m])} for i, m in enumerate(D["posters"])], q), 0),
    ("GET", "medias", search, 0),
    ("GET", "medias/my-list", lambda h, u, a, q, b: page([mitem(h, MEDIA[m]) for m in u["my"]], q), 1),
    ("DELETE", "medias/my-list", my_remove, 1),
    ("GET", "medias/seen", seen_list, 1),
    ("GET", "medias/purchased", lambda h, u, a, q, b: page([gm(h, MEDIA[m]) for m in u["bought"] if m in MEDIA], q), 1),
    ("POST", "medias/validate/google/purchase", refuse("medias/validate/google/purchase"), 1),
    ("GET", r"medias/(\d+)", media, 0),
    ("GET", r"medias/(\d+)/info", info, 1),
    ("POST", r"medias/(\d+)/my-list", my_add, 1),
    ("DELETE", r"medias/(\d+)/my-list", my_remove, 1),
    ("PATCH", r"medias/(\d+)/seen/(\d+)", seen_set, 1),
    ("DELETE", r"medias/(\d+)/seen", forget("seen"), 1),
    ("POST", r"medias/(\d+)/vote", vote, 1),
    ("DELETE", r"medias/(\d+)/vote", forget("votes"), 1),
    ("GET", r"casts/medias/(\d+)", casts, 0),
    ("GET", r"detail/(\d+)/related", lambda h, u, a, q, b: [{"id": r, "title": MEDIA[r]["title"],
                                                              "image": image(h, r, f"m{r}")} for r in med(a[0]).get("related", [])], 0),
    ("GET", "upcoming-medias", upcoming, 0),
    ("GET", "ad-configs", lambda h, u, a, q, b: D["settings"].get("ad_config", {}), 0),
    ("GET", "settings/force-update", lambda h, u, a, q, b: {
        "force_update": int(q.get("version", 0)) < D["settings"]["min_version"],
        "update": int(q.get("version", 0)) < D["settings"]["latest_version"]}, 0),
    ("GET", "settings", lambda h, u, a, q, b: {k: D["settings"][k] for k in q.get("configs", "").split(",")
                                               if k in D["settings"]}, 0),
    ("GET", "remote-config", lambda h, u, a, q, b: D.get("remote_config", {}), 0),
    ("GET", "subscription-plans/my", lambda h, u, a, q, b: subs_result(u), 1),
    ("GET", "subscription-plans", lambda h, u, a, q, b: [plan(h, p) for p in D["plans"]], 0),
    ("POST", "subscription-plans/validate/google", refuse("subscription-plans/validate/google"), 1),
    ("POST", "subscription-plans/restore", restore, 1),
    ("POST", "subscription-plans/validate/promo-code", promo_validate, 1),
    ("GET", "promo-code", lambda h, u, a, q, b: {"required_validation_fields": promo_check(u, q.get("code", "").strip())[1]}, 1),
    ("GET", "terms-of-use", policy("terms-of-use"), 0),
    ("GET", "privacy-policy", policy("privacy-policy"), 0),
    ("POST", "api/v1/events", events, 1),
    ("GET", "_stub/analytics-events", lambda h, u, a, q, b: EVENTS, 0),
    ("GET", r"images/([\w-]+)\.png", lambda h, u, a, q, b: Raw(png(a[0], clamp(q.get("w", 320), 1, 1280),
                                                                   clamp(q.get("h", 180), 1, 1280)), "image/png"), 0),
    ("GET", "ads/vast.xml", lambda h, u, a, q, b: Raw(b'<VAST version="3.0"/>', "application/xml"), 0),
    ("GET", r"media/([\w-]+)\.wav", lambda h, u, a, q, b: Raw(wav(clamp(q.get("ms", 60000), 1000, 600000)), "audio/wav"), 0),
]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.go("GET")

    def do_POST(self):
        self.go("POST")

    def do_PUT(self):
        self.go("PUT")

    def do_PATCH(self):
        self.go("PATCH")

    def do_DELETE(self):
        self.go("DELETE")

    def go(self, method):
        url = urlsplit(self.path)
        self.qs = parse_qs(url.query)
        q = {k: v[0] for k, v in self.qs.items()}
        self.base = "http://" + self.headers.get("Host", "127.0.0.1:%d" % self.server.server_address[1])
        n = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(n) if n else b""
        path, code, reason, store = url.path.strip("/"), 200, None, False
        try:
            route = next(((r, m) for r in ROUTES if r[0] == method for m in [re.fullmatch(r[1], path)] if m), None)
            if not route:
                raise Err(404, "no such endpoint")
            (_, _, fn, need), m = route
            try:
                body = json.loads(raw) if raw.strip() else None
            except ValueError:
                raise Err(400, "malformed JSON")
            with LOCK:
                user = bearer(self) if need else None
                out, store = fn(self, user, m.groups(), q, body), not need
        except Err as e:
            code, reason = e.code, e.reason
            out = {"status": e.code, "error": self.responses.get(e.code, ("",))[0], "message": e.msg}
        except ValueError as e:
            code, out = 400, {"status": 400, "error": "Bad Request", "message": str(e)}
        except Exception as e:
            traceback.print_exc()
            code, out = 500, {"status": 500, "error": "Internal Server Error", "message": repr(e)}
        if isinstance(out, Raw):
            data, ctype = out.data, out.ctype
        else:
            data, ctype = json.dumps(out).encode(), "application/json"
        rng = re.fullmatch(r"bytes=(\d+)-(\d*)", self.headers.get("Range", ""))
        if code == 200 and rng and ctype.startswith("audio"):
            a, z = int(rng[1]), min(int(rng[2] or len(data) - 1), len(data) - 1)
            if a >= len(data):
                return self.send(416, b"", ctype, None, store, [("Content-Range", f"bytes */{len(data)}")])
            code, extra, data = 206, [("Content-Range", f"bytes {a}-{z}/{len(data)}")], data[a:z + 1]
        else:
            extra = []
        self.send(code, data, ctype, reason, store, extra + [("Accept-Ranges", "bytes")] * ctype.startswith("audio"))

    def send(self, code, data, ctype, reason, store, extra):
        self.send_response(code, reason)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Connection", "close")
        if not store:
            self.send_header("Cache-Control", "no-store")
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's API server.")
    ap.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", 8080)))
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    ap.add_argument("--token-ttl", type=int, default=int(os.environ.get("STUB_TOKEN_TTL", 3600)), help="access token life, s")
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        D.update(json.load(f))
    MEDIA.update({m["id"]: m for m in D["medias"]})
    PLANS.update({p["id"]: p for p in D["plans"]})
    PROMOS.update({p["code"]: {**p, "used_by": []} for p in D.get("promo_codes", [])})
    TTL[0] = args.token_ttl
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    new_cross()
    log(f"stub server listening on http://127.0.0.1:{srv.server_address[1]}")
    srv.serve_forever()


if __name__ == "__main__":
    main()
