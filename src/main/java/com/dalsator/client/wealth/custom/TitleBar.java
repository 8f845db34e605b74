/*
 * Gives typed access to the title bar views inside a given window and switches which of them are
 * visible. Each getter finds its view by id on first use and caches it, and the setters build on
 * the getters. The centre area shows either the main title, an image, or one or both alternate
 * titles, while the left and right areas each show an image or a text label beside a button that
 * carries the click listener. If the window is null, every getter returns null and any setter
 * fails on the first call it makes.
 */
package com.dalsator.client.wealth.custom;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsator.client.wealth.R;

public class TitleBar {
	
	/**
	 * Views are looked up in this window, so the window's content, including the title bar ids,
	 * must be set before the first getter call.
	 */
	private Window window;
	
	private ImageView app_titlebar_left_images;
	private TextView app_titlebar_left_text;

	private Button app_titlebar_left_button;

	private TextView app_titlebar_title;
	private ImageView app_titlebar_images;

	private TextView app_titlebar_title2_1;

	private TextView app_titlebar_title2_2;

	private ImageView app_titlebar_right_images;

	private TextView app_titlebar_right_text;
	
	private Button app_titlebar_right_button;
	
	public TitleBar(Window window){
		this.window = window;
	}
	
	public ImageView getAppTitleBarLeftImages() {
		// Lazy caching: a lookup that returns null, for example one made before the layout exists,
		// leaves the field null, so the next call tries the lookup again.
		if (app_titlebar_left_images == null && window != null) {
			app_titlebar_left_images = (ImageView) window.findViewById(R.id.app_titlebar_left_images);
		}
		return app_titlebar_left_images;
	}
	
	public TextView getAppTitleBarLeftText() {
		if (app_titlebar_left_text == null && window != null) {
			app_titlebar_left_text = (TextView) window.findViewById(R.id.app_titlebar_left_text);
		}
		return app_titlebar_left_text;
	}
	
	public Button getAppTitleBarLeftButton() {
		if (app_titlebar_left_button == null && window != null) {
			app_titlebar_left_button = (Button) window.findViewById(R.id.app_titlebar_left_button);
		}
		return app_titlebar_left_button;
	}
	
	public ImageView getAppTitleBarRightImages() {
		if (app_titlebar_right_images == null && window != null) {
			app_titlebar_right_images = (ImageView) window.findViewById(R.id.app_titlebar_right_images);
		}
		return app_titlebar_right_images;
	}
	
	public TextView getAppTitleBarRightText() {
		if (app_titlebar_right_text == null && window != null) {
			app_titlebar_right_text = (TextView) window.findViewById(R.id.app_titlebar_right_text);
		}
		return app_titlebar_right_text;
	}
	
	public Button getAppTitleBarRightButton() {
		if (app_titlebar_right_button == null && window != null) {
			app_titlebar_right_button = (Button) window.findViewById(R.id.app_titlebar_right_button);
		}
		return app_titlebar_right_button;
	}
	
	public TextView getAppTitleBarTitle() {
		if (app_titlebar_title == null && window != null) {
			app_titlebar_title = (TextView) window.findViewById(R.id.app_titlebar_title);
		}
		return app_titlebar_title;
	}
	
	public ImageView getAppTitleBarImages() {
		if (app_titlebar_images == null && window != null) {
			app_titlebar_images = (ImageView) window.findViewById(R.id.app_titlebar_images);
		}
		return app_titlebar_images;
	}
	
	public TextView getAppTitleBarTitle2_1() {
		if (app_titlebar_title2_1 == null && window != null) {
			app_titlebar_title2_1 = (TextView) window.findViewById(R.id.app_titlebar_title2_1);
		}
		return app_titlebar_title2_1;
	}
	
	public TextView getAppTitleBarTitle2_2() {
		if (app_titlebar_title2_2 == null && window != null) {
			app_titlebar_title2_2 = (TextView) window.findViewById(R.id.app_titlebar_title2_2);
		}
		return app_titlebar_title2_2;
	}
	
	/**
	 * Main-title mode hides the image and both alternate titles, so only one centre view stays
	 * visible.
	 */
	public void setAppTitleBarTitle(CharSequence title){
		getAppTitleBarImages().setVisibility(View.GONE);
		getAppTitleBarTitle2_1().setVisibility(View.GONE);
		getAppTitleBarTitle2_2().setVisibility(View.GONE);
		getAppTitleBarTitle().setVisibility(View.VISIBLE);
		getAppTitleBarTitle().setText(title);
	}
	
