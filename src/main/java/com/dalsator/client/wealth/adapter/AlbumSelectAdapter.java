/*
 * Shows each image bucket as a list row with its first image as cover, its name and total count,
 * and a badge with how many of its images are selected. refresh swaps in a new list and redraws,
 * and getView reuses rows through a ViewHolder kept in each row's tag.
 */
package com.dalsator.client.wealth.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.entity.ImageBucket;
import com.dalsator.client.wealth.imageLoad.ImageLoader;

import java.util.ArrayList;

public class AlbumSelectAdapter extends BaseAdapter{

	private ArrayList<ImageBucket> bucketList;
	
	private Activity context;

	private ImageLoader mImageLoader;
		
	
	public AlbumSelectAdapter(){
		
	}
	
	/**
	 * Only this constructor sets bucketList and the loader; the no-argument form leaves them null,
	 * so refresh must supply a list before the adapter is shown, and getView takes the context
	 * and loader from the list view.
	 */
	public AlbumSelectAdapter(Activity context,ArrayList<ImageBucket> bucketList){
		this.context = context;
		this.bucketList = bucketList;
		mImageLoader = new ImageLoader(this.context);		
	}
	
	public void refresh(ArrayList<ImageBucket> bucketList){
		this.bucketList = bucketList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return bucketList.size();
	}

	@Override
	public Object getItem(int position) {
		return bucketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with a bucket after refresh
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (context == null) {
			// The parent's context must be an Activity, or this cast throws ClassCastException.
			context = (Activity) parent.getContext();
			mImageLoader = new ImageLoader(context);
		}
		
		ImageBucket bucket = bucketList.get(position);
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.album_item_layout, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.album_item_image);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.album_item_text);
			viewHolder.num = (TextView) convertView
					.findViewById(R.id.album_item_text_selected_num);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each bucket needs at least one image, because the first entry is its cover; an empty
		// imageList throws IndexOutOfBoundsException here.
		String imgPath = bucket.imageList.get(0).imagePath;
		int orientation = bucket.imageList.get(0).orientation;		
		
		// A recycled row is reset to the placeholder before the cover is requested, so it does not
		// start from the previous bucket's image.
		viewHolder.image.setImageResource(R.drawable.img_no_found);
		mImageLoader.DisplayImage(bucket.imageList.get(0).imagePath,
				viewHolder.image, false);
		
		// For bucketName "Camera" and count 12 the label reads "Camera (12)".
		viewHolder.text.setText(bucket.bucketName+" ("+bucket.count+")");
		int selectedNum = bucket.selectedNum;
		// Zero or negative hides the badge; both branches set visibility because a reused row may
		// still show the last bucket's badge.
		if(selectedNum > 0){
			viewHolder.num.setVisibility(View.VISIBLE);
			viewHolder.num.setText(selectedNum+"");
		}else{
			viewHolder.num.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	
	class ViewHolder{
		private ImageView image;
		private TextView num;
		private TextView text;
	}

}
