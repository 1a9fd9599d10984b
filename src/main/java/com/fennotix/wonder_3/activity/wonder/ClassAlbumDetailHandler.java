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
				// On success the loader fetches photos using the fixed "huodong" argument, the
				// theme id and the token.
				activity.loader.loadPhotos(activity.items,
						"huodong", activity.themeId,
						activity.token);
				activity.adapter.notifyDataSetChanged();
				break;
			}
			if (activity.items.isEmpty() && !activity.loading) {
				CommonUtil.addEmptyView(activity.context, activity.listView);
				activity.loading = true;
			}
			// Dismissed last, for every code, with no null check.
			activity.loadingDialog.dismiss();
		};
	}
