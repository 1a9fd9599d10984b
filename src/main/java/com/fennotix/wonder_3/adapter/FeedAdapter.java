/*
 * Binds FeedItem objects to rows of a feed list: avatar, name, date, text with a collapsible
 * summary, a thumbnail grid, flags and footer actions. Row views are recycled through a
 * FeedViewHolder stored in the view's tag. Every bind installs fresh click listeners that capture
 * the current position or item. Those listeners read this adapter's package fields for the
 * context, item list, clipboard, share helper, type and the two callbacks, so these fields must
 * stay set while rows are visible.
 */
package com.fennotix.wonder_3.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
	private AWonderBitmap imageLoader;
	/**
	 * Must be set through setItemActionListener before the liked view is tapped, since
	 * FeedItemClickListener calls it without a check.
	 */
	OnItemActionListener itemActionListener;
	/**
	 * Likewise required before the bottom layout is tapped, because FeedCommentClickListener calls
	 * it directly.
	 */
	OnCommentActionListener commentActionListener;
	Context context;
	List items;
	ScreenAdapter layoutHelper;
	ShareHelper helper;
	/**
	 * Fixed to "dt" and appended by ShareClickListener to the share link's query.
	 */
	String type;
	ClipboardManager clipboard;

	public FeedAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		imageLoader = AWonderBitmap.create(context);
		layoutHelper = new ScreenAdapter(context);
		helper = new ShareHelper();

		type = "dt";

		clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void setItemActionListener(OnItemActionListener listener) {
		this.itemActionListener = listener;
	}

	public void setCommentActionListener(OnCommentActionListener listener) {
		this.commentActionListener = listener;
	}

	@Override
	public int getCount() {
		// Gives the same result as items.size(); an empty list yields zero either way.
		return items.isEmpty() ? 0 : items.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		final FeedItem feedItem = (FeedItem) items.get(position);
		final List photos = feedItem.getPhotos();

		FeedViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_feed_item,
					null);
			// The holder scales its views when it is constructed, so sizing runs once per inflated
			// row, not on every bind.
			holder = new FeedViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (FeedViewHolder) view.getTag();
		}

		// 头像
		holder.avatarView.setBackgroundResource(R.drawable.avatar_default);

		CommonUtil.toServerUrl(feedItem.getAvatarUrl());

		imageLoader.display(holder.avatarView,
				CommonUtil.toServerUrl(feedItem.getAvatarUrl()));

		// 姓名
		holder.nameView.setText(feedItem.getUserName());

		// 时间
		holder.dateView.setText(feedItem.getDate());

		if (TextUtils.equals(feedItem.getLikedFlag(), "y")) {
			holder.likedView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the view but keeps its space in the layout.
			holder.likedView.setVisibility(View.INVISIBLE);
		}
		holder.likedView.setOnClickListener(new FeedItemClickListener(this,
				position));

		// Both views get the same text, and the branches below decide which one is visible.
		holder.contentView.setText(feedItem.getContent());
		holder.shortContentView.setText(feedItem.getContent());

		// 展开/收起按钮，切换显示全文或摘要
		holder.expandView.setOnClickListener(new ExpandClickListener(this,
				holder, position));

		// 摘要最多显示两行
		holder.shortContentView.setMaxLines(2);
		holder.shortContentView.setEllipsize(TextUtils.TruncateAt.END);

		// 长按复制到剪切板
		holder.contentView.setOnLongClickListener(new CopyLongClickListener(
				this, holder, position));

		// 正文不超过 43 个字时不显示展开按钮
		if (feedItem.getContent().length() <= 43) {
			// For example, a 40-character text shows in full with no expand button, while a
			// 50-character text goes to the collapsed flag below. The length is counted in UTF-16
			// units.
			holder.expandView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.shortContentView.setVisibility(View.GONE);
			holder.contentView.setEnabled(true);

		} else {
			// The collapsed flag lives on the FeedItem rather than on the holder, so the chosen
			// state survives recycling; ExpandClickListener flips it.
			if (feedItem.isCollapsed()) { // 已收起，显示摘要
				holder.expandView.setVisibility(View.VISIBLE);
				holder.expandView.setText("全文");
				holder.contentView.setVisibility(View.GONE);
				holder.shortContentView.setVisibility(View.VISIBLE);
				holder.contentView.setEnabled(false);
			} else {
				holder.expandView.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setMaxLines(Integer.MAX_VALUE);
				holder.shortContentView.setVisibility(View.GONE);
				holder.expandView.setText("收起");
				holder.contentView.setEnabled(true);
			}

		}

		// 图片处理
		if (photos != null && !photos.isEmpty()) {
			holder.photoGrid.setVisibility(View.VISIBLE);

			ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(context,
					photos);
			holder.photoGrid.setAdapter(thumbnailAdapter);

			holder.photoGrid.setOnItemClickListener(new PhotoItemClickListener(
					this, photos));

		} else {
			holder.photoGrid.setVisibility(View.GONE);
		}

		// 右下角图标
		if (TextUtils.equals(feedItem.getFavoriteFlag(), "y")) {
			holder.favoriteIcon
					.setBackgroundResource(R.drawable.pinglun_icon_01);
		} else {
			holder.favoriteIcon
					.setBackgroundResource(R.drawable.pinglun_icon_02);
		}

		// 发布时间
		holder.timeView.setText(feedItem.getTime());

		// 底部评论点赞分享控件
		holder.bottomLayout.setOnClickListener(new FeedCommentClickListener(
				this, position));

		// Despite the view's name, this shows the item's comment count.
		holder.locationView.setText(feedItem.getCommentCount());

		// 评论赞图标
		holder.likeLayout.setOnClickListener(new CommentJumpListener(this,
				feedItem));

		// 分享
		holder.footerLayout.setOnClickListener(new ShareClickListener(this,
				feedItem));

		// 禁用整个条目
		view.setEnabled(false);

		return view;
	}

}
