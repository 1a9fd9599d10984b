/*
 * Shows a swipeable gallery of photos passed in through the launching Intent, with a sliding info
 * drawer and a caption area below it. onCreate finds the views first. Then setupPager reads the
 * extras, builds a URL list from the PhotoItem entries, hands it to PhotoPagerAdapter and opens at
 * the requested index. The title shows a one-based position over the list size and is updated on
 * every page change.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.mine.adapter.PhotoPagerAdapter;
import com.fennotix.wonder_3.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class ClassDatailPhotoActivity extends BaseTitleActivity implements OnPageChangeListener{
	private ViewPager viewPager;
	private PhotoPagerAdapter photoAdapter;
	/**
	 * readIntentExtras replaces this with the Intent's "img_list" extra; the empty default remains
	 * only when there is no Intent.
	 */
	private List imageList = new ArrayList();
	private int currentPosition;

	private SlidingDrawer infoDrawer;
	private RelativeLayout bottomBar;
	RelativeLayout infoLayout ;

	private TextView titleView;

	private TextView subtitleView;
	
	private String content;
	private String titlePart;
	private String subtitlePart;

	private void bindDrawerListeners() {
		infoDrawer.setOnDrawerOpenListener(new PhotoDrawerOpenListener(this));
		infoDrawer.setOnDrawerCloseListener(new PhotoDrawerCloseListener(this));
	}

	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.show_photos_pager);
		infoDrawer = (SlidingDrawer) findViewById(R.id.img_info_drawer);
		bottomBar = (RelativeLayout) findViewById(R.id.common_bottombar);
		bottomBar.setVisibility(View.VISIBLE);
		infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
		titleView = (TextView) findViewById(R.id.img_content_tv);
		subtitleView = (TextView) findViewById(R.id.img_replace_tv);
	}

	/**
	 * Must run after initViews, because readIntentExtras writes to the caption TextViews and the
	 * pager has to be found already.
	 */
	public void setupPager() {
		readIntentExtras();
		bindDrawerListeners();
		viewPager.setOnPageChangeListener(this);
		// The adapter gets plain URL strings, one per PhotoItem, in the same order as imageList,
		// so pager positions match list indices.
		List list = new ArrayList();
		for (int i = 0; i < imageList.size(); i++) {
			list.add(((PhotoItem) imageList.get(i)).getUrl());
		}
		photoAdapter = new PhotoPagerAdapter(this, list);
		viewPager.setAdapter(photoAdapter);
		viewPager.setCurrentItem(currentPosition);
	}
	
	public void readIntentExtras(){
		Intent intent = getIntent();
		if(intent != null){
			imageList = (List) intent.getSerializableExtra("img_list");
			content = intent.getStringExtra("content");
			// The position arrives as a String extra and is parsed; a missing or non-numeric value
			// makes parseInt throw.
			currentPosition = Integer.parseInt(intent.getStringExtra("current_position"));
		}
		for(int i=0; i<imageList.size(); i++){
			String content1 = content;
			// 内容过长时拆成两段显示
			if(content1.length() >= 45){
				titlePart = content1.substring(0, 20);
				subtitlePart = content1.substring(20);
			}else{
				titlePart = content1;
			}
			titleView.setText(titlePart);
			subtitleView.setText(subtitlePart);
		}
		// One-based counter: index 2 of 5 photos reads "3/5".
		setTitle((currentPosition + 1) + "/" + imageList.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pic_activity);
		this.showBackwardView(true);
		initViews();
		setupPager();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the counter in step with swipes, in the same one-based format as readIntentExtras.
		setTitle((position + 1) + "/" + imageList.size());
	}

}
