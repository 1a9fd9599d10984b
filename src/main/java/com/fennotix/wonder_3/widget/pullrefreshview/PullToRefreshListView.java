package com.fennotix.wonder_3.widget.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The pull-down header is the list's first row (a header view), so
 * it scrolls with the list while refreshing, and the item positions the list's listeners get
 * count it: the first item is at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    void addViews(ListView view) {
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        view.addHeaderView(headerLayout, null, false);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Adds a row above the items, below the pull header (it counts in the item positions too).
     */
    public void addHeaderView(View view) {
        getRefreshableView().addHeaderView(view);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
