/*
 * Shows the chosen photos in a bottom strip. It reuses the parent's list, inflater, count and ids,
 * but binds a different item layout and fills only its photo view.
 */
package com.dalsator.client.wealth.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.imageLoad.UniversalImageLoader;

import java.util.ArrayList;

/**
 * 底部已选照片条：每项是照片和删除图标（点击即取消选中）。
 */
public class PhotosSelectBottomAdapter extends PhotosSelectAdapter {

	public PhotosSelectBottomAdapter(Activity context, ArrayList<ImageItem> imageItemList) {
		super(context, imageItemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photos_bottom_selected_item_layout, parent, false);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.photos_select_item_photo_selected);
		UniversalImageLoader.getInstance().displayImage(imageItemList.get(position).imagePath, photo, null);
		return convertView;
	}
}
