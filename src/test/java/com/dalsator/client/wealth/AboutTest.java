/*
 * Drives the About screen under Robolectric and checks the version text and the update dialog,
 * which is built from BackendServer's version and notes, plus both of its buttons. It also covers
 * leaving the page during a check, the no-update and failed-check toasts, the terms text split by
 * TextProperty, and the team page. Clicks start background requests, so each result is awaited
 * with waitFor before any assertion.
 */
package com.dalsator.client.wealth;

import static com.dalsator.client.wealth.ContactUsTest.fromMoreTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsator.client.wealth.activity.AboutDalsaTorActivity;
import com.dalsator.client.wealth.activity.DownloadAppActivity;
import com.dalsator.client.wealth.activity.TeamIntroduceActivity;
import com.dalsator.client.wealth.activity.TermsPolicyActivity;
import com.dalsator.client.wealth.utils.TextProperty;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppTest {

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/** 点“当前版本”，等到更新对话框出现 */
	private static Dialog checkForUpdate(AboutDalsaTorActivity a) {
		a.findViewById(R.id.current_version_layout).performClick();
		// Requiring update_later_btn keeps any other dialog shown meanwhile from ending the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.update_later_btn) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void versionAndUpdate() {
		AboutDalsaTorActivity a = fromMoreTab(R.id.about_dalsator_layout, AboutDalsaTorActivity.class);
		// 1.0.0 is the version the app is expected to report, both on the page and in the dialog.
		assertEquals("1.0.0", text(a.findViewById(R.id.current_version_text)));
		Dialog dialog = checkForUpdate(a);
		assertEquals("1.0.0", text(dialog.findViewById(R.id.user_current_version_text)));
		assertEquals(BackendServer.currentVersion, text(dialog.findViewById(R.id.new_version_text)));
		assertEquals(BackendServer.versionNotes, text(dialog.findViewById(R.id.update_content_text)));
		dialog.findViewById(R.id.update_immediate_btn).performClick();
		// The immediate button must dismiss the dialog and start DownloadAppActivity, whose
		// WebView is then checked for the download page address.
		assertFalse(dialog.isShowing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DownloadAppActivity.class.getName(), next.getComponent().getClassName());
		DownloadAppActivity download = Robolectric.buildActivity(DownloadAppActivity.class, next).setup().get();
		WebView web = download.findViewById(R.id.current_version_webview);
		assertEquals("http://api.example/Wealth//download.jsp", shadowOf(web).getLastLoadedUrl());

		dialog = checkForUpdate(a);
		dialog.findViewById(R.id.update_later_btn).performClick();
		assertFalse(dialog.isShowing());
		// Later only dismisses the dialog, so no activity may be started.
		assertNull(shadowOf(a).getNextStartedActivity());

		// 检测未完就离开了页面：不再弹更新对话框
		List<Runnable> held = new ArrayList<>();
		// AsyncTask work is queued in held instead of run, so the check stays pending. The finally
		// block restores the executor so that later tests run their tasks normally.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		try {
			a.findViewById(R.id.current_version_layout).performClick();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		a.finish();
		// Runs the queued work only after finish, then idles the main looper so that any result
		// posted back is delivered.
		held.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog must lack the update buttons, which means no update dialog was created
		// for the finished page.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_later_btn));
	}

	@Test
	public void latestVersionAndFailedCheck() {
		AboutDalsaTorActivity a = Robolectric.buildActivity(AboutDalsaTorActivity.class).setup().get();
		String serverVersion = BackendServer.currentVersion;
		// Setting the server version equal to the app's own version makes the server report no
		// update. The finally block restores this shared static so other tests still see a newer
		// version.
		BackendServer.currentVersion = "1.0.0";
		try {
			a.findViewById(R.id.current_version_layout).performClick();
			waitFor(() -> a.getString(R.string.setting_has_no_update).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			BackendServer.currentVersion = serverVersion;
		}
		// With the proxy port pointing at nothing, the same click must end in the check-failed
		// toast.
		withoutBackend(() -> a.findViewById(R.id.current_version_layout).performClick(),
				() -> a.getString(R.string.check_version_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void termsAndTeam() throws Exception {
		AboutDalsaTorActivity a = Robolectric.buildActivity(AboutDalsaTorActivity.class).setup().get();
		a.findViewById(R.id.privacy_policy_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		TermsPolicyActivity terms = Robolectric.buildActivity(TermsPolicyActivity.class, next).setup().get();
		String agreement = text(terms.findViewById(R.id.user_agreement_text));
		assertTrue(agreement.startsWith("用户协议"));
		assertTrue(agreement.contains("五、"));
		// 按一字一行切，行数超过1024也全部留下
		String longText = agreement.repeat(5);
		TextProperty rows = new TextProperty(1, new InputStreamReader(new ByteArrayInputStream(longText.getBytes("UTF-8")), "UTF-8"));
		assertTrue(rows.getHeigt() > 1024);
		assertEquals(longText.replace("\n", ""), String.join("", Arrays.copyOf(rows.getContext(), rows.getHeigt())));

		a.findViewById(R.id.team_introduction_layout).performClick();
		next = shadowOf(a).getNextStartedActivity();
		TeamIntroduceActivity team = Robolectric.buildActivity(TeamIntroduceActivity.class, next).setup().get();
		// Both team introduction lines are compared verbatim.
		assertEquals("示例科创集团，版权所有。", text(team.findViewById(R.id.team_introduction1_text)));
		assertEquals("All rights reserved.", text(team.findViewById(R.id.team_introduction2_text)));
	}
}
