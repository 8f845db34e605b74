/*
 * Posts form data off the main thread. ajax shows the dialog if one was set, then runs post on a
 * new thread and reads the reply body only for 2xx codes. It then posts back to the main looper,
 * which dismisses the dialog and calls the callback. post writes each map entry as its own part
 * under one fixed boundary.
 */
package com.dalsator.client.wealth.androidquery;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.dalsator.client.wealth.androidquery.callback.AjaxCallback;
import com.dalsator.client.wealth.androidquery.callback.AjaxStatus;
import com.dalsator.client.wealth.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 以 multipart/form-data 方式 POST 参数（File 作为文件部分），在子线程请求，
 * 请求期间显示 progress 对话框，结束后在主线程关闭对话框并调用回调。
 */
public class AQuery {

	private static final String BOUNDARY = "----AQueryFormBoundary";

	private Dialog progress;
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The activity is not kept; the instance holds only the dialog and a main-looper handler.
	 */
	public AQuery(Activity activity) {
	}

	public AQuery progress(Dialog dialog) {
		this.progress = dialog;
		return this;
	}

	public <T> void ajax(final String url, final Map<String, ?> params, final Class<T> type,
			final AjaxCallback<T> callback) {
		// The dialog is captured when ajax starts, so calling progress again later does not change
		// which dialog this request dismisses.
		final Dialog dialog = progress;
		if (dialog != null) {
			dialog.show();
		}
		new Thread() {
			@Override
			public void run() {
				int code;
				String message;
				String body = null;
				try {
					HttpURLConnection conn = post(url, params);
					code = conn.getResponseCode();
					message = conn.getResponseMessage();
					// Replies outside 200–299 leave body null but keep their real status code;
					// only an IOException produces -101.
					if (code >= 200 && code < 300) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						FileUtils.copy(conn.getInputStream(), out);
						body = out.toString("UTF-8");
					}
				} catch (IOException e) {
					code = -101;// 网络失败
					message = "network error";
				}
				final AjaxStatus status = new AjaxStatus(code, message);
				// 只支持 String 结果
				final T object = type.cast(body);
				// A null body casts to any type, so on failure the callback gets null together
				// with the status, on the main thread after the dialog is closed.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						callback.callback(url, object, status);
					}
				});
			}
		}.start();
	}

	private static HttpURLConnection post(String url, Map<String, ?> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		// Every part starts with "--" plus the boundary and a Content-Disposition line naming the
		// map key.
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			Object value = entry.getValue();
			write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"");
			// File values add a filename and an octet-stream type, then the raw file bytes, then
			// CRLF to end the part.
			if (value instanceof File) {
				File file = (File) value;
				write(out, "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				FileUtils.copy(new FileInputStream(file), out);
				write(out, "\r\n");
			} else {
				// Other values are turned into text by concatenation: for name "a" and value 1,
				// the part is the header, a blank line, "1" and CRLF.
				write(out, "\r\n\r\n" + value + "\r\n");
			}
		}
		// The closing delimiter is the boundary followed by "--". Closing the stream ends the
		// request body before the caller reads the response.
		write(out, "--" + BOUNDARY + "--\r\n");
		out.close();
		return conn;
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
