/*
 * Runs the login screen: the entered password is given a fixed prefix, MD5-hashed and upper-cased,
 * then sent with the account name to UserService.login on a worker thread. The result returns to
 * the main thread through sendMsg and myHandler. That handler dismisses the wait dialog, and on
 * success saves the user fields through SharedUserService and opens either ModifyPwdActivity or
 * MainActivity. Any other error code shows its own toast. A finish-activity broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.dalsator.client.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.model.user.QueryUserBean;
import com.dalsator.client.wealth.api.model.user.UserBean;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.api.serviceImpl.UserServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.broadcast.FinishActivityBroadcastReceiver;
import com.dalsator.client.wealth.custom.ProgressDialog2;
import com.dalsator.client.wealth.utils.MD5;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;
import com.dalsator.client.wealth.utils.ToastUtils;

public class LoginActivity extends BaseActivity {

	/**
	 * Message code whose obj is the QueryUserBean returned by login.
	 */
	private static final int LOGIN_RESULT = 10;

	/**
	 * Message code whose obj is the exception's localized message string.
	 */
	private static final int SHOW_MESSAGE = 400;
	/**
	 * Created on the first login tap and reused on later taps.
	 */
	private Dialog pd_wait;
	private Button login_btn;
	private EditText login_name_et ,login_password_et;
	private FinishActivityBroadcastReceiver fBroadcastReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registered here and released in onDestroy; registering anywhere else would break that
		// pairing.
		fBroadcastReceiver = new FinishActivityBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dalsator.client.wealth.broadcast.action_finish_activity");
		registerReceiver(fBroadcastReceiver, intentFilter);
		initView();
	}

	private void initView(){
		login_btn = (Button) findViewById(R.id.login_btn);
		login_name_et = (EditText) findViewById(R.id.login_name_et);
		login_password_et = (EditText) findViewById(R.id.login_password_et);
	}

	/**
	 * The click methods take a View, which is the signature Android's XML onClick binding needs.
	 */
	public void register_btn_click(View v){
		Intent in = new Intent(this,RegisterStep1Activity.class);
		startActivity(in);
	}

	public void login_btn_click(View v){
		if(pd_wait == null){
			pd_wait = new ProgressDialog2(this,R.string.login_bt);
		}
		// The dialog stays up until myHandler gets either result code from the worker thread.
		pd_wait.show();
		MyRunnable mr  = new MyRunnable();
		new Thread(mr).start();
	}

	public void cancel_login_click(View v){
		Intent intent = new Intent(LoginActivity.this,MainActivity.class);
		// finish comes before startActivity so this screen is not left on the back stack.
		finish();
		startActivity(intent);
	}

	public void forget_pwd_click(View v){
		Intent intent = new Intent(LoginActivity.this,ForgetPwdActivity.class);
		startActivity(intent);
	}

	class MyRunnable implements Runnable{
		@Override
		public void run() {
			try{
				UserService service = new UserServiceImpl();
				MD5 md5 = new MD5();
				// The hash is prefix plus raw input, MD5, then uppercase. ModifyPwdActivity builds
				// hashes the same way, so both must change together.
				String pass = md5.getMD5ofStr("salt.example"+login_password_et.getText().toString()).toUpperCase();
				QueryUserBean bean =  service.login(1, login_name_et.getText().toString(),pass);
				// Every failure, including one thrown by login, becomes a SHOW_MESSAGE toast,
				// never a LOGIN_RESULT.
				sendMsg(LOGIN_RESULT, bean);
			}catch (Exception e){
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
	 * the main thread, so UI work here is allowed.
	 */
	Handler myHandler = new Handler() {
		// 定义消息处理方法
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case LOGIN_RESULT:
					if (pd_wait != null) {
						pd_wait.dismiss();
					}
					QueryUserBean bean = (QueryUserBean) msg.obj;
					int errorCode = bean.getErrorCode();
					if(errorCode == ErrorCode.SUCCESS){
						// 登录成功 保存用户信息
						SharedUserService sus = SharedUserService.getInstance(LoginActivity.this);
						// The stored config is loaded first, so only these four fields are
						// overwritten and the others are kept.
						SharedUserBean sub = sus.LoadConfig();
						sub.setUserId(bean.getUserBean().getUserId());
						sub.setAccountName(bean.getUserBean().getAccountName());
						sub.setIsRandomPassword(bean.getUserBean().isRandomPassword());
						sub.setIsIdentityVerified(bean.getUserBean().isIdentityVerified());
						sus.SaveConfig(sub);
						Intent in = new Intent();
						if(PublicVariate.isRandomPassword == UserBean.IS_RANDOMPASSWORD){
							// 是否修改密码
							in.setClass(LoginActivity.this, ModifyPwdActivity.class);
							// With isMust true, ModifyPwdActivity hides its old-password field and
							// hashes this plain password as the old one.
							in.putExtra("isMust",true);
							in.putExtra("password",login_password_et.getText().toString().trim());
						}else{
							in.setClass(LoginActivity.this,MainActivity.class);
						}
						finish();
						startActivity(in);
					}else if(errorCode == ErrorCode.LOGIN_NO_SUCH_ACCOUNT){
						ToastUtils.showToast(LoginActivity.this,R.string.error_account_not_exist);
					}else if(errorCode == ErrorCode.LOGIN_WRONG_PASSWORD){
						ToastUtils.showToast(LoginActivity.this,R.string.error_psw_error);
					}else if(errorCode == ErrorCode.LOGIN_ACCOUNT_LOCKED){
						ToastUtils.showToast(LoginActivity.this,R.string.error_account_lock);
					}else{
						ToastUtils.showToast(LoginActivity.this,R.string.login_error);
					}
					break;
				case SHOW_MESSAGE:
					if(pd_wait != null){
						pd_wait.dismiss();
					}
					String mess = (String)msg.obj;
					ToastUtils.showToast(LoginActivity.this,mess);
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * obtainMessage takes a pooled Message targeted at myHandler, and sendToTarget queues it on
	 * the main thread, so this is callable from the worker.
	 */
	private void sendMsg(int what, Object mess) {
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}

	@Override
	protected void onDestroy() {
		if (fBroadcastReceiver != null) {
			unregisterReceiver(fBroadcastReceiver);
		}
		super.onDestroy();
	}
}
