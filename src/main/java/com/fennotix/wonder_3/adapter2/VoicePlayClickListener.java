/*
 * Starts one voice clip: the adapter first switches the icon to its animation, then the audio
 * helper plays the file.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;
import android.widget.ImageView;

class VoicePlayClickListener implements View.OnClickListener {
	private String filePath;
	private ImageView voiceView;
	/**
	 * Holds the message source that bindHolder passes in, which picks the icon set.
	 */
	private int duration;
	final ChatAdapter adapter;

	public VoicePlayClickListener(ChatAdapter adapter, ImageView voiceView,
			String filePath, int duration) {
		this.adapter = adapter;
		this.voiceView = voiceView;
		this.filePath = filePath;
		this.duration = duration;

	}

	@Override
	public void onClick(View v) {
		adapter.playVoice(voiceView, filePath, duration);
		try {
			adapter.audioPlayer.play(filePath, adapter.completionListener);
		} catch (Exception e) {
			// If play throws, the icon is reset so no animation keeps running for a clip that
			// never started.
			e.printStackTrace();
			adapter.resetVoiceIcon();
		}
	}

}
