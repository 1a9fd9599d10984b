/*
 * Holds the views of one view_feed_item row, found once by id in the constructor and then sized
 * through the owning FeedAdapter's ScreenAdapter. Because scaleViews reads feed.layoutHelper, the
 * adapter's constructor must finish before any holder is made, and FeedAdapter's constructor sets
 * that field first. FeedAdapter creates a holder only for newly inflated rows, so the scaling runs
 * once per row view.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util2.NoScrollGridView;
import com.fennotix.wonder_3.widget.CircleImageView;

class FeedViewHolder {
	final FeedAdapter feed;
	RelativeLayout headerLayout;// 头部Layout
	RelativeLayout contentLayout;// 内容Layout
	RelativeLayout actionLayout;
	RelativeLayout topLayout;
	/**
	 * Tapping it fires the adapter's comment callback.
	 */
	RelativeLayout bottomLayout;
	/**
	 * Tapping it starts sharing, but only when the user is logged in.
	 */
	LinearLayout footerLayout;
	/**
	 * Tapping it opens the comment screen for the item.
	 */
	RelativeLayout likeLayout;
	RelativeLayout moreLayout;

	ImageView badgeIcon;
	ImageView shareIcon;

	TextView timeView;// 发布时间
	TextView contentView;// 正文
	TextView shortContentView;// 正文的缩略显示,摘要
	/**
	 * FeedAdapter fills this with the item's comment count.
	 */
	TextView locationView; // 发布地址
	/**
	 * Its text alternates between the expand and collapse labels, set both by FeedAdapter and by
	 * ExpandClickListener.
	 */
	TextView expandView; // 展开按钮

	CircleImageView avatarView;// 头像
	TextView nameView; // 用户名
	TextView dateView; // 发布时间
	/**
	 * Shown only when the item's liked flag is "y" and hidden with INVISIBLE otherwise. Tapping it
	 * fires the adapter's item callback.
	 */
	TextView likedView;

	/**
	 * Its background switches between two drawables according to the item's favorite flag.
	 */
	ImageView favoriteIcon;

	/**
	 * Gets a new ThumbnailAdapter on each bind that has photos, and is hidden on binds without
	 * photos.
	 */
	NoScrollGridView photoGrid; // 九宫图
	ImageView moreIcon; // 更多

	public FeedViewHolder(FeedAdapter feed, View view) {
		this.feed = feed;
		headerLayout = (RelativeLayout) view.findViewById(R.id.layout_header);
		contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
		actionLayout = (RelativeLayout) view.findViewById(R.id.layout_action);
		topLayout = (RelativeLayout) view.findViewById(R.id.layout_top);
		bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);
		footerLayout = (LinearLayout) view.findViewById(R.id.layout_footer);
		likeLayout = (RelativeLayout) view.findViewById(R.id.layout_like);
		moreLayout = (RelativeLayout) view.findViewById(R.id.layout_more);
		badgeIcon = (ImageView) view.findViewById(R.id.icon_badge);
		shareIcon = (ImageView) view.findViewById(R.id.button_share);
		timeView = (TextView) view.findViewById(R.id.time);
		contentView = (TextView) view.findViewById(R.id.content);
		shortContentView = (TextView) view.findViewById(R.id.text_short_content);
		locationView = (TextView) view.findViewById(R.id.locaton_text);
		expandView = (TextView) view.findViewById(R.id.expand_text);
		avatarView = (CircleImageView) view.findViewById(R.id.avatar);
		nameView = (TextView) view.findViewById(R.id.name_text);
		dateView = (TextView) view.findViewById(R.id.date_text);
		likedView = (TextView) view.findViewById(R.id.liked_text);
		favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon);
		photoGrid = (NoScrollGridView) view.findViewById(R.id.grid_view);
		moreIcon = (ImageView) view.findViewById(R.id.icon_more);
		scaleViews();
	}

	/**
	 * Each listed view gets one helper call with fixed values. Views not listed here, such as
	 * contentView and nameView, keep the sizes from the layout file.
	 */
	public void scaleViews() {
		feed.layoutHelper.adaptRelativeLayout(this.headerLayout, 0, 0, 26, 19,
				0, 0);
		feed.layoutHelper.adaptRelativeLayout(this.contentLayout, 0, 0, 0, 27,
				27, 0);
		feed.layoutHelper.adaptRelativeLayout(this.avatarView, 89, 87, 0, 0, 0,
				0);
		feed.layoutHelper.adaptRelativeLayout(this.actionLayout, 0, 0, 27, 0,
				0, 0);
		feed.layoutHelper
				.adaptRelativeLayout(this.dateView, 0, 0, 19, 0, 0, 0);
		feed.layoutHelper.adaptRelativeLayout(this.topLayout, 0, 0, 38, 0, 0,
				0);
		feed.layoutHelper.adaptRelativeLayout(this.moreLayout, 0, 0, 49, 0, 0,
				0);
		feed.layoutHelper.adaptRelativeLayout(this.favoriteIcon, 31, 32, 0, 0,
				0, 0);
		feed.layoutHelper.adaptRelativeLayout(this.badgeIcon, 33, 33, 0, 0, 0,
				0);
		feed.layoutHelper.adaptLinearLayout(this.shareIcon, 32, 31, 0, 0, 0, 0);
		feed.layoutHelper.adaptRelativeLayout(this.moreIcon, 0, 0, 37, 0, 0, 0);
		feed.layoutHelper
				.adaptRelativeLayout(this.expandView, 0, 0, 21, 0, 0, 0);
		feed.layoutHelper
				.adaptRelativeLayout(this.timeView, 0, 0, 0, 10, 0, 0);
		feed.layoutHelper.adaptRelativeLayout(this.locationView, 0, 0, 0, 10,
				0, 0);
	}

}
