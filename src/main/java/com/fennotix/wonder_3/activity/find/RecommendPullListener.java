/*
 * Maps the list's two pull gestures to page requests on RecommendActivity, whose page counter is
 * also advanced by RecommendHandler.
 */
package com.fennotix.wonder_3.activity.find;

import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class RecommendPullListener implements PullRefreshListener {

	final RecommendActivity activity;

	RecommendPullListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 first makes the next pull-up ask for page 2; pull-down passes true as the
        // second argument, where pull-up passes false.
        activity.page = 1;
        activity.loadRecommend(activity.page, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // loads the next page; RecommendHandler advances the counter when it arrives
        activity.loadRecommend(activity.page + 1, false);
	}

}
