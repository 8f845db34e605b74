/*
 * One banner page. newInstance stores the image and link addresses in the arguments, and
 * onCreateView builds a centre-cropped ImageView in code rather than from a layout. A tap opens
 * WebActivity with the link, read back from the arguments at click time.
 */
package com.dalsator.client.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsator.client.wealth.activity.WebActivity;
import com.dalsator.client.wealth.imageLoad.UniversalImageLoader;

/**
 * 轮播图中的一页：显示图片，点击后用 WebActivity 打开链接。
 */
public class ImageFragment extends BaseFragments {

	private static final String IMAGE_URL = "imageUrl";
	private static final String LINK_URL = "linkUrl";

	public static ImageFragment newInstance(String imageUrl, String linkUrl) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString(IMAGE_URL, imageUrl);
		args.putString(LINK_URL, linkUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// UniversalImageLoader loads addresses starting with "http" remotely and treats anything
		// else as a local file path, so imageUrl may be either.
		UniversalImageLoader.getInstance().displayImage(getArguments().getString(IMAGE_URL), imageView, null);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebActivity.class);
				// "url" is the key WebActivity reads as the page to load.
				intent.putExtra("url", getArguments().getString(LINK_URL));
				startActivity(intent);
			}
		});
		return imageView;
	}
}
