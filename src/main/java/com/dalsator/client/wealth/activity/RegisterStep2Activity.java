/*
 * Second registration screen. It takes the phone number, token and SMS code from step 1, asks for
 * a new password, checks it locally, and sends the final register request as phase 3 on a
 * background task. Before sending, the password is replaced by the upper-cased MD5 result of a
 * fixed prefix plus the typed text. On success it stores the returned user id through
 * SharedUserService, broadcasts a finish request naming LoginActivity, and opens MainActivity.
 */
package com.dalsator.client.wealth.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.api.serviceImpl.UserServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.broadcast.FinishActivityBroadcastReceiver;
import com.dalsator.client.wealth.utils.MD5;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.HashMap;

public class RegisterStep2Activity extends BaseActivity {
	
	private static final int SHOW_MESSAGE = 400;
	
	private Button register_ok_btn;
	
	private String authCode;
	private String password;
	private String phoneNumber;
	private String token;
	/**
	 * Always 3 when RegisterTask runs; the click handler sets it only after validation passes.
	 */
	private int phase;
	
	private EditText password_et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step2);
		
		this.getTitleBar().setAppTitleBarTitle("创建新密码");
		this.getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterStep2Activity.this.finish();
			}
		});
		
		initView();
		// initData fills the fields from the intent extras. They are read only when the button is
		// clicked, after both calls have run.
		initData();
	}
	
	private void initView() {
		password_et = (EditText) findViewById(R.id.password_et);
		register_ok_btn = (Button) findViewById(R.id.register_ok_btn);
		
		register_ok_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 注册
				password = password_et.getText().toString().trim();
				if(checkPsw()){
					// 验证码验证成功，注册
					phase = 3;
					new RegisterTask().execute();
				}
			}
		});
	}
	
	/**
	 * A missing extra leaves its field null, and that null is passed to register unchanged.
	 */
	private void initData() {
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		token = intent.getStringExtra("token");
		authCode = intent.getStringExtra("authCode");
		
	}
	
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MESSAGE:
				hideProgressDialog();
				String mess = (String) msg.obj;
				ToastUtils.showToast(RegisterStep2Activity.this, mess);
				break;
			}
		}

	};

	private void sendMsg(int flag, Object mess) {
		Message m = myHandler.obtainMessage();
		m.what = flag;
		m.obj = mess;
		m.sendToTarget();
	}

	
	/**
	 * Checks run in order: not empty, at least 6 characters, ASCII letters and digits only, then
	 * not all letters and not all digits. For example, "abc123" passes, "abcdef" fails the
	 * all-letters check, and "abc 12" fails the character check. Empty and too short share one
	 * message.
	 */
	private boolean checkPsw() {
		boolean flag = true;
		if (TextUtils.isEmpty(password)) {
			flag = false;
			ToastUtils.showToast(this, R.string.psw_length_error);
		} else if (password.length() < 6) {
			flag = false;
			ToastUtils.showToast(this, R.string.psw_length_error);
		} else if (!password.matches("^[a-zA-Z0-9]+$")) {
			flag = false;
			ToastUtils.showToast(this, R.string.psw_format_error);
		} else if (password.matches("^[a-zA-Z]+$")) {
			flag = false;
			ToastUtils.showToast(this, R.string.psw_cannot_letter_all);
		} else if (password.matches("^[0-9]+$")) {
			flag = false;
			ToastUtils.showToast(this, R.string.psw_canot_number_all);
		}
		return flag;
	}
	
	
	private class RegisterTask extends AsyncTask<Void, Void, HashMap<String, String>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}
		
		@Override
		protected HashMap<String, String> doInBackground(Void... params) {
			HashMap<String, String> map = null;
			try {
				MD5 m = new MD5();  
		        // Overwrites the password field with the hash. Each click reads password_et again
		        // first, so the hash is always computed from the typed text.
		        password = m.getMD5ofStr("salt.example"+password).toUpperCase();
		        
				UserService service = new UserServiceImpl();
				map = service.register(phase, phoneNumber, authCode, password, token);
			} catch (Exception e) {
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
			}
			return map;
		}
		
		@Override
		protected void onPostExecute(HashMap<String, String> result) {
			hideProgressDialog();
			// 请求失败时错误信息已通过 handler 提示
			if (result == null) {
				return;
			}
			// The code arrives as a string. A duplicated account gets its own message, and every
			// other failure gets the generic one.
			int errorCode = Integer.valueOf(result.get("errorCode"));
			if (errorCode != ErrorCode.SUCCESS) {
				if(errorCode == ErrorCode.MYSQL_DUPLICATED_ACCOUNT){
					ToastUtils.showToast(RegisterStep2Activity.this, R.string.error_register_repeat);
				}else{
					ToastUtils.showToast(RegisterStep2Activity.this, R.string.register_failed);
				}
			}else{
				ToastUtils.showToast(RegisterStep2Activity.this, R.string.register_succss);
				// userId is parsed from its string form. The saved config is cleared first, so the
				// new bean holds only this id.
				long userId = Long.valueOf(result.get("userId"));
				
				SharedUserService sus = SharedUserService.getInstance(RegisterStep2Activity.this);
				sus.Clear();
				SharedUserBean sub = new SharedUserBean();
				sub.setUserId(userId);
				sus.SaveConfig(sub);
				// 注册成功后关闭登录页
				Intent intent_finish = new Intent(FinishActivityBroadcastReceiver.ACTION_FINISH_ACTIVITY);
				intent_finish.putExtra("activity", LoginActivity.class.toString());
				sendBroadcast(intent_finish);
				
				Intent intent_main = new Intent(RegisterStep2Activity.this,MainActivity.class);
				// Finishing before startActivity keeps this screen out of the back stack.
				finish();
				startActivity(intent_main);
				
				
			}
		}
	}
	
	
}
