package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalsator.client.wealth.R;

public class TeamIntroduceActivity extends BaseActivity {
	
	private TextView team_introduction1_text;
	private TextView team_introduction2_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_introduce_activity);
		initView();
		initData();
	}

	private void initView() {
		team_introduction1_text = (TextView) findViewById(R.id.team_introduction1_text);
		team_introduction2_text = (TextView) findViewById(R.id.team_introduction2_text);
		// The title comes from a string resource, while the body lines are set as fixed strings in
		// initData.
		getTitleBar().setAppTitleBarTitle(getResources().getString(R.string.team_introduction));
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				TeamIntroduceActivity.this.finish();
			}
			
		});
	}
	
	/**
	 * Runs after initView, which binds the two views written here.
	 */
	private void initData(){
		String str1 = "示例科创集团，版权所有。";
		String str2 = "All rights reserved.";
		team_introduction1_text.setText(str1);
		team_introduction2_text.setText(str2);
	}
}
