/*
 * Opens the chat page for replying to the author of a tapped notice, passing a ChatInfo built from
 * that notice's user id, name and head image.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.adapter3.OnNoticeActionListener;
import com.fennotix.wonder_3.bean.ChatInfo;
import com.fennotix.wonder_3.bean.NoticeItem;
import com.fennotix.wonder_3.util2.FormatUtils;

/**
 * 点击进入留言回复页面
 */
class SchInfoItemClickListener implements OnNoticeActionListener {
	final SchInfoActivity activity;

	SchInfoItemClickListener(SchInfoActivity context) {
		activity = context;
	}

	@Override
	public void onNoticeAction(View v, int position) {
		// 留言回复
		NoticeItem item = (NoticeItem) activity.items.get(position);
		// The user id goes through FormatUtils.padLeftZeros before entering ChatInfo; position
		// indexes items directly.
		ChatInfo replay = new ChatInfo(FormatUtils.padLeftZeros(item.getUserId()),
				item.getUserName(), item.getHeadImage());
		Intent intent = new Intent(activity.activity,
				ChattingPageActivity.class);
		Bundle bundle = new Bundle();
		// ChattingPageActivity must read the ChatInfo under this same "replay" key.
		bundle.putSerializable("replay", replay);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
