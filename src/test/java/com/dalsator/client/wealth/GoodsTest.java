/*
 * Covers the treasure-hunt tab: the category grid on the main screen, the goods list that each
 * category opens, and the goods info summary. categories switches the tab. list taps a category
 * and returns an unstarted controller for the screen it launched, so a test can look at the cached
 * first drawing before the fetch. row and count read the pull-to-refresh list through
 * YieldRankingTest.rows. The tests check each category type's column titles and first row, pull-up
 * paging, the header offset when tapping a row, and the toasts on a backend failure.
 */
package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalsator.client.wealth.activity.GoodsInfoActivity;
import com.dalsator.client.wealth.activity.GoodsListActivity;
import com.dalsator.client.wealth.activity.MainActivity;
import com.dalsator.client.wealth.api.model.goods.GoodsInfoBean;
import com.dalsator.client.wealth.api.serviceImpl.GoodsServiceImpl;
import com.dalsator.client.wealth.utils.ACache;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTest {

	@Before
	public void clearCache() {
		ReflectionHelpers.setStaticField(ACache.class, "instance", null);
	}

	/** 主界面的“寻宝”页签：分类列表 */
	static GridView categories() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio1)).setChecked(true);
		return main.findViewById(R.id.gridview);
	}

	/** 等分类列出来，点第i个，按发出的Intent建列表页 */
	static ActivityController<GoodsListActivity> list(int i) {
		GridView grid = categories();
		// The grid fills asynchronously; 5 categories are expected.
		waitFor(() -> grid.getCount() == 5);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		// Only the controller is returned, so the caller chooses how far to move the lifecycle.
		return Robolectric.buildActivity(GoodsListActivity.class, EarnMoneyTest.next((Activity) grid.getContext(), GoodsListActivity.class));
	}

	/** 界面上这些TextView的字，用|连起来 */
	static String texts(View v, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			// The separator goes only between texts, so an empty TextView still leaves its slot,
			// as in "类型|年化利率|".
			b.append(b.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
		}
		return b.toString();
	}

	static String row(Activity a, int i) {
		PullToRefreshListView list = a.findViewById(R.id.listView1);
		// Reads the four row columns: name, subtitle, rate and the last figure.
		return texts(YieldRankingTest.rows(list).getView(i, null, list), R.id.text1_1, R.id.text1_2, R.id.text2, R.id.text3);
	}

	static int count(Activity a) {
		return YieldRankingTest.rows((PullToRefreshListView) a.findViewById(R.id.listView1)).getCount();
	}

	@Test
	public void treasureHuntToGoodsInfo() {
		// A cached one-item list for this category, shown by row 0 after create() alone; the rate
		// 2.0 is drawn as "2.0%".
		ACache.get(RuntimeEnvironment.getApplication()).put("goods_list210", "[{\"alias\":\"旧宝\",\"subTypeName\":\"旧货币\",\"yearYieldRate\":2.0,\"yieldFor10K\":0.5}]");
		ActivityController<GoodsListActivity> c = list(0).create();
		GoodsListActivity a = c.get();
		Intent cat = a.getIntent();
		assertEquals("宝宝军团|21|0", cat.getStringExtra("name") + "|" + cat.getIntExtra("type", -1) + "|" + cat.getIntExtra("subcategory", -1));
		assertEquals("旧宝|旧货币|2.0%|0.5", row(a, 0));
		c.start().resume().visible();
		// The first fetched page has 15 goods.
		waitFor(() -> count(a) == 15);
		assertEquals("宝宝军团", texts(a.getWindow().getDecorView(), R.id.app_titlebar_title));
		assertEquals("商品名|收益率|万份收益", texts(a.getWindow().getDecorView(), R.id.text1, R.id.text2, R.id.text3));
		assertEquals("东岳宝|东岳货币A|4.12%|1.1288", row(a, 0));
		assertEquals("远山货币B|161014|3.45%|0.9452", row(a, 13)); // 没有别名
		YieldRankingTest.pullUp((PullToRefreshListView) a.findViewById(R.id.listView1));
		// Pulling up appends the 3 remaining goods, for 18.
		waitFor(() -> count(a) == 18);

		// 点第二个商品：列表前面有下拉刷新的头部行
		ListView rows = ((PullToRefreshListView) a.findViewById(R.id.listView1)).getRefreshableView();
		// Header rows come before the data, so the second goods item sits at the header count plus
		// one.
		int p = rows.getHeaderViewsCount() + 1;
		rows.performItemClick(rows.getAdapter().getView(p, null, rows), p, p);
		Intent in = EarnMoneyTest.next(a, GoodsInfoActivity.class);
		assertEquals(21, in.getIntExtra("type", 0));
		assertEquals(161002, in.getIntExtra("subType", 0));
		GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, in).setup().get();
		GridView grid = info.findViewById(R.id.gridView1);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("收益概况", texts(info.getWindow().getDecorView(), R.id.txt_title));
		assertEquals(4, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("昨日收益|7.566", texts(first, R.id.txt_name, R.id.txt_value));
		// The first summary value is drawn in red, the second in black.
		assertEquals(Color.RED, ((TextView) first.findViewById(R.id.txt_value)).getCurrentTextColor());
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals(Color.BLACK, ((TextView) second.findViewById(R.id.txt_value)).getCurrentTextColor());
	}

	@Test
	public void goodsListTypes() throws Exception {
		Object[][] cases = { // 寻宝页签的第1到4个分类
				{ 1, "商品名|收益率|万份收益", "朝阳宝|朝阳货币E|4.28%|1.1726" },
				{ 2, "商品名|日涨幅|近三月涨幅", "东岳成长混合|260101|1.23%|8.56%" },
				{ 3, "商品名|年化利率|起购金额", "稳盈180天|嘉禾银行|4.85%|50000" },
				{ 4, "类型|年化利率|", "嘉禾银行|三个月定期|1.35%|" } };
		for (Object[] k : cases) {
			// Full setup so the list fetches; each case checks the column titles and first row for
			// that category type.
			GoodsListActivity a = list((Integer) k[0]).setup().get();
			waitFor(() -> count(a) > 0);
			assertEquals(k[1], texts(a.getWindow().getDecorView(), R.id.text1, R.id.text2, R.id.text3));
			assertEquals(k[2], row(a, 0));
		}
		// 取回的商品列表可以序列化（放进Intent或Bundle）
		GoodsInfoBean got = new GoodsServiceImpl().getGoodsList(0, "Wealth_android_1.0.0", 1, 15, 21, 0);
		assertEquals(15, got.getGoodsBeans().size());
		// Writing the bean throws NotSerializableException if anything it holds is not
		// serializable.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(got);
	}

	@Test
	public void categoriesFail() {
		// 后端连不上：赚钱页签的两个请求和分类请求各提示一次，分类列表为空
		GridView[] grid = new GridView[1];
		// Three requests fail, the earn-money tab's two and the category request, and each shows
		// one toast.
		withoutBackend(() -> grid[0] = categories(), () -> ShadowToast.shownToastCount() == 3);
		assertEquals("请求失败，请检查网络设置！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid[0].getCount());
	}
}
