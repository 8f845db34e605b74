package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.dalsator.client.wealth.activity.InitActivity;
import com.dalsator.client.wealth.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

	@Test
	public void launch() {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
		Intent next = shadowOf(init).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(init.isFinishing());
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
			assertEquals("tab" + (i + 2), tabHost.getCurrentTabTag());
			assertEquals(pressed[i], shadowOf(radio.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}
}
