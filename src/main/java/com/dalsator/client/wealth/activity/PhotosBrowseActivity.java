/*
 * Shows the photos passed in under "PHOTOS_HAS_SELECTED" as pages of a ViewPager, one inflated
 * layout holding one ImageView per item, with images loaded asynchronously by the universal image
 * loader. initData builds every page view up front, then posts a message to refreshHandler, which
 * attaches the adapter, jumps to "ALBUM_POSITION" and installs the listener that tracks the
 * current page in position. Delete removes the current page from listViews and imageItemList at
 * the same index, so those two lists must stay parallel. OK writes imageBitmapList back to the
 * application object and returns the remaining items under "PHOTOS_LIST" with result code 3.
 */
package com.dalsator.client.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.entity.UploadBitmap;
import com.dalsator.client.wealth.imageLoad.UniversalImageLoader;
import com.dalsator.client.wealth.utils.ImageUtils;
import com.dalsator.client.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PhotosBrowseActivity extends BaseActivity implements View.OnClickListener
{
	private String TAG = "PhotosBrowseActivity---devone---";
	private  static final int FLAG_PHOTO_BROWES = 3;
	private Button btnBack;
	private Button btnDelete;
	private Button btnOk;
	private ArrayList<View> listViews;
	private ViewPager mPager;
	private ImageView cursor; // 移动图片
	private int offset = 0; // 移动图片偏移量
	private int currIndex = 0; // 当前页卡编号
	private int bmpW;
	private int startPosition;
	/**
	 * Index of the page on screen; delete removes this index from both lists, so it must always be
	 * a valid index into listViews while that list is non-empty.
	 */
	private int position;
	private ArrayList<ImageItem> imageItemList;
	private ArrayList<Integer> deletePosition;
	private ArrayList<UploadBitmap> imageBitmapList;
	/**
	 * A single listener instance serves every page; the fade bookkeeping lives in the nested
	 * class's static list.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_browes_activity_layout);
		initView();
		initData();
	}
	
	private void initView()
	{
		btnBack = (Button) findViewById(R.id.photos_browes_btn_back);
		btnDelete = (Button) findViewById(R.id.photos_browes_btn_delete);
		btnOk = (Button) findViewById(R.id.photos_browes_btn_ok);
		btnBack.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		
		mPager = (ViewPager) findViewById(R.id.photos_vPager);
		listViews = new ArrayList<View>();
	}

	private void initData()
	{
		deletePosition = new ArrayList<Integer>();
		imageBitmapList = new ArrayList<UploadBitmap>();
		// Works on its own copy of the application's upload list, which is handed back to the
		// application only when OK is pressed.
		imageBitmapList.addAll(MyApplication.getInstance().getUploadBitmapList());
		imageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("PHOTOS_HAS_SELECTED");//获取内存中序列化的数据
		if (imageItemList == null)
		{
			imageItemList = new ArrayList<ImageItem>();
		}
		startPosition = getIntent().getIntExtra("ALBUM_POSITION",0);
		LayoutInflater mInflater = getLayoutInflater();
		for (int i = 0; i < imageItemList.size(); i++)
		{
			LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.photos_browes_item_layout,null);
			ImageView image = new ImageView(this);
			// Each ImageView's id equals its page index at build time; later deletes do not
			// renumber these ids.
			image.setId(i);
		 	Utils.getScreenWidth(this);
	        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        image.setLayoutParams(lp);
	        
	        UniversalImageLoader.getInstance().displayImage(imageItemList.get(i).imagePath,image, animateFirstListener);
			layout.addView(image);
			listViews.add(layout);
		}
		// Pager setup is queued on the main looper, so it runs after onCreate returns and after
		// every page view has been built.
		refreshHandler.sendEmptyMessage(0);
	 }
	 private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
		{
			/**
			 * Static and synchronized, so it is shared by all listeners in the process and grows
			 * by one entry per new URI; a photo fades in only the first time its URI is shown, and
			 * reopening the screen shows it again without the fade.
			 */
			static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				if (loadedImage != null)
				{
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay)
					{
						FadeInBitmapDisplayer.animate(imageView, 500);
						displayedImages.add(imageUri);
					}
				}
			}
		}
	    /**
	     * Decodes at inSampleSize 2 (each side halved, so a 4000x3000 file becomes 2000x1500),
	     * passes the result through ImageUtils.compressImage with 20, then rotates it by the angle
	     * read from the file.
	     */
	    private Bitmap getBitmap(ImageItem imageItem)
		{
	    	int degree = ImageUtils.readPictureDegree(imageItem.imagePath);
			Log.d(TAG, "旋转角度大小："+degree);
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			options.inSampleSize= 2; 
			Bitmap bm = BitmapFactory.decodeFile(imageItem.imagePath,options);
			Bitmap bitmaptempc = ImageUtils.compressImage(bm,20);
			return matrixImage(degree,bitmaptempc);
		}
		/**
		 * When degree is non-zero the input bitmap is recycled and a rotated one is returned, so
		 * callers must not touch the input afterwards; at 0 the same bitmap comes back.
		 */
		private Bitmap matrixImage(int degree,Bitmap bitmap)
	    {
	    	Bitmap bitmap_temp = null;
			if (0 != degree)
			{
				bitmap_temp = ImageUtils.rotaingImageView(degree, bitmap);
				bitmap.recycle();
			}
			else
			{
				bitmap_temp = bitmap;
			}
			return bitmap_temp;
			
	    }

		public class MyPagerAdapter extends PagerAdapter
		{
			public List<View> mListViews;
	
			public MyPagerAdapter(List<View> mListViews)
			{
				this.mListViews = mListViews;
			}
	
			@Override
			public void destroyItem(View container, int position, Object object)
			{
				// After a delete shrinks mListViews, the pager can still ask to destroy a page at
				// an index now past the end; that index is skipped instead of throwing.
				if (position <= mListViews.size() - 1)
				{
					((ViewPager) container).removeView(mListViews.get(position));
				}
			}
	
			@Override
			public void finishUpdate(View view)
			{
			}
	
			@Override
			public int getCount()
			{
				return mListViews.size();
			}
			@Override
			public Object instantiateItem(View view, int position)
			{
				((ViewPager) view).addView(mListViews.get(position), 0);
				// The page view itself is the key object, which is why isViewFromObject compares
				// by identity.
				return mListViews.get(position);
			}
	
			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}
	
			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1)
			{
			}
	
			@Override
			public Parcelable saveState()
			{
				return null;
			}
	
			@Override
			public void startUpdate(View arg0)
			{
			}
		}
	
		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
		{
			int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
			int two = one * 2;// 页卡1 -> 页卡3 偏移量
	
			@Override
			public void onPageSelected(int position)
			{
				// Qualified because the parameter shadows the activity's position field that
				// delete relies on.
				PhotosBrowseActivity.this.position = position;
				currIndex = position;
			}
	
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
	
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		}
	
		Handler refreshHandler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				mPager.setAdapter(new MyPagerAdapter(listViews));
				mPager.setCurrentItem(startPosition);
				// The listener is installed only after setCurrentItem, so it never reports this
				// initial page; position is set by hand to match.
				position = startPosition;
				mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			};
		};

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.photos_browes_btn_back:
				finish();
				break;
			case R.id.photos_browes_btn_delete:
				// Without this guard, remove(position) on an empty list would throw.
				if (listViews.isEmpty())
				{
					break;
				}
				// Both lists are removed at the same index to keep page views and items aligned.
				listViews.remove(position);
				imageItemList.remove(position);
				// Moves to the previous page, e.g. deleting index 2 of 5 shows index 1; deleting
				// index 0 clamps to 0, so the next photo slides into place.
				position--;
				if(position<0)
				{
					position = 0;
				}
				// A fresh adapter forces the pager to rebuild its pages, since MyPagerAdapter does
				// not override getItemPosition.
				mPager.setAdapter(new MyPagerAdapter(listViews));
				mPager.setCurrentItem(position);
				break;
			case R.id.photos_browes_btn_ok:
				MyApplication.getInstance().setUploadBitmapList(imageBitmapList);
				Intent data = new Intent();
				data.putExtra("PHOTOS_LIST", imageItemList);
				// The caller distinguishes this screen's result by code 3, not RESULT_OK.
				setResult(FLAG_PHOTO_BROWES, data);
				finish();
				break;
			default:
				break;
			}
		}
		
			
}
