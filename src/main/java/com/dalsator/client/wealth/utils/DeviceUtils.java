/*
 * Reports screen size, density, status-bar height and the heap limit for the given Context. The
 * display metrics are read once, in the constructor.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备信息：屏幕尺寸、密度、状态栏高度、最大内存
 *
 */
public class DeviceUtils {

	private Context context;
	private DisplayMetrics dm;

	public DeviceUtils(Context context) {
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
	}

	/** 屏幕宽度（像素） */
	public int getScreenWidth() {
		return dm.widthPixels;
	}

	/** 屏幕高度（像素） */
	public int getScreenHeight() {
		return dm.heightPixels;
	}

	/** 屏幕密度系数 */
	public float getScreenDensity() {
		return dm.density;
	}

	/** 屏幕密度（dpi） */
	public int getScreenDensityDpi() {
		return dm.densityDpi;
	}

	/** 状态栏高度（像素），取不到时为0 */
	public int getStatusBarHeight() {
		// Looks up the status bar height as the platform's own dimen resource, by name.
		// getIdentifier returns 0 when no such resource exists, hence the fallback to 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 应用可用的最大内存（字节） */
	public long getMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}
}
