/*
 * Shows one day's ranked list of products with alias, sub-type, annual yield rate and yield per
 * 10K, and lets the user page by day, pull to reload or load more, re-sort by two columns and
 * share. onCreate wires the views and calls getBaoBaoYieldRateListCache, which fills ListAdapter
 * from ACache under "goods_list"+date or starts GetBaoBaoYieldRateListTask. The task fetches one
 * page from GoodsService, appends or replaces rows, and writes all loaded rows back to the cache.
 * The fields date, currentPageIndex, isNextPage, share_text and share_web_url are shared by all of
 * these steps. Share callbacks and task errors reach myHandler through sendMsg, which shows a
 * toast and ends the pull.
 */
package com.dalsator.client.wealth.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.model.goods.ComparatorGoodsBean;
import com.dalsator.client.wealth.api.model.goods.GoodsBean;
import com.dalsator.client.wealth.api.model.goods.GoodsInfoBean;
import com.dalsator.client.wealth.api.service.GoodsService;
import com.dalsator.client.wealth.api.serviceImpl.GoodsServiceImpl;
import com.dalsator.client.wealth.custom.SharePopupWindow;
import com.dalsator.client.wealth.utils.ACache;
import com.dalsator.client.wealth.utils.DateUtil;
import com.dalsator.client.wealth.utils.JsonUtils;
import com.dalsator.client.wealth.utils.ShareSDKUtils;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 宝宝军团列表页
 * 
 */
public class BaoBaoYieldRateListActivity extends BaseActivity implements PlatformActionListener{
	
	private PullToRefreshListView listView1;
	private ListAdapter listAdapter;
	private TextView text2,text3,txt_date;
	private Button pre_day,next_day;
	
	/**
	 * date is the day on screen and is both the cache key suffix and the request parameter; today
	 * is set once in onCreate, and next_day stays disabled while date equals it.
	 */
	private String date,today;
	/**
	 * The message code myHandler acts on: the message object is the toast text.
	 */
	private final int SHOW_MESSAGE = 400;
	private ACache mCache;
	/**
	 * Rows asked for per request; a page with exactly this many rows means another page may
	 * follow.
	 */
	private int pageSize=15;
	/**
	 * 1-based index of the last page loaded for date; the task resets it, advances it or steps it
	 * back.
	 */
	private int currentPageIndex = 1;
	private boolean isNextPage = false;
	
