package com.fennotix.wonder_3.widget.pullrefreshview;

/**
 * Told when the user pulls the list down from its top (reload) or up from its bottom (next page)
 * far enough and lets go.
 */
public interface PullRefreshListener {
    void onPullDownToRefresh(PullToRefreshBase refreshView);

    void onPullUpToRefresh(PullToRefreshBase refreshView);
}
