package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsator.client.wealth.activity.GoodsInfoActivity;
import com.dalsator.client.wealth.activity.GoodsListActivity;
import com.dalsator.client.wealth.utils.ACache;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends AppTest {

	@Before
	public void clearCache() {
		ReflectionHelpers.setStaticField(ACache.class, "instance", null);
	}

	static ActivityController<GoodsListActivity> list(String name, int type, int subcategory) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("name", name).putExtra("type", type).putExtra("subcategory", subcategory);
		return Robolectric.buildActivity(GoodsListActivity.class, in);
	}

	/** 界面上这些TextView的字，用|连起来 */
	static String texts(View v, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			b.append(b.length() == 0 ? "" : "|").append(((TextView) v.findViewById(id)).getText());
		}
		return b.toString();
	}

	static String row(Activity a, int i) {
		PullToRefreshListView list = a.findViewById(R.id.listView1);
		return texts(YieldRankingTest.rows(list).getView(i, null, list), R.id.text1_1, R.id.text1_2, R.id.text2, R.id.text3);
	}

	static int count(Activity a) {
		return YieldRankingTest.rows((PullToRefreshListView) a.findViewById(R.id.listView1)).getCount();
	}

	@Test
	public void goodsListCacheThenPages() {
		ACache.get(RuntimeEnvironment.getApplication()).put("goods_list210", "[{\"alias\":\"旧宝\",\"subTypeName\":\"旧货币\",\"yearYieldRate\":2.0,\"yieldFor10K\":0.5}]");
		ActivityController<GoodsListActivity> c = list("宝宝军团", 21, 0).create();
		GoodsListActivity a = c.get();
		assertEquals("旧宝|旧货币|2.0%|0.5", row(a, 0));
		c.start().resume().visible();
		waitFor(() -> count(a) == 15);
		assertEquals("宝宝军团", texts(a.getWindow().getDecorView(), R.id.app_titlebar_title));
		assertEquals("商品名|收益率|万份收益", texts(a.getWindow().getDecorView(), R.id.text1, R.id.text2, R.id.text3));
		assertEquals("东岳宝|东岳货币A|4.12%|1.1288", row(a, 0));
		assertEquals("远山货币B|161014|3.45%|0.9452", row(a, 13)); // 没有别名
		YieldRankingTest.pullUp((PullToRefreshListView) a.findViewById(R.id.listView1));
		waitFor(() -> count(a) == 18);
	}

	@Test
	public void goodsListTypes() {
		Object[][] cases = {
				{ 32, 0, "商品名|年化利率|起购金额", "稳盈180天|嘉禾银行|4.85%|50000" },
				{ 31, 0, "商品名|日涨幅|近三月涨幅", "东岳成长混合|260101|1.23%|8.56%" },
				{ 21, 211, "商品名|收益率|万份收益", "朝阳宝|朝阳货币E|4.28%|1.1726" },
				{ 11, 0, "类型|年化利率|", "嘉禾银行|三个月定期|1.35%|" } };
		for (Object[] k : cases) {
			GoodsListActivity a = list("x", (Integer) k[0], (Integer) k[1]).setup().get();
			waitFor(() -> count(a) > 0);
			assertEquals(k[2], texts(a.getWindow().getDecorView(), R.id.text1, R.id.text2, R.id.text3));
			assertEquals(k[3], row(a, 0));
		}
	}

	@Test
	public void goodsInfo() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("type", 21).putExtra("subType", 161001);
		GoodsInfoActivity a = Robolectric.buildActivity(GoodsInfoActivity.class, in).setup().get();
		GridView grid = a.findViewById(R.id.gridView1);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("收益概况", texts(a.getWindow().getDecorView(), R.id.txt_title));
		assertEquals(4, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("昨日收益|7.566", texts(first, R.id.txt_name, R.id.txt_value));
		assertEquals(Color.RED, ((TextView) first.findViewById(R.id.txt_value)).getCurrentTextColor());
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals(Color.BLACK, ((TextView) second.findViewById(R.id.txt_value)).getCurrentTextColor());
	}
}
