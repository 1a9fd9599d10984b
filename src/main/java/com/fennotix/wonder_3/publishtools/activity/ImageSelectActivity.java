/*
 * Shows a grid of images passed in the launching Intent so the user can pick some, with a
 * completion button whose label shows picks against the slots still free. onCreate reads the
 * extras and the stored selection, then builds the views, listeners and layout sizes in that
 * order, because the listeners and the sizing need the views to exist. The stored selection is a
 * JSON list of PhotoItem kept in the private preferences file "wonder_news_parent" under
 * "news_temp_images", which ImageZoomActivity also reads and writes. onResume reloads it, so
 * changes made on other screens count toward the free slots.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.publishtools.adapter.SelectableImageAdapter;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSelectActivity extends Activity {

	private GridView gridView;
	private RelativeLayout topBar;
	/**
	 * Images to show, taken from the "image_list" extra; replaced by an empty list when absent, so
	 * the adapter never receives null.
	 */
	List imageList;
	private String bucketName;
	/**
	 * Stored selection loaded from preferences; only its size is used here, to work out
	 * remainingCount.
	 */
	List selectedImages = new ArrayList();
	/**
	 * Its size is the picked count shown first in the button label.
	 */
	HashMap selectedMap = new HashMap();
	SelectableImageAdapter adapter;
	Button completeButton;
	/**
	 * totalSize minus the stored selection size, set in onResume, which runs after onCreate; e.g.
	 * 9 slots with 3 stored gives 6 and a label ending "/6)".
	 */
	int remainingCount;
	private TextView bucketNameView;
	private View backButton;
	private int totalSize;
	private String tag = this.getClass().getSimpleName();

	private void loadIntentData() {
		// Falls back to 9 slots when the caller passes no total_size.
		totalSize = getIntent().getIntExtra("total_size", 9);
		imageList = (List) getIntent().getSerializableExtra("image_list");
		// Runs before the null check below, which concerns only imageList; a missing or empty
		// stored string leaves selectedImages as it was.
		loadTempImages();
		if (imageList == null)
			imageList = new ArrayList();
		bucketName = getIntent().getStringExtra("buck_name");
		// An empty or missing bucket name falls back to a fixed placeholder title.
		if (TextUtils.isEmpty(bucketName)) {
			bucketName = "请选择";
		}
	}

	private void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.img_select_top_bar);
		backButton = (Button) findViewById(R.id.img_scan_back_btn);
		backButton.setVisibility(View.VISIBLE);
		bucketNameView = (TextView) findViewById(R.id.img_scan_bucket_name);
		bucketNameView.setText(bucketName);
		gridView = (GridView) findViewById(R.id.img_select_grid_view);
		// A transparent selector, so pressing a cell draws no highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new SelectableImageAdapter(this, imageList);
		gridView.setAdapter(adapter);
		completeButton = (Button) findViewById(R.id.img_select_complete_btn);
		// 初始化按钮文字
		completeButton.setText("完成" + "(" + selectedMap.size() + "/" + remainingCount + ")");
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		completeButton.setOnClickListener(new DoneSelectClickListener(this));
		gridView.setOnItemClickListener(new ImageSelectItemClickListener(this));
		backButton.setOnClickListener(new CloseSelectClickListener(this));
	}

	/**
	 * 加载已经暂存的图片数据
	 */
	private void loadTempImages() {
		SharedPreferences preferences = getSharedPreferences("wonder_news_parent", MODE_PRIVATE);
		String jsonTemp = preferences.getString("news_temp_images", null);
		if (!TextUtils.isEmpty(jsonTemp)) {
			List _list = JSON.parseArray(jsonTemp, PhotoItem.class);
			selectedImages.clear();
			// clear then addAll keeps the same list object, so any holder of selectedImages sees
			// the new contents.
			selectedImages.addAll(_list);
		}
	}

	/**
	 * 保存已经选择的图片数据
	 */
	final void saveTempImages() {
		SharedPreferences preferences = getSharedPreferences("wonder_news_parent", MODE_PRIVATE);
		String jsonString = JSON.toJSONString(selectedImages);
		// commit writes synchronously, so another screen that reads the key afterwards gets this
		// list.
		preferences.edit().putString("news_temp_images", jsonString).commit();
	}

	private void initAnimation() {
		ScreenAdapter screenAdapter = new ScreenAdapter(this);
		// topBar and backButton are assigned in initViews, so this must run after it.
		screenAdapter.adaptRelativeLayout(topBar, 0f, 100f, 0f, 0f, 0f, 0f);
		screenAdapter.adaptRelativeLayout(backButton, 53f, 53f, 0f, 30f, 0f, 0f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_select);
		loadIntentData();
		initViews();
		bindListeners();
		initAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the stored selection, which another screen may have changed while this one was
		// in the background.
		loadTempImages();
		Log.e(tag, totalSize - selectedImages.size() + "");
		remainingCount = totalSize - selectedImages.size();
		completeButton.setText("完成" + "(" + selectedMap.size() + "/" + remainingCount + ")");
	}
}
