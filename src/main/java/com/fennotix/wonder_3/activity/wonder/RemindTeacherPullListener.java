/*
 * Drives pull-to-refresh for the reminder list. Pulling down stamps the header with the current
 * date and time, sets its labels and reloads page 1. Pulling up sets the footer labels and loads
 * the next page number. Both paths load through the activity's loadPage with true as the second
 * argument.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

class RemindTeacherPullListener implements PullRefreshListener {
    final RemindTeacherActivity teacherActivity;

    RemindTeacherPullListener(RemindTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Date and time are both shown with abbreviated names, and the label is rebuilt on every
        // pull so it reflects the latest refresh.
        String label = DateUtils.formatDateTime(teacherActivity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The (true, false) proxy targets only the header, while the pull-up path uses (false,
        // true) to reach the footer.
        com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout headerLayout = teacherActivity.listView
                .getLoadingLayoutProxy(true, false);

        headerLayout.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        headerLayout.setRefreshingLabel("正在刷新...");// 刷新时
        headerLayout.setReleaseLabel("下拉刷新...");// 下来达到一定距离时，显示的提示
        // 下拉刷新数据
        teacherActivity.loadPage(1, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout footLayout = teacherActivity.listView
                .getLoadingLayoutProxy(false, true);
        footLayout.setPullLabel("加载数据...");// 刚下拉时，显示的提示
        footLayout.setRefreshingLabel("正在加载...");// 刷新时
        footLayout.setReleaseLabel("正在加载数据...");// 下来达到一定距离时，显示的提示
        // 上拉刷新数据
        teacherActivity.pageNo += 1;
        // pageNo is incremented before loading, so each pull-up asks for the page after the last
        // one loaded; RemindTeacherHandler takes it back when that page fails.
        teacherActivity.loadPage(teacherActivity.pageNo, true);
    }

}
