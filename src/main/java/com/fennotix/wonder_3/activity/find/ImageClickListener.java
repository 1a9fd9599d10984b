package com.fennotix.wonder_3.activity.find;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The phone button of the school header opens the dialer with the school's number, once the
 * details have arrived.
 */
class ImageClickListener implements View.OnClickListener {
	final SchoolDetailActivity activity;

	ImageClickListener(SchoolDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.schoolInfo != null) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.schoolInfo.getPhone()));
			activity.startActivity(intent);
		}
	}
}
