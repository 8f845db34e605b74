/*
 * Shows the first-run guide as ViewPager pages, with one GuideFragment per drawable in images, and
 * only the last page gets the true flag. While creating the pages it also saves a config with
 * loginfirst set to false, so the flag is cleared as soon as the guide opens, not when the user
 * leaves it.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.adapter.MyFragmentPagerAdapter;
import com.dalsator.client.wealth.fragment.GuideFragment;
import com.dalsator.client.wealth.utils.SharedSystemBean;
import com.dalsator.client.wealth.utils.SharedSystemService;

import java.util.ArrayList;

/**
 * 引导页：最后一页显示进入按钮
 */
public class GuideActivity extends BaseActivity {

	private int[] images = { R.drawable.login_bj, R.drawable.init_bg, R.drawable.bk };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < images.length; i++) {
			// With three images, only the call for i == 2 passes true.
			fragments.add(GuideFragment.newInstance(images[i], i == images.length - 1));
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		// 引导页只在首次启动时显示
		SharedSystemBean ssb = new SharedSystemBean();
		ssb.setLoginfirst(false);
		SharedSystemService.getInstance(this).SaveConfig(ssb);
	}
}
