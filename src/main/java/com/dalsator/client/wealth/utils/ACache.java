/*
 * Keeps string values as UTF-8 files in an ACache folder under the app's cache directory, one file
 * per key. The first get call creates a single process-wide instance, and later calls reuse it.
 * put and getAsString map a key to its file in the same way.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：每个key对应缓存目录ACache下的一个文件
 *
 */
public class ACache {

	private static ACache instance;

	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		if (instance == null) {
			instance = new ACache(new File(context.getCacheDir(), "ACache"));
		}
		return instance;
	}

	private File file(String key) {
		// The file name is the decimal String.hashCode of the key, so key "a" is stored in file
		// "97".
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 没有缓存时返回null
	 */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			return FileUtils.readStream(new FileInputStream(f));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
