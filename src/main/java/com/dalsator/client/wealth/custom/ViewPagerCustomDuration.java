/*
 * Keeps ViewPager's paging but scales each scroll animation. The constructor replaces ViewPager's
 * private scroller with a DurationScroller that uses ViewPager's own interpolator.
 * setScrollDurationFactor sets the multiplier that scroller applies to every startScroll duration.
 */
package com.dalsator.client.wealth.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** 可调节翻页动画时长的 ViewPager：通过反射替换 ViewPager 私有的 mScroller */
public class ViewPagerCustomDuration extends ViewPager {

	private DurationScroller scroller;

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Reusing the private sInterpolator keeps the easing curve unchanged. If either field
			// is missing, construction fails with a RuntimeException.
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller = new DurationScroller(context, (Interpolator) interpolator.get(null));
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, scroller);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 动画时长乘以 factor */
	public void setScrollDurationFactor(double factor) {
		scroller.factor = factor;
	}

	private static class DurationScroller extends Scroller {

		private double factor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// With factor 2, a 600 ms page change runs for 1200 ms; the product is truncated to
			// int.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
