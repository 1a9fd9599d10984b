/*
 * Fills SchoolDetailActivity's detail views from a SchoolInfo delivered with code 200 and ignores
 * all other codes.
 */
package com.fennotix.wonder_3.activity.find;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.fennotix.wonder_3.model.school.SchoolInfo;

class SchoolDetailHandler extends Handler {

	final SchoolDetailActivity activity;

	SchoolDetailHandler(SchoolDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
            // The SchoolInfo is stored on the activity and its fields are copied into the text
            // views; descText is passed itself as the target view.
            activity.schoolInfo = (SchoolInfo) msg.obj;
            activity.titleText.setText(activity.schoolInfo.getName());
            activity.phoneText.setText(activity.schoolInfo.getPhone());
            activity.addressText.setText(activity.schoolInfo.getAddress());
            activity.descText.setDisplayText(activity.schoolInfo.getDescription(), activity.descText, TextView.BufferType.NORMAL);
            activity.introText.setText(activity.schoolInfo.getIntroduction());
            activity.contactText.setText(activity.schoolInfo.getContact());
            // The URL list is kept on the activity before showImages renders it.
            activity.imageUrls = activity.schoolInfo.getImageUrls();
           activity.showImages(activity.imageUrls);
			break;
		default:
			break;
		}
		
	}
}
