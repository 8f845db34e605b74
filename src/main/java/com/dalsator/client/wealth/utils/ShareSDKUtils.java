/*
 * Initialises the ShareSDK framework with the given Context.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * 分享SDK
 *
 */
public class ShareSDKUtils {

	public static void initShareSDK(Context context) {
		ShareSDK.initSDK(context);
	}
}
