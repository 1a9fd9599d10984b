/*
 * Holds direct references to the child views of one card row so they are looked up once, when the
 * holder is built, not on every bind. The constructor assigns every field from the given row view
 * and then calls layoutViews, which rescales a fixed set of those views through ScreenAdapter for
 * the current screen. hideOptionalViews sets one group of views to GONE. Nothing in this class
 * makes them visible again, so whatever binds a card must restore the views it wants shown.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

/**
 * 卡片条目的UI控件
 *
 */
class CardViewHolder {

	/**
	 * Each field is set once in the constructor and is null if the inflated row lacks the matching
	 * id. A cast throws ClassCastException if an id names a different view type.
	 */
	TextView titleText;
	
	RelativeLayout rowOne;
	RelativeLayout rowTwo;
	
	/**
	 * avatarOne through textTwo form the first side of the card, and hideOptionalViews hides every
	 * one of them.
	 */
	CircleImageView avatarOne;
	TextView nameOne;
	RelativeLayout panelOne;
	RelativeLayout panelTwo;
	ImageView iconOne;
	ImageView iconTwo;
	ImageView iconThree;
	TextView textOne;
	TextView textTwo;
	
	/**
	 * hideOptionalViews hides none of the views in this group.
	 */
	RelativeLayout panelThree;
	RelativeLayout panelFour;
	ImageView iconFour;
	ImageView iconFive;
	ImageView iconSix;
	TextView textThree;
	ImageView iconSeven;
	ImageView iconEight;
	ImageView iconNine;
	TextView textFour;
	
	/**
	 * Of the four progress bars, only progressFour is hidden by hideOptionalViews, and only
	 * progressThree and progressFour are rescaled by layoutViews.
	 */
	ProgressBar progressOne;
	ProgressBar progressTwo;
	ProgressBar progressThree;
	
	CircleImageView avatarTwo;
	TextView nameTwo;
	ProgressBar progressFour;
	ImageView iconTen;
	
	public CardViewHolder(Context context, View view) {
		
		titleText = (TextView) view.findViewById(R.id.grid_item_title);
		rowOne = (RelativeLayout) view.findViewById(R.id.grid_item_header);
		rowTwo = (RelativeLayout) view.findViewById(R.id.grid_item_footer);
		
		avatarOne = (CircleImageView) view.findViewById(R.id.grid_item_avatar_one);
		avatarTwo = (CircleImageView) view.findViewById(R.id.grid_item_avatar_two);
		
		nameOne = (TextView) view.findViewById(R.id.grid_item_user_name_one);
		nameTwo = (TextView) view.findViewById(R.id.grid_item_user_name_two);
		
		panelOne = (RelativeLayout) view.findViewById(R.id.grid_item_panel_one);
		panelTwo = (RelativeLayout) view.findViewById(R.id.grid_item_panel_two);
		
		iconOne = (ImageView) view.findViewById(R.id.grid_item_pet_header_one);
		iconTwo = (ImageView) view.findViewById(R.id.grid_item_pet_header_two);
		iconThree = (ImageView) view.findViewById(R.id.grid_item_location_icon_one);
		
		textOne = (TextView) view.findViewById(R.id.grid_item_location_text_one);
		textTwo = (TextView) view.findViewById(R.id.grid_item_location_time_one);
		
		panelThree = (RelativeLayout) view.findViewById(R.id.grid_item_panel_three);
		panelFour =  (RelativeLayout) view.findViewById(R.id.grid_item_panel_four);
		
		iconFour = (ImageView) view.findViewById(R.id.grid_item_distance_icon_one);
		iconFive = (ImageView) view.findViewById(R.id.grid_item_pet_header_three);
		iconSix = (ImageView) view.findViewById(R.id.grid_item_info_icon_one);
		
		textThree = (TextView) view.findViewById(R.id.grid_item_distance_text_one);
		
		iconSeven = (ImageView) view.findViewById(R.id.grid_item_info_icon_two);
		iconEight = (ImageView) view.findViewById(R.id.grid_item_pet_header_four);
		iconNine = (ImageView) view.findViewById(R.id.grid_item_message_icon_one);
		textFour = (TextView) view.findViewById(R.id.grid_item_info_text_one);
		
		progressOne = (ProgressBar) view.findViewById(R.id.progressBar2);
		progressTwo = (ProgressBar) view.findViewById(R.id.progressBar3);
		progressThree = (ProgressBar) view.findViewById(R.id.progressBar4);
		progressFour = (ProgressBar) view.findViewById(R.id.grid_item_progress_two);
		
		iconTen = (ImageView) view.findViewById(R.id.grid_item_images_icon);
		// Runs last because layoutViews reads the fields assigned above.
		layoutViews(context);
	}
	
