/*
 * Reads every image row of the external MediaStore and groups the rows by bucket id into
 * ImageBucket objects, each holding its ImageItem list and a count. getBucketByImagePath builds on
 * that full list, so each lookup queries the media store again.
 */
package com.dalsator.client.wealth.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dalsator.client.wealth.entity.ImageBucket;
import com.dalsator.client.wealth.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册：从媒体库读取图片，按文件夹（bucket）分组
 *
 */
public class AlbumHelper {

	private Context context;

	public AlbumHelper(Context context) {
		this.context = context;
	}

	/**
	 * 所有相册，每个相册含其图片
	 */
	public ArrayList<ImageBucket> getImagesBucketList() {
		// Insertion order keeps the buckets in the order their first image appears in the cursor.
		// The query passes no sort order.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.ORIENTATION };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, null);
		// A null cursor yields an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Cursor indices 0 to 4 follow the order of the columns array above.
				String bucketId = cursor.getString(2);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketId = bucketId;
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				item.orientation = cursor.getInt(4);
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/**
	 * 含有该图片路径的相册，找不到时返回null
	 */
	public ImageBucket getBucketByImagePath(String path) {
		for (ImageBucket bucket : getImagesBucketList()) {
			for (ImageItem item : bucket.imageList) {
				// Matches by exact path string, and the first bucket that contains the path wins.
				// A null path throws NullPointerException.
				if (path.equals(item.imagePath)) {
					return bucket;
				}
			}
		}
		return null;
	}
}
