/*
 * Encrypts a string with RSA/ECB/PKCS1Padding, using the embedded private key in getParams and the
 * embedded public key in getPublickParams. The ciphertext is Base64-encoded without line wrapping
 * and then percent-encoded by encodeURIComponent for use in a URL. Keys are Base64 strings decoded
 * as PKCS#8 (private) or X.509 (public) specs.
 */
package com.prirator.mm.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
	/**
	 * Characters that encodeURIComponent leaves unescaped; these are the same unreserved
	 * characters JavaScript's encodeURIComponent keeps.
	 */
	public static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";   //字符魔数
	/**
	 * C#的私钥
	 */
	private static String privateKeyStr = "YOUR_RSA_PRIVATE_KEY";

	/**
	 * C#公钥
	 */
	private static String publicKeyStr="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDa/9gBr7iYkgslV97le82ZammxYqLfq23+Bk2qMAMOjLBo3mTcBaA3sTVfhqK2d27C1u0U/ceJ0Nww5LmCUXXPNjCYMSwbCNA1Y7c9n5TyIY4fVb7e6wI6hzyYXGOICwrKzoxavbJQcmmU7dIOi89zQQrD2+epBJvKycxXTMFCMQIDAQAB";
	/**
	 * 使用私钥加密
	 * @param jsonString
	 * @return Base64编码并URL编码后的密文，失败时为空串
	 */
	public static String getParams(String jsonString) {
		// Stays "" on any failure, such as a key that cannot be decoded or input longer than the
		// key size minus 11 bytes. encodeURIComponent then returns that empty string unchanged.
		String cliperText = "";

		try {
			PrivateKey key = getPrivateKey(privateKeyStr);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); //java,android采用模式填充方式
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// Uses the platform default charset, which is UTF-8 on Android.
			byte[] bb = jsonString.getBytes();
			cliperText = Base64.encodeToString(cipher.doFinal(bb),Base64.NO_WRAP);

		} catch (Exception e) {
			e.printStackTrace();
		}
		String cliperByte = encodeURIComponent(cliperText);
		return cliperByte;
	}


	/**
	 * 使用公钥加密
	 * @param jsonString
	 * @return
	 */
	public static String getPublickParams(String jsonString) {
		String cliperText = "";

		try {
			RSAPublicKey key = getPublicKey(publicKeyStr);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); //java,android采用模式填充方式
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] bb = jsonString.getBytes();
			cliperText = Base64.encodeToString(cipher.doFinal(bb),Base64.NO_WRAP);

		} catch (Exception e) {
			e.printStackTrace();
		}
		String cliperByte = encodeURIComponent(cliperText);
		return cliperByte;
	}

	/**
	 * 通过byte[]转换成私钥
	 */
	private static PrivateKey getPrivateKey(String key) throws Exception {
		byte[] keyBytes;
		keyBytes = Base64.decode(key, Base64.NO_WRAP);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
		return privateKey;
	}

	/**
	 * 通过byte[]转换成公钥
	 */
	private static RSAPublicKey getPublicKey(String key) throws Exception {
		byte[] keyBytes;
		keyBytes = Base64.decode(key, Base64.NO_WRAP);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
		return publicKey;
	}

	/**
	 * 中文字符准换unicode
	 *
	 * @param gbString
	 * @return
	 */
	public static String cnToUnicode(String gbString) {
		// Every char, not only Chinese ones, becomes a backslash, the letter u and four lowercase
		// hex digits; for example, 'A' gives 0041 after that prefix.
		char[] utfBytes = gbString.toCharArray();
		String unicodeBytes = "";
		for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
			String hexB = Integer.toString(utfBytes[byteIndex], 16);
			unicodeBytes = unicodeBytes + "\\u" + "0000".substring(hexB.length()) + hexB;
		}
		return unicodeBytes;
	}

	/**
	 * 含有中文需utf-8编码
	 *
	 * @param str
	 * @return
	 */
	public static String encodeURIComponent(String str) {
		// Null or blank input is returned as it is.
		if (null == str || "".equals(str.trim())) {
			return str;
		}
		int strSize = str.length();
		StringBuilder urlStr = new StringBuilder(strSize*3);
		//Unicode-->UTF-8
		try {
			// Each character outside ALLOWED_CHARS is replaced by its UTF-8 bytes as %XX groups.
			// For example, Base64 '+', '/' and '=' become %2B, %2F and %3D, and a Chinese
			// character gives three groups.
			for(int i = 0;i < strSize;i++) {
				String tmp = str.substring(i, i+1);
				if (ALLOWED_CHARS.indexOf(tmp) == -1) {
					byte[] bytes = tmp.getBytes("utf-8");
					urlStr.append(getHex(bytes));
				} else {
					urlStr.append(tmp);
				}
			}
			return urlStr.toString();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when UTF-8 is reported unsupported.
		return str;
	}

	private static String getHex(byte[] buf) {
		StringBuilder o = new StringBuilder(buf.length * 3);
		for (int i = 0; i < buf.length; i++) {
			// Bytes are signed, so masking maps them to 0–255; for example, byte -28 becomes 228,
			// written "%E4".
			int n = (int) buf[i] & 0xff; //按16进制进行输出，而非原始byte值
			o.append("%");
			// Pads single digits, so 0x0A becomes "%0A".
			if (n < 0x10) o.append("0"); //不足两位补零
			String addString = Long.toString(n, 16).toUpperCase();
			o.append(addString);
		}
		return o.toString();
	}
}
