/*
 * Pages through the stored selected images at full screen and lets the user delete them, writing
 * the list back so other screens see the change. images is filled from the "news_temp_images" JSON
 * in the "wonder_news_parent" preferences and handed to ImagePagerAdapter. Close, delete and
 * page-change events go to listener classes that are given this activity. Each pause or
 * instance-state save serializes images back to preferences, so removals made through removeImage
 * or clearImages are kept.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends Activity {

	List images = new ArrayList();
	int currentPosition;
	ViewPager viewPager;
	ImagePagerAdapter pagerAdapter;
	private RelativeLayout topBar;
	private OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	private void initData() {
		loadTempImages();
		currentPosition = getIntent().getIntExtra("current_img_position", 0);
	}

	/**
	 * Removes only when the index is below the list size; with 3 images, index 2 is removed and
	 * index 3 is ignored. A negative index is not checked here.
	 */
	final void removeImage(int currentPosition) {
		if (currentPosition + 1 <= images.size())
			images.remove(currentPosition);
	}

	/**
	 * 加载已经暂存的图片数据
	 */
	private void loadTempImages() {
		SharedPreferences preferences = getSharedPreferences(
				"wonder_news_parent", MODE_PRIVATE);
		String jsonTemp = preferences.getString("news_temp_images", null);
		if (!TextUtils.isEmpty(jsonTemp)) {
			List _list = JSON.parseArray(jsonTemp, PhotoItem.class);
			images.clear();
			images.addAll(_list);
		}
	}

	/**
	 * 保存已经选择的图片数据
	 */
	private void saveTempImages() {
		SharedPreferences preferences = getSharedPreferences(
				"wonder_news_parent", MODE_PRIVATE);
		String jsonString = JSON.toJSONString(images);
		preferences.edit().putString("news_temp_images", jsonString).commit();
	}

	/**
	 * Empties the list in place; the next onPause stores the empty list.
	 */
	final void clearImages() {
		images.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_zoom);
		topBar = (RelativeLayout) findViewById(R.id.rl_top_bar_zoom);
		// Black at alpha 0x70 of 0xFF, about 44% opaque, so the image shows through the bar.
		topBar.setBackgroundColor(0x70000000);
		initData();
		Button closeView = (Button) findViewById(R.id.pub_bor_act_header_btn1);
		closeView.setOnClickListener(new CloseZoomClickListener(this));
		Button deleteView = (Button) findViewById(R.id.btn_zoom_delete);
		deleteView.setOnClickListener(new ZoomDeleteClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.img_zoom_viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new ImagePagerAdapter(this, images);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the image the caller picked, or on the first one when the extra is missing.
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves deletions each time the screen leaves the foreground.
		saveTempImages();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the pages from the current list after the screen returns.
		pagerAdapter.notifyDataSetChanged();
	}
}
