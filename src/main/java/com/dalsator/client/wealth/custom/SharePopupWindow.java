/*
 * A full-width popup that lists three share targets in a grid and hands taps on them back to the
 * caller. The constructor first inflates the layout and wires dismissal, then fills the grid,
 * because filling the grid needs the grid view found during inflation. Item clicks go straight to
 * the listener supplied by the caller, which receives positions 0, 1 and 2 in the order the
 * targets are added to the list.
 */
package com.dalsator.client.wealth.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dalsator.client.wealth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享PopupWindow
 */
public class SharePopupWindow extends PopupWindow{
	private Activity activity;
	private GridView gridview;
	private AdapterView.OnItemClickListener itemClickListener;
	//点击事件
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	/**
	 * initView must run before initData, because initData uses the gridview field that initView
	 * assigns.
	 */
	public SharePopupWindow(Activity activity,AdapterView.OnItemClickListener itemClickListener) {
		super(activity);
		this.activity=activity;
		this.itemClickListener=itemClickListener;
		initView();
		initData();
	}
	public SharePopupWindow(Context context) {
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		View contentView=((LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_popwindow_layout, null);
		LinearLayout mainLayiout=(LinearLayout)contentView.findViewById(R.id.share_pop_layout);
		gridview=(GridView)contentView.findViewById(R.id.share_pop_gridview);
		Button btn_cancel=(Button)contentView.findViewById(R.id.share_pop_btn_cancel);
		
		btn_cancel.setOnClickListener(clickListener);
		// Clicks on the outer layout dismiss the popup, but taps on the grid items are consumed by
		// the grid and reach the item listener instead.
		mainLayiout.setOnClickListener(clickListener);
		
		// 设置PopupWindow的View
		this.setContentView(contentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);// 设置动画
		// ARGB value with alpha 0xb0 (176 of 255) over black, giving a mostly opaque dark backdrop
		// behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000); 
		this.setBackgroundDrawable(dw);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// The order of entries here fixes the position passed to the item listener: index 0 is the
		// first map added.
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		Map<String, Object> map=null;
		map=new HashMap<String, Object>();
		map.put("image", R.drawable.icon_share_weixin_pyq);
		map.put("text", "微信朋友圈");
		list.add(map);
		
		map=new HashMap<String, Object>();
		map.put("image", R.drawable.icon_share_sina);
		map.put("text", "新浪微博");
		list.add(map);
		
		map=new HashMap<String, Object>();
		map.put("image", R.drawable.icon_share_weixin);
		map.put("text", "微信好友");
		list.add(map);
		
		// The two parallel arrays map keys to views: "image" holds a drawable resource id and is
		// bound to the ImageView, and "text" is bound to the TextView.
		SimpleAdapter adapter = new SimpleAdapter(activity, list ,R.layout.share_popwindow_gridview_item_layout , 
				new String[] { "image", "text" } , new int[] { R.id.share_pop_griditem_imageview,
						R.id.share_pop_griditem_griditem_text });
		gridview.setAdapter(adapter);

		// If the caller passed null, taps on grid items have no effect apart from the normal grid
		// feedback.
		gridview.setOnItemClickListener(itemClickListener);
	}
}
