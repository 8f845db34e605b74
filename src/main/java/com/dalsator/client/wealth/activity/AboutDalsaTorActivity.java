/*
 * Runs the about screen: it shows the installed version name, opens the terms and team screens,
 * and checks for updates on request. Tapping the version row starts a CheckVersionTask, which
 * shows a progress dialog and calls the version service off the main thread with the userId and
 * version filled in by initData. Back on the main thread, the task either toasts a failure, toasts
 * that no update exists, or stores the new version and notes and opens the update dialog. initData
 * must run before any check, because the task reads the userId and version that initData sets.
 */
package com.dalsator.client.wealth.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.service.VersionService;
import com.dalsator.client.wealth.api.serviceImpl.VersionServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.sharedpref.SharedPref;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.ToastUtils;
import com.dalsator.client.wealth.utils.Utils;

import java.util.HashMap;

/**
 * 关于试呗
 * @Filename: AboutDalsaTorActivity.java
 */
public class AboutDalsaTorActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = AboutDalsaTorActivity.class.getSimpleName();
	
	private TextView current_version_text;
	private RelativeLayout current_version_layout;
	private RelativeLayout make_high_praise_layout;
	private RelativeLayout privacy_policy_layout;
	private RelativeLayout team_introduction_layout;
	
	/**
	 * Update flag parsed from the server reply; 1 means the installed version is already the
	 * latest.
	 */
	private int isLatest;
	private String userId;
	private String version;
	/**
	 * newVersion and notes are written by onPostExecute just before showUpdateDialog reads them
	 * into the dialog.
	 */
	private String newVersion;
	private String notes;
	private Dialog updateDialog;
	private TextView user_current_version_text;
	private TextView new_version_text;
	private TextView update_content_text;
	private Button update_immediate_btn;
	private Button update_later_btn;
	
	/**
	 * Message codes that the handler below switches on; each case uses msg.obj as the toast text,
	 * so a sender must attach a non-null object.
	 */
	private static final int CHECK_VERSION_SUCCESS = 0;
	private static final int CHECK_VERSION_FAILED = 1;
	private static final int LOAD_NETWORK_ERROR = 6;
	
	private SharedPref mSharedPreferences;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_dalsator_activity);

		// initView comes first because initData writes into current_version_text, which only
		// exists after the lookup in initView.
		initView();
		initData();
	}
	
	private void initView() {
		
		current_version_text = (TextView)findViewById(R.id.current_version_text);
		current_version_layout = (RelativeLayout)findViewById(R.id.current_version_layout);
		make_high_praise_layout = (RelativeLayout)findViewById(R.id.make_high_praise_layout);
		privacy_policy_layout = (RelativeLayout)findViewById(R.id.privacy_policy_layout);
		team_introduction_layout = (RelativeLayout)findViewById(R.id.team_introduction_layout);
		
		current_version_layout.setOnClickListener(this);
		make_high_praise_layout.setOnClickListener(this);
		privacy_policy_layout.setOnClickListener(this);
		team_introduction_layout.setOnClickListener(this);
		
		// 标题栏
		getTitleBar().setAppTitleBarTitle(getResources().getString(R.string.about_dalsator));
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutDalsaTorActivity.this.finish();
			}
		});
	}
	
	private void initData() {
		
		// The logged-in user's id (0 when logged out) goes with the version check.
		mSharedPreferences = SharedPref.getInstance("sharedpref", this);
		userId = String.valueOf(PublicVariate.userId);
		
		// If reading the version name throws, the stack trace is printed and version stays null,
		// and that null is what gets shown and sent to the service.
		try {
			version = Utils.getVersionName(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		current_version_text.setText(version);
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {	
			case R.id.current_version_layout : {
				// 版本检测
				checkVersion();
			}
			break;
			case R.id.privacy_policy_layout : {
				// 服务条款与隐私条款
				Intent intent_policy = new Intent();
				intent_policy.setClass(this, TermsPolicyActivity.class);
				startActivity(intent_policy);
			}
			break;
			case R.id.team_introduction_layout : {
				// 团队介绍
				Intent intent_team = new Intent();
				intent_team.setClass(this, TeamIntroduceActivity.class);
				startActivity(intent_team);
			}
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")   
	Handler handler = new Handler()    
	{
		@Override
        public void handleMessage(Message msg) {
			super.handleMessage(msg);		
			switch(msg.what) {
				case CHECK_VERSION_SUCCESS: {
					Toast.makeText(AboutDalsaTorActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;	
				case CHECK_VERSION_FAILED: {
					Toast.makeText(AboutDalsaTorActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
				case LOAD_NETWORK_ERROR: {
					Toast.makeText(AboutDalsaTorActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
				default:
				break;
			}
        }
	};
	
	/**
	 * 检测版本更新
	 */
	private void checkVersion() {
		// A new task object is created on each tap because an AsyncTask instance can only be
		// executed once.
		new CheckVersionTask().execute();
	};
	
	/**
	 * 有新版本更新提醒
	 */
	private void showUpdateDialog() {

		// The dialog layout is inflated again on every call and the view fields are rebound to it,
		// so the buttons always act on the latest dialog.
		View diaView = View.inflate(this, R.layout.update_dialog_layout, null);
		user_current_version_text = (TextView) diaView.findViewById(R.id.user_current_version_text);
		new_version_text = (TextView) diaView.findViewById(R.id.new_version_text);
		update_content_text = (TextView) diaView.findViewById(R.id.update_content_text);
		update_immediate_btn = (Button) diaView.findViewById(R.id.update_immediate_btn);
		update_later_btn = (Button) diaView.findViewById(R.id.update_later_btn);
		user_current_version_text.setText(version);
		new_version_text.setText(newVersion);
		update_content_text.setText(notes);

		updateDialog = new Dialog(this, R.style.CustomDialogStyle);
		updateDialog.setContentView(diaView);
		updateDialog.show();

		// 立即更新
		update_immediate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the download screen and then dismisses the dialog; the about screen stays
				// underneath in the back stack.
				Intent intent = new Intent();
				intent.setClass(AboutDalsaTorActivity.this, DownloadAppActivity.class);
				startActivity(intent);
				updateDialog.dismiss();
			}
		});

		// 稍后再说点击监听
		update_later_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				updateDialog.dismiss();
			}
		});
	}
	
	/**
	 * 验证版本号 
	 * @Filename: AboutDalsaTorActivity.java
	 */
	private class CheckVersionTask extends AsyncTask<Void, Void, HashMap<String, String>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This is paired with hideProgressDialog in onPostExecute, which runs on both success
			// and failure while the screen is still open.
			showProgressDialog();
		}
		
		@Override
		protected HashMap<String, String> doInBackground(Void... params) {
			// map stays null when the service call throws, because the exception is swallowed
			// here; onPostExecute reads null as a failed check.
			HashMap<String, String> map = null;
			try {
				VersionService service = new VersionServiceImpl();
				map = service.checkVersion(userId, version);
			} catch (Exception e) {
			} 
			return map;
		}
		
		@Override
		protected void onPostExecute(HashMap<String, String> result){
			// 检测未完用户已离开本页：窗口已不在，不再关加载框、不再弹更新对话框
			if (isFinishing()) {
				return;
			}
			hideProgressDialog();
			// 请求失败时 result 为 null
			if (result == null || Integer.valueOf(result.get("errorCode")) != ErrorCode.SUCCESS) {
				ToastUtils.showToast(AboutDalsaTorActivity.this, R.string.check_version_failed);
			} else {
				// For example, isLatest "1" gives 1 and only a toast, while "0" or any other
				// number opens the update dialog with the server's version and notes.
				isLatest = Integer.valueOf(result.get("isLatest"));
				if (isLatest == 1) {
					// 当前版本已是最新版本
					ToastUtils.showToast(AboutDalsaTorActivity.this, R.string.setting_has_no_update);
				} else {
					// 提示更新
					newVersion = result.get("version");
					notes = result.get("notes");
					showUpdateDialog();
				}
			}
			
		};
	}
}
