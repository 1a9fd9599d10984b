/*
 * Maps a tapped tile's grid position to a screen: 0 album, 1 door control, 2 school info, 3
 * homework, 4 sterilize records, 5 remind teacher. Any other position does nothing.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 进入对应模块
 */
class ModuleGridItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The owning grid fragment; screens are started through Fragment.startActivity, with its host
	 * activity as the Intent context.
	 */
	final ModuleGridFragment activity;

	ModuleGridItemClickListener(ModuleGridFragment context) {
		activity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only position is consulted, not the fragment's page index, so a given slot opens the
		// same screen on every page.
		switch (position) {
		case 0:
			Intent intent = new Intent(activity.getActivity(), ClassAlbumActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent(activity.getActivity(), DoorControl_ParentActivity.class);
			activity.startActivity(intent2);
			break;
		case 2:
			Intent intent3 = new Intent(activity.getActivity(), SchInfoActivity.class);
			activity.startActivity(intent3);
			break;
		case 3:
			Intent intent4 = new Intent(activity.getActivity(), HomeworkActivity.class);
			activity.startActivity(intent4);
			break;
		case 4:
			Intent intent5 = new Intent(activity.getActivity(), SterilizeRecordActivity.class);
			activity.startActivity(intent5);
			break;
		case 5:
			Intent intent6 = new Intent(activity.getActivity(), RemindTeacherActivity.class);
			activity.startActivity(intent6);
			break;
		default:
			break;
		}
	}

}
