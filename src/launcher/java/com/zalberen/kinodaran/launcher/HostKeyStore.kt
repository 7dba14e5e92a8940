/*
 * Registers a security provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share
 * one in-memory map of keys by alias. A generator initialised with a KeyGenParameterSpec makes its
 * key through another installed AES provider and files it under the spec's alias, where the
 * store's engineGetKey finds it. Keys live only in that map, for as long as the class is loaded.
 */
package com.zalberen.kinodaran.launcher

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore", which Robolectric lacks: AES keys made by KeyGenerator under an
 * alias, kept in memory. EncryptedSharedPreferences (security-crypto, Tink) keeps its master key there.
 */
class HostKeyStore : Provider("AndroidKeyStore", 1.0, "the host's key store") {
    /**
     * The provider creates these engines by class name through reflection, so each needs a public
     * no-argument constructor.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the moment of the call, not of storage; an unknown alias gives null.
         */
        override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.let { Date() }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * A copied list, so later changes to the map don't disturb the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Load and store do nothing: the entries exist only in keys.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey {
            // Skips this provider so generation doesn't come back here; with no other AES
            // provider, first throws NoSuchElementException.
            val provider = Security.getProviders("KeyGenerator.AES").first { it !is HostKeyStore }
            // A spec asking for 128 bits gives 128; no spec, or a size of zero or less, gives 256.
            val key = KeyGenerator.getInstance("AES", provider).apply { init(spec?.keySize?.takeIf { it > 0 } ?: 256) }.generateKey()
            // Without a spec the key is returned but not stored.
            spec?.let { keys[it.keystoreAlias] = key }
            return key
        }
    }

    companion object {
        /**
         * One map for every Store and AesGenerator.
         */
        val keys = mutableMapOf<String, Key>()
    }
}
