/*
 * Records the animating voice view and its source, so resetVoiceIcon can restore the matching
 * static icon.
 */
package com.fennotix.wonder_3.adapter2;

import android.widget.ImageView;

class PlayingVoiceState {
	// 状态0是收到的消息的动画，1是自己发送的动画
	ImageView voiceView;
	final ChatAdapter adapter;
	String filePath;
	int state;

	PlayingVoiceState(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
