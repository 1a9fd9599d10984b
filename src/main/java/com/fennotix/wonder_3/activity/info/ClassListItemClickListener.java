/*
 * Opens the chat page for a tapped class. The tapped row's contact id and the cached pid are
 * looked up in the class repository, and the found class is passed along under the key "class".
 */
package com.fennotix.wonder_3.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.ContactItem;

class ClassListItemClickListener implements OnItemClickListener {

	final ClassListActivity activity;

	ClassListItemClickListener(ClassListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String pid = UserInfoCache.getPid(activity.activity);
		Intent intent = new Intent(activity.activity, ChattingPageActivity.class);

		// position indexes sortedClasses directly, so that list must hold the rows in the order
		// they are shown.
		ContactItem contactItem = (ContactItem) activity.sortedClasses
				.get(position);

		Bundle bundle = new Bundle();
		bundle.putSerializable("class",
				activity.classRepo.findClass(contactItem.getId(), pid));

		intent.putExtras(bundle);

		activity.startActivity(intent);
		activity.activity.finish();

	}
}
