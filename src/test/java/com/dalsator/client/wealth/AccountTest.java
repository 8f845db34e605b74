/*
 * Each test walks real Activities through Robolectric against BackendServer, reading SMS codes and
 * random passwords from BackendServer.lastSms and request URLs from BackendServer.requests. The
 * static helpers at the end carry the shared steps. open builds and sets up an Activity, type sets
 * field text, toast clicks and waits for a message, and started pops the next started Intent.
 * step1, register and login chain these helpers into whole flows. Each test uses its own phone
 * number, since registering a number twice is refused.
 */
package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsator.client.wealth.activity.ClausePolicyActivity;
import com.dalsator.client.wealth.activity.ForgetPwdActivity;
import com.dalsator.client.wealth.activity.LoginActivity;
import com.dalsator.client.wealth.activity.MainActivity;
import com.dalsator.client.wealth.activity.ModifyPwdActivity;
import com.dalsator.client.wealth.activity.MoreActivity;
import com.dalsator.client.wealth.activity.RegisterStep1Activity;
import com.dalsator.client.wealth.activity.RegisterStep2Activity;
import com.dalsator.client.wealth.broadcast.FinishActivityBroadcastReceiver;
import com.dalsator.client.wealth.utils.MD5;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * 账号：登录、注册、忘记密码、修改密码、退出、关闭页面的广播
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	@Test
	public void registerThenLogin() {
		String phone = "13800000001";
		Intent i = step1(phone);
		assertEquals(phone, i.getStringExtra("phoneNumber"));
		// The verified SMS code and a token reach step two through the Intent extras.
		assertEquals(BackendServer.lastSms(phone), i.getStringExtra("authCode"));
		assertNotNull(i.getStringExtra("token"));
		RegisterStep2Activity s2 = open(RegisterStep2Activity.class, i);
		rules(s2, R.id.password_et, R.id.register_ok_btn);
		type(s2, R.id.password_et, "abc123");
		// A login page opened beforehand must be finished once registration succeeds.
		LoginActivity shown = open(LoginActivity.class, null);
		toast(s2, R.id.register_ok_btn, R.string.register_succss);
		started(s2, MainActivity.class);
		waitFor(shown::isFinishing);
		long userId = saved(s2).getUserId();
		assertTrue(userId > 0);

		// Reusing the same step-two Intent registers the same number again, which must be refused.
		RegisterStep2Activity again = open(RegisterStep2Activity.class, i);
		type(again, R.id.password_et, "abc123");
		toast(again, R.id.register_ok_btn, R.string.error_register_repeat);

		LoginActivity login = open(LoginActivity.class, null);
		// 登录框不预填账号密码
		assertEquals("|", text(login, R.id.login_name_et) + "|" + text(login, R.id.login_password_et));
		// Clearing the saved user makes the later id and account checks prove that the login
		// itself stored them.
		SharedUserService.getInstance(login).Clear();
		type(login, R.id.login_name_et, phone);
		type(login, R.id.login_password_et, "abc124");
		// A wrong password and an unknown account give different messages, checked in that order.
		toast(login, R.id.login_btn, R.string.error_psw_error);
		type(login, R.id.login_name_et, "13800000009");
		toast(login, R.id.login_btn, R.string.error_account_not_exist);
		type(login, R.id.login_name_et, phone);
		type(login, R.id.login_password_et, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		started(login, MainActivity.class);
		assertEquals(userId, saved(login).getUserId());
		assertEquals(phone, saved(login).getAccountName());
		// 密码（MD5）既不在请求地址里，也不进日志
		String hash = new MD5().getMD5ofStr("salt.example" + "abc123").toUpperCase();
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(hash)));
		passwordNotInUrls();
	}

	@Test
	public void registerStep1Refusals() {
		String phone = "13800000002";
		RegisterStep1Activity s1 = open(RegisterStep1Activity.class, null);
		// Checks run in order: empty phone, bad format (seven digits), unread clause, empty code,
		// wrong code. Each must stop at its own toast.
		toast(s1, R.id.getsms_code_btn, R.string.phonenum_empty_hint);
		type(s1, R.id.account_mobile_et, "1380000");
		toast(s1, R.id.getsms_code_btn, R.string.phonenum_format_error);
		type(s1, R.id.account_mobile_et, phone);
		s1.findViewById(R.id.getsms_code_btn).performClick();
		waitFor(() -> BackendServer.lastSms(phone) != null);
		toast(s1, R.id.register_next_btn, R.string.please_read_clause_policy);
		((CheckBox) s1.findViewById(R.id.read_clause_ck)).setChecked(true);
		toast(s1, R.id.register_next_btn, R.string.verify_code_cannot_empty);
		// Appending a digit guarantees the code differs from the one sent.
		type(s1, R.id.veri_code_et, BackendServer.lastSms(phone) + "0");
		toast(s1, R.id.register_next_btn, R.string.verify_failed);
		// A failed verification keeps the first step open.
		assertFalse(s1.isFinishing());

		s1.findViewById(R.id.clause_policy_text).performClick();
		ClausePolicyActivity c = open(ClausePolicyActivity.class, started(s1, ClausePolicyActivity.class));
		assertTrue(((TextView) c.findViewById(R.id.user_agreement_text)).getText().length() > 0);
	}

	@Test
	public void forgetPassword() {
		String phone = "13800000003";
		register(phone, "abc123");
		ForgetPwdActivity f = open(ForgetPwdActivity.class, null);
		toast(f, R.id.get_random_psw_btn, R.string.phonenum_empty_hint);
		type(f, R.id.account_et, "1380000000");
		// Ten digits fail the format check even though the prefix is valid.
		toast(f, R.id.get_random_psw_btn, R.string.phonenum_format_error);
		type(f, R.id.account_et, phone);
		toast(f, R.id.get_random_psw_btn, R.string.get_random_psw_success);
		// Success closes the page. The backend's last SMS to the number is then the random
		// password.
		assertTrue(f.isFinishing());

		// 随机密码登录后必须设新密码
		String random = BackendServer.lastSms(phone);
		// Logging in with a random password leads to ModifyPwdActivity with isMust set, where the
		// old-password row is hidden.
		Intent m = login(phone, random, ModifyPwdActivity.class);
		assertTrue(m.getBooleanExtra("isMust", false));
		ModifyPwdActivity modify = open(ModifyPwdActivity.class, m);
		assertEquals(View.GONE, modify.findViewById(R.id.layout_old).getVisibility());
		type(modify, R.id.password_et_new, "xyz789");
		// 第一次没发出去，再试一次仍用随机密码
		withoutBackend(() -> modify.findViewById(R.id.create_ok_btn).performClick(),
				() -> "请求失败，请检查网络设置！".equals(ShadowToast.getTextOfLatestToast()));
		modify.findViewById(R.id.create_ok_btn).performClick();
		started(modify, MainActivity.class);
		// Logging in with the new password proves that the retry stored it.
		login(phone, "xyz789", MainActivity.class);
	}

	@Test
	public void modifyPassword() {
		String phone = "13800000004";
		register(phone, "abc123");
		ModifyPwdActivity m = ContactUsTest.fromMoreTab(R.id.modify_login_password_layout, ModifyPwdActivity.class);
		// When reached from the More tab, the old-password row is shown and required.
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout_old).getVisibility());
		rules(m, R.id.password_et_new, R.id.create_ok_btn);
		type(m, R.id.password_et_old, "abc124");
		type(m, R.id.password_et_new, "xyz789");
		toast(m, R.id.create_ok_btn, R.string.old_psw_error);
		type(m, R.id.password_et_old, "abc123");
		toast(m, R.id.create_ok_btn, R.string.new_psw_change_success);
		started(m, MainActivity.class);
		login(phone, "xyz789", MainActivity.class);
		// The old password must now be rejected.
		LoginActivity old = open(LoginActivity.class, null);
		type(old, R.id.login_name_et, phone);
		type(old, R.id.login_password_et, "abc123");
		toast(old, R.id.login_btn, R.string.error_psw_error);
		passwordNotInUrls();
	}

	@Test
	public void logout() {
		MainActivity main = open(MainActivity.class, null);
		// 点“退出”后、应答到达前离开该页面
		ActivityController<MoreActivity> leaving = Robolectric.buildActivity(MoreActivity.class).setup();
		LoginActivity login = open(LoginActivity.class, null);
		SharedUserBean user = new SharedUserBean();
		// A non-zero saved id lets the later check show that logout cleared it.
		user.setUserId(10001);
		SharedUserService.getInstance(main).SaveConfig(user);
		SecurityManager old = System.getSecurityManager();
		String exit = null;
		// exit() 最后的 System.exit(0) 不能结束测试的JVM
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so the test can run normally and restore the
			// previous manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status travels in the message so the test can assert that it was 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			leaving.get().findViewById(R.id.account_safe_layout).performClick();
			leaving.pause().stop().destroy();
			// The SecurityException may surface from inside this wait, while the main looper is
			// idled.
			waitFor(main::isFinishing);
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			System.setSecurityManager(old);
		}
		// A null value here means exit was never reached.
		assertEquals("exit 0", exit);
		assertEquals(0, saved(main).getUserId());
		assertTrue(main.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void finishBroadcast() {
		RegisterStep1Activity first = open(RegisterStep1Activity.class, null);
		LoginActivity login = open(LoginActivity.class, null);
		ForgetPwdActivity last = open(ForgetPwdActivity.class, null);
		// The extra holds Class.toString(), that is "class " plus the full name, and it must match
		// only the first page.
		login.sendBroadcast(new Intent(FinishActivityBroadcastReceiver.ACTION_FINISH_ACTIVITY)
				.putExtra("activity", first.getClass().toString()));
		// Idling delivers the broadcast before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.isFinishing());
		assertFalse(login.isFinishing());
		assertFalse(last.isFinishing());
	}

	/** 注册第一步：取验证码并验证，返回第二步的Intent */
	static Intent step1(String phone) {
		RegisterStep1Activity s1 = open(RegisterStep1Activity.class, null);
		type(s1, R.id.account_mobile_et, phone);
		s1.findViewById(R.id.getsms_code_btn).performClick();
		// Waits until the backend has recorded an SMS for this number before reading the code.
		waitFor(() -> BackendServer.lastSms(phone) != null);
		type(s1, R.id.veri_code_et, BackendServer.lastSms(phone));
		((CheckBox) s1.findViewById(R.id.read_clause_ck)).setChecked(true);
		s1.findViewById(R.id.register_next_btn).performClick();
		return started(s1, RegisterStep2Activity.class);
	}

	static void register(String phone, String psw) {
		RegisterStep2Activity s2 = open(RegisterStep2Activity.class, step1(phone));
		type(s2, R.id.password_et, psw);
		s2.findViewById(R.id.register_ok_btn).performClick();
		// Registration counts as done once MainActivity is started.
		started(s2, MainActivity.class);
	}

	static Intent login(String phone, String psw, Class<?> next) {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.login_name_et, phone);
		type(login, R.id.login_password_et, psw);
		login.findViewById(R.id.login_btn).performClick();
		// next is the page expected after login, for example ModifyPwdActivity after a random
		// password.
		return started(login, next);
	}

	/** 密码规则：长度、字符、不能全字母、不能全数字 */
	static void rules(Activity a, int field, int button) {
		// Entries pair by index with msg: "" and "ab12" are too short, "ab12_x" contains a
		// disallowed underscore, "abcdef" is all letters and "123456" is all digits.
		String[] bad = { "", "ab12", "ab12_x", "abcdef", "123456" };
		int[] msg = { R.string.psw_length_error, R.string.psw_length_error, R.string.psw_format_error,
				R.string.psw_cannot_letter_all, R.string.psw_canot_number_all };
		for (int i = 0; i < bad.length; i++) {
			type(a, field, bad[i]);
			toast(a, button, msg[i]);
		}
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup runs the Activity through create, start and resume; a null Intent is accepted.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void passwordNotInUrls() {
		// Passes only if no recorded request URL contains the word password.
		assertFalse(BackendServer.requests.stream().anyMatch(u -> u.contains("password")));
	}

	/**
	 * Sets the whole text at once rather than simulating keystrokes.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** 点击后等到该提示出现 */
	static void toast(Activity a, int click, int msg) {
		// Resetting first keeps an earlier toast with the same text from satisfying the wait.
		ShadowToast.reset();
		a.findViewById(click).performClick();
		String want = a.getString(msg);
		waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Intent started(Activity a, Class<?> c) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the Intent it returns, so each call consumes one started
		// Activity.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	static SharedUserBean saved(Context c) {
		// Reads what SharedUserService currently has saved for the user.
		return SharedUserService.getInstance(c).LoadConfig();
	}
}
