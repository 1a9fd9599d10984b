/*
 * Photo viewer that reads a serialized photo list, a text and a start position from its intent,
 * pages through the photo URLs with a ViewPager and keeps the title at "n/total". The text is
 * split between a title view and a body inside a sliding drawer, whose strip two listeners switch
 * as it opens and closes. onCreate must call findViews before setupPager, because readIntentData
 * writes into views that findViews looks up.
 */
package com.fennotix.wonder_3.activity.info;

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
import com.fennotix.wonder_3.activity.mine.adapter.StaticPhotoPagerAdapter;
import com.fennotix.wonder_3.model.region.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailPhotoActivity extends BaseTitleActivity
	implements OnPageChangeListener {

    private ViewPager viewPager;
    private StaticPhotoPagerAdapter adapter;
    /**
     * Starts empty and is replaced by the intent's "img_list".
     */
    private List imageList = new ArrayList<>();
    private String contentText;
    private int currentPosition;
    private String titleText;
    private String subtitleText;
    /**
     * Package-visible so DrawerOpenListener and DrawerCloseListener can change its background.
     */
    RelativeLayout drawerBackground;
    private RelativeLayout drawerHandleLayout;
    private TextView titleView;
    private TextView contentView;
    private SlidingDrawer drawer;

    private void bindDrawerListeners() {
	drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
	drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
    }

    public void findViews() {
	viewPager = (ViewPager) findViewById(R.id.viewpager);
	drawer = (SlidingDrawer) findViewById(R.id.drawer);
	drawerHandleLayout = (RelativeLayout) findViewById(R.id.drawer_handle);
	drawerHandleLayout.setVisibility(View.VISIBLE);
	drawerBackground = (RelativeLayout) findViewById(R.id.drawer_background);
	titleView = (TextView) findViewById(R.id.title);
	contentView = (TextView) drawer.findViewById(R.id.content);
    }

    /**
     * Reads the intent first, since the pager needs imageList and currentPosition.
     */
    public void setupPager() {
	readIntentData();
	bindDrawerListeners();
	viewPager.setOnPageChangeListener(this);
	List paths = new ArrayList<>();
	// Only the PhotoItem URLs reach the adapter, in list order, so page i shows imageList entry i.
	for (int i = 0; i < imageList.size(); i++) {
	    paths.add(((PhotoItem) imageList.get(i)).getImageUrl());
	}
	adapter = new StaticPhotoPagerAdapter(this, paths);
	viewPager.setAdapter(adapter);
	viewPager.setCurrentItem(currentPosition);
    }

    public void readIntentData() {
	Intent data = getIntent();
	if (data != null) {
	    imageList = (List) data.getSerializableExtra("img_list");
	    contentText = data.getStringExtra("content");
	    // current_position must arrive as a decimal string; parseInt throws on null or non-numeric
	    // text.
	    currentPosition = Integer.parseInt(data
		    .getStringExtra("current_position"));
	}
	String content = "";
	// Each pass writes the same text, so a non-empty list gives one title/body split and an empty
	// list leaves both views untouched.
	for (int i = 0; i < imageList.size(); i++) {
	    content = contentText;
	    // long texts are split into a 20-character title and the rest
	    if (content.length() >= 45) {
		// A 50-character text gives a title of characters 0 to 19 and a body of 20 to 49; a
		// 44-character text becomes the title alone.
		titleText = content.substring(0, 20);
		int titleLength = titleText.length();
		subtitleText = content.substring(titleLength);
	    } else {
		titleText = content;
	    }
	    titleView.setText(titleText);
	    // For short texts subtitleText keeps its previous value, null on first use.
	    contentView.setText(subtitleText);
	}
	// currentPosition is zero-based, so position 0 of 5 photos shows "1/5".
	setTitle(String.valueOf(currentPosition + 1) + "/" + imageList.size());
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.information_detail_photo);
	showBackwardView(true);
	findViews();
	setupPager();
    }

    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int index) {
	// Keeps the counter in step with the pager, using the same zero-based to one-based shift.
	setTitle(String.valueOf(index + 1) + "/" + imageList.size());
    }

}
