/*
 * Lays out every adapter view at once in one horizontal row, without recycling. fill discards all
 * children and asks the adapter for fresh views, always passing a null convertView. Because
 * setAdapter registers a data observer, any notifyDataSetChanged rebuilds the row, and each
 * child's click listener captures its own position.
 */
package com.dalsator.client.wealth.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：HorizontalScrollView 中放一个横向的 LinearLayout，由 adapter 填充，
 * 数据变化时重新填充。点击某项时以其位置调用 OnItemClickListener（parent 参数为 null）。
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	/**
	 * Only the XML-inflation constructor is defined. The row is added here once and stays the
	 * scroll view's single child.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/** 滚动到 position 项（布局完成后执行）；不存在的位置忽略 */
	public void setSelection(final int position) {
		// Posting waits until queued layout has run, so a call made right after setAdapter can
		// still read the child's left edge.
		post(new Runnable() {
			@Override
			public void run() {
				View child = row.getChildAt(position);
				if (child != null) {
					smoothScrollTo(child.getLeft(), 0);
				}
			}
		});
	}

	private void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View child = adapter.getView(i, null, row);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The parent argument is null, so listeners must rely only on the view,
						// position and id.
						listener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(child);
		}
	}
}
