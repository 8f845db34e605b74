/*
 * Startup screen: it prints device metrics, then chooses the next screen. A first launch goes to
 * the guide, a positive userId to the main screen, and anything else to login. The chosen runnable
 * sleeps 1.5 s on a new thread and posts its message code to mHandler. The handler, running on the
 * main thread, finishes this activity and starts the target. The three runnables differ only in
 * the code they post.
 */
package com.dalsator.client.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.utils.DeviceUtils;
import com.dalsator.client.wealth.utils.PublicVariate;

public class InitActivity extends BaseActivity {

	/**
	 * These codes are how mHandler tells which screen to open. Any other value is ignored.
	 */
	private static final int RUNNABLE_MAIN = 0x00;
	private static final int RUNNABLE_LOGIN = 0x01;
	private static final int RUNNABLE_GUIDE = 0x02;

	Runnable runnable_main = new Runnable() {
		public void run() {
			try {
				// 设置停顿1.5秒
				Thread.sleep(1500);
				// 发送处理信息，让其进行页面跳转的动作。
				mHandler.sendEmptyMessage(RUNNABLE_MAIN);
			} catch (InterruptedException e) {
				// If the sleep is interrupted, no message is posted and the app never leaves this
				// screen.
				e.printStackTrace();
			}
		}
	};
	Runnable runnable_login = new Runnable() {
		public void run() {
			try {
				// 设置停顿1.5秒
				Thread.sleep(1500);
				// 发送处理信息，让其进行页面跳转的动作。
				mHandler.sendEmptyMessage(RUNNABLE_LOGIN);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	Runnable runnable_guide = new Runnable() {
		public void run() {
			try {
				// 设置停顿1.5秒
				Thread.sleep(1500);
				// 发送处理信息，让其进行页面跳转的动作。
				mHandler.sendEmptyMessage(RUNNABLE_GUIDE);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RUNNABLE_MAIN:
				Intent intent_main = new Intent(InitActivity.this,
						MainActivity.class);
				// finish only schedules this activity's end, so the startActivity that follows
				// still runs, and InitActivity is not left on the back stack.
				InitActivity.this.finish();
				InitActivity.this.startActivity(intent_main);
				break;
			case RUNNABLE_LOGIN:
				Intent intent_login = new Intent(InitActivity.this,
						LoginActivity.class);
				InitActivity.this.finish();
				InitActivity.this.startActivity(intent_login);
				break;
			case RUNNABLE_GUIDE:
				Intent intent_guide = new Intent(InitActivity.this,
						GuideActivity.class);
				InitActivity.this.finish();
				InitActivity.this.startActivity(intent_guide);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		DeviceUtils du = new DeviceUtils(this);
		// These metrics are only printed to standard output; nothing else uses them.
		System.out.println("屏幕宽度（像素）：" + du.getScreenWidth());
		System.out.println("屏幕高度（像素）：" + du.getScreenHeight());
		System.out.println("屏幕密度系数：" + du.getScreenDensity());
		System.out.println("屏幕密度：" + du.getScreenDensityDpi());
		System.out.println("状态栏高度：" + du.getStatusBarHeight());
		System.out.println("最大内存：" + du.getMaxMemory() / 1024 / 1024 + "M");
		
		// 首次启动进入引导页，已登录进入主页，否则进入登录页
		if (PublicVariate.loginfirst) {
			// loginfirst is checked first, so a first launch goes to the guide even when userId is
			// already positive.
			new Thread(runnable_guide).start();
		} else if (PublicVariate.userId > 0) {
			new Thread(runnable_main).start();
		} else {
			new Thread(runnable_login).start();
		}
	}
}
