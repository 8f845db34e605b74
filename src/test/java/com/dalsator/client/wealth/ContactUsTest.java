/*
 * Drives the contact-us screen under Robolectric: reaching it from the More tab, its dial, view
 * and clipboard rows, the character counter, and sending feedback with photos to the test backend.
 * The static helpers are reused by other tests. fromMoreTab hosts the More fragment and builds
 * whatever activity it launched. passed copies an Intent the way a real hand-off would. photo
 * writes a real JPEG. choose taps the add cell and answers the album request. The feedback tests
 * check the backend record and the screen reset after a success, and check that empty input or a
 * failed send leaves the screen's state in place.
 */
package com.dalsator.client.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsator.client.wealth.activity.ContactUsActivity;
import com.dalsator.client.wealth.entity.ImageItem;
import com.dalsator.client.wealth.fragment.MoreFragment;
import com.dalsator.client.wealth.utils.Configuration;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest extends AppTest {

	/** 在“更多”页点一行，打开它启动的页面 */
	static <T extends Activity> T fromMoreTab(int rowId, Class<T> type) {
		// A bare FragmentActivity is enough to host MoreFragment, so its rows can be clicked
		// without starting the app's own main screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commit();
		// Forces the commit to run now; without it the fragment has no views yet and
		// findViewById(rowId) would find nothing to click.
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(rowId).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		// Fails here, with a clear message, if the row launched a different screen, rather than
		// later when the activity is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The launched intent is handed on, so the new activity sees exactly the extras the row
		// put in.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 像系统那样经 Parcel 递交 Intent：对方拿到的是附带列表的一份新拷贝 */
	static Intent passed(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds the parcel before reading; without this createFromParcel would start reading at
		// the end of the written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// The copy's extras are read back with this loader, so ImageItem entries in them can be
		// resolved when first accessed.
		copy.setExtrasClassLoader(ImageItem.class.getClassLoader());
		return copy;
	}

	/** 写一张 600x400 的照片文件 */
	static ImageItem photo(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		// The 600x400 size matters: feedbackWithPhotos expects each upload to decode at 300x200,
		// half of each side.
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ImageItem item = new ImageItem();
		// imageId is just the name, which later tests use to check order, for example that photo
		// "c" sits at position 0.
		item.imageId = name;
		item.imagePath = file.getPath();
		return item;
	}

	/** 点加号，把相册页返回的照片交给联系我们页；返回那次相册请求 */
	static Intent choose(ContactUsActivity a, ImageItem... photos) {
		GridView grid = a.findViewById(R.id.feedback_photos_selected_gridv);
		// The add cell is always last, so its position is count minus one: 0 on an empty grid, 2
		// once two photos are shown.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		Intent album = shadowOf(a).getNextStartedActivity();
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();
		for (ImageItem p : photos) {
			list.add(p);
		}
		// Delivers the reply to that very album request, with result code 1 and the list under
		// "PHOTOS_LIST", as the album page would send it.
		shadowOf(a).receiveResult(album, 1, new Intent().putExtra("PHOTOS_LIST", list));
		return album;
	}

	@Test
	public void contactRows() {
		ContactUsActivity a = fromMoreTab(R.id.contact_us_layout, ContactUsActivity.class);
		a.findViewById(R.id.call_hotline_layout).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The expected number is read from the hotline text on screen, so the test keeps passing
		// if that number changes.
		assertEquals("tel:" + ((TextView) a.findViewById(R.id.call_hotline_text)).getText(), dial.getDataString());
		a.findViewById(R.id.official_weibo_layout).performClick();
		Intent weibo = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals("http://m.weibo.cn/u/1000000000", weibo.getDataString());

		a.findViewById(R.id.official_weixin_layout).performClick();
		// The weixin row opens a dialog; its button must copy the account to the clipboard and
		// close the dialog, as the next lines check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.weixin_dialog_btn).performClick();
		ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
		assertEquals("example_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(dialog.isShowing());

		((EditText) a.findViewById(R.id.message_text)).setText("你好");
		// The counter shows typed length over the limit: two characters give "2/200".
		assertEquals("2/200", ((TextView) a.findViewById(R.id.feedback_tv_length)).getText().toString());
	}

	@Test
	public void feedbackWithPhotos() throws Exception {
		SharedUserBean user = new SharedUserBean();
		user.setUserId(10001);
		// Saving user 10001 first is what makes the sent feedback carry "10001" as its user id.
		SharedUserService.getInstance(RuntimeEnvironment.getApplication()).SaveConfig(user);
		ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.feedback_photos_selected_gridv);
		choose(a, photo("a"), photo("b"));
		// Two photos plus the add cell give 3.
		assertEquals(3, grid.getAdapter().getCount());
		EditText message = a.findViewById(R.id.message_text);
		// Padded on purpose: the backend must receive the trimmed text checked below.
		message.setText(" 很好用 ");
		a.findViewById(R.id.send_btn).performClick();
		// Sending does not finish within the click, so the test waits for the success toast before
		// reading the backend.
		waitFor(() -> a.getString(R.string.feed_back_success).equals(ShadowToast.getTextOfLatestToast()));

		// The newest entry in the list is the one this send produced.
		BackendServer.Feedback f = BackendServer.feedbacks.get(BackendServer.feedbacks.size() - 1);
		assertEquals("10001", f.userId());
		assertEquals("很好用", f.message());
		assertEquals(2, f.files().size());
		for (BackendServer.Upload u : f.files()) {
			assertTrue(new File(Configuration.upload_pic_dir + u.name()).isFile());
			Bitmap sent = BitmapFactory.decodeByteArray(u.bytes(), 0, u.bytes().length);
			assertEquals(300, sent.getWidth());
			assertEquals(200, sent.getHeight());
		}
		// After a success the message box is emptied and the grid is back to the add cell alone.
		assertEquals("", message.getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void emptyMessageRefusedAndFailureShown() throws Exception {
		ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		// The count is recorded so that neither refused attempt below can add a feedback
		// unnoticed.
		int sent = BackendServer.feedbacks.size();
		a.findViewById(R.id.send_btn).performClick();
		// Empty text is refused with a toast and nothing is sent.
		assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.message_text)).setText("你好");
		choose(a, photo("c"));
		withoutBackend(() -> a.findViewById(R.id.send_btn).performClick(),
				() -> a.getString(R.string.dialog_no_net_title).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent, BackendServer.feedbacks.size());
		assertEquals("你好", ((EditText) a.findViewById(R.id.message_text)).getText().toString());

		// 发送失败后照片还在，加号仍打开相册
		GridView grid = a.findViewById(R.id.feedback_photos_selected_gridv);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("c", ((ImageItem) grid.getAdapter().getItem(0)).imageId);
		// Two photos plus the add cell give 3, not 4: the returned list replaces the shown photos
		// rather than adding to them.
		choose(a, photo("c"), photo("d"));
		assertEquals(3, grid.getAdapter().getCount());
	}
}
