package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.util.CommonUtil;

class ClassAlbumDetailHandler extends Handler {

		final ClassAlbumDetailActivity activity;
		
		ClassAlbumDetailHandler(ClassAlbumDetailActivity context) {
			activity = context;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// On success the photos saved for this class (token) and theme are read back
				// from the local store.
				activity.albumStore.loadPhotos(activity.detailList,
						"huodong", activity.token,
						activity.themeId);
				activity.detailAdapter.notifyDataSetChanged();
				break;
			}
			if (activity.detailList.isEmpty() && !activity.isLoaded) {
				CommonUtil.addEmptyView(activity.activity, activity.listView);
				activity.isLoaded = true;
			}
			// Dismissed last, for every code, with no null check.
			activity.loadingDialog.dismiss();
		};
	}
