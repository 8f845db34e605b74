package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.dalsator.client.wealth.activity.BaoBaoYieldRateListActivity;
import com.dalsator.client.wealth.api.model.goods.GoodsBean;
import com.dalsator.client.wealth.utils.ACache;
import com.dalsator.client.wealth.utils.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YieldRankingTest extends AppTest {

	@Before
	public void clearCache() {
		ReflectionHelpers.setStaticField(ACache.class, "instance", null);
	}

	static Adapter rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 滚到最后一项，再上拉：翻页由列表自己的监听器做 */
	static void pullUp(PullToRefreshListView list) {
		ReflectionHelpers.<PullToRefreshBase.OnLastItemVisibleListener> getField(list, "mOnLastItemVisibleListener").onLastItemVisible();
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		pull(list, true);
	}

	/** 拉动列表（先送达已排队的消息，如分享的提示）：列表进入刷新状态，取数据的是它自己的监听器 */
	static void pull(PullToRefreshListView list, boolean up) {
		shadowOf(Looper.getMainLooper()).idle();
		list.setRefreshing(false);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}

	/** 点分享按钮，在弹出的窗口里点第i个平台：窗口随之关闭 */
	static void share(BaoBaoYieldRateListActivity a, int i) {
		a.findViewById(R.id.app_titlebar_right_button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = popup.getContentView().findViewById(R.id.share_pop_gridview);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		assertFalse(popup.isShowing());
	}

	static BaoBaoYieldRateListActivity open(String date) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BaoBaoYieldRateListActivity.class).putExtra("date", date);
		return Robolectric.buildActivity(BaoBaoYieldRateListActivity.class, in).setup().get();
	}

	@Test
	public void rankingDaysAndPages() {
		String latest = DateUtil.getDayDate(-1);
		BaoBaoYieldRateListActivity a = open(latest);
		PullToRefreshListView list = a.findViewById(R.id.listView1);
		waitFor(() -> rows(list).getCount() == 15);
		assertEquals(DateUtil.toChinese(latest), text(a.getWindow().getDecorView(), R.id.txt_date));
		assertFalse(a.findViewById(R.id.next_day).isEnabled());
		GoodsBean first = (GoodsBean) rows(list).getItem(0);
		View row = rows(list).getView(0, null, list);
		assertEquals(first.getAlias(), text(row, R.id.text1_1));
		assertEquals(first.getYearYieldRate() + "%", text(row, R.id.text2));

		pullUp(list);
		waitFor(() -> rows(list).getCount() == 19);
		ReflectionHelpers.<PullToRefreshBase.OnLastItemVisibleListener> getField(list, "mOnLastItemVisibleListener").onLastItemVisible();
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

		a.findViewById(R.id.pre_day).performClick();
		assertEquals(DateUtil.toChinese(DateUtil.getDayDate(-2)), text(a.getWindow().getDecorView(), R.id.txt_date));
		assertTrue(a.findViewById(R.id.next_day).isEnabled());
		waitFor(() -> rows(list).getCount() == 15);
		share(a, 0);
		assertEquals("http://app.example/Wealth/baobaolist/index.html?d=" + DateUtil.getDayDate(-2),
				ShareSDK.getPlatform("WechatMoments").getShared().getUrl());
		a.findViewById(R.id.next_day).performClick();
		assertEquals(DateUtil.toChinese(latest), text(a.getWindow().getDecorView(), R.id.txt_date));
		assertFalse(a.findViewById(R.id.next_day).isEnabled());
		assertEquals(19, rows(list).getCount()); // 该天的缓存存的是从第1页起载入的行

		// 缓存的19行不满整页：没有下一页；硬上拉取的是第3页，没有哪一行出现两次
		ReflectionHelpers.<PullToRefreshBase.OnLastItemVisibleListener> getField(list, "mOnLastItemVisibleListener").onLastItemVisible();
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		pull(list, true);
		waitFor(() -> !list.isRefreshing());
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			names.add(((GoodsBean) rows(list).getItem(i)).getAlias());
		}
		assertEquals(19, names.size());
		assertEquals(19, rows(list).getCount());

		// 请求失败：提示出错，并结束下拉
		withoutBackend(() -> pull(list, false), () -> !list.isRefreshing());
		assertEquals("请求失败，请检查网络设置！", ShadowToast.getTextOfLatestToast());

		// 没有排行的一天：下拉也会结束
		BaoBaoYieldRateListActivity empty = open(DateUtil.getDayDate(-40));
		PullToRefreshListView emptyList = empty.findViewById(R.id.listView1);
		pull(emptyList, false);
		waitFor(() -> !emptyList.isRefreshing());
		assertEquals(0, rows(emptyList).getCount());
	}

	@Test
	public void sortAndShare() {
		String day = DateUtil.getDayDate(-3);
		BaoBaoYieldRateListActivity a = open(day);
		PullToRefreshListView list = a.findViewById(R.id.listView1);
		waitFor(() -> rows(list).getCount() == 15);
		a.findViewById(R.id.text3).performClick();
		assertEquals("北辰宝", ((GoodsBean) rows(list).getItem(0)).getAlias()); // 万份收益 1.2356
		a.findViewById(R.id.text2).performClick();
		assertEquals("溪流宝", ((GoodsBean) rows(list).getItem(0)).getAlias()); // 收益率 4.61

		String url = "http://app.example/Wealth/baobaolist/index.html?d=" + day;
		String text = "溪流宝收益率4.61%；你不理财，财不理你，还不来理财。";
		for (int i = 0; i < 3; i++) {
			share(a, i);
		}
		for (String name : new String[] { "WechatMoments", "Wechat" }) {
			Platform.ShareParams p = ShareSDK.getPlatform(name).getShared();
			assertEquals("每天打开看一看，早晚身家几千万", p.getTitle());
			assertEquals(text, p.getText());
			assertEquals(url, p.getUrl());
		}
		assertEquals(text + url, ShareSDK.getPlatform("SinaWeibo").getShared().getText());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
	}
}
