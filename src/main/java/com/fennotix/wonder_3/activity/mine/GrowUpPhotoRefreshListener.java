/*
 * Drives paging for GrowUpPhotoActivity's pull-to-refresh list. Pulling down stamps the header
 * with the current date and time, sets its labels and loads page 1. Pulling up sets the footer
 * labels and loads the page after pageIndex.
 */
package com.fennotix.wonder_3.activity.mine;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class GrowUpPhotoRefreshListener implements PullRefreshListener {

		final GrowUpPhotoActivity activity;
		GrowUpPhotoRefreshListener(GrowUpPhotoActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Pull-down passes page 1 straight to loadPage and leaves pageIndex as it is.
		 */
		@Override
		public void onPullDownToRefresh(
				final PullToRefreshBase refreshView) {

			// The label holds both date and time, with weekday and month names abbreviated.
			String label = DateUtils
					.formatDateTime(activity.getApplicationContext(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			// 更新刷新时间的label
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// 设置下拉刷新的状态label
			LoadingLayout start = activity.photoList.getLoadingLayout(true,
					false);
			start.setPullLabel("下拉刷新...");
			start.setRefreshingLabel("正在刷新...");// 正在刷新时显示的label。
			start.setReleaseLabel("正在刷新...");// 释放手势后显示的label。

			// 下拉刷新时加载第1页数据
			activity.loadPage(1);
		}

		@Override
		public void onPullUpToRefresh(
				final PullToRefreshBase refreshView) {

			LoadingLayout endLoading = activity.photoList
					.getLoadingLayout(false, true);
			endLoading.setPullLabel("加载数据...");
			endLoading.setRefreshingLabel("正在加载...");// 正在刷新时显示的label。
			endLoading.setReleaseLabel("正在加载数据...");// 释放手势后显示的label。
			// pageIndex is raised before the call and stays raised. With pageIndex 1, the first
			// pull-up loads page 2 and the next loads page 3.
			activity.loadPage(++activity.pageIndex);
		}
	}
