/*
 * Holds the child views of one chat row so the adapter can rebind a recycled row without searching
 * the layout again. The constructor looks up each child by id, then scales fixed-size parts to the
 * screen through applyLayout. Each row holds a self half and an other half; bindHolder calls
 * hideSelfViews or hideOtherViews to clear the half it shows, then turns on the parts the message
 * needs. Each hide method also clears some views with the opposite side's prefix, because
 * bindHolder uses them within that half.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

class MessageViewHolder {

	/**
	 * Timestamp label; getView decides its visibility from the gap to the previous message.
	 */
	TextView timeText;
	RelativeLayout otherContainer;
	RelativeLayout selfContainer;
	CircleImageView otherAvatar;
	CircleImageView selfAvatar;
	TextView otherText;
	TextView selfText;
	RelativeLayout otherVoiceLayout;
	RelativeLayout selfVoiceLayout;
	RelativeLayout otherImageLayout;
	RelativeLayout selfImageLayout;
	ImageView otherVoiceIcon;
	ImageView otherVoiceBubble;
	ImageView otherImage;
	TextView otherVoiceLength;
	TextView otherVoiceHint;
	ImageView selfVoiceIcon;
	ImageView selfVoiceBubble;
	ImageView selfImage;
	/**
	 * Action views that bindHolder gives item or bubble click listeners, depending on side and
	 * state.
	 */
	ImageView otherVoiceDuration;
	ImageView selfVoiceDuration;
	ImageView otherImageAction;
	ImageView selfImageAction;
	TextView selfVoiceLength;
	TextView selfVoiceHint;
	/**
	 * Progress bars shown while a message is in state 0.
	 */
	ProgressBar selfVoiceProgress;
	ProgressBar otherVoiceProgress;
	ProgressBar selfImageProgress;
	ProgressBar otherImageProgress;
	/**
	 * Holds the sender name on the other side, set by bindHolder.
	 */
	TextView otherTimeText;
	TextView selfNameText;
	final ChatAdapter adapter;

	/**
	 * Each id must exist in the inflated row, or its field stays null and later calls on it throw.
	 */
	public MessageViewHolder(ChatAdapter adapter, final Context context, View view) {
		this.adapter = adapter;
		timeText = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.time_text);
		otherContainer = (RelativeLayout) view.findViewById(com.fennotix.wonder_3.R.id.res_rlyt_other);
		selfContainer = (RelativeLayout) view.findViewById(com.fennotix.wonder_3.R.id.res_rlyt_self);
		otherAvatar = (CircleImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_avatar);
		selfAvatar = (CircleImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_avatar);
		otherText = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.tv_other_text);
		selfText = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.tv_self_text);
		otherVoiceLayout = (RelativeLayout) view.findViewById(com.fennotix.wonder_3.R.id.rl_other_voice);
		otherImageLayout = (RelativeLayout) view.findViewById(com.fennotix.wonder_3.R.id.rl_other_image);
		otherVoiceIcon = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_voice_icon);
		otherImage = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_image);
		otherVoiceBubble = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_voice_bubble);
		otherVoiceLength = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.tv_other_voice_length);
		otherVoiceHint = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_voice_hint);
		selfVoiceLayout = (RelativeLayout) view.findViewById(com.fennotix.wonder_3.R.id.rl_self_voice);
		selfImageLayout = (RelativeLayout) view.findViewById(com.fennotix.wonder_3.R.id.rl_self_image);
		selfVoiceIcon = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_voice_icon);
		selfImage = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_image);
		selfVoiceBubble = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_voice_bubble);
		selfVoiceLength = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.tv_self_voice_length);
		otherVoiceDuration = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_voice_duration);
		otherImageAction = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_other_image_action);
		selfVoiceDuration = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_voice_duration);
		selfVoiceHint = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_voice_hint);
		selfVoiceProgress = (ProgressBar) view.findViewById(com.fennotix.wonder_3.R.id.pb_self_voice);
		otherVoiceProgress = (ProgressBar) view.findViewById(com.fennotix.wonder_3.R.id.pb_other_voice);
		selfImageProgress = (ProgressBar) view.findViewById(com.fennotix.wonder_3.R.id.pb_self_image);
		otherImageProgress = (ProgressBar) view.findViewById(com.fennotix.wonder_3.R.id.pb_other_image);
		selfImageAction = (ImageView) view.findViewById(com.fennotix.wonder_3.R.id.iv_self_image_action);
		otherTimeText = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.tv_other_time);
		selfNameText = (TextView) view.findViewById(com.fennotix.wonder_3.R.id.tv_self_name);
		// Runs once per inflated row, not on rebinds, so these sizes persist across recycling;
		// bindHolder later passes its own values for the voice bubbles.
		this.applyLayout(context);

	}

	/**
	 * Other-side and self-side views get mirrored values: otherAvatar puts 23 in the fourth float
	 * and selfAvatar puts it in the fifth, and the voice layouts (40) and image layouts (30)
	 * follow the same swap.
	 */
	public void applyLayout(Context context) {
		ScreenAdapter layoutHelper = new ScreenAdapter(context);
		layoutHelper.adaptRelativeLayout(otherVoiceBubble, 0f, 80f, 0f, 0f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(otherText, 0f, 0f, 0f, 30f, 30f, 0f);
		layoutHelper.adaptRelativeLayout(otherAvatar, 89f, 90f, 0f, 23f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(otherVoiceLayout, 0f, 0f, 0f, 40f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(otherVoiceIcon, 25f, 35f, 0f, 0f, 0f, 0f);

		layoutHelper.adaptRelativeLayout(otherImageLayout, 0f, 0f, 0f, 30f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(otherImage, 210f, 280f, 0f, 0f, 0f, 0f);

		// selfImageAction and otherImageProgress both belong to the other-image branch of
		// bindHolder and take 10 in the fifth float; their counterparts at the end take it in the
		// sixth.
		layoutHelper.adaptRelativeLayout(selfImageAction, 41f, 41f, 0f, 0f, 10f, 0f);
		layoutHelper.adaptRelativeLayout(otherImageProgress, 0f, 0f, 0f, 0f, 10f, 0f);

		layoutHelper.adaptRelativeLayout(selfAvatar, 89f, 90f, 0f, 0f, 23f, 0f);
		layoutHelper.adaptRelativeLayout(selfText, 0f, 0f, 0f, 30f, 30f, 0f);

		layoutHelper.adaptRelativeLayout(selfVoiceDuration, 41f, 41f, 0f, 0f, 0f, 0f);

		layoutHelper.adaptRelativeLayout(selfVoiceLayout, 0f, 0f, 0f, 0f, 40f, 0f);
		layoutHelper.adaptRelativeLayout(selfVoiceIcon, 25f, 35f, 0f, 0f, 0f, 0f);

		layoutHelper.adaptRelativeLayout(otherVoiceDuration, 41f, 41f, 0f, 0f, 0f, 0f);

		layoutHelper.adaptRelativeLayout(selfImageLayout, 0f, 0f, 0f, 0f, 30f, 0f);
		layoutHelper.adaptRelativeLayout(selfImage, 210f, 280f, 0f, 0f, 0f, 0f);
		layoutHelper.adaptRelativeLayout(otherImageAction, 41f, 41f, 0f, 0f, 0f, 10f);
		layoutHelper.adaptRelativeLayout(selfImageProgress, 0f, 0f, 0f, 0f, 0f, 10f);
	}

	/**
	 * Clears the other half before bindHolder shows a message; selfImageAction is included because
	 * the other-image branch uses it.
	 */
	public void hideOtherViews() {
		otherAvatar.setVisibility(View.GONE);
		otherText.setVisibility(View.GONE);
		otherVoiceLayout.setVisibility(View.GONE);
		otherImageLayout.setVisibility(View.GONE);
		otherVoiceIcon.setVisibility(View.GONE);
		otherVoiceBubble.setVisibility(View.GONE);
		otherImage.setVisibility(View.GONE);
		otherVoiceLength.setVisibility(View.GONE);
		otherVoiceHint.setVisibility(View.GONE);
		otherImageProgress.setVisibility(View.GONE);
		selfImageAction.setVisibility(View.GONE);

	}

	/**
	 * Clears the self half, including otherVoiceDuration, otherImageAction and otherVoiceProgress,
	 * which the self branches of bindHolder use.
	 */
	public void hideSelfViews() {
		selfAvatar.setVisibility(View.GONE);
		selfText.setVisibility(View.GONE);
		selfVoiceLayout.setVisibility(View.GONE);
		selfImageLayout.setVisibility(View.GONE);
		selfVoiceIcon.setVisibility(View.GONE);
		selfVoiceBubble.setVisibility(View.GONE);
		selfImage.setVisibility(View.GONE);
		otherVoiceDuration.setVisibility(View.GONE);
		selfVoiceDuration.setVisibility(View.GONE);
		otherImageAction.setVisibility(View.GONE);
		selfVoiceLength.setVisibility(View.GONE);
		selfVoiceHint.setVisibility(View.GONE);
		selfVoiceProgress.setVisibility(View.GONE);
		otherVoiceProgress.setVisibility(View.GONE);
		selfImageProgress.setVisibility(View.GONE);

	}
}
