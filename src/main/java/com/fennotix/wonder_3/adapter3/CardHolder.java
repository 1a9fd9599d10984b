/*
 * Holds the avatar and three text views of one card row, looked up by id once when the row is
 * inflated so CardAdapter can rebind them on reuse.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.CircleImageView;

class CardHolder {
	CircleImageView avatarView;
	TextView titleText, subtitleText, footerText;
	
	public CardHolder(Context context, View view){
		avatarView = (CircleImageView) view.findViewById(R.id.card_item_imageView);
		titleText = (TextView) view.findViewById(R.id.card_item_main);
		subtitleText = (TextView) view.findViewById(R.id.card_item_side);
		footerText = (TextView) view.findViewById(R.id.card_item_bottom);
	}

}
