/*
 * Pages a ViewPager through a caller-supplied fragment list, taking the count and each page
 * straight from that list. Before the base class attaches a page, it clears any stale fragment
 * left under the same tag.
 */
package com.dalsator.client.wealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/** 以 Fragment 列表为页面的 ViewPager 适配器 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private ArrayList<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
		super(fm);
		this.fm = fm;
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	/**
	 * 页面以“ViewPager的id+位置”为标签留在 FragmentManager 里。替换后的新轮播与旧轮播同id，
	 * 同位置的旧页面（视图还在旧轮播里）先移除，父类才会加入本轮播的页面
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment old = fm.findFragmentByTag("android:switcher:" + container.getId() + ":" + position);
		// The identity check keeps a fragment that is already this list's item, so reattaching the
		// same page does not remove it.
		if (old != null && old != getItem(position)) {
			fm.beginTransaction().remove(old).commit();
			// Running the removal immediately means super.instantiateItem no longer finds the old
			// fragment under that tag and adds this list's page instead of reusing it.
			fm.executePendingTransactions();
		}
		return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
