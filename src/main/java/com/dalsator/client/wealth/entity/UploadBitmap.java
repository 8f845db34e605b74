/*
 * Holds one bitmap for an upload list, together with flags that control whether a progress bar is
 * shown and whether the entry is the default image rather than a chosen one.
 */
package com.dalsator.client.wealth.entity;

import android.graphics.Bitmap;

public class UploadBitmap {
	private Bitmap bitmap;//图片
	private boolean showProgress;//是否显示进度条
	private boolean isAdd;//是否上传默认图片
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public boolean isShowProgress() {
		return showProgress;
	}
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}
	public boolean isAdd() {
		return isAdd;
	}
	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}
	
}
