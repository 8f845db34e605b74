/*
 * Lets the user pick photos across device albums and returns the combined selection to the caller.
 * On create it shows a progress dialog, reads the photos already selected from the intent, then
 * loads the album buckets on a worker thread. That thread gives each bucket index an empty list in
 * imageSelectedMap, marks the photos already chosen, and signals refreshHandler to build the list
 * adapter and dismiss the dialog. Tapping an album opens PhotosSelectActivity with that album's
 * selection and the running totals. Its result updates the album's entry, the total count and the
 * flat list, and the OK button returns that flat list.
 */
package com.dalsator.client.wealth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.adapter.AlbumSelectAdapter;
import com.dalsator.client.wealth.custom.CustomProgressDialog;
import com.dalsator.client.wealth.entity.ImageBucket;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.utils.AlbumHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 相册选择页面
 * @Filena: AlbumSelectActivity.java
 */
public class AlbumSelectActivity extends BaseActivity implements View.OnClickListener {
    final String TAG = "AlbumSelectActivity"; 
    private ImageView btn_back;
    private Button btn_ok;
    private ListView albumListView;
    private CustomProgressDialog progressDialog;
    
    private AlbumHelper albumHelper;
    /**
     * Keys are indexes into bucketList, from 0 to size-1, created on the loading thread.
     */
    private HashMap<Integer, ArrayList<ImageItem>> imageSelectedMap;// 对应相册选择的图片
    private ArrayList<ImageItem> imageSelectedList;
    /**
     * Total selected across all albums, recomputed by getTotalSelectedNum after each album result;
     * it is 0 until the first result arrives.
     */
    private int hasSelected;
    /**
     * Count of camera photos passed in by the caller; it is forwarded to the album screen only
     * while hasSelected is still 0.
     */
    private int hasSelectedFromCamera;
    private ArrayList<ImageBucket> bucketList;
    
