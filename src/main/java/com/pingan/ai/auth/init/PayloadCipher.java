/*
 * Encrypts and decrypts payloads with AesCipher under a key derived from a base key and an
 * integer. The base's MD5 digest is thinned to 16 characters, the integer's digits are inserted
 * into it, and the result is hashed and thinned again. encryptPayload joins three values with '|'
 * before encrypting. decryptPayload uses the same derivation, so both sides must pass the same
 * base and number.
 */
package com.pingan.ai.auth.init;

import apache.commons.codec.digest.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.pingan.ai.auth.security.AesCipher;

public class PayloadCipher {
    // Inserts the number into the shortened digest of the base and shortens the digest of that again.
    private static String deriveKey(String base, int suffix) {
        String step1 = md5Select(base);
        // For example, a suffix of 37 gives position 5, so "37" goes in after the fifth character
        // and makes 18 characters before the second digest. A negative suffix gives a negative
        // position, which makes insert throw.
        int position = suffix % 16;
        StringBuilder sb = new StringBuilder(step1);
        sb.insert(position, suffix);
        return md5Select(sb.toString());
    }

    // Keeps 16 fixed positions of the MD5 hex digest.
    private static String md5Select(String input) {
        String digest = DigestUtils.md5Hex(input);
        int[] targets = new int[]{3, 5, 9, 10, 13, 14, 15, 16, 17, 19, 20, 24, 25, 26, 27, 30};
        StringBuilder sb = new StringBuilder();
        for (int idx : targets) {
            sb.append(digest.charAt(idx));
        }
        return sb.toString();
    }

    public String encryptPayload(int suffix, String baseKey, String value1, String value2) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String derivedKey = deriveKey(baseKey, suffix);
        String plain = value1 + "|" + baseKey + "|" + value2;
        return AesCipher.encrypt(plain, derivedKey);
    }

    public String decryptPayload(String baseKey, int suffix, String cipherText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String derivedKey = deriveKey(baseKey, suffix);
        return AesCipher.decrypt(cipherText, derivedKey);
    }
}
