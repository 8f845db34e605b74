/*
 * Accepts exactly eleven digits starting with 1; null yields false.
 */
package com.dalsator.client.wealth.utils;

/**
 * 校验工具
 *
 */
public class VerifyUtils {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null && phoneNumber.matches("1\\d{10}");
	}
}
