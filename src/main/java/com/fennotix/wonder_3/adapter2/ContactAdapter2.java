/*
 * Lists contacts grouped by the upper-cased first letter of each name, and draws a group header
 * only above the first contact of each group. getView reuses a ContactHolder kept in the row's
 * tag. It then asks getSectionForPosition for the row's letter and getPositionForSection for the
 * first row with that letter. The two match only on that first row. Items are cast to ContactItem
 * and are expected to be sorted by name.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.lorvilio.peter.enclosure.network.bitmap.bitmap.ImageLoader;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.ContactItem;

import java.util.List;

public class ContactAdapter2 extends BaseAdapter implements SectionIndexer{
	private List items = null;	
	private Context context;	
	private AWonderBitmap wonderBitmap;
	private ImageLoader imageLoader;
	
	public ContactAdapter2(Context context, List items) {
		this.context = context;
		this.items = items;
		wonderBitmap = AWonderBitmap.create(context);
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
	public int getPositionForSection(int section) {
		// Scans from index 0, so the first match wins; e.g. for "amy", "Bob", "ben", section 'B'
		// gives 1.
		for (int i=0; i<this.getCount(); i++) {
			String sortString = ((ContactItem)items.get(i)).getName().toUpperCase();
			char firstChar = sortString.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}		
		// -1 when no name starts with that character.
		return -1;	
	}
	
	@Override
	public int getSectionForPosition(int position) {	
		// The section number is the char code of the first upper-cased letter, so "bob" gives 'B',
		// which is 66. An empty name makes charAt throw StringIndexOutOfBoundsException.
		return ((ContactItem)items.get(position)).getName().toUpperCase().charAt(0);	
	}
	
	@Override	
	public Object[] getSections() {
		return null;	
	}
	
	@Override	
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder contactHolder;
		ContactItem contactItem = (ContactItem)items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_item2, null);
			contactHolder = new ContactHolder(this, context, convertView);
			convertView.setTag(contactHolder);
		} else {
			contactHolder = (ContactHolder)convertView.getTag();
		}
		
		// 只有每个分组的第一项显示分组标题
		int section = getSectionForPosition(position);	
		if (position == getPositionForSection(section)) {
			contactHolder.sectionLayout.setVisibility(View.VISIBLE);
			contactHolder.nameText.setText(contactItem.getName());
		} else {
			// Set on every bind, because a recycled view may still show the header from an earlier
			// row.
			contactHolder.sectionLayout.setVisibility(View.GONE);
		}
		
		if (contactItem.isShowDivider()) {
			contactHolder.divider.setVisibility(View.VISIBLE);
		} else {
			contactHolder.divider.setVisibility(View.GONE);
		}
		
		contactHolder.subtitleText.setText(((ContactItem)items.get(position)).getSubtitle());
        return convertView;	
	}
}
