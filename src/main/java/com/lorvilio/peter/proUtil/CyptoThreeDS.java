/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying ciphertext as
 * hex text. The one-argument encrypt URL-encodes the input as UTF-8, encrypts it under the class
 * key through encrypt(data, key), and returns uppercase hex from toHexString. decrypt reverses
 * only the hex and cipher steps through convertHexString, so text produced by the one-argument
 * encrypt comes back still URL-encoded. Both cipher methods use the same key bytes as the DES key
 * and as the CBC initialization vector.
 */
package com.lorvilio.peter.proUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 *
 * 功能描述： DES加密/解密 算法
 * 
 */
public class CyptoThreeDS {

	/**
	 * Class key, made of the first eight characters of a literal; when those characters are ASCII
	 * its UTF-8 form is eight bytes, which is what the DES key and IV need.
	 */
	private static final String PASSWORD_CRYPT_KEY = "PLACEHOLDER".substring(0, 8); // 加密密钥

	/**
	 * 16进制字符串转byte[]
	 * @param hexString
	 */
	public static byte[] convertHexString(String hexString) {
		// Integer division halves the length, so an odd trailing character is ignored; e.g. "0AFF"
		// gives two bytes, 0x0A and 0xFF, the latter stored as -1. A non-hex pair throws
		// NumberFormatException.
		byte ret[] = new byte[hexString.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(
					hexString.substring(i * 2, i * 2 + 2), 16);
		}
		return ret;
	}

	/**
	 * 解密
	 * @param data 字符串
	 * @param key 密钥
	 * @return 解密后的字符串
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
    public static String decrypt(String data, String key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] bytesrc = convertHexString(data);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The key's UTF-8 bytes feed both DESKeySpec, which needs at least eight, and the IV,
		// which DES in CBC mode needs to be exactly eight, so the key must be eight UTF-8 bytes.
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = null;
		keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(desKeySpec);
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
		byte[] retByte = cipher.doFinal(bytesrc);
		// Decodes with the platform default charset, not the explicit UTF-8 that encrypt uses on
		// its input.
		return new String(retByte);
	}

	/**
	 * 加密
	 * @param source
	 * @return 加密后的串
	 */
	public static String encrypt(String source) {
		// Stays empty if encoding or encryption throws, so callers get "" instead of an exception.
		String value = "";
		try {
			value = toHexString(
					encrypt(URLEncoder.encode(source, "utf-8"), PASSWORD_CRYPT_KEY)).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 加密
	 * @param data 字符串
	 * @param key 密钥
	 * @return 加密后的字节
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] encrypt(String data, String key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = null;
		keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(desKeySpec);
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
		// PKCS5 pads to the next multiple of eight bytes and always adds at least one; e.g. 3
		// input bytes yield 8 cipher bytes, which toHexString turns into 16 hex characters.
		return cipher.doFinal(data.getBytes("UTF-8"));
	}

	/**
	 * byte转16进制
	 * @param bytes
	 */
	public static String toHexString(byte bytes[]) {
		StringBuffer retString = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
			// "ffffffff"; a single digit such as "5" is padded to "05" below.
			String hexString = Integer.toHexString(0xFF & bytes[i]);

			if (1 < hexString.length()) {
				retString.append(hexString);
			} else {
				retString.append("0").append(hexString);
			}
		}
		return retString.toString();
	}

}
