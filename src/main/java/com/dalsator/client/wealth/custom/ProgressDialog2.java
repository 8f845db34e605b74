/*
 * A dialog that shows a caller-chosen message and plays a looping-style animation on an image
 * until the caller dismisses it. The message id is stored by the constructor, and onCreate builds
 * the view from it, so nothing is drawn until the dialog is first shown.
 */
package com.dalsator.client.wealth.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsator.client.wealth.R;

/** ProgressDialog2 是一个带加载动画的Dialog */
public class ProgressDialog2 extends Dialog {

	/**
	 * A string resource id, not text: it is passed to TextView.setText(int), so the value must
	 * name a string resource or the lookup fails.
	 */
	private int msg;
	private Context context;
	
	
	public ProgressDialog2(Context context, int msg) {
		super(context, R.style.ProgressDialogStyle);
		this.context = context;
		this.msg = msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressdialog2);
		
		TextView tipTextView = (TextView) findViewById(R.id.progress_title);
		tipTextView.setText(msg);
		
		
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		
		// 加载动画
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
		// 使用ImageView显示动画
		LinearInterpolator lir = new LinearInterpolator();
		// Overrides any interpolator set in the animation resource, so the rotation runs at a
		// constant rate instead of easing in and out.
		anim.setInterpolator(lir);
		imageView1.startAnimation(anim);
		
		// With cancel disabled, the back key does not close the dialog, so the owning code must
		// call dismiss() itself when its work ends.
		setCancelable(false);
	}

	
}
