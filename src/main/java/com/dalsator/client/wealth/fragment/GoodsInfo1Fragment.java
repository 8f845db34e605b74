/*
 * Shows a titled grid of name-value pairs. newInstance puts the title in the arguments, and
 * onCreateView shows it and keeps the grid. updateView later installs an adapter over the given
 * list and colours each value from its item's color string.
 */
package com.dalsator.client.wealth.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsator.client.wealth.R;

import java.util.ArrayList;

/**
 * 商品概况：标题和一个网格，每格显示名称和带颜色的数值。
 */
public class GoodsInfo1Fragment extends Fragment {

	private static final String TITLE = "title";
	private GridView gridView1;

	/**
	 * Keeping the title in the arguments bundle rather than a field lets it survive the system
	 * recreating the fragment.
	 */
	public static GoodsInfo1Fragment newInstance(String title) {
		GoodsInfo1Fragment fragment = new GoodsInfo1Fragment();
		Bundle args = new Bundle();
		args.putString(TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_info_1, container, false);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setText(getArguments().getString(TITLE));
		gridView1 = (GridView) view.findViewById(R.id.gridView1);
		return view;
	}

	/** 须在视图创建之后调用 */
	public void updateView(final ArrayList<GoodsInfo1> list) {
		// Each call installs a new adapter over the list passed, used directly rather than copied,
		// so the grid shows exactly the most recent list.
		gridView1.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Views are reused, so name, value and colour are set on every bind to overwrite
				// the previous item.
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_item_goods_info, parent, false);
				}
				GoodsInfo1 item = list.get(position);
				TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				TextView txt_value = (TextView) convertView.findViewById(R.id.txt_value);
				txt_name.setText(item.getName());
				txt_value.setText(item.getValue());
				// "#FF0000" gives red; a string Color.parseColor does not recognise throws
				// IllegalArgumentException.
				txt_value.setTextColor(Color.parseColor(item.getColor()));
				return convertView;
			}
		});
	}
}
