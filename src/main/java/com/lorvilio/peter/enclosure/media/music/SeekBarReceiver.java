/*
 * Handles "com.example.music.seekBar" broadcasts by treating "seekBarPosition" as a percentage of
 * the track and seeking the service's player to that point.
 */
package com.lorvilio.peter.enclosure.media.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SeekBarReceiver extends BroadcastReceiver {
	final LocalMusicService service;

	SeekBarReceiver(LocalMusicService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.mp == null) {
			return;
		}
		// If the extra is missing it defaults to 0, which seeks to the start.
		int seekBarPosition = intent.getIntExtra("seekBarPosition", 0);
		// mp.getDuration()获取音频总时长
		int mp_position = (seekBarPosition * service.mp.getDuration()) / 100;
		// 将音频播放位置设置为指定位置
		service.mp.seekTo(mp_position);
		System.out.println("-----mp.getDuration()--------"
				+ service.mp.getDuration());
	}
}
