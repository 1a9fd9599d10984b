/*
 * Shows the school picker for AddBaoBaoActivity when the school list arrives. On 200 an empty list
 * only toasts. Otherwise the picker opens at pickerAnchorView and only the class field is reset,
 * since it comes after the school in the chain. On 500 msg.obj is toasted as text.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.tools.RegionPickerManager;

import java.util.List;

class SchoolListHandler extends Handler {
	
	final AddBaoBaoActivity activity;

	SchoolListHandler(AddBaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// The dialog is closed before the list is checked, so it closes even when the list is
			// empty.
			activity.loadingDialog.dismiss();

			List schoolGroup = (List) msg.obj;
			if (schoolGroup.size() == 0) {
				Toast.makeText(activity.context, "该省市没有添加学校",
						Toast.LENGTH_SHORT).show();
			} else {

				RegionPickerManager regionManager = new RegionPickerManager(activity.context);
				regionManager.showPopup(regionManager
						.createSchoolPicker(activity.pickerAnchorView, schoolGroup));
				activity.classText.setText("");
				activity.classText.setHint(R.string.select_clazz);
			}
			break;
		case 500:
			Toast.makeText(activity.context, msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
