/*
 * Shows the class picker for AddBaoBaoActivity when a school's class list arrives. Code 200 closes
 * the loading dialog and either toasts that the school has no classes, when the list is empty, or
 * opens RegionPickerManager's class picker at pickerAnchorView. Code 500 toasts msg.obj as text.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.RegionPickerManager;

import java.util.List;

class ClassListHandler extends Handler {
	final AddBaoBaoActivity activity;
	ClassListHandler(AddBaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.loadingDialog.dismiss();

			List classGroup = (List) msg.obj;
			if (classGroup.size() == 0) {
				Toast.makeText(activity.context, "该学校未添加班级", Toast.LENGTH_SHORT)
						.show();
			} else {
				RegionPickerManager regionManager = new RegionPickerManager(activity.context);
				// Unlike the province, city and school handlers, this one resets no other fields
				// after opening its picker.
				regionManager.showPopup(regionManager.createClassPicker(
						activity.pickerAnchorView, classGroup));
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
