/*
 * Small Context-based helpers for the clipboard, the screen width and the installed package's
 * version name.
 */
package com.dalsator.client.wealth.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 常用工具
 *
 */
public class Utils {

	/**
	 * 复制文本到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the primary clip with a plain-text clip that has no label.
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 当前版本名称
	 */
	public static String getVersionName(Context context) throws Exception {
		// A failed package lookup propagates to the caller as the declared Exception.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
