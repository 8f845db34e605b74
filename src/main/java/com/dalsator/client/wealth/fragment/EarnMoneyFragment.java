/*
 * Shows a banner carousel and a day-grouped list of selection items, first from JSON cached in
 * ACache and then from SelectionServiceImpl. onCreateView fills both from the cache, and
 * onActivityCreated sets up the title bar, the pull-to-refresh handlers and a fifteen-day window
 * before starting one banner task and one list task. The list task either reloads the latest
 * window or steps the shared beginTime/endTime window further back, then replaces or appends the
 * adapter's data and rewrites the cache. Background failures reach the UI through myHandler as a
 * toast.
 */
package com.dalsator.client.wealth.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.activity.BaoBaoYieldRateListActivity;
import com.dalsator.client.wealth.activity.MoreActivity;
import com.dalsator.client.wealth.activity.WebActivity;
import com.dalsator.client.wealth.api.model.selection.BannerBean;
import com.dalsator.client.wealth.api.model.selection.SelectionBean;
import com.dalsator.client.wealth.api.model.selection.SelectionPackageBean;
import com.dalsator.client.wealth.api.service.SelectionService;
import com.dalsator.client.wealth.api.serviceImpl.SelectionServiceImpl;
import com.dalsator.client.wealth.custom.NoScrollListView;
import com.dalsator.client.wealth.utils.ACache;
import com.dalsator.client.wealth.utils.DateUtil;
import com.dalsator.client.wealth.utils.DeviceUtils;
import com.dalsator.client.wealth.utils.JsonUtils;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱
 */
public class EarnMoneyFragment extends BaseFragments {

	/**
	 * Message code that myHandler turns into a toast and the end of the pull-to-refresh animation.
	 */
	private final int SHOW_MESSAGE = 400;

	private FragmentManager mFragmentManager;
	private ACache mCache;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private NoScrollListView listView1;
	private SelectionPackageAdapter listAdapter;

	/**
	 * Bounds of the window last requested from the service, as strings produced by DateUtil; every
	 * list task shares them, and each pull-up moves them back.
	 */
	private String beginTime;
	private String endTime;

