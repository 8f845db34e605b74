/*
 * One page of a guide pager that shows the drawable whose resource id it was created with. When
 * asked, it also shows an enter button that leaves the guide for MainActivity if a user id is set,
 * or LoginActivity otherwise.
 */
package com.dalsator.client.wealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.activity.LoginActivity;
import com.dalsator.client.wealth.activity.MainActivity;
import com.dalsator.client.wealth.utils.PublicVariate;

/**
 * 功能:引导页面
 */
public class GuideFragment extends Fragment {

	/**
	 * Argument keys: newInstance stores the values and onCreate reads them back, so they survive
	 * the fragment being recreated.
	 */
	private static final String ID = "id";
	private static final String SHOW = "show";
	private int id;// 传进来的id
	private boolean show = false;// 是否显示进入按钮
	
	public static GuideFragment newInstance(int id,boolean show) {
		GuideFragment fragment = new GuideFragment();
		Bundle args = new Bundle();
		args.putInt(ID, id);
		args.putBoolean(SHOW, show);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getArguments().getInt(ID);
		show = getArguments().getBoolean(SHOW);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, null);
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		// id is a drawable resource id, not a view id.
		imageView1.setImageDrawable(getActivity().getResources().getDrawable(
				id));

		Button start = (Button) view.findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = null;
				// A positive PublicVariate.userId counts as logged in; zero or a negative value
				// goes to login.
				if (PublicVariate.userId >0) {
					// 已登录
					intent = new Intent(getActivity(), MainActivity.class);
				} else {
					// 未登录
					intent = new Intent(getActivity(), LoginActivity.class);
				}
				startActivity(intent);
				// The guide activity is finished so that Back does not return to it; the slide
				// transition is applied after the start.
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		if(show){
			start.setVisibility(View.VISIBLE);
		}else{
			start.setVisibility(View.GONE);
		}
		return view;
	}
}
