package com.zalberen.kinodaran.launcher

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.security.Provider
import java.security.Security

/**
 * Robolectric as the app's host, which also does what a device does before Application.onCreate:
 * it installs the content providers of the merged manifest (FirebaseInitProvider, androidx.startup …),
 * it has a key store ([HostKeyStore]) and a device id (Settings.Secure.ANDROID_ID). When the app
 * ends its process (Runtime.exit, as on logout), the host sees a SecurityException and goes on.
 * Its audio output plays in time ([HostAudioTrack]); it has a picture-in-picture window ([HostPip]).
 * IMA's ad service is the stand-in [HostAds] (stubs/ads).
 * Google's and Facebook's sign-in screens and Facebook's /me are the stand-ins in [HostSignIn].
 * Its network callbacks hear of the network ([HostNetwork]); YouTube's IFrame player is the stand-in [HostYouTube].
 * The Play Store's billing and app updates are the stand-ins [HostStore] and [HostAppUpdate].
 * Firebase Remote Config's server is the stand-in [HostRemoteConfig].
 * A cast device on its network is the stand-in [HostCast].
 */
class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        if (System.getSecurityManager() !is AppExitGuard) System.setSecurityManager(AppExitGuard())
    }

    private class AppExitGuard : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission?) = Unit
        override fun checkPermission(perm: java.security.Permission?, context: Any?) = Unit
        override fun checkExit(status: Int) {
            val app = Thread.currentThread().stackTrace.any {
                it.className.startsWith("com.zalberen.kinodaran.") && !it.className.startsWith("com.zalberen.kinodaran.launcher.")
            }
            if (app) throw SecurityException("the app called exit($status)")
        }
    }

    // the Play Store's stand-ins come first, so that a test's own @Config shadow of them takes their place
    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> = arrayOf<Class<*>>(HostStore::class.java, HostAppUpdate::class.java) +
        super.getExtraShadows(method) + HostAudioTrack::class.java + HostPip::class.java + HostAds::class.java + HostFacebookGraph::class.java +
        HostNetwork::class.java + HostYouTube::class.java + HostRemoteConfig::class.java + HostCastContext::class.java

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.insertProviderAt(sandbox.robolectricClassLoader.loadClass(HostKeyStore::class.java.name)
                .getDeclaredConstructor().newInstance() as Provider, 1)
        }
        val loader = sandbox.robolectricClassLoader
        loader.loadClass("android.provider.Settings\$Secure").getMethod(
            "putString", loader.loadClass("android.content.ContentResolver"), String::class.java, String::class.java
        ).invoke(null, null, "android_id", "7f3a9c21d05e4b68")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
