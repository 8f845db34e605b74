/*
 * Shows a fixed download page in an embedded WebView with JavaScript enabled, under a title bar
 * whose back button closes the screen.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsator.client.wealth.R;

public class DownloadAppActivity extends BaseActivity {
	
	private WebView current_version_webview;
	private String web_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.download_app_activity);

		initView();
		initData();
	}

	private void initView() {
		current_version_webview = (WebView) findViewById(R.id.current_version_webview);

		getTitleBar().setAppTitleBarTitle(
				getResources().getString(R.string.current_new_version));
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DownloadAppActivity.this.finish();
					}
				});
	}

	private void initData() {
		web_url = "http://api.example/Wealth//download.jsp";
		current_version_webview.getSettings().setJavaScriptEnabled(true);
		// Loading each clicked link in this same view and returning true keeps navigation inside
		// the WebView instead of handing it to another app.
		current_version_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		current_version_webview.loadUrl(web_url);
	}
}
