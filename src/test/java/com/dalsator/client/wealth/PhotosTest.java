/*
 * Exercises the photo picker. A fake media provider supplies the pictures. The album list is
 * followed by a per-album grid limited to 9 selections, and the browse screen can delete a chosen
 * photo. Each screen's start intent and result go through passed, as between real activities, and
 * results are fed back by hand with receiveResult, from the photos page to the album and from the
 * album to the contact screen. The tests check counts, selection markers and the order of the
 * photos that reach the contact-us grid.
 */
package com.dalsator.client.wealth;

import static com.dalsator.client.wealth.ContactUsTest.choose;
import static com.dalsator.client.wealth.ContactUsTest.passed;
import static com.dalsator.client.wealth.ContactUsTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsator.client.wealth.activity.AlbumSelectActivity;
import com.dalsator.client.wealth.activity.ContactUsActivity;
import com.dalsator.client.wealth.activity.PhotosBrowseActivity;
import com.dalsator.client.wealth.activity.PhotosSelectActivity;
import com.dalsator.client.wealth.adapter.AlbumSelectAdapter;
import com.dalsator.client.wealth.adapter.PhotoListAdapter;
import com.dalsator.client.wealth.entity.ImageBucket;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.entity.UploadBitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest extends AppTest {

	/** 测试用的媒体库：插入的行按所查的列返回 */
	public static class Media extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (ContentValues row : rows) {
				Object[] values = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					values[i] = row.get(columns[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// Ids count up from 1 with each insert, so the first row gets id 1.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	private static void addToMedia(int id, ImageItem photo, String bucketId, String bucketName) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media._ID, id);
		row.put(MediaStore.Images.Media.DATA, photo.imagePath);
		row.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
		row.put(MediaStore.Images.Media.ORIENTATION, 0);
		// Each photo also needs a bucket id and name, since albums are grouped from these columns.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	private static void assertLine(PhotosSelectActivity p, int selected, int remained) {
		// The bottom line is the formatted string with the selected and remaining counts, so the
		// test follows the string resource's wording.
		assertEquals(p.getString(R.string.select_photos_text, selected, remained),
				((TextView) p.findViewById(R.id.photos_select_textview_bottom)).getText().toString());
	}

	private static String firstRow(ListView list, int id) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pickAlbumPhotos() throws Exception {
		// Registered under the media authority, so the app's queries reach Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		for (int i = 0; i < 11; i++) {
			// Ten photos in bucket "1" and one in bucket "2" give two albums, with "Camera (10)"
			// listed first.
			addToMedia(i, photo("p" + i), i < 10 ? "1" : "2", i < 10 ? "Camera" : "Download");
		}
		ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		GridView chosen = c.findViewById(R.id.feedback_photos_selected_gridv);
		// With nothing chosen, position 0 is the add cell.
		chosen.performItemClick(null, 0, 0);
		Intent toAlbum = shadowOf(c).getNextStartedActivity();
		AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, passed(toAlbum)).setup().get();
		ListView albums = album.findViewById(R.id.album_select_listview);
		waitFor(() -> albums.getAdapter() != null);
		assertEquals(2, albums.getAdapter().getCount());
		assertEquals("Camera (10)", firstRow(albums, R.id.album_item_text));
		// 无参构造再 refresh 的适配器也能画行
		AlbumSelectAdapter plain = new AlbumSelectAdapter();
		// Feeds the album bucket to an adapter built with no arguments, to check that it can still
		// draw a row.
		plain.refresh(new ArrayList<ImageBucket>(List.of((ImageBucket) albums.getAdapter().getItem(0))));
		View row = plain.getView(0, null, albums);
		assertEquals("Camera (10)", ((TextView) row.findViewById(R.id.album_item_text)).getText().toString());

		albums.performItemClick(null, 0, 0);
		Intent toPhotos = shadowOf(album).getNextStartedActivity();
		PhotosSelectActivity photos = Robolectric.buildActivity(PhotosSelectActivity.class, passed(toPhotos)).setup().get();
		GridView grid = photos.findViewById(R.id.photos_select_gridview);
		ViewGroup strip = (ViewGroup) ((ViewGroup) photos.findViewById(R.id.photos_select_listview_bottom)).getChildAt(0);
		// Nothing chosen yet, so the limit of 9 is all remaining.
		assertLine(photos, 0, 9);
		for (int i = 0; i < 10; i++) {
			// Ten taps, but only nine are taken, which leaves 9 selected and 0 remaining.
			grid.performItemClick(null, i, i);
		}
		// 第十张选不上
		assertLine(photos, 9, 0);
		assertEquals(9, strip.getChildCount());
		assertFalse(((ImageItem) grid.getAdapter().getItem(9)).isSelected);
		// 点底部的一张即取消
		strip.getChildAt(0).performClick();
		assertLine(photos, 8, 1);
		assertFalse(((ImageItem) grid.getAdapter().getItem(0)).isSelected);

		photos.findViewById(R.id.photos_select_btn_ok).performClick();
		assertTrue(photos.isFinishing());
		shadowOf(album).receiveResult(toPhotos, shadowOf(photos).getResultCode(), passed(shadowOf(photos).getResultIntent()));
		// The album row shows how many of its photos were chosen.
		assertEquals("8", firstRow(albums, R.id.album_item_text_selected_num));
		album.findViewById(R.id.album_select_btn_ok).performClick();
		shadowOf(c).receiveResult(toAlbum, shadowOf(album).getResultCode(), passed(shadowOf(album).getResultIntent()));
		// Eight photos plus the add cell give 9.
		assertEquals(9, chosen.getAdapter().getCount());// 8 张和加号
		// Grid photo 0 was deselected, so grid photo 1 becomes the first chosen, and the order is
		// kept.
		assertEquals(((ImageItem) grid.getAdapter().getItem(1)).imagePath, ((ImageItem) chosen.getAdapter().getItem(0)).imagePath);
	}

	@Test
	public void chosenPhotoGoneFromMedia() throws Exception {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ImageItem kept = photo("kept");
		// Only "kept" is in the media store; "gone" is chosen but has no media row.
		addToMedia(0, kept, "1", "Camera");
		ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		// 选过的照片之一已从相册删除
		choose(c, kept, photo("gone"));
		GridView chosen = c.findViewById(R.id.feedback_photos_selected_gridv);
		// Position 2 is the add cell after two photos.
		chosen.performItemClick(null, 2, 2);
		AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, passed(shadowOf(c).getNextStartedActivity())).setup().get();
		ListView albums = album.findViewById(R.id.album_select_listview);
		waitFor(() -> albums.getAdapter() != null);
		assertEquals(1, albums.getAdapter().getCount());
		// The missing photo neither adds to the album count nor to its selected count: both show
		// 1.
		assertEquals("Camera (1)", firstRow(albums, R.id.album_item_text));
		assertEquals("1", firstRow(albums, R.id.album_item_text_selected_num));
	}

	@Test
	public void browseChosenPhotos() throws Exception {
		ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		ImageItem a = photo("a"), b = photo("b");
		choose(c, a, b, photo("c"));
		GridView chosen = c.findViewById(R.id.feedback_photos_selected_gridv);
		// Tapping the second photo opens browsing at index 1.
		chosen.performItemClick(null, 1, 1);
		Intent toBrowse = shadowOf(c).getNextStartedActivity();
		PhotosBrowseActivity browse = Robolectric.buildActivity(PhotosBrowseActivity.class, passed(toBrowse)).setup().get();
		ViewPager pager = browse.findViewById(R.id.photos_vPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		// Deletes the page now shown, the third photo.
		browse.findViewById(R.id.photos_browes_btn_delete).performClick();
		assertEquals(2, pager.getAdapter().getCount());

		browse.findViewById(R.id.photos_browes_btn_ok).performClick();
		shadowOf(c).receiveResult(toBrowse, shadowOf(browse).getResultCode(), passed(shadowOf(browse).getResultIntent()));
		// Two photos plus the add cell, with a and b kept in order.
		assertEquals(3, chosen.getAdapter().getCount());// 2 张和加号
		assertEquals(a.imagePath, ((ImageItem) chosen.getAdapter().getItem(0)).imagePath);
		assertEquals(b.imagePath, ((ImageItem) chosen.getAdapter().getItem(1)).imagePath);

		// 路径和位图的列表也能画：位图直接显示
		UploadBitmap upload = new UploadBitmap();
		upload.setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		// One path and one bitmap; position 0 draws the path, and position 1 must show the given
		// Bitmap object itself.
		PhotoListAdapter paths = new PhotoListAdapter(c, new ArrayList<String>(List.of(a.imagePath)), new ArrayList<UploadBitmap>(List.of(upload)));
		paths.getView(0, null, chosen);
		View shown = paths.getView(1, null, chosen);
		assertEquals(upload.getBitmap(), ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.release_photolist_item_imageview)).getDrawable()).getBitmap());
	}
}
