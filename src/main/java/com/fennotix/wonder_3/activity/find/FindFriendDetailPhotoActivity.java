/*
 * Shows a feed post's images full screen in a ViewPager, with the post text in a sliding drawer.
 * onCreate binds the views first, and then setupPager reads the intent. The intent gives the
 * "img_list" FeedImage list, the "content" text and the starting index. The images are mapped to
 * URLs for PhotoPagerAdapter, and the pager opens at the given index. The title shows
 * "current/total" and is updated on each page change.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.mine.adapter.PhotoPagerAdapter;
import com.fennotix.wonder_3.model.find.FeedImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈状态的图片详情
 */
public class FindFriendDetailPhotoActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener{
 
    private ViewPager viewPager;
    private PhotoPagerAdapter photoAdapter;
    private SlidingDrawer drawer;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private String title;
    private TextView descText;
    private String desc;
    private String content;
    private int position;
    private List imageList = new ArrayList();
    RelativeLayout bottomLayout;

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.infomation_detail_viewpager);
        drawer = (SlidingDrawer) findViewById(R.id.drawer);
        headerLayout = (RelativeLayout) findViewById(R.id.drawer_handle);
        headerLayout.setVisibility(View.VISIBLE);
        bottomLayout = (RelativeLayout) findViewById(R.id.drawer_content);
        titleText = (TextView) findViewById(R.id.title_text);
        descText = (TextView) findViewById(R.id.desc_text);
    }
    
    public void setupPager() {
        readIntent();
        initDrawerListeners();
        viewPager.setOnPageChangeListener(this);
        List list = new ArrayList();
        // The pager adapter takes plain URLs, so each FeedImage is reduced to its image URL.
        for (int i = 0; i < imageList.size(); i++) {
            list.add(((FeedImage) imageList.get(i)).getImageUrl());
        }
        photoAdapter = new PhotoPagerAdapter(this, list);
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(position);
    }
    
	private void initDrawerListeners() {
		drawer.setOnDrawerOpenListener(new FindDetailDrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new FindDetailDrawerCloseListener(this));
	}
	
	public void readIntent() {
		Intent data = getIntent();
		if (data != null) {
            imageList = (List) data.getSerializableExtra("img_list");
            content = data.getStringExtra("content");
            String newPostion = data.getStringExtra("current_position");
            // "current_position" must be a decimal string; parseInt throws NumberFormatException
            // if it is missing or not a number.
            position = Integer.parseInt(newPostion);
        }
		// The body does not depend on i, so it sets the same text once per image; an empty list
		// leaves the texts unset. Content of 45 or more characters splits after the first 20, so
		// 50 characters give a 20-character title and a 30-character description. Shorter content
		// becomes the title, and desc stays null.
		for (int i = 0; i < imageList.size(); i++) {
			String string = content;
			if (string.length() >= 45) {
				title = string.substring(0, 20);
				desc = string.substring(20);
			}else {
				title = string;
			}
			titleText.setText(title);
			descText.setText(desc);
		}
		// Index 0 of 5 images shows "1/5".
		setTitle((position + 1) + "/" + imageList.size());
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_detail_pager_activity);
        showBackwardView(true);
        initViews();
        setupPager();
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position2) {
		setTitle((position2 + 1) + "/" + imageList.size());
	}
    
}
