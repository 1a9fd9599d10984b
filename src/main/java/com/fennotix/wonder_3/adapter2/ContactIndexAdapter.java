/*
 * Feeds contact_index_item rows from ContactItem entries grouped by the first letter of each sort
 * key, and implements SectionIndexer over those letters. getView asks getSectionForPosition for
 * the row's letter and getPositionForSection for the first row that carries it. Only that first
 * row shows the section header, labelled with its sort key. Avatars with a path load through
 * AWonderBitmap, and the others use the bundled user drawable.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.lorvilio.peter.enclosure.network.bitmap.bitmap.ImageLoader;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.widget.ContactItem;

import java.util.List;

public class ContactIndexAdapter extends BaseAdapter implements SectionIndexer {

	private List items = null;

	private Context context;
	private AWonderBitmap bitmapHelper;
	private ImageLoader imageLoader;
	
	public ContactIndexAdapter(Context context, List list) {

		this.context = context;
		this.items = list;
		bitmapHelper = AWonderBitmap.create(context);
		imageLoader = new ImageLoader(context.getCacheDir().getPath());
	}

	@Override
	public int getCount() {

		return this.items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	/**
	 * Scans from the top and returns the first index whose uppercased sort-key initial equals
	 * section as a char code, or -1 if none does. For example, keys "bob" and "Bill" with section
	 * 66 ('B') give 0. An empty sort key makes charAt throw.
	 */
	@Override
	public int getPositionForSection(int section) {

		for (int i = 0; i < getCount(); i++) {

			String sortKey = ((ContactItem) items.get(i)).getSortKey();
			char initial = sortKey.toUpperCase().charAt(0);
			if (initial == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the first character of the sort key as its int code, without uppercasing it.
	 */
	@Override
	public int getSectionForPosition(int position) {

		return ((ContactItem) items.get(position)).getSortKey().charAt(0);

	}

	@Override
	public Object[] getSections() {

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactItem item = (ContactItem) items.get(position);

		ContactIndexViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_index_item, null);
			holder = new ContactIndexViewHolder(ContactIndexAdapter.this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContactIndexViewHolder) convertView.getTag();
		}
		
		// show the section header only on the first item of its section
		int section = getSectionForPosition(position);
		int self = getPositionForSection(section);
		if (position == self) {
			holder.sectionHeader.setVisibility(View.VISIBLE);
			holder.sectionLabel.setText(item.getSortKey());
		} else {
			holder.sectionHeader.setVisibility(View.GONE);
		}
		
		if (item.hasDivider()) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		
		String name = ((ContactItem) items.get(position)).getName();
		String avatarUrl = ((ContactItem) items.get(position)).getAvatarUrl();
		holder.nameText.setText(((ContactItem) items.get(position)).getName());
		if (TextUtils.isEmpty(avatarUrl)) {
			holder.avatar.setImageResource(R.drawable.user);
		} else {
			String url = CommonUtil.toServerUrl(avatarUrl);
			bitmapHelper.display(holder.avatar, url);
		}
		return convertView;
	}

}
