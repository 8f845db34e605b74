/*
 * Lets the user set a new password in a two-phase server exchange. In forced mode (isMust) the old
 * password comes from the launching intent and its field is hidden; otherwise the user types it.
 * After checkPsw accepts the new password, both old and new are hashed as prefix plus text, MD5,
 * uppercase, the same form LoginActivity uses. ChangeSecurityTask then sends phase 1 with the old
 * hash to get a token, and on success starts a second task for phase 2 with that token. The click
 * handler and both tasks share the phase, type, value, userId and token fields, so phase 2 depends
 * on phase 1 having filled them. Background exceptions reach the UI through myHandler.
 */
package com.dalsator.client.wealth.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.model.user.UserBean;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.api.serviceImpl.UserServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.utils.MD5;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.HashMap;

/**
 * desc	  : 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {
	private static final int SHOW_MESSAGE = 400;
	private Button create_ok_btn;
	private LinearLayout layout_old;
	private EditText password_et_old, password_et_new;
	/**
	 * token is filled from the phase-1 response; password holds the plain old password from the
	 * intent or the old field.
	 */
	private String token, userId, value, password;
	/**
	 * Defaults to forced mode when no isMust extra is given.
	 */
	private boolean isMust = true;
	/**
	 * phase is 1 or 2 and chooses how onPostExecute reads the result; type is set to 0 before
	 * phase 2.
	 */
	private int phase, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initView();
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("isMust")) {
			isMust = b.getBoolean("isMust");
		}
		if (b != null && b.containsKey("password")) {
			password = b.getString("password");
		}
		// Forced mode shows no old-password field and no back button; normal mode shows both, and
		// back just finishes.
		if (isMust) {
			layout_old.setVisibility(View.GONE);
			getTitleBar().setAppTitleBarTitle("\u521b\u5efa\u65b0\u5bc6\u7801");
		} else {
			layout_old.setVisibility(View.VISIBLE);
			getTitleBar().setAppTitleBarTitle("\u4fee\u6539\u5bc6\u7801");
			getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	private void initView() {
		layout_old = (LinearLayout) findViewById(R.id.layout_old);
		password_et_old = (EditText) findViewById(R.id.password_et_old);
		password_et_new = (EditText) findViewById(R.id.password_et_new);
		create_ok_btn = (Button) findViewById(R.id.create_ok_btn);
		create_ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checkPsw()) {
					// In forced mode, password keeps the value from the intent.
					if (!isMust) {
						// 不是设置新密码时  检测原密码是否输入正确
						password = password_et_old.getText().toString().trim();
					}
					MD5 md5 = new MD5();
					String oldPassword = md5.getMD5ofStr("salt.example" + password).toUpperCase();
					// value is the new-password hash, and both phases send it.
					value = md5.getMD5ofStr("salt.example" + password_et_new.getText().toString().trim()).toUpperCase();
					// Set to 1 on every tap, so a retry after a failure starts the exchange again.
					phase = 1;
					userId = String.valueOf(PublicVariate.userId);
					// The old hash is passed only here; phase 2 calls execute with no arguments.
					new ChangeSecurityTask().execute(oldPassword);
				}
			}
		});
	}

	/**
	 * 异步请求 设置安全参数
	 */
	private class ChangeSecurityTask extends AsyncTask<String, Void, HashMap<String, String>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			try {
				UserService service = new UserServiceImpl();
				// 原密码的MD5只在第1步传入
				return service.changeSecuritySettings(phase, type, value, params.length > 0 ? params[0] : null, userId, token);
			} catch (Exception e) {
				// The error goes to myHandler, and returning null makes onPostExecute stop early.
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result) {
			// 请求失败时错误信息已由 myHandler 显示
			if (result == null) {
				return;
			}
			// A missing or non-numeric errorCode throws NumberFormatException here on the main
			// thread.
			int errorCode = Integer.valueOf(result.get("errorCode"));
			if (phase == 1) {
				if (errorCode == ErrorCode.SUCCESS) {
					// 校验原密码 正确
					phase = 2;
					type = 0;
					token = result.get("token");
					new ChangeSecurityTask().execute();
				} else {
					// Phase 1 hides the dialog only on failure; on success it stays up for phase
					// 2.
					hideProgressDialog();
					ToastUtils.showToast(ModifyPwdActivity.this, R.string.old_psw_error);
				}
			} else if (phase == 2) {
				hideProgressDialog();
				if (errorCode == ErrorCode.SUCCESS) {
					ToastUtils.showToast(ModifyPwdActivity.this, R.string.new_psw_change_success);
					SharedUserService sus = SharedUserService.getInstance(ModifyPwdActivity.this);
					SharedUserBean sub = sus.LoadConfig();
					sub.setIsRandomPassword(UserBean.IS_RANDOMPASSWORD);
					sus.SaveConfig(sub);
					Intent in = new Intent();
					in.setClass(ModifyPwdActivity.this, MainActivity.class);
					// finish before startActivity keeps this screen off the back stack.
					finish();
					startActivity(in);
				} else {
					ToastUtils.showToast(ModifyPwdActivity.this, R.string.new_psw_change_failed);
				}
			}
		}
	}

	Handler myHandler = new Handler() {
		// 定义消息处理方法
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SHOW_MESSAGE:
					hideProgressDialog();
					String mess = (String) msg.obj;
					ToastUtils.showToast(ModifyPwdActivity.this, mess);
					break;
			}
		}
	};

	private void sendMsg(int what, Object mess) {
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}

	/**
	 * Checks run in order and the first failure shows its toast: empty, under 6 characters, any
	 * non-alphanumeric character, all letters, all digits. For example "abc12" fails on length,
	 * "abcdef" on all letters, "ab c123" on format, and "abc123" passes. Only leading and trailing
	 * spaces are trimmed.
	 */
	private boolean checkPsw(){
		boolean result = true;
		if(TextUtils.isEmpty(password_et_new.getText().toString().trim())){
			result = false;
			ToastUtils.showToast(this,R.string.psw_length_error);
		}else if(password_et_new.getText().toString().trim().length() < 6){
			result = false;
			ToastUtils.showToast(this,R.string.psw_length_error);
		}else if(! password_et_new.getText().toString().trim().matches("^[a-zA-Z0-9]+$")){	//包含特殊字符
			result = false;
			ToastUtils.showToast(this,R.string.psw_format_error);
		}else if(password_et_new.getText().toString().trim().matches("^[a-zA-Z]+$")){
			result = false;
			ToastUtils.showToast(this,R.string.psw_cannot_letter_all);
		}else if(password_et_new.getText().toString().trim().matches("^[0-9]+$")){	//全数字
			result = false;
			ToastUtils.showToast(this,R.string.psw_canot_number_all);
		}
		return result;
	}
}