	/**
	 * Here the int is a string resource id, unlike setAppTitleBarImages, where the int is a
	 * drawable id.
	 */
	public void setAppTitleBarTitle(int resId){
		getAppTitleBarImages().setVisibility(View.GONE);
		getAppTitleBarTitle2_1().setVisibility(View.GONE);
		getAppTitleBarTitle2_2().setVisibility(View.GONE);
		getAppTitleBarTitle().setVisibility(View.VISIBLE);
		getAppTitleBarTitle().setText(resId);
	}
	
	/**
	 * Image mode hides all three text titles and shows only the image.
	 */
	public void setAppTitleBarImages(int resId) {
		getAppTitleBarTitle2_1().setVisibility(View.GONE);
		getAppTitleBarTitle2_2().setVisibility(View.GONE);
		getAppTitleBarTitle().setVisibility(View.GONE);
		getAppTitleBarImages().setVisibility(View.VISIBLE);
		getAppTitleBarImages().setImageResource(resId);
	}
	
	/**
	 * Only the main title and the image are hidden; the second alternate title keeps its current
	 * visibility, so both alternate titles can be shown together by calling both setters.
	 */
	public void setAppTitleBarTitle2_1(CharSequence title){
		getAppTitleBarTitle().setVisibility(View.GONE);
		getAppTitleBarImages().setVisibility(View.GONE);
		getAppTitleBarTitle2_1().setVisibility(View.VISIBLE);
		getAppTitleBarTitle2_1().setText(title);
	}
	
	public void setAppTitleBarTitle2_1(int resId){
		getAppTitleBarTitle().setVisibility(View.GONE);
		getAppTitleBarImages().setVisibility(View.GONE);
		getAppTitleBarTitle2_1().setVisibility(View.VISIBLE);
		getAppTitleBarTitle2_1().setText(resId);
	}
	
	/**
	 * Mirrors setAppTitleBarTitle2_1 and leaves the first alternate title's visibility untouched.
	 */
	public void setAppTitleBarTitle2_2(CharSequence title){
		getAppTitleBarTitle().setVisibility(View.GONE);
		getAppTitleBarImages().setVisibility(View.GONE);
		getAppTitleBarTitle2_2().setVisibility(View.VISIBLE);
		getAppTitleBarTitle2_2().setText(title);
	}
	public void setAppTitleBarTitle2_2(int resId){
		getAppTitleBarTitle().setVisibility(View.GONE);
		getAppTitleBarImages().setVisibility(View.GONE);
		getAppTitleBarTitle2_2().setVisibility(View.VISIBLE);
		getAppTitleBarTitle2_2().setText(resId);
	}
	
	/**
	 * The int is treated as a drawable id for the left image; the text label is hidden, and the
	 * listener is attached to the button view, not to the image.
	 */
	public void setAppTitleBarLeftButton(int resId, View.OnClickListener l){
		getAppTitleBarLeftImages().setVisibility(View.VISIBLE);
		getAppTitleBarLeftText().setVisibility(View.GONE);
		getAppTitleBarLeftButton().setVisibility(View.VISIBLE);
		getAppTitleBarLeftImages().setImageResource(resId);
		getAppTitleBarLeftButton().setOnClickListener(l);
	}
	
	/**
	 * The text variant takes a String only; passing a string resource id would select the image
	 * overload instead and treat the id as a drawable.
	 */
	public void setAppTitleBarLeftButton(String text, View.OnClickListener l){
		getAppTitleBarLeftImages().setVisibility(View.GONE);
		getAppTitleBarLeftText().setVisibility(View.VISIBLE);
		getAppTitleBarLeftButton().setVisibility(View.VISIBLE);
		getAppTitleBarLeftText().setText(text);
		getAppTitleBarLeftButton().setOnClickListener(l);
	}

	/**
	 * Same as the left image variant, applied to the right-hand views.
	 */
	public void setAppTitleBarRightButton(int resId, View.OnClickListener l){
		getAppTitleBarRightImages().setVisibility(View.VISIBLE);
		getAppTitleBarRightText().setVisibility(View.GONE);
		getAppTitleBarRightButton().setVisibility(View.VISIBLE);
		getAppTitleBarRightImages().setImageResource(resId);
		getAppTitleBarRightButton().setOnClickListener(l);
	}
	
	/**
	 * Same as the left text variant, applied to the right-hand views.
	 */
	public void setAppTitleBarRightButton(String text, View.OnClickListener l){
		getAppTitleBarRightImages().setVisibility(View.GONE);
		getAppTitleBarRightText().setVisibility(View.VISIBLE);
		getAppTitleBarRightButton().setVisibility(View.VISIBLE);
		getAppTitleBarRightText().setText(text);
		getAppTitleBarRightButton().setOnClickListener(l);
	}
}