	/**
	 * 隐藏可选控件
	 */
	public void hideOptionalViews() {

		// Only visibility changes here; GONE also frees the space, so the remaining views reflow
		// within their parent.
		avatarOne.setVisibility(View.GONE);
		nameOne.setVisibility(View.GONE);
		panelOne.setVisibility(View.GONE);
		panelTwo.setVisibility(View.GONE);
		iconOne.setVisibility(View.GONE);
		iconThree.setVisibility(View.GONE);
		iconTwo.setVisibility(View.GONE);
		textOne.setVisibility(View.GONE);
		textTwo.setVisibility(View.GONE);
		progressFour.setVisibility(View.GONE);
		iconTen.setVisibility(View.GONE);
	}
	
	/**
	 * 按屏幕尺寸调整控件大小和边距
	 * @param context
	 */
	public void layoutViews(Context context) {
		
		// A new ScreenAdapter is built on each call. The numbers below are fixed design values, so
		// changing one alters every card laid out this way.
		ScreenAdapter adapter = new ScreenAdapter(context);
		
		adapter.adaptRelativeLayout(iconThree, 0, 80, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(nameOne, 0, 0, 0, 15, 15, 0);
		adapter.adaptRelativeLayout(avatarOne, 89, 90, 0, 23, 0, 0);
		
		adapter.adaptRelativeLayout(panelOne, 0, 0, 0, 40, 0, 0);
		adapter.adaptRelativeLayout(iconOne, 25, 35, 0, 0, 0, 0);
		
		adapter.adaptRelativeLayout(panelTwo, 0, 0, 0, 30, 0, 0);
		adapter.adaptRelativeLayout(iconTwo, 210, 280, 0, 0, 0, 0);
		
		adapter.adaptRelativeLayout(iconTen, 41, 41, 0, 0, 33, 0);
		adapter.adaptRelativeLayout(progressFour, 0, 0, 0, 0, 33, 0);
		
		// The second side mirrors the first: avatarTwo and nameTwo reuse the sizes of avatarOne
		// and nameOne, with the avatar's 23 moved from the fourth to the fifth argument. The
		// panels shift their 40 and 30 the same way.
		adapter.adaptRelativeLayout(avatarTwo, 89, 90, 0, 0, 23, 0);
		adapter.adaptRelativeLayout(nameTwo, 0, 0, 0, 15, 15, 0);
		adapter.adaptRelativeLayout(iconNine, 41, 41, 0, 0, 0, 0);
		
		adapter.adaptRelativeLayout(panelThree, 0, 0, 0, 0, 40, 0);
		adapter.adaptRelativeLayout(iconFour, 25, 35, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(iconSeven, 41, 41, 0, 0, 0, 0);
		
		adapter.adaptRelativeLayout(panelFour, 0, 0, 0, 0, 30, 0);
		adapter.adaptRelativeLayout(iconFive, 210, 280, 0, 0, 0, 0);
		
		// iconEight and progressThree are the only views given a nonzero sixth argument.
		adapter.adaptRelativeLayout(iconEight, 41, 41, 0, 0, 0, 33);
		adapter.adaptRelativeLayout(progressThree, 0, 0, 0, 0, 0, 33);
	}
}
