/*
 * Gives fragments a shared progress dialog, a lazily built title bar, slide-in activity starts and
 * a simple background task runner. startTask can show the dialog, then runs runTask on a new
 * thread whose name carries the task id. The result goes through a Handler to notifyTaskCompleted,
 * which hides the dialog on the Handler's thread.
 */
package com.dalsator.client.wealth.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.custom.ProgressDialog;
import com.dalsator.client.wealth.custom.TitleBar;

public class BaseFragments extends Fragment {

	/**
	 * Progress progressDialog
	 */
	private Dialog progressDlg;
	/**
	 * Fragment header Title Bar
	 */
	private TitleBar titleBar;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			notifyTaskCompleted(msg.what);
		}
	};

	protected void showProgressDialog(int titleresid, boolean flagCancelable,
			SearchManager.OnCancelListener listener) {
		if (progressDlg == null) {
			progressDlg = ProgressDialog.createDialog(getActivity());
		}
		progressDlg.show();
	}

	protected void showProgressDialog() {
		if (progressDlg == null) {
			progressDlg = ProgressDialog.createDialog(getActivity());
		}
		progressDlg.show();
	}

	protected void hideProgressDialog() {
		if (progressDlg != null) {
			progressDlg.dismiss();
		}
	}

	public TitleBar getTitleBar() {
		if (titleBar == null) {
			// Built once against the host activity's window and reused on later calls.
			titleBar = new TitleBar(getActivity().getWindow());
		}
		return titleBar;
	}

	@Override
	public void startActivity(Intent intent) {
		// Goes through the host activity so every subclass that calls startActivity gets the same
		// right-to-left slide transition.
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	protected void startTask(int taskId) {
		startTask(taskId, 0, false, null);
	}

	protected void startTask(int taskId, int message) {
		startTask(taskId, message, false, null);
	}

	protected void startTask(int taskId, int message, boolean flagCancelable,
			SearchManager.OnCancelListener listener) {
		if (message > 0) {
			showProgressDialog(message, flagCancelable, listener);
		}
		Thread _thread = new BaseThread();
		// The task id travels as the thread name, and BaseThread parses it back; a message of zero
		// or less skips the dialog.
		_thread.setName("" + taskId);
		_thread.start();
	}

	protected int runTask(int taskId) {
		// Default work hook run off the main thread; whatever it returns is delivered to
		// notifyTaskCompleted as the task id.
		return 0;
	}

	protected void notifyTaskCompleted(int taskId) {
		synchronized (this) {
			hideProgressDialog();
		}
	}

	class BaseThread extends Thread {
		public void run() {
			int taskId = Integer.parseInt(this.getName());
			handler.sendEmptyMessage(runTask(taskId));
		}
	}

}
