/*
 * Checks where the splash screen leads on each launch: the guide the first time, then login, then
 * the main screen once a user is saved. It also checks that each tab button switches the TabHost
 * and shows its pressed icon.
 */
package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TabHost;

import com.dalsator.client.wealth.activity.GuideActivity;
import com.dalsator.client.wealth.activity.InitActivity;
import com.dalsator.client.wealth.activity.LoginActivity;
import com.dalsator.client.wealth.activity.MainActivity;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

	/** 首次启动进引导页（之后不再显示），未登录进登录页，已登录进主页 */
	@Test
	public void launch() {
		assertEquals(GuideActivity.class.getName(), afterSplash());
		// Running the guide once is what marks it as seen, so the next launch skips it.
		Robolectric.buildActivity(GuideActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), afterSplash());
		SharedUserBean user = new SharedUserBean();
		user.setUserId(10001);
		SharedUserService.getInstance(RuntimeEnvironment.getApplication()).SaveConfig(user);
		assertEquals(MainActivity.class.getName(), afterSplash());
	}

	private static String afterSplash() {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The splash screen launches its next page later, so the test waits; peek leaves that
		// intent in place for the read below.
		waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
		assertTrue(init.isFinishing());
		return shadowOf(init).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = main.findViewById(android.R.id.tabhost);
		int[] radios = { R.id.radio1, R.id.radio2, R.id.radio3 };
		int[] pressed = { R.drawable.tab_treasure_hunt_p, R.drawable.tab_count_money_p, R.drawable.tab_more_p };
		for (int i = 0; i < radios.length; i++) {
			RadioButton radio = main.findViewById(radios[i]);
			radio.setChecked(true);
			// Tag numbers are offset by two: radio1 selects "tab2", radio3 selects "tab4".
			assertEquals("tab" + (i + 2), tabHost.getCurrentTabTag());
			// Index 1 of the compound drawables is the top icon.
			assertEquals(pressed[i], shadowOf(radio.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}
}
