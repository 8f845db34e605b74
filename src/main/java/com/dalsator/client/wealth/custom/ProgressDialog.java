/*
 * Each createDialog call returns a new ProgressDialog2 showing the refreshing text; BaseActivity
 * keeps and reuses the one it gets.
 */
package com.dalsator.client.wealth.custom;

import android.app.Dialog;
import android.content.Context;

import com.dalsator.client.wealth.R;

/** BaseFragments / BaseActivity 使用的加载对话框 */
public class ProgressDialog {

	public static Dialog createDialog(Context context) {
		return new ProgressDialog2(context, R.string.refreshing);
	}
}
