/*
 * Backs a photo grid from one of two sources: a list of ImageItem, or a list of path strings
 * followed by a list of UploadBitmap. Either constructor or refresh flattens the source into
 * dataList, which getCount, getItem and getView read by position. getView checks each element's
 * type: paths and non-add items load through UniversalImageLoader, upload bitmaps are set directly
 * with an optional progress bar, and add entries show the add-photo icon. Loaded images fade in
 * only the first time their URI completes in the process.
 */
package com.dalsator.client.wealth.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.entity.UploadBitmap;
import com.dalsator.client.wealth.imageLoad.UniversalImageLoader;
import com.dalsator.client.wealth.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
	
	private final static String TAG = PhotoListAdapter.class.getSimpleName();
	
	private ArrayList<String> list = null;

	private ArrayList<UploadBitmap> bimapList = null;
	
	/**
	 * Flattened rows that every position indexes into; rebuilt in place on each refresh, and null
	 * only after the no-argument constructor.
	 */
	private ArrayList<Object> dataList = null;
	
	private ArrayList<ImageItem> imageItemList  = null;
	
	private LayoutInflater inflater = null;
	
	
	/**
	 * One listener per adapter, but the URIs it remembers are static and shared by all adapters.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	public PhotoListAdapter() {
	}

	public PhotoListAdapter(Activity context,ArrayList<ImageItem> list) {
		// A null list becomes empty, so the adapter shows zero rows instead of failing.
		if (list == null) {
			list = new ArrayList<ImageItem>();
		}

		this.imageItemList = list;
		this.dataList = new ArrayList<Object>();
		this.dataList.addAll(imageItemList);
		this.inflater = LayoutInflater.from(context);
		
	}

	public PhotoListAdapter(Activity context, ArrayList<String> list,
			ArrayList<UploadBitmap> bimapList) {
		if (list == null) {
			list = new ArrayList<String>();
		}
		if (bimapList == null) {
			bimapList = new ArrayList<UploadBitmap>();
		}
		this.list = list;
		this.bimapList = bimapList;
		this.dataList = new ArrayList<Object>();
		// Paths come first, then bitmaps: with two paths and one bitmap, positions 0 and 1 are
		// paths and position 2 is the bitmap.
		this.dataList.addAll(this.list);
		this.dataList.addAll(this.bimapList);
		this.inflater = LayoutInflater.from(context);	
	}

	/**
	 * Rebuilds dataList from image items only; list and bimapList keep their old values but are no
	 * longer shown.
	 */
	public void refresh(ArrayList<ImageItem> list) {
		if (list == null) {
			list = new ArrayList<ImageItem>();
		}

		this.imageItemList = list;

		if (this.dataList != null) {
			this.dataList.clear();
		} else {
			this.dataList = new ArrayList<Object>();
		}
		
		this.dataList.addAll(imageItemList);

		Log.i(TAG, "dataList size " + dataList.size());
		notifyDataSetChanged();
	}
	
	public void refresh(ArrayList<String> list, ArrayList<UploadBitmap> bimapList) {
		if (list == null) {
			list = new ArrayList<String>();
		}
		if (bimapList == null) {
			bimapList = new ArrayList<UploadBitmap>();
		}

		this.list = list;

		this.bimapList = bimapList;

		if (this.dataList != null) {
			this.dataList.clear();
		} else {
			this.dataList = new ArrayList<Object>();
		}
		this.dataList.addAll(this.list);
		this.dataList.addAll(this.bimapList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoListViewHolder holder = null;
		if (convertView == null) {
			holder = new PhotoListViewHolder();
			convertView = inflater.inflate(
					R.layout.release_photolist_item_layout, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.release_photolist_item_imageview);
			holder.bar = (ProgressBar) convertView
					.findViewById(R.id.release_photolist_item_ProgressBar);
			convertView.setTag(holder);
		} else {
			holder = (PhotoListViewHolder) convertView.getTag();
		}

		Object obj = dataList.get(position);
		
		// Both views are reset first because a recycled row may still carry the progress bar of an
		// earlier UploadBitmap row.
		holder.bar.setVisibility(View.GONE);
		holder.image.setVisibility(View.VISIBLE);
		// 路径和位图的列表（第二个构造方法）：路径按路径加载，位图直接显示
		if (obj instanceof String) {
			UniversalImageLoader.getInstance().displayImage((String) obj, holder.image, animateFirstListener);
			return convertView;
		}
		if (obj instanceof UploadBitmap) {
			UploadBitmap upload = (UploadBitmap) obj;
			holder.bar.setVisibility(upload.isShowProgress() ? View.VISIBLE : View.GONE);
			if (upload.isAdd()) {
				holder.image.setImageResource(R.drawable.icon_add_photo);
			} else {
				holder.image.setImageBitmap(upload.getBitmap());
			}
			return convertView;
		}
		// 其余的都是 ImageItem
		ImageItem item = (ImageItem) obj;
		if(item.isAdd){
			holder.image.setImageResource(R.drawable.icon_add_photo);
		}else{
			UniversalImageLoader.getInstance().displayImage(item.imagePath, holder.image,animateFirstListener);
		}	
		return convertView;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// URIs are never removed, so each one fades in over 500 ms at most once per
				// process and later loads appear at once; a null bitmap is skipped and not
				// recorded.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	public final class PhotoListViewHolder {
		public ImageView image;
		public ProgressBar bar;
	}
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
