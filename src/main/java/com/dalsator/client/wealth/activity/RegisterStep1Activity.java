/*
 * First registration screen. The user enters a mobile number and requests an SMS code, then
 * submits that code to be checked. Both requests call UserService.register on a background
 * AsyncTask, and the phase field tells them apart: 1 asks for a code, 2 verifies it. The click
 * handlers fill the shared fields phoneNumber, authCode, password and token just before starting a
 * task, and the task reads them from the instance. Exceptions in the background are passed through
 * myHandler so the toast appears on the main thread. After a successful check, the server token
 * goes to RegisterStep2Activity together with the number and code, and this screen closes.
 */
package com.dalsator.client.wealth.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.api.serviceImpl.UserServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.utils.ToastUtils;
import com.dalsator.client.wealth.utils.VerifyUtils;

import java.util.HashMap;

public class RegisterStep1Activity extends BaseActivity {
	
	/**
	 * Message code that sendMsg and myHandler use to carry an error text from a background thread
	 * to a toast.
	 */
	private static final int SHOW_MESSAGE = 400;
	
	private Button register_next_btn;
	
	private EditText account_mobile_et;

	private CheckBox read_clause_ck;

	private TextView clause_policy_text;
	
	private String authCode;
	private String password;
	private String phoneNumber;
	private String token;
	/**
	 * Step number sent to the server. The click handlers set it right before starting a task: 1
	 * requests an SMS code and 2 checks one.
	 */
	private int phase;
	private EditText veri_code_et;
	private Button getsms_code_btn;
	
