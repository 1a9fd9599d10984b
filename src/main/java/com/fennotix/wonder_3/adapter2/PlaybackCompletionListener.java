/*
 * When the player finishes a clip, the adapter restores the static voice icon and stops the
 * running animation.
 */
package com.fennotix.wonder_3.adapter2;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final ChatAdapter adapter;

	PlaybackCompletionListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.resetVoiceIcon();
	}
}
