/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying ciphertext as
 * Base64. The one-argument encode and decode use the class key and return an empty string on any
 * failure. The two-argument forms take a key and rethrow failures wrapped in Exception. Key and IV
 * are rebuilt on every call, so encode and decode must be given the same key string.
 */
package com.android.core.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesUtil {
	public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
	private static String keyString =  "CHANGEME";

	public static String encode(final String value) {
		String encoded;
		try {
			encoded = encode(keyString, value.getBytes());

		} catch (final Exception e) {
			encoded = "";
			e.printStackTrace();
		}
		return encoded;
	}
	
	/**
	 * 加密
	 * 
	 * @param key
	 *            密钥
	 * @param data
	 *            被加密的字符串
	 * @return
	 * @throws Exception
	 */
	public static String encode(final String key, final String data)
			throws Exception {
		return encode(key, data.getBytes());
	}

	/**
	 * 加密
	 * 
	 * @param key
	 *            密钥
	 * @param data
	 *            被加密的字节数字
	 * @return
	 * @throws Exception
	 */
	public static String encode(final String key, final byte[] data)
			throws Exception {
		try {
			// DESKeySpec reads the first 8 bytes of the key and throws if it has fewer.
			final DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
			final Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			final IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// PKCS5 pads to whole 8-byte blocks: a 5-byte input gives 8 ciphertext bytes and 12
			// Base64 characters, while an 8-byte input gives 16 bytes and 24 characters;
			// Base64.DEFAULT also appends a newline.
			final byte[] bytes = cipher.doFinal(data);
			return new String(Base64.encode(bytes, Base64.DEFAULT));
		} catch (final Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            密钥
	 * @param data
	 *            被加密的字节数字
	 * @return
	 * @throws Exception
	 */
	public static byte[] decode(final String key, final byte[] data)
			throws Exception {
		try {

			final DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
			final IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());

			final Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

			return cipher.doFinal(data);
		} catch (final Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            秘钥
	 * @param value
	 *            被解密的字符串
	 * @return
	 */
	public static String decodeValue(final String key, final String value) {
		String result = "";
		try {
			byte[] decoded;
			if (System.getProperty("os.name") != null
					&& (System.getProperty("os.name").equalsIgnoreCase("sunos") || System
							.getProperty("os.name").equalsIgnoreCase("linux"))) {
				decoded = decode(key, Base64.decode(value, Base64.DEFAULT));
			} else {
				decoded = decode(key, Base64.decode(value, Base64.DEFAULT));
			}
			// Bytes become text in the platform default charset, matching getBytes on the encode
			// side; a bad key, bad Base64 or bad padding leaves the result empty.
			result = new String(decoded);
		} catch (final Exception e) {
		}
		return result;
	}

	public static String decode(final String value) {
		return decodeValue(keyString, value);
	}
	
}
