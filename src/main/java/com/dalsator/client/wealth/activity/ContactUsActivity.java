/*
 * Runs the contact-us screen: a feedback form that can carry photos, plus shortcuts to dial the
 * hotline, open a web profile and copy an account name from a dialog. Photos are picked and
 * browsed in other activities started for a result. imageSelectedList is shared state: it is sent
 * out with each launch and replaced by the list that comes back. Sending writes each selected
 * photo to a temporary JPEG and posts the text, device model and files through AQuery. The
 * callback reports the outcome to the handler, which resets the form on success or shows a toast.
 */
package com.dalsator.client.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.adapter.PhotoListAdapter;
import com.dalsator.client.wealth.androidquery.AQuery;
import com.dalsator.client.wealth.androidquery.callback.AjaxCallback;
import com.dalsator.client.wealth.androidquery.callback.AjaxStatus;
import com.dalsator.client.wealth.api.model.JsonParam;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.custom.CustomProgressDialog;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.entity.UploadBitmap;
import com.dalsator.client.wealth.sharedpref.SharedPref;
import com.dalsator.client.wealth.utils.Configuration;
import com.dalsator.client.wealth.utils.FileUtils;
import com.dalsator.client.wealth.utils.ImageUtils;
import com.dalsator.client.wealth.utils.JsonUtils;
import com.dalsator.client.wealth.utils.Log;
import com.dalsator.client.wealth.utils.PhoneInfo;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ContactUsActivity.class.getSimpleName();
	/**
	 * Message codes for the handler; they are separate from the request codes below, so
	 * FEED_BACK_FAILED and FLAG_CHOOSE both being 1 does not clash.
	 */
	private static final int FEED_BACK_SUCCESS = 0;// 判断是否提交成功的标记
	private static final int FEED_BACK_FAILED = 1;// 判断是否提交失败的标记
	private static final int LOAD_NETWORK_ERROR = 6;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int FLAG_CHOOSE = 1;
	private static final int FLAG_PHOTO_BROWES = 3;// 浏览大图

	private SharedPref mSharedPreferences;

	private String phone = "13800000000";
	private EditText message_text;
	private TextView feedback_tv_length;
	private TextView call_hotline_text, reception_time_text;
	private Button send_btn;
	private RelativeLayout call_hotline_layout;
	private RelativeLayout official_weibo_layout;
	private RelativeLayout official_weixin_layout;
	private Button weixin_dialog_btn;
	private Dialog weixinDialog;

	private AQuery aq;
	private ArrayList<Bitmap> bitmapList;
	private ArrayList<UploadBitmap> uploadBitmapList;
	private PhotoListAdapter photoAdapter;

	// 照片GridView相关
	private GridView photoGridView;
	/**
	 * Selected photos shown in the grid, with at most one trailing item whose isAdd is true acting
	 * as the add button; the adapter holds this same list, so it is changed in place and then
	 * refreshed.
	 */
	private ArrayList<ImageItem> imageSelectedList;
	private ArrayList<File> fileList;
	private ArrayList<String> imageList;

	private String message, systemInfo, userId;
	/**
	 * Directory for the temporary JPEGs written by submitInfo; initData prepares it before any
	 * send.
	 */
	private String upload_pic_dir = Configuration.upload_pic_dir;// 临时存放上传图片的目录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contact_us_activity);
		this.aq = new AQuery(this);

		initView();
		initData();
	}

	private void initView() {
		call_hotline_layout = (RelativeLayout) findViewById(R.id.call_hotline_layout);
		official_weibo_layout = (RelativeLayout) findViewById(R.id.official_weibo_layout);
		official_weixin_layout = (RelativeLayout) findViewById(R.id.official_weixin_layout);

		photoGridView = (GridView) findViewById(R.id.feedback_photos_selected_gridv);
		photoGridView.setOnItemClickListener(photosGridviewItemClickListener);

		send_btn = (Button) findViewById(R.id.send_btn);// 反馈意见
		message_text = (EditText) findViewById(R.id.message_text);
		feedback_tv_length=(TextView) findViewById(R.id.feedback_tv_length);
		call_hotline_text = (TextView) findViewById(R.id.call_hotline_text);
		reception_time_text = (TextView) findViewById(R.id.reception_time_text);

		call_hotline_text.setText(phone);
		// 设置点击事件
		call_hotline_layout.setOnClickListener(this);
		official_weibo_layout.setOnClickListener(this);
		official_weixin_layout.setOnClickListener(this);
		send_btn.setOnClickListener(this);

		getTitleBar().setAppTitleBarTitle(
				getResources().getString(R.string.contact_us));
		getTitleBar().setAppTitleBarLeftButton(R.drawable.btn_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactUsActivity.this.finish();
					}
				});
		//输入框文字监听
		message_text.addTextChangedListener(new TextWatcher() {  
			
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
            }  
              
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
            }  
              
            @Override  
            public void afterTextChanged(Editable s) {  
               // Shows the current length against 200, e.g. 37 characters reads 37/200; it also
               // runs when the success handler clears the text, giving 0/200.
               feedback_tv_length.setText(message_text.length()+"/200");  
               
            }  
        });  
		
	}

	private void initData() {
		FileUtils.preperDir(upload_pic_dir);
		
		mSharedPreferences = SharedPref.getInstance("sharedpref", this);
		
		// Read once here and reused by every submit from this screen.
		userId = String.valueOf(PublicVariate.userId);// 用户id（未登录为0）

		imageSelectedList = new ArrayList<ImageItem>();
		bitmapList = new ArrayList<Bitmap>();
		uploadBitmapList = new ArrayList<UploadBitmap>();

		imageList = new ArrayList<String>();
		fileList = new ArrayList<File>();
		photoAdapter = new PhotoListAdapter(this, imageSelectedList);
		photoGridView.setAdapter(photoAdapter);
		// Removing before adding leaves exactly one plus item even if the list already ended with
		// one.
		removeMoreIcon();
		addMoreIcon();
		photoAdapter.refresh(imageSelectedList);
		
	}

	/**
	 * 获取系统信息
	 * 
	 * @return
	 */
	private String getSystemInfo() {
		String info = PhoneInfo.getDeviceModel();
		return info;
	}

	/*
	 * 在显示列表末尾添加加号
	 */
	private void addMoreIcon() {

		ImageItem item = new ImageItem();
		item.isAdd = true;
		imageSelectedList.add(item);
	}

	/**
	 * Drops the plus only when it is the last item; an empty list or one ending in a real photo is
	 * left alone, so a second call does nothing.
	 */
	private void removeMoreIcon() {
		int size = imageSelectedList.size();

		if (size > 0 && imageSelectedList.get(size - 1).isAdd) {
			imageSelectedList.remove(size - 1);
		}

	}

	/*
	 * 图片gridview的点击事件
	 */
	private AdapterView.OnItemClickListener photosGridviewItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ImageItem item = imageSelectedList.get(position);
			// The plus opens the album picker and any photo opens the browser. The plus is removed
			// first so the browser gets only real photos; since the plus is always last, the
			// tapped position still points at the same photo.
			if (item.isAdd) {
				getPhotosFromCustomAlbum();
			} else {
				removeMoreIcon();
				Intent intent = new Intent(ContactUsActivity.this,
						PhotosBrowseActivity.class);
				intent.putExtra("PHOTOS_HAS_SELECTED",
						imageSelectedList);
				intent.putExtra("ALBUM_POSITION", position);
				startActivityForResult(intent, FLAG_PHOTO_BROWES);
			}

		}
	};

	/**
	 * 从自定义相册获取
	 */
	private void getPhotosFromCustomAlbum() {

		// Removing the plus makes the count and list sent to the album cover only real photos;
		// onActivityResult puts the plus back.
		removeMoreIcon();
		Intent intent_album = new Intent(this, AlbumSelectActivity.class);
		intent_album.putExtra("PHOTOS_HAS_SELECTED_FROM_CAMEAR",
				imageSelectedList.size());
		intent_album.putExtra("PHOTOS_HAS_SELECTED",
				imageSelectedList);
		startActivityForResult(intent_album, FLAG_CHOOSE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_btn:

			message = message_text.getText().toString().trim();

			// trim makes whitespace-only input count as empty, so nothing is sent.
			if (TextUtils.isEmpty(message)) {
				Toast.makeText(this, "请填写反馈内容！", Toast.LENGTH_SHORT).show();
			} else {
				submitInfo();
			}

			break;
		case R.id.call_hotline_layout:
			Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + phone));
			startActivity(intent_phone);
			break;
		case R.id.official_weibo_layout:
			Uri uri = Uri.parse("http://m.weibo.cn/u/1000000000");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.official_weixin_layout:
			showWeixinDialog();
			break;
		}
	}

	/**
	 * 显示微信dialog
	 */
	private void showWeixinDialog() {
		View diaView = View.inflate(this, R.layout.weixin_dialog_layout, null);
		weixin_dialog_btn = (Button) diaView
				.findViewById(R.id.weixin_dialog_btn);
		weixinDialog = new Dialog(this, R.style.CustomDialogStyle);
		weixinDialog.setContentView(diaView);
		weixinDialog.show();

		weixin_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.copy("example_account", ContactUsActivity.this);
				weixinDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FLAG_CHOOSE:
			// Any non-cancel result goes to pickPhoto, which rebuilds the list; on cancel the plus
			// removed before launching is restored.
			if (resultCode != RESULT_CANCELED) {
				pickPhoto(data, FLAG_CHOOSE);
			} else {
				addMoreIcon();
			}
			// Only the album branch refreshes here; the browse branch refreshes inside pickPhoto
			// once it has a list.
			refreshPhotos();
			break;
		case FLAG_PHOTO_BROWES:
			if (resultCode != RESULT_CANCELED) {
				pickPhoto(data, FLAG_PHOTO_BROWES);
			} else {
				addMoreIcon();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取并保存已选图片
	 * 
	 */
	private void pickPhoto(Intent data, int type) {
		switch (type) {
		case FLAG_CHOOSE:
			try {
				if (data != null) {
					@SuppressWarnings("unchecked")
					ArrayList<ImageItem> imageListTemp = (ArrayList<ImageItem>) data
							.getSerializableExtra("PHOTOS_LIST");
					disposePhotosFromCustomAlbum(imageListTemp);
				} else {
					addMoreIcon();
				}
			} catch (OutOfMemoryError e) {
				Log.d(TAG, "pickPhoto OutOfMemoryError" + e.getMessage());
			}
			break;
		case FLAG_PHOTO_BROWES:
			try {
				if (data != null) {
					@SuppressWarnings("unchecked")
					ArrayList<ImageItem> tempList = (ArrayList<ImageItem>) data
							.getSerializableExtra("PHOTOS_LIST");

					if (tempList != null) {
						imageSelectedList.clear();
						imageSelectedList.addAll(tempList);

						// The plus is added back only while under the limit, so a full set of
						// photos shows no add button.
						if (imageSelectedList.size() < Configuration.IMAGE_SEND_TOTAL_NUM) {
							addMoreIcon();
						}

						// 刷新照片GridView
						refreshPhotos();
					}

				} else {
					addMoreIcon();
				}
			} catch (OutOfMemoryError e) {
				Log.d(TAG, "pickPhoto OutOfMemoryError" + e.getMessage());
			}
		default:
			break;
		}
	}

	/**
	 * 自定义相册选图完毕后，处理
	 * 
	 * 
	 * @param imageListTemp
	 */
	private void disposePhotosFromCustomAlbum(ArrayList<ImageItem> imageListTemp) {
		// The returned list replaces the current selection rather than adding to it; a null result
		// changes nothing.
		if (imageListTemp != null) {
			uploadBitmapList.clear();// 先清空作品集
			imageSelectedList.clear();
			
			imageSelectedList.addAll(imageListTemp);
			
			if (imageSelectedList.size() < Configuration.IMAGE_SEND_TOTAL_NUM) {
				addMoreIcon();
			}
			if (uploadBitmapList.size() > 0) {
				MyApplication.getInstance().setUploadBitmapList(uploadBitmapList);
			}
		}
	}

	private void refreshPhotos() {
		photoAdapter.refresh(imageSelectedList);
	}

	private void submitInfo() {
	
		message = message_text.getText().toString().trim();
		systemInfo = getSystemInfo();

		// 获取所有图片（加号留在列表里，不上传，发送失败后仍可点）
		List<File> files = new ArrayList<File>();
		if(imageSelectedList!=null && imageSelectedList.size()>0){
			for (int i = 0; i < imageSelectedList.size(); i++) {
				ImageItem imageItem = imageSelectedList.get(i);
				// Skips the plus item and any photo whose transformed bitmap is null, so only
				// photos that decode are uploaded. The list itself keeps the plus, so the form
				// stays usable after a failed send.
				if(imageItem!=null && !imageItem.isAdd){
					Bitmap bitmap=ImageUtils.getImageAfterTransformed(imageItem, 300);
					if (bitmap == null) {
						continue;
					}
					// Each file is named temp_ plus the current time in milliseconds, under
					// upload_pic_dir.
					String tempname=String.valueOf(System.currentTimeMillis());
					String url=upload_pic_dir+"temp_"+tempname+".jpg";
					ImageUtils.saveBitmapToFile(bitmap, url);
					
					files.add(new File(url));
				}
			}
		}
		final String url = "http://api.example/Wealth/more/feedBack.do";
		
		// Combines the user id read in initData with the trimmed message, the device model and the
		// files just written.
		HashMap<String, Object> params=JsonParam.moreFeedback(userId, message, systemInfo, files);
		
		AjaxCallback<String> ajaxCallback = new AjaxCallback<String>(){

			@Override
			public void callback(String url, String json, AjaxStatus status) {
				super.callback(url, json, status);
				Message msg = handler.obtainMessage();
				// Any code other than 200 is reported as a network error: -101 gets the
				// dialog_no_net_title text, and any other code passes on the status message.
				if (status.getCode() != 200) {
					msg.what = LOAD_NETWORK_ERROR;
					if (status.getCode()==-101) {
						msg.obj = getResources().getString(R.string.dialog_no_net_title);
					}else {
						msg.obj = status.getMessage();		
					}
					handler.sendMessage(msg);
				}else {
					
					// A 200 reply still counts as failure if the body does not parse to a JSON
					// object or its error code is not ErrorCode.SUCCESS.
					JSONObject jsonObj = JsonUtils.getObject(json);
					if (jsonObj!=null) {
						if (JsonUtils.getErrorCode(jsonObj)!=ErrorCode.SUCCESS) {
							msg.obj = getResources().getString(R.string.feed_back_failed);
							msg.what = FEED_BACK_FAILED;
							handler.sendMessage(msg);
						}else {
							msg.obj = getResources().getString(R.string.feed_back_success);
							msg.what = FEED_BACK_SUCCESS;
							handler.sendMessage(msg);
						}
						
					}else {
						msg.obj = getResources().getString(R.string.feed_back_failed);
						msg.what = FEED_BACK_FAILED;
						handler.sendMessage(msg);
					}
				}
			}
			
		};
		// The request runs with a CustomProgressDialog attached through AQuery, and its result
		// arrives in ajaxCallback.
		aq.progress(CustomProgressDialog.createDialog(this)).ajax(url, params, String.class, ajaxCallback);

	}

	/**
	 * Handles the three codes sent by the submit callback, each showing the text the callback put
	 * in msg.obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FEED_BACK_SUCCESS:
				// On success the list is reset to just the plus and the text cleared, so the next
				// feedback starts from an empty form.
				imageSelectedList.clear();
				addMoreIcon();
				refreshPhotos();
				message_text.setText("");
				
				Toast.makeText(ContactUsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case FEED_BACK_FAILED:
				Toast.makeText(ContactUsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case LOAD_NETWORK_ERROR:
				Toast.makeText(ContactUsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

}
