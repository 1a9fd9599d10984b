/*
 * Registered with the audio helper as its error listener; on a playback error it resets the voice
 * icon and stops the animation.
 */
package com.fennotix.wonder_3.adapter2;

import com.fennotix.wonder_3.util2.PlaybackErrorListener;

class PlaybackStopListener implements PlaybackErrorListener {
	final ChatAdapter adapter;

	PlaybackStopListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlaybackError() {
		adapter.resetVoiceIcon();
	}
}