	private SharePopupWindow popupWindow;  
	/**
	 * Both share fields start empty and are filled only when rows arrive, so sharing before any
	 * load sends empty text.
	 */
	private String share_web_url ="";
	private String share_text = "" ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baobao_yieldrate_list);

		ShareSDKUtils.initShareSDK(this);
		// 初始化cache对象
		mCache = ACache.get(this);
		
		getTitleBar().setAppTitleBarTitle("宝宝军团排行");
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTitleBar().setAppTitleBarRightButton(R.drawable.btn_share, new View.OnClickListener() {  
            @Override
            public void onClick(View v) { 
            	showSharePopwindow(v);  
            }  
        });
		
		date = getIntent().getStringExtra("date");
		today = DateUtil.getDayDate(-1);
		
		
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		
		txt_date = (TextView) findViewById(R.id.txt_date);
		pre_day = (Button) findViewById(R.id.pre_day);
		next_day= (Button) findViewById(R.id.next_day);
		
		// next_day is disabled only when the incoming date equals today.
		txt_date.setText(DateUtil.toChinese(date));
		
		/* 如果请求的日期是今天的情况下把向后翻页的请调按钮设置不可点*/
		if(today.equals(date)){
			next_day.setEnabled(false);
		}
		
		
		listAdapter = new ListAdapter(this);
		
		listView1 = (PullToRefreshListView) findViewById(R.id.listView1);
		
		listView1.getRefreshableView().setAdapter(listAdapter);
		listView1.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		// Pull-down passes true (reload from page 1); pull-up passes false (fetch the page after
		// currentPageIndex).
		listView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				new GetBaoBaoYieldRateListTask().execute(new Boolean[] { true });
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				new GetBaoBaoYieldRateListTask().execute(new Boolean[] { false });
			}

		});

		// Pull-up loading is enabled only while the last page fetched or cached was full.
		listView1.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				//允许拖拉也许在不允许拖拉，由是否有下一页的数据决定
				if (isNextPage) {
					listView1.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					listView1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				

			}
		});
		
		// The first load goes through the cache, so a day cached earlier shows without a request.
		getBaoBaoYieldRateListCache();
		
	}
	/**
	 * Clearing the adapter first keeps a newly chosen day from showing the previous day's rows
	 * while a request runs. A cache hit fills the list at once and leaves the network alone;
	 * pull-down still forces a fresh fetch.
	 */
	public void getBaoBaoYieldRateListCache(){
		 // 分享的链接指向当前显示的日期
		 share_web_url = "http://app.example/Wealth/baobaolist/index.html"+"?d="+date;
		 listAdapter.mData.clear();
		 listAdapter.notifyDataSetChanged();
		/*读取cache*/
		String jsonString = mCache.getAsString("goods_list"+date);
		// A null or empty cached string both count as a miss.
		if (null == jsonString || "".equals(jsonString)) {
			// 拉取数据
			new GetBaoBaoYieldRateListTask().execute(new Boolean[] { true });
		} else {
			JsonUtils ju = new JsonUtils();
			List<GoodsBean> list = ju.JsonString2list(jsonString, GoodsBean.class);
			if (null != list && list.size() > 0) {
				GoodsBean gb = list.get(0);
				// The share text always describes the first row as stored, before any re-sort.
				share_text = gb.getAlias()+"收益率"+gb.getYearYieldRate()+"%；"+"你不理财，财不理你，还不来理财。";
				listAdapter.mData.addAll(list);
				listAdapter.notifyDataSetChanged();
				// 上拉接着缓存的行取下一页：只有缓存的行占满整页时才有下一页
				currentPageIndex = (list.size() + pageSize - 1) / pageSize;
				isNextPage = list.size() % pageSize == 0;
			}

		}
	}
	/**
	 * There is no lower bound on going back; any day other than today re-enables next_day.
	 */
	public void pre_day_onclick(View v){
		date = DateUtil.getDayDate(date, -1);
		txt_date.setText(DateUtil.toChinese(date));
		if(!today.equals(date)){
			next_day.setEnabled(true);
		}
		getBaoBaoYieldRateListCache();
	}
	/**
	 * Moving forward disables next_day on reaching today, so date cannot pass it.
	 */
	public void next_day_onclick(View v){
		date = DateUtil.getDayDate(date, 1);
		txt_date.setText(DateUtil.toChinese(date));
		if(today.equals(date)){
			next_day.setEnabled(false);
		}
		getBaoBaoYieldRateListCache();
	}
	
	
	/**
	 * Sorts the loaded rows in place with the yearYieldRate comparator; the cache and rows
	 * appended by later pages are not re-sorted. The arrow icons mark which column is active.
	 */
	public void click_2(View v){
		
		ComparatorGoodsBean comparator = new ComparatorGoodsBean("yearYieldRate");
		Collections.sort(listAdapter.mData, comparator);
		listAdapter.notifyDataSetChanged();
		listView1.onRefreshComplete();
		
		text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down3jiao_selected, 0);
		text3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down3jiao_normal, 0);
    	
	
	}
	
	/**
	 * Same as click_2 but sorts by yieldFor10K and swaps the highlighted arrow.
	 */
	public void click_3(View v){
		
		
		ComparatorGoodsBean comparator = new ComparatorGoodsBean("yieldFor10K");
		Collections.sort(listAdapter.mData, comparator);
		listAdapter.notifyDataSetChanged();
		listView1.onRefreshComplete();
		text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down3jiao_normal, 0);
		text3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down3jiao_selected, 0);
    	
	
	}
	
	private void showSharePopwindow(View v){
		// A new popup is built on every tap; its grid clicks go to shareGridviewItemClickListener.
		popupWindow= new SharePopupWindow(this, shareGridviewItemClickListener);
		//显示窗口 
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
	}
	/**
	 * Title, share text, page link and launcher icon; getWeChatParams builds the same set.
	 */
	private Platform.ShareParams getWeChatMomentsParams() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("每天打开看一看，早晚身家几千万");
		sp.setText(share_text);
		sp.setShareType(1);
		sp.setShareType(4);
		sp.setUrl(share_web_url);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		sp.setImageData(bitmap);
		return sp;
	}
	private Platform.ShareParams getWeChatParams() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("每天打开看一看，早晚身家几千万");
		sp.setText(share_text);
		sp.setShareType(1);
		sp.setShareType(4);
		sp.setUrl(share_web_url);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		sp.setImageData(bitmap);
		return sp;
	}
	private Platform.ShareParams getSinaWeiboParams() {
		Platform.ShareParams sp = new Platform.ShareParams();
		// No URL field is set here, so the link is appended to the text itself.
		sp.setText(share_text+share_web_url);
		sp.setShareType(1);
		sp.setShareType(4);
		return sp;
	} 
	
	private void shareWeChatMoments() {
		Platform.ShareParams sp = getWeChatMomentsParams();
		Platform plat = ShareSDK.getPlatform("WechatMoments");
		// Registering this activity makes onComplete, onCancel or onError report the result.
		plat.setPlatformActionListener(this);
		plat.share(sp); 
	} 
	private void shareWeChat() {
		Platform.ShareParams sp = getWeChatParams();
		Platform plat = ShareSDK.getPlatform("Wechat");
		plat.setPlatformActionListener(this);
		plat.share(sp);
	}
	
	private void shareSinaWeibo() {
		Platform.ShareParams sp = getSinaWeiboParams();
		Platform plat = ShareSDK.getPlatform("SinaWeibo");
		plat.setPlatformActionListener(this);
		plat.share(sp); 
	}
	 
	
	
	 //分享平台点击事件  
    private AdapterView.OnItemClickListener shareGridviewItemClickListener = new AdapterView.OnItemClickListener() {  

        @Override  
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {  
        	// Grid positions 0, 1 and 2 map to Moments, Weibo and WeChat friends; the popup is
        	// dismissed before sharing, and any other position does nothing.
        	switch(arg2){
        	case 0:
        		//微信朋友圈
        		if(popupWindow != null){
        			popupWindow.dismiss();
        		}
        		shareWeChatMoments();
        	break;
        	case 1:
        		//新浪微博分享
        		if(popupWindow != null){
        			popupWindow.dismiss();
        		}
        		shareSinaWeibo();
        	break;
        	case 2:
        		//微信好友分享
        		if(popupWindow != null){
        			popupWindow.dismiss();
        		}
        		shareWeChat();
        	break;
        	}
        }  
    };
   
	/**
	 * The Boolean parameter selects the mode: true reloads page 1 and replaces the rows, false
	 * loads the next page and appends.
	 */
	private class GetBaoBaoYieldRateListTask extends AsyncTask<Boolean, Void, GoodsInfoBean> {
		

		private boolean isRfresh = true;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected GoodsInfoBean doInBackground(Boolean... params) {
			try {
				// The page index is changed here, before the request, so the fetch uses the new
				// value.
				isRfresh = params[0];
				
				if(isRfresh){
					currentPageIndex = 1;
				}else{
					currentPageIndex =currentPageIndex+1;
				}
				GoodsService service = new GoodsServiceImpl();
				// The request is keyed by the current date, page index and pageSize.
				return service.getBaoBaoYieldRateList(0L, date, currentPageIndex, pageSize);
				
			} catch (Exception e) {
				// This runs off the UI thread, so the error text goes to myHandler to be shown as
				// a toast and end the pull. The null return leaves the list untouched.
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(GoodsInfoBean bll) {
			// A null or empty result keeps the current rows and share text, and a pull-up that got
			// no page steps the index back so the next one asks for it again; every result ends
			// the pull and hides the dialog.
			if(bll != null && null!=bll.getGoodsBeans() && bll.getGoodsBeans().size()>0){
				GoodsBean gb = bll.getGoodsBeans().get(0);
				share_text = gb.getAlias()+"收益率"+gb.getYearYieldRate()+"%；"+"你不理财，财不理你，还不来理财。";
				// Example: a page of 15 rows sets isNextPage true; a page of 9 sets it false, and
				// pull-up is then switched off at the last item.
				if(bll.getGoodsBeans().size() == pageSize){
					isNextPage=true;
				}else{
					isNextPage=false;
				}
				// Only a reload replaces the rows; a next page is appended after them.
				if(isRfresh){
					listAdapter.mData.clear();
				}
				listAdapter.mData.addAll(bll.getGoodsBeans());
				listAdapter.notifyDataSetChanged();
				// 这一天的缓存存从第1页起已载入的所有行
				mCache.put("goods_list"+date, new JsonUtils().list2JsonString(listAdapter.mData));
			}else if(!isRfresh){
				// Example: with page 2 loaded, pull-up moves the index to 3; if that fetch returns
				// nothing, the index goes back to 2.
				currentPageIndex--;
			}
			listView1.onRefreshComplete();
			hideProgressDialog();
		}
	}

	/**
	 * The activity reads and changes mData directly, so each change must be followed by
	 * notifyDataSetChanged.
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

		public GoodsBean getItem(int pos) {
			return mData.get(pos);
		}

		/**
		 * The row id is just the position and changes when the rows are re-sorted.
		 */
		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflated rows are tagged with their holder, so a recycled row skips the findViewById
			// lookups.
			if (convertView == null) {
				holder = new ViewHolder();

				// 获得列表项
				convertView = mInflater.inflate(R.layout.list_item_goods, null);

				// 获得信息项
				holder.text1_1 = (TextView) convertView
						.findViewById(R.id.text1_1);
				holder.text1_2 = (TextView) convertView
						.findViewById(R.id.text1_2);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.text3 = (TextView) convertView.findViewById(R.id.text3);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text1_1.setText(mData.get(position).getAlias());
			holder.text1_2.setText(mData.get(position).getSubTypeName());
			// The yield rate is shown with a percent sign; the per-10K yield is shown as plain
			// text.
			holder.text2.setText(mData.get(position).getYearYieldRate() + "%");
			holder.text3.setText(mData.get(position).getYieldFor10K() + "");

			return convertView;

		}

		public final class ViewHolder {

			public TextView text1_1;
			public TextView text1_2;
			public TextView text2;
			public TextView text3;

		}

	}
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Each share result is reported as a toast through sendMsg and myHandler.
		sendMsg(SHOW_MESSAGE, getResources().getString(R.string.share_completed));
	}
	@Override
	public void onCancel(Platform plat, int action) {
		sendMsg(SHOW_MESSAGE, getResources().getString(R.string.share_canceled));		
	}
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		sendMsg(SHOW_MESSAGE, getResources().getString(R.string.share_failed));
	}
	/**
	 * Created as a field, so the handler is tied to the thread that builds the activity; toasts
	 * and onRefreshComplete run there even when a message comes from the background task.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_MESSAGE:
				String mess = (String) msg.obj;
				ToastUtils.showToast(BaoBaoYieldRateListActivity.this, mess);
				listView1.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};
	private void sendMsg(int what, Object mess) {
		// obtainMessage reuses a pooled Message already targeted at myHandler, so sendToTarget
		// delivers it there.
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}
}
