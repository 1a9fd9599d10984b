/*
 * Static helpers that start LocalMusicService with an "op" extra and, for play, the full music
 * path from FileUtil. flag records the last play or pause request on the caller side.
 */
package com.lorvilio.peter.enclosure.media.music;

import android.content.Context;
import android.content.Intent;

public class MusicManage {

	public static int flag = MusicManage.PAUSE;// 当前状态
	public static final int PLAY = 1;
	public static final int PAUSE = 2;
	public static final int STOP = 3;

	/**
	 * 停止当前音频，并获取新的音频
	 * 
	 * @param fileName
	 */
	public static void play(Context context, String fileName) {
		flag = PLAY;
		Intent intent = new Intent(context, LocalMusicService.class);
		intent.putExtra("op", PLAY);
		intent.putExtra("path", FileUtil.getMusicPath(fileName));
		context.startService(intent);
	}

	/**
	 * 停止播放
	 * 
	 * @param context
	 */
	public static void stop(Context context) {
		// flag is not changed here, so after a stop it still reads PLAY or PAUSE.
		Intent in = new Intent(context, LocalMusicService.class);
		in.putExtra("op", STOP);
		context.startService(in);
	}

	/**
	 * 暂停播放
	 * 
	 * @param context
	 */
	public static void pause(Context context) {
		flag = PAUSE;
		Intent in2 = new Intent(context, LocalMusicService.class);
		in2.putExtra("op", PAUSE);
		context.startService(in2);
	}

}
