/*
 * Shows the city picker for AddBaoBaoActivity through RegionPickerManager, anchored at
 * pickerAnchorView, once the city list arrives. On 200 an empty list only toasts that the province
 * has no kindergartens. A non-empty list opens the picker and resets the school and class fields,
 * which depend on the city. On 500 the error text is shown, and both codes close the loading
 * dialog.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.tools.RegionPickerManager;

import java.util.List;

class CityListHandler extends Handler {
	final AddBaoBaoActivity activity;
	CityListHandler(AddBaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 200:
			activity.loadingDialog.dismiss();

			List cityGroup = (List) msg.obj;
			// msg.obj must be a non-null List here because size() is called on it directly.
			if (cityGroup.size() == 0) {

				Toast.makeText(activity.context, "该省份下的市区没有幼儿园",
						Toast.LENGTH_SHORT).show();
			} else {

				RegionPickerManager regionManager = new RegionPickerManager(activity.context);
				regionManager.showPopup(regionManager.createCityPicker(activity.pickerAnchorView,
								cityGroup));
				//将所在幼儿园，班级栏显示字段（根据前一个选择框选择操作的改变而改变）进行清空
				activity.schoolText.setText("");
				activity.schoolText.setHint("选择所在的幼儿园");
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
