/*
 * Covers the main screen's earn-money tab. The selection list is drawn from the cache first and
 * then from the backend, with pull-up paging and pull-down reload, including failed requests. The
 * tests also cover banners taken from the cache and then refreshed, taps on selections opening the
 * yield list or a web page, and the guide pager. Each test starts with a fresh ACache object. next
 * checks which screen an activity launched and returns that intent, and GoodsTest reuses it too.
 */
package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dalsator.client.wealth.activity.BaoBaoYieldRateListActivity;
import com.dalsator.client.wealth.activity.GuideActivity;
import com.dalsator.client.wealth.activity.LoginActivity;
import com.dalsator.client.wealth.activity.MainActivity;
import com.dalsator.client.wealth.activity.MoreActivity;
import com.dalsator.client.wealth.activity.WebActivity;
import com.dalsator.client.wealth.adapter.MyFragmentPagerAdapter;
import com.dalsator.client.wealth.api.model.selection.SelectionPackageBean;
import com.dalsator.client.wealth.utils.ACache;
import com.dalsator.client.wealth.utils.DateUtil;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EarnMoneyTest extends AppTest {

	@Before
	public void clearCache() {
		// ACache holds a static instance; clearing it makes the next ACache.get build a new one
		// rather than reuse the object an earlier test left behind.
		ReflectionHelpers.setStaticField(ACache.class, "instance", null);
	}

	static Intent next(Activity a, Class<?> expected) {
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), in.getComponent().getClassName());
		return in;
	}

	static String date(ListView list, int i) {
		return ((SelectionPackageBean) list.getAdapter().getItem(i)).getDate();
	}

	@Test
	public void earnMoneyTab() throws Exception {
		// Seeds one cached day with an old date and no selections, so the first drawing can be
		// told apart from the fresh data.
		ACache.get(RuntimeEnvironment.getApplication()).put("selectionpackage_list", "[{\"date\":\"20000101\",\"selectionBeans\":[]}]");
		// Only create() runs here, and the cached day must already be shown. The fresh list
		// replaces it only after the later lifecycle steps.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
		ListView list = c.get().findViewById(R.id.listView1);
		assertEquals("20000101", date(list, 0));
		c.start().resume().visible();
		waitFor(() -> date(list, 0).equals(DateUtil.getTodayDate()));
		assertEquals(10, list.getCount());
		// Only the first row, today's, shows the today marker.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.today).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.today).getVisibility());

		PullToRefreshBase<ScrollView> scroll = c.get().findViewById(R.id.pull_refresh_scrollview);
		// The listener is private, so it is read by reflection and its callbacks are called
		// directly instead of faking a drag gesture.
		PullToRefreshBase.OnRefreshListener2<ScrollView> pull = ReflectionHelpers.getField(scroll, "mOnRefreshListener2");
		// 上拉失败一次：下次上拉仍取紧接着的那一窗
		ShadowToast.reset();
		// The failed pull-up must not move the paging position: the next successful one adds 7
		// rows to the 10, and row 10 is dated 16 days back.
		withoutBackend(() -> pull.onPullUpToRefresh(scroll), () -> ShadowToast.getTextOfLatestToast() != null);
		pull.onPullUpToRefresh(scroll);
		waitFor(() -> list.getCount() == 17);
		assertEquals(DateUtil.getDayDate(-16), date(list, 10));
		// 再往前一窗，然后是没有精选的一窗：上拉照样结束
		pull.onPullUpToRefresh(scroll);
		waitFor(() -> list.getCount() > 17);
		int count = list.getCount();
		// setRefreshing(false) puts the view into the refreshing state without scrolling it, so
		// the wait below only passes once the empty window's load has ended it.
		scroll.setRefreshing(false);
		pull.onPullUpToRefresh(scroll);
		waitFor(() -> !scroll.isRefreshing());
		// A window with no selections adds no rows.
		assertEquals(count, list.getCount());
		pull.onPullDownToRefresh(scroll);
		// Pull-down throws the extra pages away and reloads the first 10 days.
		waitFor(() -> list.getCount() == 10);

		// 后端连不上：提示出错信息，列表不变
		withoutBackend(() -> pull.onPullDownToRefresh(scroll), () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请求失败，请检查网络设置！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, list.getCount());

		// The title bar's right button opens the More screen, whose fragment must contain the
		// contact-us row.
		c.get().findViewById(R.id.app_titlebar_right_button).performClick();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next(c.get(), MoreActivity.class)).setup().get();
		assertNotNull(more.getSupportFragmentManager().findFragmentById(R.id.moreFragment).getView().findViewById(R.id.contact_us_layout));
	}

	@Test
	public void banners() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.viewGroup) != null);
		// Three banners give three indicator views, and the fetched list is also written to the
		// cache.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		assertNotNull(ACache.get(main).getAsString("banner_list"));
		ViewPager pager = main.findViewById(R.id.viewpager);
		Fragment second = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(1);
		waitFor(() -> second.getView() != null);
		((ViewGroup) second.getView()).getChildAt(0).performClick(); // 支持库把页面包在一层FrameLayout里
		// The second banner opens a web page with its own URL.
		assertEquals("http://wealth-app.example/statics/Wealth/news/banner2.html", next(main, WebActivity.class).getStringExtra("url"));

		// 再次启动：缓存的轮播先铺好页面，再换上取回的新轮播，新轮播的三页也要有视图
		List<Runnable> held = new ArrayList<>();
		// AsyncTasks are queued instead of run, so the second launch can only show the cached
		// banners.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup cached = again.findViewById(R.id.viewpager);
		assertEquals(3, cached.getChildCount());
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// The executor is restored before the held tasks run, so any tasks they start run
		// normally.
		held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
		// Fresh banners replace the pager view itself, so the test waits for a different instance
		// and then for its three pages.
		waitFor(() -> again.findViewById(R.id.viewpager) != cached);
		ViewGroup shown = again.findViewById(R.id.viewpager);
		waitFor(() -> shown.getChildCount() == 3);
		((ViewGroup) shown.getChildAt(0)).getChildAt(0).performClick();
		next(again, WebActivity.class);
	}

	@Test
	public void selectionTapsAndWebPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView1);
		waitFor(() -> list.getCount() == 10);
		selection(list, 0, 0).performClick();
		// The first selection of day 0 opens the yield-rate list for the date one day back.
		assertEquals(DateUtil.getDayDate(-1), next(main, BaoBaoYieldRateListActivity.class).getStringExtra("date"));
		selection(list, 2, 2).performClick();
		assertEquals("http://app.example/statics/Wealth/news/6.html", next(main, WebActivity.class).getStringExtra("url"));
		selection(list, 1, 1).performClick();
		Intent in = next(main, WebActivity.class);
		assertEquals("http://app.example/statics/Wealth/news/3.html", in.getStringExtra("url"));

		WebActivity web = Robolectric.buildActivity(WebActivity.class, in).setup().get();
		// The web view must load exactly the URL it was given.
		assertEquals(in.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		web.findViewById(R.id.app_titlebar_left_button).performClick();
		assertTrue(web.isFinishing());
	}

	/** 第day天的第i条精选 */
	static View selection(ListView list, int day, int i) {
		// Each day row holds its own inner list; both rows are built straight from their adapters,
		// without layout or scrolling.
		ListView inner = list.getAdapter().getView(day, null, list).findViewById(R.id.list);
		return inner.getAdapter().getView(i, null, inner);
	}

	@Test
	public void guide() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// getItem gives the last page's fragment; its view exists only after the pager has built
		// that page.
		Fragment last = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(2);
		waitFor(() -> last.getView() != null);
		View start = last.getView().findViewById(R.id.start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		// With no user id, the start button leads to login.
		next(guide, LoginActivity.class);
		PublicVariate.userId = 10001;
		start.performClick();
		// Once a user id is set, the same button leads to the main screen and closes the guide.
		next(guide, MainActivity.class);
		assertTrue(guide.isFinishing());
	}
}
