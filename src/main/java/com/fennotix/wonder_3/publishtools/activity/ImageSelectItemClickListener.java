package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fennotix.wonder_3.publishtools.model.PhotoItem;

class ImageSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ImageSelectActivity activity;

	ImageSelectItemClickListener(final ImageSelectActivity imageSelectActivity) {
		activity = imageSelectActivity;
	}

	@Override
	public void onItemClick(final AdapterView adapterview, final View view, final int position, final long l) {
		final PhotoItem item = (PhotoItem) activity.imageList.get(position);
		// Selection is keyed by path, so a tap adds or removes the item under its path.
		if (item.checked) {
			item.checked = false;
			activity.selectedMap.remove(item.path);
		} else {
			// A new pick is refused once remainingCount are selected. Unchecking is always
			// allowed.
			if (activity.selectedMap.size() >= activity.remainingCount) {
				Toast.makeText(activity, "最多选择" + activity.remainingCount + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			item.checked = true;
			activity.selectedMap.put(item.path, item);
		}
		// The label shows selected over limit. For example, 3 picks with a limit of 9 gives
		// 完成(3/9).
		activity.completeButton.setText("完成(" + activity.selectedMap.size() + "/" + activity.remainingCount + ")");
		activity.adapter.notifyDataSetChanged();
	}
}
