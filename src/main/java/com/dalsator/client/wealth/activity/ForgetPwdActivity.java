/*
 * Requests a random password for the phone number entered, as two chained calls to
 * UserService.forgetPassword run by GetPasswordTask. The click handler validates the number and
 * starts phase 1 with empty phoneNumber, userId and token; a successful phase 1 reply supplies
 * those three and starts phase 3. The request fields are shared by the click handler and the task
 * and are read in doInBackground, so they must be set before each execute. A successful phase 3
 * marks the stored user as having a random password and closes the screen.
 */
package com.dalsator.client.wealth.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.model.user.UserBean;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.api.serviceImpl.UserServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;
import com.dalsator.client.wealth.utils.ToastUtils;
import com.dalsator.client.wealth.utils.VerifyUtils;

import java.util.HashMap;

/**
 * 忘记密码，获取随机密码Activity
 */
public class ForgetPwdActivity extends BaseActivity{
	private EditText account_et;
	private Button get_random_psw_btn;
	
	/**
	 * Step sent by the next GetPasswordTask; onPostExecute branches on it and handles only 1 and
	 * 3.
	 */
	private int phase;
	private int type;
	private String value;
	private String phoneNumber;
	private String userId;  
	private String token;
	
	private static final int SHOW_MESSAGE = 400;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		
		getTitleBar().setAppTitleBarTitle("忘记密码");
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ForgetPwdActivity.this.finish();
					}
				});
		
		initView();
	}
	
	private void initView(){
		account_et = (EditText) findViewById(R.id.account_et);
		get_random_psw_btn = (Button) findViewById(R.id.get_random_psw_btn);
		get_random_psw_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkphone()){
					phase = 1;
					type = 1;
					value = account_et.getText().toString().trim();
					phoneNumber = "";
					userId = "";
					token = "";
					new GetPasswordTask().execute();
				}
			}
		});

	}
	
	/**
	 * Lets doInBackground report an exception on the main thread: it hides the progress dialog and
	 * shows the message as a toast.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_MESSAGE:
					hideProgressDialog();
					String mess = (String)msg.obj;
					ToastUtils.showToast(ForgetPwdActivity.this, mess);
					break;
		
				default:
					break;
				}
		};
		};

		/**
		 * Called from the background thread; the message is delivered through myHandler instead of
		 * touching views there.
		 */
		private void sendMsg(int what, Object mess) {
			Message m=myHandler.obtainMessage();
			m.what=what;
			m.obj=mess;
			m.sendToTarget();
		}
		
	/**
	 * 
	 * 校验数据的合法性
	 * 
	 * @return
	 * 
	 */
	private boolean checkphone() {
		// An empty field and a number VerifyUtils rejects each show their own hint and return
		// false, so no request is started.
		boolean result = true;
		if (TextUtils.isEmpty(account_et.getText().toString())) {
			result = false;
			ToastUtils.showToast(this, R.string.phonenum_empty_hint);
		} else if (!VerifyUtils.isPhoneNumberValid(account_et.getText().toString())) {
			result = false;
			ToastUtils.showToast(this, R.string.phonenum_format_error);
		}
		
		return result;
	}
	
	private class GetPasswordTask extends AsyncTask<Void, Void, HashMap<String, String>>{
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Shown for both phases and hidden only on a failure, an exception or the end of
				// phase 3, so it stays up across the chained phase 3 task.
				showProgressDialog();
			}
		 
			@Override
			protected HashMap<String, String> doInBackground(Void... params) {
				// Stays null when the call throws, which onPostExecute treats as already reported.
				HashMap<String, String> map = null;
				try {
					UserService service = new UserServiceImpl();
					map = service.forgetPassword(phase, type, value, phoneNumber, userId, token);
					
				} catch (Exception e) {
					sendMsg(SHOW_MESSAGE,e.getLocalizedMessage());
				}
				return map;
			}
			
			@Override
			protected void onPostExecute(HashMap<String, String> result) {
					// 请求异常时已通过SHOW_MESSAGE提示
					if (result == null) {
						return;
					}
					// errorCode arrives as text in the map and is parsed before it is compared.
					int errorCode = Integer.valueOf(result.get("errorCode"));
				
					if(phase == 1){
						if (errorCode != ErrorCode.SUCCESS) {
							hideProgressDialog();
							ToastUtils.showToast(ForgetPwdActivity.this, R.string.get_random_psw_failed);
						}else{
							
							// Chains the second step with the identifiers from the first reply;
							// value is read from the field again.
							phase = 3;
							type = 1;
							value = account_et.getText().toString().trim();
							phoneNumber = result.get("phoneNumber");
							userId = result.get("userId");
							token = result.get("token");
							new GetPasswordTask().execute();
						}
					} else if(phase == 3){
						hideProgressDialog();
						
						if (errorCode != ErrorCode.SUCCESS) {
							ToastUtils.showToast(ForgetPwdActivity.this, R.string.get_random_psw_failed);
						}else{
							ToastUtils.showToast(ForgetPwdActivity.this, R.string.get_random_psw_success);
							
							// Loads the stored user config, sets the random-password flag and
							// saves it back before the screen finishes.
							SharedUserService sus = SharedUserService.getInstance(ForgetPwdActivity.this);
							SharedUserBean sub = sus.LoadConfig();
							sub.setIsRandomPassword(UserBean.IS_RANDOMPASSWORD);
							sus.SaveConfig(sub);
							
							ForgetPwdActivity.this.finish();
						}
					}
			}
		}
}
