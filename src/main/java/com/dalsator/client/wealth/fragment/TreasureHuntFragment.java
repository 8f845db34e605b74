/*
 * Lists goods categories in a grid and opens GoodsListActivity for the tapped one.
 * onActivityCreated starts a worker thread that fetches the list through GoodsServiceImpl. The
 * result, or the error text, comes back as a Message to myHandler, which runs on the looper of the
 * thread that created the fragment. The handler either appends to mData and refreshes the grid, or
 * shows a toast.
 */
package com.dalsator.client.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.activity.GoodsListActivity;
import com.dalsator.client.wealth.api.model.goods.GoodsCategoryBean;
import com.dalsator.client.wealth.api.model.goods.GoodsCategoryInfoBean;
import com.dalsator.client.wealth.api.serviceImpl.GoodsServiceImpl;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻宝
 */
public class TreasureHuntFragment extends BaseFragments {

	/**
	 * These what codes tell the handler's two message kinds apart; any other value is ignored.
	 */
	private final int SHOW_MESSAGE = 400;
	private final int UPDATE_CATEGORY = 100;

	/**
	 * Shared by the adapter, the click listener and the handler. It is appended to only in
	 * handleMessage, never from the worker thread.
	 */
	private List<GoodsCategoryBean> mData = new ArrayList<GoodsCategoryBean>();
	private CategoryAdapter listAdapter = new CategoryAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_treasure_hunt, container,
				false);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setAdapter(listAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position and indexes mData directly, because the adapter
				// shows mData in the same order.
				GoodsCategoryBean bean = mData.get(arg2);
				Intent in = new Intent(getActivity(), GoodsListActivity.class);
				in.putExtra("name", bean.getName());
				in.putExtra("type", bean.getType());
				in.putExtra("subcategory", bean.getSubcategory());
				startActivity(in);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each call starts another fetch, and its results are appended to those already in mData
		// rather than replacing them.
		new Thread(new MyRunnable()).start();
	}

	// 异步线程：获取宝宝系列类型
	class MyRunnable implements Runnable {
		@Override
		public void run() {
			try {
				GoodsCategoryInfoBean bean = new GoodsServiceImpl()
						.getGoodsCategoryInfo(PublicVariate.userId,
								"Wealth_android_1.0.0");
				sendMsg(UPDATE_CATEGORY, bean);
			} catch (Exception e) {
				// Any failure, including a JSON parse error, is sent as message text instead of
				// being thrown on the worker thread.
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
			}
		}
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MESSAGE:
				ToastUtils.showToast(getActivity(), (String) msg.obj);
				break;
			case UPDATE_CATEGORY:
				GoodsCategoryInfoBean bean = (GoodsCategoryInfoBean) msg.obj;
				// A null list leaves the grid unchanged; otherwise the items are appended and
				// notifyDataSetChanged redraws.
				if (bean.getList() != null) {
					mData.addAll(bean.getList());
					listAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	private void sendMsg(int what, Object mess) {
		// obtainMessage returns a Message already targeted at myHandler, so sendToTarget queues it
		// there.
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}

	class CategoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public GoodsCategoryBean getItem(int pos) {
			return mData.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells only have their name text replaced.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_item_goods_category, parent, false);
			}
			((TextView) convertView.findViewById(R.id.txt_name)).setText(mData
					.get(position).getName());
			return convertView;
		}
	}
}
