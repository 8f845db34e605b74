/*
 * Caches bitmaps in memory with LRU eviction, counting size in bytes. With a 256 MB heap limit,
 * the cap is 32 MB of pixel data.
 */
package com.dalsator.client.wealth.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，占最大内存的1/8
 *
 */
public class ImageCache extends LruCache<String, Bitmap> {

	public ImageCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
}
