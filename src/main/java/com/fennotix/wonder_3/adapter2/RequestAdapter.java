/*
 * Binds ChatEntity friend requests to my_request_item rows. getView decides whether a recycled row
 * can be reused, fills the avatar and name, and hides the divider on the last row. For status "ok"
 * it shows the button as accepted and disabled. Each bind attaches a RequestClickListener, which
 * calls the listener set with setOnAcceptListener and then marks the button accepted.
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
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list and by setItems. Elements must be ChatEntity objects with
	 * a non-null status, because getView calls equals on it.
	 */
	private List items = new ArrayList();
	Context context;
	private ImageLoader imageLoader;
	RequestActionListener acceptListener;
	
	public RequestAdapter(List items, Context context) {
		
		this.items = items;
		this.context = context;
		imageLoader = new ImageLoader(context.getCacheDir().getPath());
	}
	
	public void setOnAcceptListener(RequestActionListener listener) {
		
		acceptListener = listener;
	}
	
	/**
	 * Only swaps the reference; call notifyDataSetChanged for the list to redraw.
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
		
		ChatEntity chat = (ChatEntity) items.get(position);
		
		RequestViewHolder holder;
		// A recycled row whose button was disabled is inflated afresh for a pending request, so
		// the button shows the layout's text, style and enabled state again.
		if (convertView == null || (!chat.getStatus().equals("ok")
				&& !((RequestViewHolder) convertView.getTag()).actionButton.isEnabled())) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_request_item, null);
			holder = new RequestViewHolder(RequestAdapter.this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RequestViewHolder) convertView.getTag();
		}
		
		String name = chat.getPetName();
		String userId = chat.getUserId();
		String remark = chat.getRemarkName();
		String status = chat.getStatus();
		String avatar = chat.getHeadImage();
		
		// no divider below the last row
		if (items.size()-1 == position) {
			// With three items, only position 2 reaches this branch.
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		if (TextUtils.isEmpty(avatar)) {
			holder.avatar.setImageResource(R.drawable.user);
		} else {
			String url = CommonUtil.toServerUrl(avatar);
			imageLoader.DisplayImage(url, holder.avatar, true, 101, 102, 101);
		}
		holder.nameText.setText(name);
		
		// Pending rows set nothing on the button here; they rely on the reuse check above, which
		// gives them either a freshly inflated row or one whose button is still enabled. A
		// disabled button ignores clicks, so the listener below fires only for pending requests.
		if (status.equals("ok")) {
			holder.actionButton.setText("已接受");
			holder.actionButton.setBackgroundResource(R.drawable.reg_len_at);
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.actionButton.setEnabled(false);
		}
		
		holder.nameText.setTextSize(16);
		holder.phoneText.setTextSize(16);
		
		holder.actionButton.setOnClickListener(new RequestClickListener(RequestAdapter.this, position, holder));
		
		return convertView;
	}
}
