/*
 * Creates directories and reads asset files. copy drains an InputStream, and readStream uses it to
 * turn a stream into a UTF-8 string; ACache reads its files through readStream.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 *
 */
public class FileUtils {

	/**
	 * 创建目录（含上级目录）
	 */
	public static void preperDir(String dir) {
		new File(dir).mkdirs();
	}

	/**
	 * 读取assets下的文本文件，失败时返回空字符串
	 */
	public static String getFromAssets(String fileName, Context context) {
		try {
			return readStream(context.getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Package-private. The whole stream is buffered in memory before decoding, and copy closes the
	 * input stream.
	 */
	static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	/**
	 * 把in全部写到out，然后关闭in
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		// Only in is closed; the caller keeps ownership of out.
		in.close();
	}
}
