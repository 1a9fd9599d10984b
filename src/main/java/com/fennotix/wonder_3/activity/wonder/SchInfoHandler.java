package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

/**
 * 消息Handler
 */
class SchInfoHandler extends Handler {
    final SchInfoActivity schActivity;

    SchInfoHandler(SchInfoActivity schActivity) {
        this.schActivity = schActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed for every message, whatever its code.
        if (schActivity.loadingDialog != null) {
            schActivity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // Codes 200 and 505 both redraw and end the refresh; other codes only end it.
            case 200:
                schActivity.noticeAdapter.notifyDataSetChanged();
                schActivity.listView.onRefreshComplete();
                break;
            case 505:
                schActivity.noticeAdapter.notifyDataSetChanged();
                schActivity.listView.onRefreshComplete();
                break;
            default:
                // A next page that did not load is asked for again by the next pull-up.
                if (schActivity.listView.isRefreshingFromEnd()) schActivity.pageNo--;
                schActivity.listView.onRefreshComplete();
                break;
        }
        // Setting loading after adding the empty view keeps it from being added twice while
        // loading stays true.
        if (schActivity.items.isEmpty() && !schActivity.loading) {
            CommonUtil.addEmptyView(schActivity.activity, schActivity.listView);
            schActivity.loading = true;
            return;
        }
    }
}
