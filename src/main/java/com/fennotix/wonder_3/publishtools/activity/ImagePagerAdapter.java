/*
 * Pages the images of ImageZoomActivity in a ViewPager. The constructor builds and loads one
 * ImageView per image up front, and the pager only adds and removes those same views.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds every page; this is
 * how ZoomDeleteClickListener makes a deletion show.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

	final ImageZoomActivity activity;
	/**
	 * The constructor keeps the caller's list itself rather than a copy, so getCount follows
	 * changes the caller makes to it.
	 */
	private List<PhotoItem> images = new ArrayList<PhotoItem>();
	private ArrayList<View> views = new ArrayList<View>();

	public ImagePagerAdapter(ImageZoomActivity activity, List<PhotoItem> images) {
		this.activity = activity;
		this.images = images;
		int l = images.size();
		for (int i = 0; i != l; i++) {
			ImageView iv = new ImageView(activity);
			ImageLoader2.getInstance(activity).displayImage(iv, null, images.get(i).originalPath, false);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			views.add(iv);
		}
	}

	public void removeViewAt(int index) {
		// Removes only when index is in range; views has to stay aligned with images by position,
		// because instantiateItem looks up views by the page position.
		if (index + 1 <= views.size())
			views.remove(index);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (views.size() >= position + 1)
			((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView iv = (ImageView) views.get(position);
		((ViewPager) container).addView(iv);
		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
