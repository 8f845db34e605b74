/*
 * Shows the user agreement. FileUtils reads the text of the UserAgreement.txt asset, and it is
 * placed in one text view under a title bar whose back button closes the screen.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.utils.FileUtils;

public class TermsPolicyActivity extends BaseActivity {
	
	private TextView user_agreement_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_policy_activity);
		initView();
		initData();
	}
	
	private void initView() {
		user_agreement_text = (TextView) findViewById(R.id.user_agreement_text);
		getTitleBar().setAppTitleBarTitle(getResources().getString(R.string.user_agreement));
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				TermsPolicyActivity.this.finish();
			}
			
		});
	}
	
	private void initData() {
		// The whole asset is read on the main thread during onCreate and set as plain text.
		// initView must run first so user_agreement_text is bound.
		String from = FileUtils.getFromAssets("UserAgreement.txt", this);
		user_agreement_text.setText(from);
	}
	
	
}
