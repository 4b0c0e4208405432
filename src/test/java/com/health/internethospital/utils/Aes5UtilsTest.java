/*
 * Decrypts the output of Aes5Utils.encrypt with a cipher built independently. Its key is a 128-bit
 * AES key from KeyGenerator, fed by a SUN SHA1PRNG seeded with a fixed string, and the cipher uses
 * AES/ECB/PKCS5Padding. The round trip passes only if encrypt uses that same key derivation, mode
 * and padding, and returns Base64 text.
 */
package com.health.internethospital.utils;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Aes5UtilsTest {

    /** A peer that makes the key from the same password with the JVM's seeded SHA1PRNG reads what encrypt gives. */
    @Test
    public void aPeerKeyedFromThePasswordReadsTheText() throws Exception {
        // With the SUN provider, a SHA1PRNG seeded before its first use produces a fixed sequence,
        // so the same seed gives the same key on every run.
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        random.setSeed("YOUR_AES_SEED".getBytes());
        KeyGenerator keygen = KeyGenerator.getInstance("AES");
        keygen.init(128, random);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keygen.generateKey());
        assertEquals("blood pressure 120/80", new String(cipher.doFinal(Base64.decode(Aes5Utils.encrypt("blood pressure 120/80"), Base64.DEFAULT))));
    }
}
