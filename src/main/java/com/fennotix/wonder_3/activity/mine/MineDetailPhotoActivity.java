/*
 * Shows a full-screen pager of photos passed in through the intent. It starts at the given
 * position and keeps the title set to "current/total". onCreate binds views and then runs
 * setupPager, which reads the extras, attaches the drawer listeners and builds a PhotoPagerAdapter
 * from each PhotoItem's image path. The photo text is split into a short title and the remaining
 * body, shown in the sliding drawer.
 */
package com.fennotix.wonder_3.activity.mine;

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
import com.fennotix.wonder_3.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class MineDetailPhotoActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private int currentPosition;
    private String content,shortTitle,remainingText;
    private SlidingDrawer infoDrawer;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Replaced by the "img_list" extra in readIntentExtras; each element is cast to PhotoItem in
     * setupPager.
     */
    private List       imageList = new ArrayList();
    private TextView   contentText;
    private TextView   titleText;
    RelativeLayout   bottomBar;
    private RelativeLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_item_detail_album);

        showBackwardView(true);
        bindViews();
        setupPager();

    }

    private void bindDrawerListeners() {
        infoDrawer.setOnDrawerOpenListener(new MineDetailDrawerOpenListener(this));
        infoDrawer.setOnDrawerCloseListener(new MineDetailDrawerCloseListener(this));
    }

    public void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.pagerflipper);
        infoDrawer = (SlidingDrawer) findViewById(R.id.detail_drawer);
        titleBar = (RelativeLayout) findViewById(R.id.top_title);
        titleBar.setVisibility(View.VISIBLE);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_title);
        titleText = (TextView) findViewById(R.id.photo_title);
        contentText = (TextView) findViewById(R.id.photo_content);
    }

    public void setupPager() {
        // The extras must be read before the loop below, since imageList and currentPosition come
        // from them.
        readIntentExtras();
        bindDrawerListeners();

        viewPager.setOnPageChangeListener(this);
        List pathList = new ArrayList();
        for (int i = 0; i < imageList.size(); i++) {
            PhotoItem jsonObject = (PhotoItem) imageList.get(i);
            pathList.add(jsonObject.getImagePath());
        }
        pagerAdapter = new PhotoPagerAdapter(this,pathList);
        viewPager.setAdapter(pagerAdapter);

        // Setting the item after the adapter is attached makes the pager open on the tapped photo,
        // not on the first one.
        viewPager.setCurrentItem(currentPosition);
    }

    public void readIntentExtras() {
        Intent extras = getIntent();
        if (extras != null) {
            imageList = (List) extras.getSerializableExtra("img_list");
            content = extras.getStringExtra("content");
            String position = extras.getStringExtra("current_position");
            // The position arrives as a String; a null or non-numeric value makes parseInt throw
            // NumberFormatException.
            currentPosition =Integer.parseInt(position);
        }
        for (int i = 0; i < imageList.size(); i++) {
            String  content = this.content;
            // Text of 45 characters or more is split after its first 20: a 50-character text gives
            // a 20-character title and a 30-character body. Shorter text becomes the whole title
            // and leaves remainingText as it was, which is null at first.
            if (content.length() >= 45) {
                this.shortTitle = content.substring(0, 20);
                this.remainingText = content.substring(20);
            }else {
                shortTitle = content;
            }
            // The loop repeats the same split once per image; with an empty list neither text view
            // is set.
            titleText.setText(this.shortTitle);
            contentText.setText(this.remainingText);
        }
        // currentPosition is zero-based, so position 2 with 8 images shows "3/8".
        setTitle((currentPosition + 1) + "/" + imageList.size());

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the title in step with swiping: selecting index 0 of 5 shows "1/5".
        setTitle((arg0 + 1) + "/" + imageList.size());
    }
}