	/**
	 * A new timer is created on every accepted code request. GetSmsCodeTask stops it when the
	 * request fails, so the button can be pressed again.
	 */
	private SmsCodeCount scc;//验证码倒计时
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step1);
		
		this.getTitleBar().setAppTitleBarTitle("注册");
		this.getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterStep1Activity.this.finish();
			}
		});
		
		initView();
		
	}
	
	private void initView() {
		register_next_btn = (Button) findViewById(R.id.register_next_btn);
		getsms_code_btn = (Button) findViewById(R.id.getsms_code_btn);
		account_mobile_et = (EditText) findViewById(R.id.account_mobile_et);
		veri_code_et = (EditText) findViewById(R.id.veri_code_et);
		clause_policy_text = (TextView) findViewById(R.id.clause_policy_text);
		read_clause_ck = (CheckBox) findViewById(R.id.read_clause_ck);
		
		getsms_code_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (checkphone()) {
					// The fields are reset here because doInBackground reads them from the
					// instance. For phase 1 only phoneNumber carries data, and the other three are
					// sent as empty strings.
					phase = 1;
					phoneNumber = RegisterStep1Activity.this.account_mobile_et.getText().toString().trim();
					authCode = "";
					password = "";
					token = "";
					// The timer runs 60000 ms in 1000 ms ticks. onTick keeps the button disabled
					// and shows the seconds left until onFinish restores it.
					scc = new SmsCodeCount(60000, 1000); //60秒
					// The countdown starts before the request, so ticks disable the button while
					// the request is still pending.
					scc.start();
					new GetSmsCodeTask().execute();
				}
			}
		});
		
		register_next_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转到下一步
				phase = 2;
				phoneNumber = RegisterStep1Activity.this.account_mobile_et
						.getText().toString().trim();
				authCode = veri_code_et.getText().toString().trim();
				password = "";
				token = "";
				
				// The checks run in order: the clause checkbox first, then a non-empty code. The
				// verify request is sent only when both pass.
				if (!read_clause_ck.isChecked()) {
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.please_read_clause_policy);
				}else if (TextUtils.isEmpty(authCode)) {
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.verify_code_cannot_empty);
				}else {
					//验证验证码
					new VerifySmsCodeTask().execute();
				}
			}
		});
		
		clause_policy_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterStep1Activity.this,ClausePolicyActivity.class);
				startActivity(intent);
			}
		});
		
		
	}
	
	
	
	/**
	 * The field initialiser runs while the activity is being constructed on the main thread, so
	 * handleMessage runs there too. It closes the progress dialog and toasts the text a background
	 * task sent.
	 */
	Handler myHandler = new Handler() {
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	            case SHOW_MESSAGE:
	            	hideProgressDialog();
	                String mess = (String)msg.obj;
	                ToastUtils.showToast(RegisterStep1Activity.this, mess);
	                break;
	        }
	    }
	};
	
	/**
	 * Posts the flag and payload to myHandler. It can be called from any thread, which is why
	 * doInBackground reports exceptions through it instead of showing a toast itself.
	 */
	private void sendMsg(int flag,Object mess) {
		Message m = myHandler.obtainMessage();
		m.what = flag;
		m.obj = mess;
		m.sendToTarget();
	}
	
	
	/**
	 * Returns false, with a toast, when the field is empty or VerifyUtils rejects the number. The
	 * empty check uses the untrimmed text, so a field of only spaces reaches the format check.
	 */
	private boolean checkphone() {
		boolean flag = true;
		if (TextUtils.isEmpty(account_mobile_et.getText().toString())) {
			flag = false;
			ToastUtils.showToast(this, R.string.phonenum_empty_hint);
		} else if(!VerifyUtils.isPhoneNumberValid(account_mobile_et.getText().toString())) {
			flag = false;
			ToastUtils.showToast(this, R.string.phonenum_format_error);
		}
		return flag;
	}
	
	private class GetSmsCodeTask extends AsyncTask<Void, Void, HashMap<String, String>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}
		
		@Override
		protected HashMap<String, String> doInBackground(Void... params) {
			// map stays null when register throws. onPostExecute treats null as an error that has
			// already been shown.
			HashMap<String, String> map = null;
			try {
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
			// 请求失败时错误信息已通过 handler 提示，倒计时停下、按钮恢复
			if (result == null) {
				// cancel stops further ticks. Calling onFinish directly then restores the button
				// text and enabled state that onTick changed.
				scc.cancel();
				scc.onFinish();
				return;
			}
			// The server's code arrives as a string in the result map and is parsed here before it
			// is compared with ErrorCode constants.
			int errorCode = Integer.valueOf(result.get("errorCode"));
			if (errorCode != ErrorCode.SUCCESS) {
				// On a server-side failure the button is restored here directly, including its
				// background resource, instead of through onFinish.
				getsms_code_btn.setText("获取验证码");
				getsms_code_btn.setEnabled(true);
				getsms_code_btn.setBackgroundResource(R.drawable.shape_btn_main_color_yellow);
				scc.cancel();
				if(errorCode == ErrorCode.REGISTER_DUPLICATED_PHONENUM){
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.error_phone_registered);
				}else if(errorCode == ErrorCode.REGISTER_GENERATE_AUTHCODE_ERROR){
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.error_autocode_create_error);
				}else{
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.get_code_failed);
				}
			}
		}
	}
	
	/* 定义一个倒计时的内部类 */
	class SmsCodeCount extends CountDownTimer {
		public SmsCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			getsms_code_btn.setText("获取验证码");
			getsms_code_btn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left, rounded down: 45300 ms remaining becomes 45 followed by
			// the suffix.
			getsms_code_btn.setText(millisUntilFinished / 1000 + "s后恢复");
			getsms_code_btn.setEnabled(false);
		}
	}
	
	
	private class VerifySmsCodeTask extends AsyncTask<Void, Void, HashMap<String, String>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}
		
		@Override
		protected HashMap<String, String> doInBackground(Void... params) {
			HashMap<String, String> map = null;
			try {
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
			// Same string-to-int parse as the code request. Three verification codes get their own
			// message, and any other failure gets the generic one.
			int errorCode = Integer.valueOf(result.get("errorCode"));
			if (errorCode != ErrorCode.SUCCESS) {
				if(errorCode == ErrorCode.AUTOCODE_OVERTIME){
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.error_autocode_outdate);
				}else if(errorCode == ErrorCode.AUTOCODE_NOT_FOUND_ERROR){
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.error_autocode_cannot_find);
				}else if(errorCode == ErrorCode.AUTOCODE_FAIL_TO_GENERATE){
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.error_autocode_create_error);
				}else{
					ToastUtils.showToast(RegisterStep1Activity.this, R.string.verify_failed);
				}
			}else{
				ToastUtils.showToast(RegisterStep1Activity.this, R.string.verify_succss);
				// The token from a successful check is the value step 2 sends back with phase 3.
				token = result.get("token");
				Intent intent = new Intent(RegisterStep1Activity.this, RegisterStep2Activity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("token", token);
				intent.putExtra("authCode", authCode);
				// scc is null if no code was requested in this activity instance, so it is checked
				// before cancelling.
				if (scc != null) {
					scc.cancel();
				}
				// This screen finishes before step 2 starts, so Back from step 2 does not return
				// here.
				finish();
				startActivity(intent);
			}
		}
	}
	
	
}
