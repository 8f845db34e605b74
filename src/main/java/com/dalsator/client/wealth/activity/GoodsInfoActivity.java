/*
 * Shows the detail screen for one goods item. onCreate reads type and subType from the launching
 * intent, places a GoodsInfo1Fragment, then runs the goods-info service call on a new worker
 * thread. The worker hands its result, or the exception's message, to myHandler through sendMsg.
 * The handler runs on the thread that created it, here the main thread, so the fragment update and
 * the toast happen there.
 */
package com.dalsator.client.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.api.model.goods.GoodsBean;
import com.dalsator.client.wealth.api.service.GoodsService;
import com.dalsator.client.wealth.api.serviceImpl.GoodsServiceImpl;
import com.dalsator.client.wealth.fragment.GoodsInfo1;
import com.dalsator.client.wealth.fragment.GoodsInfo1Fragment;
import com.dalsator.client.wealth.utils.ToastUtils;

import java.util.ArrayList;

public class GoodsInfoActivity extends BaseActivity{
	private final int SHOW_MESSAGE = 400;
	private final int UPDATE_GOODS = 100;
	
	private int subType;
	private int type;
	
	FragmentManager mFragmentManager;
	GoodsInfo1Fragment fragment1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);
		
		mFragmentManager = getSupportFragmentManager();
		
		/* 初始化View */
		initView();
		/* 获取商品信息 */
		getData();
	}
	
	private void initView(){
		// initView must run before getData: the worker thread reads subType and type, and missing
		// extras leave both at 0.
		subType = getIntent().getIntExtra("subType", 0);
		type = getIntent().getIntExtra("type", 0);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// fragment1 is assigned here, before the worker starts, because update_goods later calls
		// fragment1.updateView. commit only schedules the transaction rather than running it at
		// once.
		fragment1 = GoodsInfo1Fragment.newInstance("收益概况");
		ft.replace(R.id.fragment1, fragment1);
		ft.commit();
	}
	private void getData(){
		MyRunnable mr = new MyRunnable();
		new Thread(mr).start();	
	}
	// 异步线程：获取商品信息
	class MyRunnable implements Runnable{
		@Override
		public void run() {
			try {
				GoodsService service = new GoodsServiceImpl();
				GoodsBean bean = service.getGoodsInfo(0, subType, type);
				sendMsg(UPDATE_GOODS, bean);
			} catch (Exception e) {
				// Every exception from the service call ends up here and is shown as a toast
				// instead of a goods update.
				sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
			}
		}
	}
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MESSAGE:
				String mess = (String)msg.obj;
				ToastUtils.showToast(GoodsInfoActivity.this, mess);
				break;
			case UPDATE_GOODS:
				GoodsBean bean = (GoodsBean)msg.obj;
				update_goods(bean);
				break;
			default:
				break;
		}
			
		}
	};
	private void sendMsg(int what) {
		sendMsg(what, null);
	}
	private void sendMsg(int what, Object mess) {
		// obtainMessage takes a pooled Message already targeted at myHandler, so sendToTarget
		// delivers it to handleMessage above.
		Message m = myHandler.obtainMessage();
		m.what = what;
		m.obj = mess;
		m.sendToTarget();
	}
	private void update_goods(GoodsBean bean){
		// Builds four name/value/colour rows and passes them to the fragment in this order. The
		// first row is coloured red and the other three black.
		ArrayList<GoodsInfo1> list = new ArrayList<GoodsInfo1>();
		GoodsInfo1 g1 = new GoodsInfo1();
		g1.setName("昨日收益");
		g1.setValue("7.566");
		g1.setColor("#FF0000");
		GoodsInfo1 g2 = new GoodsInfo1();
		g2.setName("投入资金");
		g2.setValue("895485.5");
		g2.setColor("#000000");
		GoodsInfo1 g3 = new GoodsInfo1();
		g3.setName("累计收益");
		g3.setValue("856.94");
		g3.setColor("#000000");
		GoodsInfo1 g4 = new GoodsInfo1();
		g4.setName("投入天数");
		g4.setValue("33");
		g4.setColor("#000000");
		
		list.add(g1);
		list.add(g2);
		list.add(g3);
		list.add(g4);
		fragment1.updateView(list);
	}
}
