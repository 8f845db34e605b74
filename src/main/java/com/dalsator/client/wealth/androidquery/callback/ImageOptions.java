/*
 * Plain holder of image request settings; memCache and fileCache start true, anchor starts at
 * Float.MAX_VALUE, and the other fields start at zero or null.
 */
package com.dalsator.client.wealth.androidquery.callback;

import android.graphics.Bitmap;

public class ImageOptions{
	
	public int animation;
	public Bitmap preset;
	public int fallback;
	public int policy;
	public boolean memCache = true;
	public boolean fileCache = true;
	public int round;
	public int targetWidth;
	public float ratio;
	public float anchor = Float.MAX_VALUE;
	
}
