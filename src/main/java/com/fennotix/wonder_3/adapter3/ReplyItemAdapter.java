/*
 * Lists HomeworkItem members as numbered rows, each with a name, avatar, user name, action button
 * and trailing arrow. Avatars load through the Universal Image Loader singleton, and every
 * constructor initializes it with the default configuration. The action button is enabled only
 * when the reply flag is not "n" and the member's user id differs from the signed-in id passed in.
 * An enabled button gets a ReplyClickListener that forwards the row position to the callback.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean.HomeworkItem;

import java.util.List;

public class ReplyItemAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private String currentUserId;
	ScreenAdapter helper;
	private ImageLoader imageLoader;
	ItemClickCallback2 listener;
	
	public ReplyItemAdapter(Context context, List items, String id) {
		this.context = context;
		this.items = items;
		currentUserId = id;
		helper = new ScreenAdapter(context);
		
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		
	}

	/**
	 * Must be set before any enabled button is tapped, since ReplyClickListener reads this field
	 * at click time.
	 */
	public void setItemClickListener(ItemClickCallback2 listener){
    	this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		
		HomeworkItem item = (HomeworkItem) items.get(position);
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.reply_item, null);
			holder = new ReplyViewHolder(this, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		
		// Positions are zero-based, so row 0 shows "1、" and row 4 shows "5、".
		holder.indexText.setText((position + 1)+"、");
		holder.nameText.setText(item.getDisplayName());
		imageLoader.displayImage(CommonUtil.toServerUrl(item.getAvatarUrl()), holder.avatarView);
		holder.timeText.setText(item.getUserName());
		// TextUtils.equals accepts null, so a null flag counts as not "n" and reaches the user id
		// check, where getUserId must then be non-null.
		if (!TextUtils.equals(item.getReplyFlag(), "n")) {
			 if(item.getUserId().equals(currentUserId)){
			    holder.actionButton.setEnabled(false);
			    holder.actionButton.setBackgroundResource(R.drawable.button_noclick);
			  }else {
				holder.actionButton.setEnabled(true);
				holder.actionButton.setBackgroundResource(R.drawable.qing_button);
			    holder.actionButton.setOnClickListener(new ReplyClickListener(this, position));
			  }
		 }else {
			 holder.actionButton.setEnabled(false);
			 holder.actionButton.setBackgroundResource(R.drawable.button_noclick);
		 }
		
		// The arrow is hidden only on the last row; with 3 members that is position 2. The else
		// branch restores it on recycled rows.
		if(position == items.size()-1){
			holder.arrowView.setVisibility(View.INVISIBLE);
		}else {
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	

}
