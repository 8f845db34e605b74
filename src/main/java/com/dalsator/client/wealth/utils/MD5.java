/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as lowercase hex.
 */
package com.dalsator.client.wealth.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 *
 */
public class MD5 {

	/**
	 * @return 32位小写十六进制
	 */
	public String getMD5ofStr(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : digest) {
				// Masking with 0xff avoids negative values. The 16 digest bytes give 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
