/*
 * Finishes running activities on request. When a broadcast with ACTION_FINISH_ACTIVITY arrives, it
 * reads the activity extra and walks the application's activity list, finishing and removing every
 * entry whose class matches. It expects the intent to carry both an action and extras.
 */
package com.dalsator.client.wealth.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsator.client.wealth.activity.MyApplication;

import java.util.Iterator;
import java.util.List;

public class FinishActivityBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_FINISH_ACTIVITY = "com.dalsator.client.wealth.broadcast.action_finish_activity";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				ACTION_FINISH_ACTIVITY)) {
			final String activityName = intent.getExtras().getString(
					"activity");

			/**
			 * 判断该Activity是否处于活动状态，若处于，则finish
			 */
			MyApplication myApplication = (MyApplication) context
					.getApplicationContext();
			List<Activity> activityList = myApplication.getActivityList();
			Iterator<Activity> iterator = activityList.iterator();
			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				// Class.toString adds a "class " prefix, so the extra must read "class " followed
				// by the fully qualified name, not the bare name. Every matching instance is
				// finished, not just the first.
				if (activityName.equals(activity.getClass().toString()) == true) {
					activity.finish();
					// Removing through the iterator keeps the walk valid while the list shrinks.
					iterator.remove();
				}
			}
		}
	}
}
