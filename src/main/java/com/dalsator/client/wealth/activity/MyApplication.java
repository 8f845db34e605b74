/*
 * Process-wide Application object. onCreate copies saved system and user settings into
 * PublicVariate static fields before any activity runs, sets up both image loaders, an ImageCache
 * and the SharedPref instance, and publishes itself through getInstance. Activities that register
 * through addActivity and removeActivity are tracked so that exit can clear the saved login,
 * finish them all and end the process. It also holds a lazily created list of UploadBitmap items.
 */
package com.dalsator.client.wealth.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dalsator.client.wealth.entity.UploadBitmap;
import com.dalsator.client.wealth.imageLoad.UniversalImageLoader;
import com.dalsator.client.wealth.sharedpref.SharedPref;
import com.dalsator.client.wealth.utils.ImageCache;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.SharedSystemBean;
import com.dalsator.client.wealth.utils.SharedSystemService;
import com.dalsator.client.wealth.utils.SharedUserBean;
import com.dalsator.client.wealth.utils.SharedUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * desc	  : 应用程序管理Activity
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before then.
	 */
	private static MyApplication application; // 唯一单例模式的引用
	/**
	 * Keeps insertion order; removing an activity that was never added leaves the list unchanged.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Stays null until onCreate builds it.
	 */
	public static SharedPref mSharedPref = null;//存放所有参数的全局变量
	private ImageCache mImageCache; // 内存缓存

	private HashMap<String, ArrayList<UploadBitmap>> uploadBitmapLists;
	private ArrayList<UploadBitmap> uploadBitmapList;

	@Override
	public void onCreate() {
		System.out.println("Application onCreate()");
		super.onCreate();
		SharedSystemService sss = SharedSystemService.getInstance(getApplicationContext());
		SharedSystemBean ssb = sss.LoadConfig();
		// Application.onCreate runs before any activity's onCreate, so screens can read these
		// PublicVariate values right away.
		PublicVariate.loginfirst = ssb.isLoginfirst();
		SharedUserService sus = SharedUserService.getInstance(getApplicationContext());
		SharedUserBean sub = sus.LoadConfig();
		PublicVariate.userId = sub.getUserId();
		PublicVariate.accountName = sub.getAccountName();
		PublicVariate.isRandomPassword = sub.getIsRandomPassword();
		PublicVariate.isIdentityVerified = sub.getIsIdentityVerified();
		initImageLoader(getApplicationContext());
		application = this;
		mImageCache = new ImageCache();
		UniversalImageLoader.getInstance().init(getApplicationContext());
		mSharedPref = SharedPref.getInstance("sharedpref", this);
	}

	public static MyApplication getInstance() {
		return application;
	}

	public ArrayList<UploadBitmap> getUploadBitmapList(){
		// Created on demand, so after setUploadBitmapList(null) the next call returns a fresh
		// empty list.
		if(uploadBitmapList == null){
			uploadBitmapList = new ArrayList<UploadBitmap>();
		}
		return uploadBitmapList;
	}

	public void setUploadBitmapList(ArrayList<UploadBitmap> uploadBitmapList) {
		this.uploadBitmapList = uploadBitmapList;
	}

	/**
	 * Sets up the disk cache: file names are MD5-hashed and the cap is 50 * 1024 * 1024 =
	 * 52,428,800 bytes. LIFO order loads the newest requested image first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb sd卡(本地)缓存的最大值
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns the live list itself, so callers' changes affect what exit finishes.
	 */
	public List<Activity> getActivityList() {
		return activityList;
	}

	public void addActivity(Activity activity) {
		// activity存放到List中，便于统一管理
		activityList.add(activity);
		System.out.println("add a activity, list size is " + activityList.size());
	}

	public void removeActivity(Activity activity) {
		// 删除activity
		activityList.remove(activity);
		System.out.println("remove a activity, list size is " + activityList.size());
	}

	/**
	 * Clears the saved user info, finishes every tracked activity, then System.exit(0) ends the
	 * process, which also discards the PublicVariate statics.
	 */
	public void exit() {
		// 清空登录信息
		SharedUserService sus = SharedUserService.getInstance(getApplicationContext());
		sus.Clear();
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(MyApplication.class.getSimpleName(), "onConfigurationChanged");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.i(MyApplication.class.getSimpleName(), "onLowMemory");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
