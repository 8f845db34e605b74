package com.dalsator.client.wealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * The README's start (not part of the test run): starts the launcher activity as the host does,
 * waits out the splash and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity init = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		waitFor(() -> shadowOf(init).peekNextStartedActivity() != null);
		Intent next = shadowOf(init).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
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
}
