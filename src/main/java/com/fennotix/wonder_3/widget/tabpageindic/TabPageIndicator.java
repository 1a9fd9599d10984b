/*
 * Shows one text tab per page of a ViewPager in a horizontally scrolling row and keeps the
 * highlighted tab in step with the pager. setViewPager makes this view the pager's page change
 * listener and builds the tabs through notifyDataSetChanged. From then on the pager's
 * onPageSelected calls setCurrentItem, which recolours the tabs and scrolls the chosen one toward
 * the middle. Tapping a tab only moves the pager, so the highlight follows through that same
 * callback. All three pager callbacks are passed on to the listener given to
 * setOnPageChangeListener.
 */
package com.fennotix.wonder_3.widget.tabpageindic;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled with the adapter's page titles. Tapping
 * a tab shows its page; the tab of the page shown is highlighted and scrolled into view. The
 * page change listener given to it hears the pager's page changes.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Text colour of the tab of the shown page; every other tab uses COLOR_NORMAL.
     */
    private static final int COLOR_SELECTED = Color.rgb(0xFE, 0x71, 0x67);
    private static final int COLOR_NORMAL = Color.DKGRAY;

    /**
     * Sole child of the scroll view, holding one TextView per page in adapter order, so a child's
     * index is its page index; setCurrentItem relies on this.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than this view so it can scroll; MATCH_PARENT
        // height makes the tabs fill the height.
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again returns before the tabs are rebuilt.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches the old pager so its page changes no longer move these tabs.
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = pager;
        // ViewPager keeps one such listener, so this replaces whatever the pager had; a listener
        // set on this view still hears the events through the forwarding below.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // May be null; every callback checks it first.
        this.listener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Old tabs go first, so a rebuild after the adapter's count changes leaves none behind.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // No pager or no adapter gives a count of 0 and an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        // 12dp in pixels for the screen density, e.g. density 2.0 gives 24 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A final copy, so each click listener keeps its own page number.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Highlights the pager's current page after the rebuild, or index 0 with no pager.
        setCurrentItem(viewPager == null ? 0 : viewPager.getCurrentItem());
        requestLayout();
    }

    /**
     * Only the tab at index is marked; an index outside 0 to childCount-1 leaves every tab normal
     * and scrolls nowhere.
     */
    private void setCurrentItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            if (selected) {
                // Centres the tab: with left 500, tab width 100 and view width 400, the target is
                // 500 - 150 = 350; a tab near the start, say left 50, gives -100, clamped to 0.
                smoothScrollTo(Math.max(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0), 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs change before the listener is told, so it sees the new highlight already in
        // place.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
