/*
 * Holds every view of one feed row, each found by id once when the row is inflated, and sizes a
 * subset of them through the adapter's ScreenAdapter. FeedAdapter fills these views on each bind,
 * and the expand, copy and share listeners act on them later through the same holder. contentText
 * and collapsedContentText carry the same text, and only one of them is visible at a time; the
 * collapsed one is limited to two lines with an ellipsis.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.util2.NoScrollGridView;
import com.fennotix.wonder_3.widget.CircleImageView;

class FeedViewHolder {
	/**
	 * Source of the ScreenAdapter used by applyLayout.
	 */
	final FeedAdapter adapter;
	TextView titleText;
	/**
	 * The full content view, which is also the target of the long-press copy; it is enabled only
	 * while it is the visible one.
	 */
	TextView contentText;
	/**
	 * The two-line view shown while an item is folded.
	 */
	TextView collapsedContentText;
	TextView dateText;
	LinearLayout tagLayout;
	LinearLayout imageContainer;
	/**
	 * Shows the item's comment count.
	 */
	TextView footerText;
	/**
	 * Shows the item's like count.
	 */
	TextView sourceText;
	ImageView likeIcon;
	ImageView commentIcon;
	ImageView shareIcon;
	RelativeLayout headerLayout;
	RelativeLayout userLayout;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	LinearLayout shareLayout;
	LinearLayout nameLayout;
	/**
	 * Tapping it toggles folding through ExpandClickListener; its label and visibility are set by
	 * FeedAdapter and by that listener.
	 */
	TextView expandButton;
	LinearLayout actionLayout;
	TextView countText;
	ImageView moreIcon;
	/**
	 * Gets a new ImageGridAdapter2 on each bind that has images, and is hidden otherwise.
	 */
	NoScrollGridView imageGrid;
	CircleImageView avatarImage;
	/**
	 * Visible only when the item's isMine flag is "y"; tapping it reaches ItemClickCallback.
	 */
	TextView nicknameText;
	LinearLayout bottomLayout;
	View divider;

	public FeedViewHolder(FeedAdapter adapter, Context context, View view){
		this.adapter = adapter;
		this.titleText = (TextView) view.findViewById(R.id.fb_title);
		this.contentText = (TextView) view.findViewById(R.id.feed_text);
		this.collapsedContentText = (TextView) view.findViewById(R.id.fold_text);
		this.dateText = (TextView) view.findViewById(R.id.fb_date);
		this.tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
		this.imageContainer = (LinearLayout) view.findViewById(R.id.image_container);
		this.footerText = (TextView) view.findViewById(R.id.footer_text);
		this.sourceText = (TextView) view.findViewById(R.id.source_text);
		this.likeIcon = (ImageView) view.findViewById(R.id.like_icon);
		this.commentIcon = (ImageView) view.findViewById(R.id.comment_icon);
		this.shareIcon = (ImageView) view.findViewById(R.id.share_icon);
		this.headerLayout = (RelativeLayout) view.findViewById(R.id.heading_layout);
		this.userLayout = (RelativeLayout) view.findViewById(R.id.user_layout);
		this.likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
		this.commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
		this.shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
		this.nameLayout = (LinearLayout) view.findViewById(R.id.name_layout);
		this.expandButton = (TextView) view.findViewById(R.id.expand_button);
		this.actionLayout = (LinearLayout) view.findViewById(R.id.feed_action);
		this.countText = (TextView) view.findViewById(R.id.count_text);
		this.moreIcon = (ImageView) view.findViewById(R.id.more_icon);
		this.imageGrid = (NoScrollGridView) view.findViewById(R.id.image_grid);
		this.avatarImage = (CircleImageView) view.findViewById(R.id.avatarImage);
		this.nicknameText = (TextView) view.findViewById(R.id.fb_nickname);
		this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
		this.divider = view.findViewById(R.id.divider);
		// Runs once per inflated row, so recycled rows keep these sizes without recomputing them.
		applyLayout(context);
	}
	/**
	 * The numbers go to ScreenAdapter unchanged; views that are not listed here keep the sizes
	 * defined in row_feed.
	 */
	private void applyLayout(Context context) {
		ScreenAdapter helper = adapter.layoutHelper;
		helper.adaptRelativeLayout(avatarImage,70,70,34,29,0,0);
		helper.adaptRelativeLayout(nicknameText,0,0,45,0,26,0);
		helper.adaptRelativeLayout(userLayout,0,0,48,0,0,0);
		helper.adaptRelativeLayout(expandButton,0,0,31,0,0,0);
		helper.adaptRelativeLayout(nameLayout,0,0,44,0,0,0);
		helper.adaptLinearLayout(likeIcon,30,30,0,0,0,0);
		helper.adaptLinearLayout(sourceText,0,0,0,10,0,0);
		helper.adaptLinearLayout(commentIcon,31,31,0,0,0,0);
		helper.adaptLinearLayout(footerText,0,0,0,10,0,0);
		helper.adaptLinearLayout(shareIcon,30,30,0,0,0,0);
		helper.adaptLinearLayout(countText,0,0,0,10,0,0);
		helper.adaptRelativeLayout(bottomLayout,0,5,28,0,0,0);
		helper.adaptLinearLayout(divider,683,5,0,0,0,0);
	}
}
