/*
 * Loads album covers by passing every call to the shared UniversalImageLoader with no listener;
 * the activity argument is not kept.
 */
package com.dalsator.client.wealth.imageLoad;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 相册封面加载，交给 UniversalImageLoader。
 */
public class ImageLoader {

	public ImageLoader(Activity context) {
	}

	/**
	 * isLoadOnlyFromCache 不使用：总是按需加载。
	 */
	public void DisplayImage(String path, ImageView imageView, boolean isLoadOnlyFromCache) {
		UniversalImageLoader.getInstance().displayImage(path, imageView, null);
	}
}