	/**
	 * Width of each step back: a pull-up starting from the window day -15 to day 0 asks next for
	 * day -31 to day -16.
	 */
	private int days = 15;// 默认加载15天的数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_earn_money, container,
				false);
		listAdapter = new SelectionPackageAdapter(getActivity());
		listView1 = (NoScrollListView) view.findViewById(R.id.listView1);
		listView1.setAdapter(listAdapter);

		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);

		// The tasks also use mCache from their background threads to store fresh data.
		mCache = ACache.get(getActivity());
		// 动态设置viewpager_fragment高度(根据屏幕适应)
		LinearLayout l = (LinearLayout) view.findViewById(R.id.fragment);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) l
				.getLayoutParams();
		// The banner area is 3/8 of the screen width tall, so a 1080 px wide screen gives 405 px.
		int height = new DeviceUtils(getActivity()).getScreenWidth() * 3 / 8;
		params.height = height;
		l.setLayoutParams(params);
		// 获取缓存内容
		String jsonString = mCache.getAsString("banner_list");
		// Draws the last banners fetched, so the carousel appears before the network answers;
		// GetDataBannerTask replaces it later with the same steps.
		if (jsonString != null && !"".equals(jsonString)) {
			// 缓存不为空
			JsonUtils ju = new JsonUtils();
			List<BannerBean> list = ju.JsonString2list(jsonString,
					BannerBean.class);
			if (list != null && list.size() > 0) {
				String[] imageURL = new String[list.size()];
				String[] linkURL = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					imageURL[i] = list.get(i).getImageURL();
					linkURL[i] = list.get(i).getLinkURL();
				}
				ViewPagerFragment fragment = ViewPagerFragment.newInstance(
						imageURL, linkURL);
				fragment.setAutoScroll(true);
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				ft.replace(R.id.fragment, fragment);
				ft.commit();
			}
		}

		// Restores the list the last successful list task saved, adding items straight to the
		// adapter before the view is first shown.
		String jsonString2 = mCache.getAsString("selectionpackage_list");
		if (jsonString2 != null && !"".equals(jsonString2)) {
			// 缓存不为空
			JsonUtils ju = new JsonUtils();
			List<SelectionPackageBean> list = ju.JsonString2list(jsonString2,
					SelectionPackageBean.class);
			if (list != null && list.size() > 0) {
				listAdapter.mData.addAll(list);
			}
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the logo and a right button that opens MoreActivity with the same slide transition
		// used elsewhere.
		getTitleBar().setAppTitleBarImages(R.drawable.logo);
		getTitleBar().setAppTitleBarRightButton("更多",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(),
								MoreActivity.class);
						getActivity().startActivity(in);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Stamps the pull header with the current date and time, then reloads the
						// newest window by passing true.
						String label = DateUtils.formatDateTime(getActivity()
								.getApplicationContext(), System
								.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						new GetDataSelectionPackageTask()
								.execute(new Boolean[] { true });
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Passing false makes the task fetch the window just before the current
						// beginTime and append it to the list.
						String label = DateUtils.formatDateTime(getActivity()
								.getApplicationContext(), System
								.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						new GetDataSelectionPackageTask()
								.execute(new Boolean[] { false });
					}

				});
		// Initial window of the last fifteen days up to today; the first list task runs as a
		// refresh, so it recomputes the same values.
		beginTime = DateUtil.getDayDate(-days);
		endTime = DateUtil.getDayDate(0);

		// Each task updates only its own part of the screen: the banner task the carousel, the
		// list task the day list.
		new GetDataBannerTask().execute();
		new GetDataSelectionPackageTask().execute(new Boolean[] { true });
	}

	/**
	 * 异步获取精选Banner
	 * 
	 * @ClassName: GetDataBannerTask
	 */
	private class GetDataBannerTask extends
			AsyncTask<Void, Void, List<BannerBean>> {

		@Override
		protected List<BannerBean> doInBackground(Void... params) {
			List<BannerBean> bannerList = null;
			try {
				// The fresh list is saved to the cache before it is returned, so the next
				// onCreateView shows these banners. On any exception the cache is left as it was
				// and a toast is queued.
				bannerList = new SelectionServiceImpl().getBannerList(0,
						"Wealth_android_1.0.0");
				JsonUtils ju = new JsonUtils();
				mCache.put("banner_list", ju.list2JsonString(bannerList));
			} catch (Exception e) {
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
				bannerList = null;
			}
			return bannerList;
		}

		@Override
		protected void onPostExecute(List<BannerBean> list) {
			// An empty or failed result leaves in place the carousel that onCreateView drew from
			// the cache.
			if (list != null && list.size() > 0) {
				String[] imageURL = new String[list.size()];
				String[] linkURL = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					imageURL[i] = list.get(i).getImageURL();
					linkURL[i] = list.get(i).getLinkURL();
				}
				ViewPagerFragment fragment = ViewPagerFragment.newInstance(
						imageURL, linkURL);
				fragment.setAutoScroll(true);
				FragmentTransaction ft = mFragmentManager.beginTransaction();
				ft.replace(R.id.fragment, fragment);
				ft.commit();
			}
		}

	}

	/**
	 * 异步获取精选数据
	 * 
	 * @ClassName: GetDataSelectionPackageTask
	 */
	private class GetDataSelectionPackageTask extends
			AsyncTask<Boolean, Void, List<SelectionPackageBean>> {

		/**
		 * Set in doInBackground from the caller's flag and read in onPostExecute to choose between
		 * replacing and appending.
		 */
		private boolean isRfresh = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected List<SelectionPackageBean> doInBackground(Boolean... params) {
			List<SelectionPackageBean> selectionPackageList = null;
			// 请求失败时窗口退回原处，下次仍从这里接着取
			String oldBeginTime = beginTime, oldEndTime = endTime;
			try {
				// True means pull-down or first load, false means load older data.
				isRfresh = params[0];
				if (isRfresh) {
					beginTime = DateUtil.getDayDate(-days);
					endTime = DateUtil.getDayDate(0);
				} else {

					// The older window ends the day before the previous beginTime and starts days
					// earlier, so successive windows sit side by side without overlap.
					endTime = DateUtil.getDayDate(beginTime, -1);
					beginTime = DateUtil.getDayDate(endTime, -days);
				}

				SelectionService service = new SelectionServiceImpl();
				selectionPackageList = service.getSelectionPackageList(0,
						"Wealth_android_1.0.0", beginTime, endTime);
			} catch (Exception e) {
				beginTime = oldBeginTime;
				endTime = oldEndTime;
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
			}
			return selectionPackageList;
		}

		@Override
		protected void onPostExecute(List<SelectionPackageBean> list) {
			// A null (failed) or empty result changes neither the list nor the cache. After an
			// empty pull-up the window stays moved back, so the next pull-up reaches past that
			// empty range.
			if (list != null && list.size() > 0) {

				if (isRfresh) {
					listAdapter.mData.clear();
				}
				listAdapter.mData.addAll(list);
				listAdapter.notifyDataSetChanged();

				JsonUtils ju = new JsonUtils();
				// The whole accumulated list is cached, so older pages loaded by pull-up are also
				// restored on the next start.
				mCache.put("selectionpackage_list",
						ju.list2JsonString(listAdapter.mData));
			}
			// The pull ends and the dialog is hidden for every outcome, matching the show in
			// onPreExecute.
			mPullRefreshScrollView.onRefreshComplete();
			hideProgressDialog();
		}
	}

	/**
	 * Outer adapter with one row per day; each row hosts its own ListView of that day's items.
	 */
	class SelectionPackageAdapter extends BaseAdapter {

		public final class ViewHolder {
			public RelativeLayout date_line;
			public TextView date;
			public TextView today;
			public ListView list;
		}

		private LayoutInflater mInflater;

		/**
		 * The fragment fills this directly, both when restoring from the cache and with task
		 * results.
		 */
		private List<SelectionPackageBean> mData = null;

		public SelectionPackageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mData = new ArrayList<SelectionPackageBean>();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public SelectionPackageBean getItem(int pos) {
			return mData.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.list_item_selections, null);
				holder.date_line = (RelativeLayout) convertView
						.findViewById(R.id.date_line);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.today = (TextView) convertView.findViewById(R.id.today);
				holder.list = (ListView) convertView.findViewById(R.id.list);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 设置数据
			String ymd = mData.get(position).getDate();

			// Dates are expected as eight characters, and the last four are shown with a dot
			// between them, so abcdefgh displays as ef.gh.
			if (ymd == null || "".equals(ymd) || ymd.length() != 8) {
				holder.date.setText("");
			} else {

				String md = ymd.substring(4);
				String m_d = md.substring(0, 2) + "." + md.substring(2, 4);
				holder.date.setText(m_d);
			}

			// Days with no items hide both the date header and the inner list.
			if (mData.get(position).getSelectionBeans() != null
					&& mData.get(position).getSelectionBeans().size() > 0) {
				holder.date_line.setVisibility(View.VISIBLE);
				holder.list.setVisibility(View.VISIBLE);
				// A fresh inner adapter is made on each bind, and its empty default list is
				// replaced by the bean's list.
				SelectionAdapter adapter = new SelectionAdapter(getActivity());
				adapter.mData = mData.get(position).getSelectionBeans();
				holder.list.setAdapter(adapter);

				// Today's header gets the main blue, white text and the today label, while other
				// days get a transparent header and grey text. Both branches set all three, so a
				// recycled row never keeps the other style.
				if (ymd.equals(DateUtil.getTodayDate())) {

					holder.date_line.setBackgroundColor(getResources()
							.getColor(R.color.main_color_blue));
					holder.today.setVisibility(View.VISIBLE);
					holder.date.setTextColor(Color.WHITE);
				} else {

					holder.date_line.setBackgroundColor(Color.TRANSPARENT);
					holder.today.setVisibility(View.GONE);
					holder.date.setTextColor(Color.parseColor("#a6a6a6"));

				}

			} else {

				holder.date_line.setVisibility(View.GONE);
				holder.list.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Inner adapter for one day's items; each item's type picks its icon and where a tap leads.
	 */
	class SelectionAdapter extends BaseAdapter {

		public final class ViewHolder {
			public LinearLayout line_click;
			public ImageView img_type;
			public TextView text1;
			public TextView text2;
		}

		private LayoutInflater mInflater;

		private List<SelectionBean> mData = null;

		public SelectionAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mData = new ArrayList<SelectionBean>();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public SelectionBean getItem(int pos) {
			return mData.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item_selection,
						null);
				holder.line_click = (LinearLayout) convertView
						.findViewById(R.id.line_click);
				holder.img_type = (ImageView) convertView
						.findViewById(R.id.img_type);
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 设置数据
			final SelectionBean sb = mData.get(position);
			holder.text1.setText(sb.getTitle());
			holder.text2.setText(sb.getDescription());

			// Ranking items open BaoBaoYieldRateListActivity for the day before the item's date.
			if (sb.getType() == SelectionBean.TYPE_BAOBAORANKINGLIST) {
				holder.img_type.setImageResource(R.drawable.type1);
				holder.line_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(),
								BaoBaoYieldRateListActivity.class);
						in.putExtra("date",
								DateUtil.getDayDate(sb.getDate(), -1));
						getActivity().startActivity(in);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});
			} else if (sb.getType() == SelectionBean.TYPE_GOODSRECOMMEND) {
				holder.img_type.setImageResource(R.drawable.type2);
				holder.line_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(), WebActivity.class);
						in.putExtra("url", "http://app.example/statics/Wealth/"
								+ sb.getLinkURL());
						getActivity().startActivity(in);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);

					}
				});
			} else if (sb.getType() == SelectionBean.TYPE_ADVANCEGOODS) {
				holder.img_type.setImageResource(R.drawable.type3);
				holder.line_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(), WebActivity.class);
						in.putExtra("url", "http://app.example/statics/Wealth/"
								+ sb.getLinkURL());
						getActivity().startActivity(in);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);

					}
				});
			}

			return convertView;
		}

	}

	/**
	 * Safe to call from the tasks' background threads, since the message is handled on myHandler's
	 * thread.
	 */
	private void sendMsg(int what) {
		sendMsg(what, null);
	}

	private void sendMsg(int what, Object mess) {
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}

	/**
	 * Built with the looper of the thread constructing the fragment. It shows the error text as a
	 * toast and stops the pull animation; other codes are ignored.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_MESSAGE:

				String mess = (String) msg.obj;
				ToastUtils.showToast(getActivity(), mess);
				mPullRefreshScrollView.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};

}
