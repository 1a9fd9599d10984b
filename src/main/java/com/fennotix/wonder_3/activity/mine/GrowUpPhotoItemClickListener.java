/*
 * Opens ChildGrowUpPhotoActivity for a tapped row of GrowUpPhotoActivity's list, passing that
 * entry's key as the theme_id extra.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennotix.wonder_3.bean.DateRecord;

class GrowUpPhotoItemClickListener implements AdapterView.OnItemClickListener {

		final GrowUpPhotoActivity activity;
		
		GrowUpPhotoItemClickListener(GrowUpPhotoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			Intent photoIntent = new Intent();
			photoIntent.setClass(activity, ChildGrowUpPhotoActivity.class);
			// position is lowered by one before indexing photoItems, so list position 1 reads
			// photoItems index 0. Each element is cast to DateRecord.
			photoIntent.putExtra("theme_id",
					((DateRecord) activity.photoItems.get(position - 1)).getKey());
			activity.startActivity(photoIntent);
		}

	}
