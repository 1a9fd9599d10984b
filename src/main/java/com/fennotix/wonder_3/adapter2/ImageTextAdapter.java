/*
 * Shows a list of GroupInfo entries as rows with a round avatar and a name. On first use, getView
 * inflates image_text_list, fills an ImageTextHolder by hand, sizes its views through a
 * ScreenAdapter and keeps the holder in the view's tag. Recycled views skip all that and only get
 * new data. Avatars start as the group's stored path, which CommonUtil turns into a server URL. An
 * ImageLoader that caches under the app cache directory then loads them.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.enclosure.network.bitmap.bitmap.ImageLoader;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.model.chat.GroupInfo;
import com.fennotix.wonder_3.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so changes the
	 * caller makes to that list show up here.
	 */
	private List items = new ArrayList();
	private Context context;
	private ImageLoader imageLoader;
	
	public ImageTextAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		imageLoader = new ImageLoader(context.getCacheDir().getPath());
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScreenAdapter layoutHelper = new ScreenAdapter(context);
		ImageTextHolder holder;
		if(convertView == null) {
			holder = new ImageTextHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.image_text_list, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.timeLayout);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.headerLayout);
			// Sizing runs only when a row is inflated; recycled rows keep the layout they already
			// received.
			layoutHelper.adaptRelativeLayout(holder.rowLayout, 0f, 147f, 0f, 0f, 0f, 0f);
			layoutHelper.adaptRelativeLayout(holder.itemLayout, 0f, 148f, 0f, 0f, 0f, 0f);
			layoutHelper.adaptRelativeLayout(holder.timeText, 0f, 1f, 0f, 20f, 0f, 0f);
			layoutHelper.adaptRelativeLayout(holder.avatar, 100f, 102f, 0f, 20f, 0f, 0f);
			layoutHelper.adaptRelativeLayout(holder.nameText, 0f, 1f, 0f, 20f, 0f, 0f);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		
		GroupInfo groupInfo = (GroupInfo) items.get(position);
		String avatar = groupInfo.getAvatar();
		
		holder.nameText.setText(groupInfo.getName());
		
		// A null or empty path shows the bundled default avatar. Setting it on every bind also
		// replaces any image left on a recycled row.
		if(TextUtils.isEmpty(avatar)) {
			holder.avatar.setImageResource(R.drawable.default_avatar);
		} else {
			avatar = CommonUtil.toServerUrl(avatar);
			imageLoader.DisplayImage(avatar, holder.avatar, false,0,0, 0.0f);
		}
 		
		return convertView;
	}

}
