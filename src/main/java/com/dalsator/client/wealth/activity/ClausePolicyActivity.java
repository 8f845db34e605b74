/*
 * Shows the terms and privacy text read from the asset UserAgreement.txt in one TextView, with a
 * back button that closes the screen.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.utils.FileUtils;

/**
 *条款和隐私政策
 * 
 */
public class ClausePolicyActivity extends BaseActivity {

	
	private TextView user_agreement_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause_policy);

		getTitleBar().setAppTitleBarTitle("条款和隐私政策");
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back , new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClausePolicyActivity.this.finish();
			}
		});
		
		// initView must run first because initData writes into the view it looks up.
		initView();
		
		initData();
		
	}
	private void initView(){
		user_agreement_text = (TextView) findViewById(R.id.user_agreement_text);
	}
	private void initData(){
		user_agreement_text.setText(FileUtils.getFromAssets("UserAgreement.txt", this));
	}
	
}
