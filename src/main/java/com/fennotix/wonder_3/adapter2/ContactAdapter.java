/*
 * Binds a list of ChatContact items to contact_item rows, each showing a name, phone, avatar and
 * add button. getView reuses a recycled row only while its button is still enabled, then fills the
 * texts and avatar. It attaches a new ContactClickListener that reports the click through the
 * listener set with setOnItemClickListener and then disables the button.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.bitmap.ImageLoader;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.chat.ChatContact;
import com.fennotix.wonder_3.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {
	
	/**
	 * Replaced by the constructor's list and by setItems. Every element must be a ChatContact, or
	 * getView throws ClassCastException.
	 */
	private List items = new ArrayList();
	Context context;
	private ImageLoader imageLoader;
	
	ContactActionListener itemClickListener;
	
	public ContactAdapter(List items, Context context) {
		
		this.items = items;
		this.context = context;
		imageLoader = new ImageLoader(context.getCacheDir().getPath());
	}
	
	public void setOnItemClickListener(ContactActionListener listener) {
		
		itemClickListener = listener;
	}
	
	/**
	 * Only swaps the list reference; the list view redraws after notifyDataSetChanged is called.
	 */
	public void setItems(List items) {
		
		this.items = items;
	}
	
	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ChatContact contact = (ChatContact) items.get(position);

		ContactViewHolder holder;
		// A recycled row whose button was disabled is inflated afresh, so the button shows the
		// layout's text and enabled state again.
		if (convertView == null || !((ContactViewHolder) convertView.getTag()).acceptButton.isEnabled()) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
			holder = new ContactViewHolder(ContactAdapter.this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		// FriendListHandler3 keeps the display name under avatar and the user id under name.
		final String name = contact.getAvatar();
		String avatar = contact.getHeadImage();
		holder.nameText.setText(name);
		holder.phoneText.setText("手机号 ："+contact.getPhone());
		holder.nameText.setTextSize(16);
		holder.phoneText.setTextSize(16);
		// An empty or null head image falls back to the bundled user drawable instead of a network
		// load.
		if (TextUtils.isEmpty(avatar)) {
			holder.avatar.setImageResource(R.drawable.user);
		} else {
			String url = CommonUtil.toServerUrl(avatar);
			imageLoader.DisplayImage(url, holder.avatar, true, 101, 102, 101);
		}
		
		// Each bind creates a new listener that captures this position and holder, so a recycled
		// row reports the item it currently shows.
		holder.acceptButton.setOnClickListener(new ContactClickListener(ContactAdapter.this, position, holder));
		
		return convertView;
	}

}
