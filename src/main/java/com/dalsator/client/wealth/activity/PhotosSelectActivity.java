/*
 * Lets the user pick images from one album in a grid, with a horizontal strip along the bottom
 * listing the images picked here. initData reads the album list, the earlier picks and the running
 * counts from the Intent, flags matching images by imageId, and defers creating the grid adapter
 * through imageHandler. Tapping a grid cell toggles it, keeping the isSelected flags,
 * imageItemBottomList, imageSelectedTotalList and the selectedNum/remainedNum counters in step;
 * tapping a strip item unselects it the same way. The back button, OK button and hardware back key
 * all go through back(), which returns the strip list, the total list and the album position with
 * result code 1.
 */
package com.dalsator.client.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.adapter.PhotosSelectAdapter;
import com.dalsator.client.wealth.adapter.PhotosSelectBottomAdapter;
import com.dalsator.client.wealth.custom.HorizontalListView;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.utils.AlbumHelper;
import com.dalsator.client.wealth.utils.Configuration;

import java.util.ArrayList;

public class PhotosSelectActivity extends BaseActivity implements
		View.OnClickListener {
	
	final String TAG = "AlbumSelectActivity";
	private ImageView btn_back;
	private Button btn_ok;
	private PhotosSelectAdapter adapter;
	private PhotosSelectBottomAdapter bottomAdapter;
	private AlbumHelper albumHelper;
	private GridView photosGridView;
	private HorizontalListView photosSelectedListView;
	private int hasSelectedFromCamera;//拍照已经选中张数
	private int selectedNum;//总共选中张数
	private int totalNum = Configuration.IMAGE_SEND_TOTAL_NUM;
	/**
	 * Kept equal to totalNum - selectedNum by every update below.
	 */
	private int remainedNum;
	private TextView titleTextView;
	private TextView bottomTextView;
	private String albumName;
	private ArrayList<ImageItem> imageSelectedList;//数据传输进来被选中的
	private ArrayList<ImageItem> imageItemBottomList;//底部显示的data
	private ArrayList<ImageItem> imageSelectedTotalList;//总共被选的,包括传入进来被选的和临时被选的
	private  static final int FLAG_CHOOSE = 1;
	private ArrayList<ImageItem> imageItemList;
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_select_activity_layout);
		initView();
		initData();
	}

	private void initView()
	{
		titleTextView = (TextView) findViewById(R.id.photos_select_text_title);
		bottomTextView = (TextView) findViewById(R.id.photos_select_textview_bottom);
		btn_back = (ImageView) findViewById(R.id.photos_select_btn_back);
		btn_ok = (Button) findViewById(R.id.photos_select_btn_ok);
		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		photosGridView = (GridView) findViewById(R.id.photos_select_gridview);
		photosSelectedListView = (HorizontalListView) findViewById(R.id.photos_select_listview_bottom);
	}
	
	private void initData()
	{
		 Intent intent = getIntent();
		 // -1 when absent; the value is only echoed back in the result.
		 position = intent.getIntExtra("ALBUM_POSITION", -1);
		 albumName = (null==intent.getStringExtra("ALBUM_NAME") ? "" : intent.getStringExtra("ALBUM_NAME"));
		 titleTextView.setText(albumName);
		 imageSelectedList = (ArrayList<ImageItem>) intent.getSerializableExtra("PHOTOS_HAS_SELECTED");
		 if(null == imageSelectedList)
		 {
			 imageSelectedList = new ArrayList<ImageItem>();
		 }
		 
		 imageSelectedTotalList = (ArrayList<ImageItem>) intent.getSerializableExtra("PHOTOS_HAS_SELECTED_TOTAL");
		 if(null == imageSelectedTotalList)
		 {
			 imageSelectedTotalList = new ArrayList<ImageItem>();
		 }
		 hasSelectedFromCamera = intent.getIntExtra("PHOTOS_HAS_SELECTED_FROM_CAMEAR", 0);
		 // Counts earlier picks plus camera shots, e.g. with a cap of 9, 3 earlier picks and 2
		 // camera shots give selectedNum 5 and remainedNum 4.
		 selectedNum = intent.getIntExtra("PHOTOS_NUM_HAS_SELECTED", 0) + hasSelectedFromCamera;
		 remainedNum = totalNum-selectedNum;
		 String textNum = String.format(getResources().getString(R.string.select_photos_text),selectedNum,remainedNum);
		 bottomTextView.setText(textNum);
		 imageItemList = (ArrayList<ImageItem>) intent.getSerializableExtra("PHOTOS_LIST");
		 if(null == imageItemList)
		 {
			 imageItemList = new ArrayList<ImageItem>();
		 }
		 for (ImageItem imageItem : imageItemList)
		 {
			 com.dalsator.client.wealth.utils.Log.i("devtwo---PhotosSelectActivity", imageItem.imageId+" "+"orientation = "+imageItem.orientation);
		 }
		 // Must run before the grid adapter is built so that earlier picks show as selected.
		 checkSelected();
		 imageItemBottomList = new ArrayList<ImageItem>();
		 // The strip starts with the incoming selection and is what back() returns as
		 // "PHOTOS_LIST".
		 imageItemBottomList.addAll(imageSelectedList);
		 imageHandler.sendEmptyMessage(0);
		 bottomAdapter = new PhotosSelectBottomAdapter(PhotosSelectActivity.this, imageItemBottomList);
		 photosSelectedListView.setAdapter(bottomAdapter);
		 
		 //GridView点击：切换选中状态
		 photosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0 , View mView, int position,
					long arg3) {
				if(imageItemList.get(position).isSelected)
				{
					imageItemList.get(position).isSelected = false;
					adapter.refresh(imageItemList);
					String imageId = imageItemList.get(position).imageId;
					// The scan keeps the last matching index, so only one strip entry is removed
					// even if the same imageId appears twice.
					int index = -1;
					//将临时选中传回的list中去除
					for(int i = 0; i < imageItemBottomList.size(); i++)
					{
						if(imageId.equals(imageItemBottomList.get(i).imageId))
						{
							index = i;
						}
					}
					if(index != -1)
					{
						imageItemBottomList.remove(index);
					}
					bottomAdapter.refresh(imageItemBottomList);
					//将总共选中的list中去除
					int index_total = -1;
					for(int i = 0; i < imageSelectedTotalList.size(); i++)
					{
						if(imageId.equals(imageSelectedTotalList.get(i).imageId))
						{
							index_total = i;
						}
					}
					if(index_total != -1)
					{
						imageSelectedTotalList.remove(index_total);
					}
					// The counters change even when the image was not found in the strip or total
					// list.
					selectedNum --;
					remainedNum++;
					String textNum = String.format(getResources().getString(R.string.select_photos_text),selectedNum,remainedNum);
					bottomTextView.setText(textNum);
				}else
				{
					// At the cap the tap is ignored with no feedback.
					if(selectedNum < totalNum && remainedNum > 0)
					{
						imageItemList.get(position).isSelected = true;
						adapter.refresh(imageItemList);
						imageItemBottomList.add(imageItemList.get(position));
						bottomAdapter.refresh(imageItemBottomList);
						imageSelectedTotalList.add(imageItemList.get(position));
						selectedNum ++;
						remainedNum--;
						String textNum = String.format(getResources().getString(R.string.select_photos_text),selectedNum,remainedNum);
						bottomTextView.setText(textNum);
					}
				}
				
				// Scrolls the strip to its newest item; when the strip is empty this passes -1.
				photosSelectedListView.setSelection(imageItemBottomList.size() - 1);//当选中到多少时，则滚动到以多少item
			}
		});
		 //底部listview点击：取消选中
		 photosSelectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					//去除listview中的单个数据
					selectedNum --;
					remainedNum++;
					String textNum = String.format(getResources().getString(R.string.select_photos_text),selectedNum,remainedNum);
					bottomTextView.setText(textNum);
					//刷新总共选中的tempList
					String imageId = imageItemBottomList.get(position).imageId;
					for (ImageItem imageItem : imageItemList) 
					{
						if(imageId.equals(imageItem.imageId))
						{
							imageItem.isSelected = false;
						}
					}
					int index = -1;
					for(int i = 0; i < imageSelectedTotalList.size(); i++)
					{
						if(imageId.equals(imageSelectedTotalList.get(i).imageId))
						{
							index = i;
						}
					}
					if(index != -1){
						imageSelectedTotalList.remove(index);
					}
					adapter.refresh(imageItemList);
					imageItemBottomList.remove(position);
					bottomAdapter.refresh(imageItemBottomList);
				}
			});
	}
	
	Handler imageHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			 // Runs on the main looper after initData returns; the grid click handler depends on
			 // this adapter.
			 adapter = new PhotosSelectAdapter(PhotosSelectActivity.this, imageItemList);
			 photosGridView.setAdapter(adapter);
		};
	};
	
	/**
	 * Matches by imageId in a nested loop and sets the flag on the album's own ImageItem objects;
	 * earlier picks not in this album are ignored.
	 */
	private void checkSelected()
	{
		for(ImageItem item : imageSelectedList)
		{
			for(ImageItem item_all : imageItemList)
			{
				if(item.imageId.equals(item_all.imageId))
				{
					item_all.isSelected = true;
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photos_select_btn_back:
			back();
			break;
		case R.id.photos_select_btn_ok:
			back();
			break;

		default:
			break;
		}
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the back key's down event, back() finishes the activity with a result and the event
		// is not passed to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				back();
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	private void back()
	{
		// selectedNum can only be above totalNum if the counts from the Intent already were, since
		// grid taps stop at the cap; in that case the activity finishes without setting a result.
		if(selectedNum<=totalNum)
		{
			Intent data = new Intent();
			data.putExtra("PHOTOS_LIST", imageItemBottomList);
			data.putExtra("PHOTOS_HAS_SELECTED_TOTAL", imageSelectedTotalList);
			data.putExtra("ALBUM_POSITION", position);
			setResult(FLAG_CHOOSE, data);
			finish();// 传送过去
		}else
		{
			finish();
		}
	}

}
