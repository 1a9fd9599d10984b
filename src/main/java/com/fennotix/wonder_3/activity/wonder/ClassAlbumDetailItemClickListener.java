/*
 * Opens the photo detail screen for a tapped album photo, passing the whole photo list, the tapped
 * photo's content text and its position in that list.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.bean.PhotoItem;

import java.io.Serializable;

/**
 * 进入照片详情页面
 */
class ClassAlbumDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final ClassAlbumDetailActivity activity;

	ClassAlbumDetailItemClickListener(ClassAlbumDetailActivity context) {
		activity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The cast requires detailList to be a Serializable list, otherwise it throws
		// ClassCastException; position indexes the list directly, with no header offset.
		bundle.putSerializable("img_list", (Serializable) activity.detailList);
		bundle.putString("content",
				((PhotoItem) activity.detailList.get(position)).getContent());
		// Position travels as a decimal string, e.g. 3 becomes "3".
		bundle.putString("current_position", position + "");
		IntentU.Go(activity.activity, ClassDatailPhotoActivity.class,
				bundle);
	}
}
