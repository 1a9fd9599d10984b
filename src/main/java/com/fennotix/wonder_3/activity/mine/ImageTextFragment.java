/*
 * Shows one RegionCode as an image with a caption inside a fragment. newInstance packs the code
 * and name into the arguments bundle, onCreate rebuilds a RegionCode from them, and onCreateView
 * inflates frag_img_txt and binds both views. The arguments must therefore be set before onCreate
 * runs. Because the data travels in arguments, the framework can recreate the fragment with the
 * same content.
 */
package com.fennotix.wonder_3.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.region.RegionCode;

public class ImageTextFragment extends Fragment {

	private Context context;
	private RegionCode item;
	private ImageView imageView;
	private TextView textView;

	/**
	 * The name is stored under TEXT and the code under RES, and onCreate reads back both keys.
	 */
	public static ImageTextFragment newInstance(RegionCode regionCode) {
		ImageTextFragment fragment = new ImageTextFragment();
		Bundle bundle = new Bundle();
		bundle.putCharSequence("TEXT", regionCode.getName());
		bundle.putInt("RES", regionCode.getCode());
		fragment.setArguments(bundle);
		return fragment;
	}

	private void bindViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.frag_img);
		textView = (TextView) view.findViewById(R.id.frag_txt);
		
		// The region's code is used directly as a drawable resource id for the image background.
		imageView.setBackgroundResource(item.getCode());
		textView.setText(item.getName());
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		String str = bundle.getString("TEXT");
		int res = bundle.getInt("RES");
		item = new RegionCode(res, str);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// container.
		View view = inflater.inflate(R.layout.frag_img_txt, null);
		bindViews(view);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
