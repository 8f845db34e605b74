/*
 * Base for the app's activities. Each instance is registered with MyApplication from onCreate
 * until onDestroy. It builds one TitleBar over its window and one progress dialog only when first
 * asked for, and reuses them on every later call.
 */
package com.dalsator.client.wealth.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalsator.client.wealth.custom.ProgressDialog;
import com.dalsator.client.wealth.custom.TitleBar;

/**
 * 所有Activity的基类：标题栏、加载框，并在MyApplication中登记自己
 */
public class BaseActivity extends FragmentActivity {

	private Dialog progressDlg;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes after super.onCreate and removal before super.onDestroy, so the
		// registry holds an activity only between those two points.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public TitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = new TitleBar(getWindow());
		}
		return titleBar;
	}

	protected void showProgressDialog() {
		if (progressDlg == null) {
			progressDlg = ProgressDialog.createDialog(this);
		}
		progressDlg.show();
	}

	protected void hideProgressDialog() {
		if (progressDlg != null) {
			progressDlg.dismiss();
		}
	}
}
