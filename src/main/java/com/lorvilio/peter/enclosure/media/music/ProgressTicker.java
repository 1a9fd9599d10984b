/*
 * A repeating task that broadcasts the player's current position and total duration, in
 * milliseconds, under "com.example.music.progress" and then reschedules itself on the service
 * handler. It keeps running until the service removes it from that handler.
 */
package com.lorvilio.peter.enclosure.media.music;

import android.content.Intent;

class ProgressTicker implements Runnable {
	final LocalMusicService service;

	ProgressTicker(LocalMusicService service) {
		this.service = service;
	}

	public void run() {
		if (service.mp != null) {
			// seekBar的当前位置
			int position = service.mp.getCurrentPosition();
			// seekBar的最大值
			int total = service.mp.getDuration();
			Intent sendIntent = new Intent("com.example.music.progress");
			sendIntent.putExtra("position", position);
			sendIntent.putExtra("total", total);
			service.sendBroadcast(sendIntent);
		}
		/*
		 * 每隔200毫秒调度自身一次
		 */
		service.handler.postDelayed(service.progressTicker, 200);
	}

}
