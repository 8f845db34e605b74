/*
 * Shared wrapper, created on first use, around the library's ImageLoader singleton. init builds
 * display options once, with memory and disk caching and EXIF orientation. displayImage turns the
 * path into a URI and passes it on with those options.
 */
package com.dalsator.client.wealth.imageLoad;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 对 Universal-Image-Loader 的封装：本地路径转为 file:// URI，http(s) 地址原样加载。
 */
public class UniversalImageLoader {

	private static UniversalImageLoader instance;

	private DisplayImageOptions options;

	public static UniversalImageLoader getInstance() {
		if (instance == null) {
			instance = new UniversalImageLoader();
		}
		return instance;
	}

	/**
	 * The context is unused; until init runs, options stays null and is passed as null.
	 */
	public void init(Context context) {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	public void displayImage(String path, ImageView imageView, ImageLoadingListener listener) {
		String uri = path.startsWith("http") ? path : "file://" + path;
		ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
	}
}
