/*
 * Caches the views of one notice row, found once in the inflated item view, and scales them
 * through the owning NoticeAdapter's layoutHelper. getView writes the title to nameText, the
 * creator name to timeText and the item time to statusText.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util2.NoScrollGridView;
import com.fennotix.wonder_3.widget.CircleImageView;

class NoticeViewHolder {
	RelativeLayout headerLayout;
	TextView nameText;
	RelativeLayout bodyLayout;
	ImageView picture;
	NoScrollGridView gridView;
	CircleImageView avatar;
	TextView timeText;
	RelativeLayout footerLayout;
	TextView statusText;
	Button replyButton;
	final NoticeAdapter adapter;

	public NoticeViewHolder(NoticeAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.headerLayout = (RelativeLayout) itemView.findViewById(R.id.layout_receive_header);
		this.nameText = (TextView) itemView.findViewById(R.id.layout_receive_header_name);
		this.bodyLayout = (RelativeLayout) itemView.findViewById(R.id.layout_receive_image);
		this.picture = (ImageView) itemView.findViewById(R.id.receive_picture);
		this.gridView = (NoScrollGridView) itemView.findViewById(R.id.layout_receive_grid);
		this.avatar = (CircleImageView) itemView.findViewById(R.id.layout_feed_header_photo);
		this.timeText = (TextView) itemView.findViewById(R.id.layout_receive_time);
		this.footerLayout = (RelativeLayout) itemView.findViewById(R.id.layout_description_status_layout);
		this.statusText = (TextView) itemView.findViewById(R.id.layout_description_title);
		this.replyButton = (Button) itemView.findViewById(R.id.notice_reply_button);

		// Runs after all lookups because it reads the view fields; it runs once per holder, so
		// recycled rows keep these sizes.
		initLayout();

	}

	/**
	 * Uses adapter.layoutHelper, which NoticeAdapter creates in its constructor before any row is
	 * inflated; the grid view and status text are not scaled here.
	 */
	private void initLayout() {
		this.adapter.layoutHelper.adaptRelativeLayout(this.headerLayout, 0f, 0f, 0f, 10f, 10f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.nameText, 0f, 0f, 32f, 32f, 0f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.bodyLayout, 0f, 0f, 32f, 32f, 0f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.picture, 647f, 339f, 0f, 0f, 0f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.footerLayout, 0f, 110f, 0f, 32f, 32f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.avatar, 45f, 45f, 0f, 0f, 15f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.timeText, 0f, 0f, 0f, 0f, 15f, 0f);
		this.adapter.layoutHelper.adaptRelativeLayout(this.replyButton, 113f, 47f, 0f, 0f, 0f, 0f);
	}

}
