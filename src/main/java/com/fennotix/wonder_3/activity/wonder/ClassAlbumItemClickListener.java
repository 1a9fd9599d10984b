/*
 * Opens the album detail screen for a tapped album row, passing that row's record key as the
 * theme_id extra.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennotix.wonder_3.bean.DateRecord;

/**
 * 点击ListView进入相册明细
 */
class ClassAlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final ClassAlbumActivity activity;

	ClassAlbumItemClickListener(ClassAlbumActivity context) {
		activity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first row under the header arrives as position 1 and reads albumList index 0.
		Intent i = new Intent(activity,
				ClassAlbumDetailActivity.class);
		// 列表带有头部视图，位置需减一
		i.putExtra("theme_id", ((DateRecord) activity.albumList.get(position - 1)).getKey());
		activity.startActivity(i);
	}
}
