/*
 * Opens a chat screen for the member row that was tapped. GroupAdapter creates one per group over
 * that group's member list, and onItemClick receives the row position, which indexes that same
 * list.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.bean.ChatInfo;
import com.fennotix.wonder_3.bean.HomeworkItem;
import com.fennotix.wonder_3.util2.FormatUtils;

import java.util.List;

class ChatOpenListener implements ItemClickCallback2 {
    private final List items;
    final GroupAdapter adapter;
    
   
    ChatOpenListener(GroupAdapter adapter, List items) {
    	this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void onItemClick(View view, int position) {
		HomeworkItem item = (HomeworkItem) items.get(position);
		// The user id passes through FormatUtils.padLeftZeros before it is wrapped into the
		// serializable ChatInfo, together with the name and avatar.
		ChatInfo info = new ChatInfo(FormatUtils.padLeftZeros(item.getUserId()), item.getUserName(), item.getAvatarUrl());
		Intent intent = new Intent(adapter.context, ChattingPageActivity.class);
		Bundle bundle = new Bundle();
		// The receiving screen must read the extra under the key "replay".
		bundle.putSerializable("replay", info);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
