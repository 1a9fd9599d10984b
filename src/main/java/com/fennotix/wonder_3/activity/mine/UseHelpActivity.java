/*
 * Swipeable usage guide. onCreate builds the pager, fills it with one ImageTextFragment per image
 * and text pair, adds one indicator dot per page and lays out the bottom bar. The start button
 * closes the screen. When the boolean intent extra "UseHelpActivity" is true, the three-page
 * second set is shown instead of the five-page first set. onPageSelected keeps exactly one dot
 * selected, matching the current page.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.adapter.home.FragmentListPagerAdapter;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.model.region.RegionCode;
import com.fennotix.wonder_3.widget.CardPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class UseHelpActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    /**
     * The same list is handed to the adapter in initViews and filled later in loadPages. This is
     * why loadPages must call notifyDataSetChanged.
     */
    private List pageItems = new ArrayList();
    /**
     * This array and FirstGuideTexts are paired by index. The loop runs over the images, so the
     * text array must be at least as long: five and five here.
     */
    private int[] firstGuideImages = {
            R.drawable.shuzhuangguide, R.drawable.shangchengguide,
            R.drawable.saoshousaoguide, R.drawable.bookguide, R.drawable.scanbookguide};
    private String[] FirstGuideTexts = {"\"发现\"——\"书架\",进入书架",
            "进入\"商城\",购买图书", "\"发现\"——\"扫一扫\",扫描书签上的资源",
            "进入\"书架\",点击购买的书籍", "扫描书本上的内容,开始体验AR读书吧"};
    /**
     * Paired by index with SecondGuideText, three entries each.
     */
    private int[] secondGuideImages = {
            2130837801, 2130837804, 2130837806};
    private String[] SecondGuideText = {"\"发现\"——\"扫一扫\",扫描书签上的资源",
            "进入\"书架\",点击扫描过的书籍", "扫描书本上的内容,开始体验AR读书吧"};

    private Button startButton;
    private RelativeLayout bottomBar;

    private ImageView[] indicatorDots;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.useHelpStartButton:
                // The start button only closes the guide.
                UseHelpActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void initViews() {

        bottomBar = (RelativeLayout) findViewById(R.id.useHelpBottomBar);
        startButton = (Button) findViewById(R.id.useHelpStartButton);
        startButton.setOnClickListener(this);


        viewPager = (ViewPager) findViewById(R.id.image_pager_vp);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        // At this point the adapter is built over an empty pageItems, and the pages arrive in
        // loadPages.
        pagerAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), pageItems);

        // Passing true draws pages in reverse order while CardPageTransformer runs.
        viewPager.setPageTransformer(true, new CardPageTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void loadPages() {
        // With the extra true, three fragments are built from the second arrays. Otherwise five
        // are built from the first.
        int i = 0;
        if (getIntent().getBooleanExtra("UseHelpActivity", false)) {
            for (i = 0; i < secondGuideImages.length; i++) {
                RegionCode rc = new RegionCode(secondGuideImages[i],
                        SecondGuideText[i]);
                ImageTextFragment frag = ImageTextFragment.newInstance(rc);
                pageItems.add(frag);
            }
        } else {
            for (i = 0; i < firstGuideImages.length; i++) {
                RegionCode rc = new RegionCode(firstGuideImages[i],
                        FirstGuideTexts[i]);
                ImageTextFragment frag = ImageTextFragment.newInstance(rc);
                pageItems.add(frag);
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 创建指示器界面
     */
    private void initIndicators() {
        // Finds the same container as indicatorLayout.
        LinearLayout ll = (LinearLayout) findViewById(R.id.indicator_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 8 on each side of every dot.
        params.setMargins(8, 0, 8, 0);
        // The dot array is sized from pageItems, so this must run after loadPages. Before that it
        // would hold zero dots.
        indicatorDots = new ImageView[pageItems.size()];
        for (int i = 0; i < pageItems.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.indicator_selector);
            // Dot 0 starts selected, to match the pager's first page.
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            indicatorDots[i] = imageView;
            // 将指示器添加到容器中
            ll.addView(indicatorDots[i]);
        }
    }

    private void applyLayout() {
        ScreenAdapter adapter = new ScreenAdapter(this);
        // Sends bottomBar and startButton to ScreenAdapter with fixed values.
        adapter.adaptRelativeLayout(bottomBar, 0f, 100f, 0f, 0f, 0f, 0f);
        adapter.adaptRelativeLayout(startButton, 53f, 53f, 0f, 30f, 0f, 0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);
        // The order matters: views and adapter first, then pages, then dots sized from the pages,
        // then layout.
        initViews();
        loadPages();
        initIndicators();
        applyLayout();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selects only the dot at position. For position 2 of 5 pages, dot 2 is selected and dots
        // 0, 1, 3 and 4 are cleared. indicatorDots must already exist, which initIndicators
        // ensures in onCreate.
        for (int i = 0; i < indicatorDots.length; i++) {
            if (position == i) {
                indicatorDots[i].setSelected(true);
            } else {
                indicatorDots[i].setSelected(false);
            }
        }
    }
}