    private AlbumSelectAdapter adapter;
    /**
     * Used both as the request code for the album screen and as the result code returned to this
     * screen's caller.
     */
    private static final int FLAG_CHOOSE = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_select_activity_layout);
		
		initView();
		initData();
	}
	
	private void initView() {
		// The dialog stays up until refreshHandler has attached the adapter after loading.
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();
		btn_back = (ImageView) findViewById(R.id.album_select_btn_back);
		btn_ok = (Button) findViewById(R.id.album_select_btn_ok);
		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		albumListView = (ListView) findViewById(R.id.album_select_listview);
	}
	
	@SuppressWarnings("unchecked")
	private void initData() {
		albumHelper = new AlbumHelper(this);
		imageSelectedMap = new HashMap<Integer, ArrayList<ImageItem>>();
		// A missing extra becomes an empty list, so checkSelectedPhotos and the OK button always
		// have a list to work with.
		imageSelectedList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("PHOTOS_HAS_SELECTED");
		if (imageSelectedList == null) {
			imageSelectedList = new ArrayList<ImageItem>();
		}
		hasSelectedFromCamera = getIntent().getIntExtra("PHOTOS_HAS_SELECTED_FROM_CAMEAR", 0);
		
		// 子线程操作相册
		new Thread(new Runnable() {
	        public void run() {
	        	bucketList = albumHelper.getImagesBucketList();
				if (bucketList == null) {
					bucketList = new ArrayList<ImageBucket>();
				}
				// One empty list per album makes imageSelectedMap.get(position) non-null for every
				// row the user can tap.
				for (int i = 0; i < bucketList.size(); i++) {
					imageSelectedMap.put(i, new ArrayList<ImageItem>());
				}
				Log.d(TAG, "相册文件夹数 ： " + bucketList.size());
				checkSelectedPhotos();
	        	refreshHandler.sendEmptyMessage(0);
	        }
	    }).start();
		
		// item点击事件
		albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				Intent intent_album = new Intent(AlbumSelectActivity.this, PhotosSelectActivity.class);
				// 传递相册名称 － 左上角
				intent_album.putExtra("ALBUM_NAME", bucketList.get(position).bucketName);
				// 所选相册的位置
				intent_album.putExtra("ALBUM_POSITION", position);
				// 当前相册已选中的照片
				ArrayList<ImageItem> imageListTemp = imageSelectedMap.get(position);
				intent_album.putExtra("PHOTOS_HAS_SELECTED", imageListTemp);
				// 所有已选中的照片
				intent_album.putExtra("PHOTOS_HAS_SELECTED_TOTAL", imageSelectedList);
				// 所有已选中的照片数量
				intent_album.putExtra("PHOTOS_NUM_HAS_SELECTED", hasSelected);
				// 拍照所得照片数量
				if (hasSelected == 0) {
					intent_album.putExtra("PHOTOS_HAS_SELECTED_FROM_CAMEAR", hasSelectedFromCamera);
				}
				// 当前相册所有照片
				intent_album.putExtra("PHOTOS_LIST", bucketList.get(position).imageList);
				startActivityForResult(intent_album, FLAG_CHOOSE);
			}
		});
	}
	
	/**
	 * 确定哪些文件夹（相册）中的照片被选中
	 */
	private void checkSelectedPhotos() {
		// For each earlier selection with a path, the helper finds its bucket, and the loop
		// matches it in bucketList by both name and id. For example, two selected photos in the
		// third album give that bucket a selectedNum of 2 and two items in
		// imageSelectedMap.get(2). Empty paths and paths with no bucket are skipped.
		for (ImageItem item : imageSelectedList) {
			if (!TextUtils.isEmpty(item.imagePath)) {
				ImageBucket bucketSelected = albumHelper.getBucketByImagePath(item.imagePath);
				if (bucketSelected == null) {
					continue;
				}
				for (int i = 0; i < bucketList.size(); i++) {
					ImageBucket bucket = bucketList.get(i);
					if (bucketSelected.bucketName.equals(bucket.bucketName) 
							&& bucketSelected.bucketId.equals(bucket.bucketId)) {
						bucket.selectedNum++;
						for (ImageItem item_temp : bucket.imageList) {
							if (item.imagePath.equals(item_temp.imagePath)) {
								item_temp.isSelected = true;
								// 记录每个相册所选中的照片
								imageSelectedMap.get(i).add(item_temp);
							}
						}
					}
				}
			}
		}// ~ for
	}

	@SuppressLint("HandlerLeak")   
	Handler refreshHandler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	// A new adapter is built on each message; the message's what value is ignored.
        	adapter = new AlbumSelectAdapter(AlbumSelectActivity.this, bucketList);
        	albumListView.setAdapter(adapter);
        	progressDialog.dismiss();
        }
	};
	
	@Override
	public void onClick(View v) {
	  	switch (v.getId()) {
    		case R.id.album_select_btn_back :{
    		    finish();
    		}
    		break;
	        case R.id.album_select_btn_ok :{
	            // 返回已选中的照片
	            Intent data = new Intent();
	            data.putExtra("PHOTOS_LIST", imageSelectedList);
	            setResult(FLAG_CHOOSE, data);
	            finish();
	        }
	        break;
	        default:
	        break;
	    }
	}
	
	/**
	 * 获得总共选中的照片数
	 */
	private void getTotalSelectedNum() {
		// Sums the list sizes across every album; for example, {0:[a,b], 1:[c]} gives 3.
		hasSelected = 0;
		Iterator<Integer> it = imageSelectedMap.keySet().iterator();
		while(it.hasNext()) {
			ArrayList<ImageItem> imageListTemp = imageSelectedMap.get(it.next());
			hasSelected += imageListTemp.size();
		}
	}
	
	/**
	 * 获得所有选中的照片列表
	 */
	private void getSelectedImageList() {
		// Rebuilds the flat list in place from the map, in the HashMap's key iteration order.
		imageSelectedList.clear();
		Iterator<Integer> it = imageSelectedMap.keySet().iterator();
		while(it.hasNext()) {
			ArrayList<ImageItem> imageListTemp = imageSelectedMap.get(it.next());
			imageSelectedList.addAll(imageListTemp);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case FLAG_CHOOSE :
				if (data != null) {
					ArrayList<ImageItem> imageItemBottomList = (ArrayList<ImageItem>) data.getSerializableExtra("PHOTOS_LIST");
					ArrayList<ImageItem> imageItemTotalList = (ArrayList<ImageItem>) data.getSerializableExtra("PHOTOS_HAS_SELECTED_TOTAL");
					// -1 means the result carried no album position, so only the total list below
					// is applied.
					int position = data.getIntExtra("ALBUM_POSITION", -1);
					if (position != -1) {
						// An existing list is cleared and refilled in place, so the map keeps the
						// same list object; only a missing entry takes the returned list directly.
						ArrayList<ImageItem> imageListTemp = imageSelectedMap.get(position);
						if (imageListTemp != null) {
							imageListTemp.clear();
							imageListTemp.addAll(imageItemBottomList);
						} else {
							imageSelectedMap.put(position, imageItemBottomList);
						}
						// The total is recomputed after the map entry changes, so it already
						// includes the new choice for this album.
						getTotalSelectedNum();
						// 刷新之前传递所新选择的照片
						bucketList.get(position).selectedNum = imageItemBottomList.size();
						adapter.refresh(bucketList);
					}
					// The child's total list replaces the contents of imageSelectedList in place;
					// a null total leaves the current list unchanged.
					if (imageItemTotalList != null) {
						imageSelectedList.clear();
						imageSelectedList.addAll(imageItemTotalList);
					}
				}
			break;
		}	
	}
}
