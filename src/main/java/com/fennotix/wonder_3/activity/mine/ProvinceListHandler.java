/*
 * Shows the province picker for AddBaoBaoActivity when the province list arrives, as the first
 * step of the province, city, school and class chain. On 200 an empty list only toasts. Otherwise
 * the picker opens at pickerAnchorView and the city, school and class fields are emptied and given
 * prompt hints, since earlier choices there may no longer match. On 500 msg.obj is toasted as
 * text.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.tools.RegionPickerManager;

import java.util.List;

class ProvinceListHandler extends Handler {
	final AddBaoBaoActivity activity;

	ProvinceListHandler(AddBaoBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.loadingDialog.dismiss();

			List provinceGroup = (List) msg.obj;
			if (provinceGroup.size() == 0) {
				Toast.makeText(activity.context, "未添加省份", Toast.LENGTH_SHORT)
						.show();
			} else {
				RegionPickerManager regionManager = new RegionPickerManager(activity.context);
				regionManager.showPopup(regionManager.createProvincePicker(activity.pickerAnchorView,
								provinceGroup));
				// 将所在市，所在幼儿园，班级栏显示字段（根据前一个选择框选择操作的改变而改变）进行清空
				activity.cityText.setText("");
				// The text is emptied first because a hint shows only while the text is empty.
				activity.cityText.setHint("选择所在市"); // hint
				activity.schoolText.setText(""); // 清除"选择幼儿园"的hint
				activity.schoolText.setHint("选择所在的幼儿园"); // hint
				activity.classText.setText(""); // 清除"选择班级"的hint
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
