/*
 * Wraps the app-private SharedPreferences file of the given name; each getInstance call opens it
 * and returns a new wrapper.
 */
package com.dalsator.client.wealth.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称取得的SharedPreferences
 *
 */
public class SharedPref {

	private SharedPreferences sp;

	private SharedPref(SharedPreferences sp) {
		this.sp = sp;
	}

	public static SharedPref getInstance(String name, Context context) {
		return new SharedPref(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}
}
