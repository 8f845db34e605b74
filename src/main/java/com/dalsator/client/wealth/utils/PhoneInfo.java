/*
 * Builds a one-line device description from the model name and the Android release string.
 */
package com.dalsator.client.wealth.utils;

import android.os.Build;

/**
 * 手机信息
 *
 */
public class PhoneInfo {

	/**
	 * 机型与系统版本，如 "Pixel 5, Android 14"
	 */
	public static String getDeviceModel() {
		return Build.MODEL + ", Android " + Build.VERSION.RELEASE;
	}
}
