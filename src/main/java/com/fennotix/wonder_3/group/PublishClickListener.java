package com.fennotix.wonder_3.group;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.publishtools.activity.PublishFindActivity;

/**
 * 点击发布点击事件
 *
 */
class PublishClickListener implements View.OnClickListener {
	final WdGroupFragment parentFragment;

	PublishClickListener(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				parentFragment.hostActivity,
				PublishFindActivity.class);
		intent.putExtra("user_id", parentFragment.userId);
		intent.putExtra("user_role", parentFragment.deviceId);
		intent.putExtra("school_id", parentFragment.accountName);
		intent.putExtra("type", parentFragment.groupKey);
		parentFragment.startActivity(intent);
	}
}
