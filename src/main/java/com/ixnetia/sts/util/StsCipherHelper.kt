/*
 * Creates AES/CBC/PKCS7 ciphers backed by one Android Keystore key stored under a fixed alias.
 * initEncrypt generates that key and returns a cipher in encrypt mode whose IV the provider picks.
 * The key requires user authentication. initDecrypt reloads the key by the same alias and needs
 * that IV, so initEncrypt has to run first and its cipher's IV must be kept for decryption. Both
 * return null after printing the stack trace when a security or I/O error occurs.
 */
package com.ixnetia.sts.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

/**
 * 加密/解密辅助
 */
object StsCipherHelper {

    private const val KEY_STORE_ALIAS = "biometricPromptKey"

    fun initDecrypt(iv: ByteArray): Cipher? {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The Android Keystore must be loaded, with no input stream, before keys can be read
            // from it.
            keyStore.load(null)
            val key = keyStore.getKey(KEY_STORE_ALIAS, null)
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            return cipher
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun initEncrypt(): Cipher? {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val builder = KeyGenParameterSpec.Builder(
                KEY_STORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setUserAuthenticationRequired(true)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
            keyGenerator.init(builder)
            cipher.init(Cipher.ENCRYPT_MODE, keyGenerator.generateKey())
            return cipher
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
        return null
    }

}
