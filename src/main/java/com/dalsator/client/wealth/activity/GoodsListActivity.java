/*
 * Lists the goods of one type and subcategory in a pull-to-refresh list. onCreate reads name, type
 * and subcategory from the intent, picks the column headers and wires up the title bar, item
 * clicks and pull listeners. It then shows the cached list for this type/subcategory and at once
 * requests page 1. GetGoodsListTask shares currentPageIndex and isNextPage with the activity: a
 * refresh resets to page 1 and replaces the rows, while a pull-up moves to the next page and
 * appends. Each non-empty load rewrites the cache with every row the adapter holds. Failures
 * inside the task reach the user as a toast through myHandler.
 */
package com.dalsator.client.wealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.model.goods.GoodsBean;
import com.dalsator.client.wealth.api.model.goods.GoodsInfoBean;
import com.dalsator.client.wealth.api.service.GoodsService;
import com.dalsator.client.wealth.api.serviceImpl.GoodsServiceImpl;
import com.dalsator.client.wealth.utils.ACache;
import com.dalsator.client.wealth.utils.JsonUtils;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.ShareSDKUtils;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity{
	private TextView text1;
	private TextView text2;
	private TextView text3;
	
	private ACache mCache;
	
	private final int SHOW_MESSAGE = 400;
	private PullToRefreshListView listView1;
	private ListAdapter listAdapter;
	
	/**
	 * A page that returns exactly this many items sets isNextPage, which is what allows pull-up
	 * loading.
	 */
	private int pageSize = 15;                // 每页15item
	/**
	 * Shared by every GetGoodsListTask. It is changed on the worker thread in doInBackground and
	 * stepped back in onPostExecute.
	 */
	private int currentPageIndex = 1;         // 当前第一页
	/**
	 * Set only by a non-empty load. An empty or failed load keeps the previous value.
	 */
	private boolean isNextPage = false;       // 是否有下一页
	
	private String name;
	private int type;
	private int subcategory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		ShareSDKUtils.initShareSDK(this);
		/* 初始化缓存对象 */
		mCache = ACache.get(this);
		
		name = this.getIntent().getStringExtra("name");
		type = this.getIntent().getIntExtra("type", 0);
		subcategory = this.getIntent().getIntExtra("subcategory", 0);
		
		
		
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		
		// Header texts depend on the type/subcategory pair. The same four branches in
		// ListAdapter.getView choose which bean fields fill each column, so the two must be
		// changed together.
		if(type == 32 && subcategory == 0){
			text1.setText("商品名");
			text2.setText("年化利率");
			text3.setText("起购金额");
		} else if (type == 31 && subcategory == 0) {
			text1.setText("商品名");
			text2.setText("日涨幅");
			text3.setText("近三月涨幅");
		} else if (type == 21 && subcategory == 0) {
			text1.setText("商品名");
			text2.setText("收益率");
			text3.setText("万份收益");
		} else if (type == 21 && subcategory == 211) {
			text1.setText("商品名");
			text2.setText("收益率");
			text3.setText("万份收益");
		} else {
			text1.setText("类型");
			text2.setText("年化利率");
			text3.setText("");
		}
		
		// The title comes straight from the "name" extra.
		getTitleBar().setAppTitleBarTitle(name);
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsListActivity.this.finish();
			}
		});
		getTitleBar().setAppTitleBarRightButton(R.drawable.search_normal, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// The adapter must exist before getGoodsListCache runs, since that method clears and fills
		// its mData directly.
		listAdapter = new ListAdapter(this);
		listView1 = (PullToRefreshListView) findViewById(R.id.listView1);
		listView1.getRefreshableView().setAdapter(listAdapter);
		listView1.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 counts the list's header rows; getItemAtPosition skips them
				GoodsBean bean = (GoodsBean) arg0.getItemAtPosition(arg2);
				// GoodsInfoActivity reads these two extras under the same keys, "type" and
				// "subType", and defaults each to 0.
				Intent in = new Intent(GoodsListActivity.this, GoodsInfoActivity.class);
				in.putExtra("type", bean.getType());
				in.putExtra("subType", bean.getSubType());
				startActivity(in);
			}
		});
		/* 刷新事件 */
		listView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label records the current date and time in abbreviated form and is shown as
				// the last-updated text before the load starts.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetGoodsListTask().execute(true); // 刷新页面数据
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetGoodsListTask().execute(false); // 加载下一页数据
			}
		});
		listView1.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			// Runs when the list is scrolled to its last row. The mode follows the most recent
			// non-empty load, so pull-up stays allowed only while that load returned a full page.
			@Override
			public void onLastItemVisible() {
				// 滚动到最后一项的事件
				if (isNextPage) {
					listView1.setMode(PullToRefreshBase.Mode.BOTH); // 同时设置下拉刷新、上拉加载两个特性
				} else {
					listView1.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只允许下拉刷新
				}
			}
		});
		
		// 获取缓存
		getGoodsListCache();
	}
	/**
	 * The cache key joins the prefix, type and subcategory with no separator; for example, type 21
	 * with subcategory 211 gives "goods_list21211". The list is cleared first, so a missing or
	 * empty cache leaves the screen blank until the network load finishes.
	 */
	public void getGoodsListCache(){
		// 清除原有数据
		listAdapter.mData.clear();
		listAdapter.notifyDataSetChanged();
		// 获取缓存
		String jsonString = mCache.getAsString("goods_list" + type + subcategory);
		if (jsonString != null && !"".equals(jsonString)) {
			JsonUtils ju = new JsonUtils();
			List<GoodsBean> list = ju.JsonString2list(jsonString, GoodsBean.class);
			// A null or empty parse result adds nothing, and the list stays empty.
			if (list != null && list.size() > 0) {
				listAdapter.mData.addAll(list);
				listAdapter.notifyDataSetChanged();
			}
		}
		// 从网络获取新数据
		new GetGoodsListTask().execute(true);
	}
	/*------------------------------- ListView ------------------------------*/
	private class GetGoodsListTask extends AsyncTask<Boolean, Void, GoodsInfoBean> {
		/**
		 * Defaults to true and is overwritten from params[0] in doInBackground. onPostExecute then
		 * reads it to decide between replacing and appending rows.
		 */
		private boolean isRfresh = true;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Runs on the UI thread before doInBackground. hideProgressDialog at the end of
			// onPostExecute closes the dialog whatever the outcome.
			showProgressDialog();
		}
		@Override
		protected GoodsInfoBean doInBackground(Boolean... params) {
			try {
				isRfresh = params[0];
				if (isRfresh) {
					currentPageIndex = 1;  // 第一页
				} else {
					// For example, after a refresh on page 1, a pull-up requests page 2 with 15
					// items per page.
					currentPageIndex++;    // 下一页
				}
				
				GoodsService service = new GoodsServiceImpl();
				// The request sends the user id from PublicVariate, a fixed client string, the
				// page index, the page size, type and subcategory.
				return service.getGoodsList(PublicVariate.userId, "Wealth_android_1.0.0",
						currentPageIndex, pageSize, type, subcategory);
			} catch (Exception e) {
				// doInBackground is not on the UI thread, so the message goes through the handler.
				// Returning null then sends onPostExecute down its empty-result path.
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
				return null;
			}
		}
		@Override
		protected void onPostExecute(GoodsInfoBean bean) {
			// A null or empty result leaves the list, isNextPage and the cache unchanged (a pull-up
			// steps the page index back, so the next one asks for that page again), but the
			// refresh and dialog still end.
			if (bean != null && bean.getGoodsBeans() != null
					&& bean.getGoodsBeans().size() > 0) {
				// 计算是否有下一页
				if (bean.getGoodsBeans().size() == pageSize) {
					// For example, 15 items set this to true and 14 set it to false. A last page
					// of exactly 15 still sets true, so the next pull-up comes back empty.
					isNextPage = true;
				} else {
					isNextPage = false;
				}
				if (isRfresh) { // 如果是最新一页
					// Clearing before adding makes page 1 replace the cached rows that
					// getGoodsListCache showed.
					listAdapter.mData.clear();
				}
				listAdapter.mData.addAll(bean.getGoodsBeans());
				listAdapter.notifyDataSetChanged();
				/* 将数据放入缓存  */
				JsonUtils ju = new JsonUtils();
				// Stores every row now in the adapter, appended pages included, under the same key
				// that getGoodsListCache reads.
				mCache.put("goods_list" + type + subcategory, ju.list2JsonString(listAdapter.mData));
			    
			} else if (!isRfresh) {
				currentPageIndex--;
			}
			// 调用onRefreshComplete()方法，告诉View，数据已经加载完毕；
			listView1.onRefreshComplete();
			/* 结束加载框 */
			hideProgressDialog();
		}
	}
	/**
	 * mData is read and changed directly by the activity. Each change there is followed by
	 * notifyDataSetChanged so the list redraws.
	 */
	class ListAdapter extends BaseAdapter {
		private List<GoodsBean> mData = null;
		private LayoutInflater mInflater;
		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mData = new ArrayList<GoodsBean>();
		}
		public int getCount() {
			return mData.size();
		}
		/**
		 * Returns the GoodsBean that the item-click listener casts from getItemAtPosition.
		 */
		public GoodsBean getItem(int pos) {
			return mData.get(pos);
		}
		public long getItemId(int pos) {
			return pos;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row is inflated and its views looked up only once, and the
			// holder kept in the tag is reused after that.
			if(convertView == null){  
				holder=new ViewHolder();  
				convertView = mInflater.inflate(R.layout.list_item_goods, null);
				holder.text1_1 = (TextView)convertView.findViewById(R.id.text1_1);
				holder.text1_2 = (TextView)convertView.findViewById(R.id.text1_2);
				holder.text2 = (TextView)convertView.findViewById(R.id.text2);
				holder.text3 = (TextView)convertView.findViewById(R.id.text3);
				convertView.setTag(holder);  
			}else{
				holder = (ViewHolder)convertView.getTag();  
			}
			// Which fields fill each column mirrors the header branches in onCreate. Rates get a
			// "%" suffix and numbers are turned into strings by concatenation.
			if(type == 32 && subcategory == 0){
				holder.text1_1.setText(mData.get(position).getSubTypeName());
				holder.text1_2.setText(mData.get(position).getIssuerName());
				holder.text2.setText(mData.get(position).getYearYieldRate() + "%");
				holder.text3.setText(mData.get(position).getStartLine() + "");
			} else if (type == 31 && subcategory == 0) {
				holder.text1_1.setText(mData.get(position).getSubTypeName());
				holder.text1_2.setText(mData.get(position).getSubType() + "");
				holder.text2.setText(mData.get(position).getDailyIncreaseRate() + "%");
				holder.text3.setText(mData.get(position).getYearIncreaseRate() + "%");
			} else if (type == 21 && subcategory == 0) {
				// When the alias is empty, the row falls back to the subtype name with the subtype
				// number beneath it.
				if(TextUtils.isEmpty(mData.get(position).getAlias())){
					holder.text1_1.setText(mData.get(position).getSubTypeName());
					holder.text1_2.setText(mData.get(position).getSubType() + "");
				} else {
					holder.text1_1.setText(mData.get(position).getAlias());
					holder.text1_2.setText(mData.get(position).getSubTypeName());
				}
				holder.text2.setText(mData.get(position).getYearYieldRate() + "%");
				holder.text3.setText(mData.get(position).getYieldFor10K() + "");
			} else if (type == 21 && subcategory == 211) {
				holder.text1_1.setText(mData.get(position).getAlias());
				holder.text1_2.setText(mData.get(position).getSubTypeName());
				holder.text2.setText(mData.get(position).getYearYieldRate() + "%");
				holder.text3.setText(mData.get(position).getYieldFor10K() + "");
			} else {
				// Splits the subtype name on "-" and shows the first two parts; for example, "A-B"
				// shows "A" above "B".
				String strs[] = mData.get(position).getSubTypeName().split("-");
				holder.text1_1.setText(strs[0]);
				holder.text1_2.setText(strs[1]);
				holder.text2.setText(mData.get(position).getYearYieldRate() + "%");
				holder.text3.setText("");
			}
			return convertView;
		}
		
		public final class ViewHolder{ 
			public TextView text1_1;
			public TextView text1_2;
            public TextView text2;
            public TextView text3;
		}
	}
	/*------------------------------- Handler ------------------------------*/
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MESSAGE:
				String mess = (String)msg.obj;
				ToastUtils.showToast(GoodsListActivity.this, mess);
				break;
			default:
				break;
		}
			
		}
	};
	/**
	 * Same message path as in GoodsInfoActivity, but this handler acts only on SHOW_MESSAGE.
	 */
	private void sendMsg(int what, Object mess) {
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}
	
}
