/*
 * A ProgressDialog2 fixed to the refreshing text. createDialog only calls the constructor, which
 * gives the same factory style as ProgressDialog.createDialog.
 */
package com.dalsator.client.wealth.custom;

import android.content.Context;

import com.dalsator.client.wealth.R;

/** 显示“刷新中”的加载对话框 */
public class CustomProgressDialog extends ProgressDialog2 {

	public CustomProgressDialog(Context context) {
		super(context, R.string.refreshing);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
