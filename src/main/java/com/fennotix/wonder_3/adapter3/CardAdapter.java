/*
 * Feeds a list of CommentBean objects into a list widget, with one card row per comment showing
 * the user name, creation time, comment text and an avatar. getView inflates the card layout only
 * when no recycled view is supplied. It keeps a CardHolder in the view's tag so the child views
 * are looked up once per row. Avatars load through an AWonderBitmap loader created once per
 * adapter.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.bean.CommentBean;

import java.util.List;

public class CardAdapter extends BaseAdapter {
	
	private List items;
	private Context context;
	private AWonderBitmap bitmapLoader;
	
	public CardAdapter(Context context, List items){
		this.items = items;
		this.context = context;
		bitmapLoader = AWonderBitmap.create(context);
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		CardHolder holder = null;
		
		// Every element must be a CommentBean; any other type throws ClassCastException here,
		// before any view work.
		CommentBean bean = (CommentBean)items.get(position);
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.card_item_layout, null);
			holder = new CardHolder(context, view);
			view.setTag(holder);
		}else {
			holder = (CardHolder) view.getTag();
		}
		String url = bean.getUserAvatar();
		
		holder.titleText.setText(bean.getUserName());
		holder.subtitleText.setText(bean.getCreateTime());
		holder.footerText.setText(bean.getComment());
		// The avatar view is tagged with the unconverted avatar value, while the loader gets the
		// CommonUtil.toServerUrl form.
		holder.avatarView.setTag(url);
		// The fallback bitmap from R.drawable.avsta is decoded from resources again on every call,
		// once per bound row.
		bitmapLoader.display(holder.avatarView, CommonUtil.toServerUrl(url), BitmapFactory.decodeResource(context.getResources(), R.drawable.avsta));

		
		return view;
	}

}
