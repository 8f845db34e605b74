/*
 * Hosts the "more" screen by setting its layout; BaseActivity handles registration, the title bar
 * and the loading dialog.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;

import com.dalsator.client.wealth.R;

/**
 * 更多：布局中放着MoreFragment
 */
public class MoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
	}
}
