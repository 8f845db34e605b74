package com.dalsator.client.wealth.utils;

import android.os.Environment;

/**
 * 配置常量
 *
 */
public class Configuration {

	/**
	 * 一次最多上传的图片数（见 limit_nine_pictures）
	 */
	public static final int IMAGE_SEND_TOTAL_NUM = 9;

	/**
	 * 临时存放上传图片的目录
	 */
	public static String upload_pic_dir = Environment.getExternalStorageDirectory() + "/wealth/upload/";
}
