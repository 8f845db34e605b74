/*
 * A ListView that reports its full content height to its parent.
 */
package com.dalsator.client.wealth.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 放在 ScrollView 中的 ListView：测量出全部高度，自身不滚动 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge height lets ListView measure every row and report their total. The
		// shift by 2 keeps the size inside the bits a MeasureSpec can hold.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
