package com.dalsator.client.wealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalsator.client.wealth.api.model.selection.SelectionBean;
import com.dalsator.client.wealth.api.model.selection.SelectionPackageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start (not part of the test run): starts the launcher activity as the host does and
 * goes on as a first-time user (splash, guide, login's "暂不登录"), then prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity init = open(launch);
		// 首次启动：引导页翻到最后一页点它的按钮，再在登录页选“暂不登录”
		Activity guide = next(init);
		ViewPager pager = guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.start).performClick();
		Activity login = next(guide);
		login.findViewById(R.id.cancel_login_text).performClick();
		Activity main = next(login);
		ListView list = main.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() > 0);
		System.out.println("== " + main.getClass().getSimpleName());
		StringBuilder tabs = new StringBuilder("tabs:");
		for (int id : new int[] { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 }) {
			tabs.append(" [").append(((RadioButton) main.findViewById(id)).getText()).append("]");
		}
		System.out.println(tabs);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			SelectionPackageBean day = (SelectionPackageBean) list.getAdapter().getItem(i);
			System.out.println(day.getDate());
			for (SelectionBean s : day.getSelectionBeans()) {
				System.out.println("  type " + s.getType() + "  " + s.getTitle() + " - " + s.getDescription());
			}
		}
	}

	/** 等这一页打开下一页，并像宿主那样建立它 */
	private static Activity next(Activity from) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return open(shadowOf(from).getNextStartedActivity());
	}

	private static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}
}
