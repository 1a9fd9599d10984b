/*
 * Holds one keyword row's border, header, title and icon views, and sizes three of them with fixed
 * values through the owning adapter's ScreenAdapter. KeywordAdapter creates holders only in
 * onCreateViewHolder, so the sizing runs once per row. Visibility and border state are set again
 * on every bind.
 */
package com.fennotix.wonder_3.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.RelativeLayoutC;

class KeywordViewHolder extends RecyclerView.ViewHolder {

	final KeywordAdapter owner;
	/**
	 * Its bound flag is turned off for the header row and on for all other rows.
	 */
	public RelativeLayoutC borderLayout;
	public RelativeLayout indexLayout;
	public TextView titleView;
	public ImageView iconView;

	public KeywordViewHolder(KeywordAdapter adapter,View itemView) {
		super(itemView);
		this.owner = adapter;
		this.borderLayout = (RelativeLayoutC) itemView.findViewById(R.id.layout_border);
		this.indexLayout = (RelativeLayout) itemView.findViewById(R.id.layout_index);
		this.titleView = (TextView) itemView.findViewById(R.id.keyword_text);
		this.iconView = (ImageView) itemView.findViewById(R.id.icon);

		scaleViews();
	}


	public void scaleViews(){
		owner.layoutHelper.adaptRelativeLayout(this.indexLayout, 111, 56, 0, 0, 0, 0);
		owner.layoutHelper.adaptRelativeLayout(this.borderLayout, 0, 56, 0, 0, 0, 0);
		owner.layoutHelper.adaptRelativeLayout(this.iconView, 25, 30, 0, 0, 0, 0);
	}

}
