/*
 * Feeds an album grid from a list of ImageItem. Each cell loads the item's imagePath through
 * UniversalImageLoader and shows the tick icon only while isSelected is true. refresh swaps in a
 * new list and notifies the view. The list and inflater are protected so the bottom-strip subclass
 * reuses them.
 */
package com.dalsator.client.wealth.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.imageLoad.UniversalImageLoader;

import java.util.ArrayList;

/**
 * 相册照片网格：选中的照片显示勾选图标。
 */
public class PhotosSelectAdapter extends BaseAdapter {

	protected ArrayList<ImageItem> imageItemList;

	protected LayoutInflater inflater;

	public PhotosSelectAdapter(Activity context, ArrayList<ImageItem> imageItemList) {
		this.imageItemList = imageItemList;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the reference is stored, so later changes made to the passed list appear on the next
	 * redraw.
	 */
	public void refresh(ArrayList<ImageItem> imageItemList) {
		this.imageItemList = imageItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imageItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled views carry their ViewHolder as a tag, so the two findViewById lookups happen
		// only when a cell is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.photos_select_item_layout, parent, false);
			holder.photo = (ImageView) convertView.findViewById(R.id.photos_select_item_photo);
			holder.icon = (ImageView) convertView.findViewById(R.id.photos_select_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = imageItemList.get(position);
		UniversalImageLoader.getInstance().displayImage(item.imagePath, holder.photo, null);
		// Visibility is set on every bind because a recycled cell may still show the tick left
		// from its previous item.
		holder.icon.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		private ImageView photo;
		private ImageView icon;
	}
}
