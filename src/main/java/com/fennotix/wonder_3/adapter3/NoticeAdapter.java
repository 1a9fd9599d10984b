/*
 * Binds NoticeItem objects to notice rows showing title, time, creator name and avatar, and the
 * item's images, as one large picture when there is exactly one and in a grid otherwise. Tapping
 * the row or a grid cell calls startDetail, which opens HTML5WebActivity for that notice; tapping
 * an enabled reply button forwards the view and row position to the listener given through
 * setListener.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.HTML5WebActivity;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean.ChatInfo;
import com.fennotix.wonder_3.bean.ImageItem;
import com.fennotix.wonder_3.bean.NoticeItem;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	OnNoticeActionListener listener;
	private Context context;
	private List items;
	private String tag = this.getClass().getSimpleName();
	ScreenAdapter layoutHelper;
	private ImageLoader imageLoader;
	/**
	 * Read once at construction; each row compares its creator id against it to decide whether
	 * reply is allowed.
	 */
	private String currentUserId;

	public NoticeAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.layoutHelper = new ScreenAdapter(context);
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader = ImageLoader.getInstance();
		// getInstance returns one shared loader, which is initialized here with a default
		// configuration built from this context.
		imageLoader.init(config);
		currentUserId = UserInfoCache.getPid(context);
	}

	/**
	 * Launches HTML5WebActivity for the notice at position, passing the creator's id, name and
	 * avatar, a fixed title, type "tz" and the notice id as extras. It is package-private so the
	 * row and grid click listeners can call it with the position they captured.
	 */
	void startDetail(int position) {
		NoticeItem item = (NoticeItem) this.items.get(position);
		ChatInfo createInfo = new ChatInfo(item.getCreatorId(), item.getCreatorName(), item.getCreatorAvatar());

		Intent detailActivity = new Intent(context, HTML5WebActivity.class);
		detailActivity.putExtra("cteate_id", item.getCreatorId());
		detailActivity.putExtra("cteate_name", item.getCreatorName());
		detailActivity.putExtra("cteate_avatar", item.getCreatorAvatar());
		detailActivity.putExtra("title", "通知详情");
		detailActivity.putExtra("type", "tz");
		detailActivity.putExtra("id", item.getId());
		context.startActivity(detailActivity);
	}

	/**
	 * Must be set before a user taps an enabled reply button, since the click handler calls the
	 * listener without a null check.
	 */
	public void setListener(OnNoticeActionListener onCardActionListener) {
		this.listener = onCardActionListener;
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
		NoticeViewHolder holder;
		View view;
		NoticeItem item = (NoticeItem) this.items.get(position);
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.receiveitem, null);
			holder = new NoticeViewHolder(this, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (NoticeViewHolder) view.getTag();
		}
		holder.nameText.setText(item.getTitle());

		// getImages must not return null; an empty list hides the whole image area.
		if (item.getImages().isEmpty()) {
			holder.bodyLayout.setVisibility(View.GONE);
		} else {
			holder.bodyLayout.setVisibility(View.VISIBLE);
			// Two or more images use the grid with one column per image up to three, so four
			// images fill a row of three and wrap one into a second row.
			if (item.getImages().size() == 1) {
				holder.picture.setVisibility(View.VISIBLE);
				holder.gridView.setVisibility(View.GONE);
				imageLoader.displayImage(CommonUtil.toServerUrl(((ImageItem) item.getImages().get(0)).getImagePath()), holder.picture);
			} else {
				holder.picture.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.VISIBLE);
				if (item.getImages().size() <= 3) {
					holder.gridView.setNumColumns(item.getImages().size());
					holder.gridView.setHorizontalSpacing(10);
				} else {
					holder.gridView.setNumColumns(3);
					holder.gridView.setHorizontalSpacing(10);
				}
				// A new ImageGridAdapter is built on every bind so a recycled row's grid shows
				// this item's images.
				ImageGridAdapter adapter = new ImageGridAdapter(context, item.getImages());
				holder.gridView.setAdapter(adapter);
			}
		}
		holder.statusText.setText(item.getTime());
		// Reply is enabled only when the flag is not "n" and the creator is someone else (the
		// chat goes to the creator), as in ReplyItemAdapter. getCreatorId must not be null.
		// A disabled button delivers no clicks, so a listener left
		// over from a recycled row does nothing.
		if (TextUtils.equals(item.getReplyFlag(), "n")) {
			holder.replyButton.setEnabled(false);
			holder.replyButton.setBackgroundResource(R.drawable.remind_reply_n);
		} else if(item.getCreatorId().equals(currentUserId)){
			holder.replyButton.setEnabled(false);
			holder.replyButton.setBackgroundResource(R.drawable.remind_reply_n);
		} else{
			holder.replyButton.setEnabled(true);
			holder.replyButton.setBackgroundResource(R.drawable.write_desc_selector);
			holder.replyButton.setOnClickListener(new NoticeButtonClickListener(this, position));
		}		
		holder.timeText.setText(item.getCreatorName());		
		this.imageLoader.displayImage(CommonUtil.toServerUrl(item.getCreatorAvatar()), holder.avatar);
		// Both listeners are replaced on every bind so a recycled row opens the notice at its
		// current position.
		holder.gridView.setOnItemClickListener(new GridItemClickListener(this, position));
		view.setOnClickListener(new NoticeItemClickListener(this, position));
		return view;
	}

}
