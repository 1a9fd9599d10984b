package com.fennotix.wonder_3.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新消息（refershInformationFragment）时刷新消息列表
 */
class InformationRefreshReceiver extends BroadcastReceiver {
	final InformationFragment fragment;

	InformationRefreshReceiver(InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshSessions();
	}
}
