/*
 * Plays audio through one static MediaPlayer, driven by start intents that carry an "op" code and,
 * for play, a "path". onCreate registers the seek receiver and creates the player; onDestroy stops
 * and releases it and unregisters the receiver. During playback, ProgressTicker reposts itself on
 * the handler to broadcast progress, and SeekBarReceiver seeks the same player. prePath remembers
 * the last prepared file, so playing it again resumes instead of reloading.
 */
package com.lorvilio.peter.enclosure.media.music;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

public class LocalMusicService extends Service {

	SeekBarReceiver scr;

	private static final int PLAYING = 1;
	private static final int PAUSE = 2;
	private static final int STOP = 3;
	/**
	 * These codes match MusicManage's PLAY, PAUSE and STOP values; -1 means no op was given.
	 */
	private int op = -1;
	/**
	 * Static so that ProgressTicker and SeekBarReceiver can reach it; it is null after a failed
	 * load.
	 */
	public static MediaPlayer mp;
	private String path;
	
	private String prePath;
	//消息对象,用于启动进度条更新线程
	Handler handler = new Handler();
	Runnable progressTicker = new ProgressTicker(LocalMusicService.this);

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		scr = new SeekBarReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.music.seekBar");
		registerReceiver(scr, filter);
		mp = new MediaPlayer();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (mp != null) {
			stop();
			mp.release();
			mp = null;
		}
		handler.removeCallbacks(progressTicker);
		unregisterReceiver(scr);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent is treated as no operation.
		op = intent != null ? intent.getIntExtra("op", -1) : -1;
		if (op != -1) {
			switch (op) {
			case LocalMusicService.PAUSE:
				pause();
				break;
			case LocalMusicService.PLAYING:
				path = intent.getStringExtra("path");
				play();
				break;
			case LocalMusicService.STOP:
				stop();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 停止音频
	 */
	private void stop() {
		// The ticker is removed first, so it stops polling the player before the player stops.
		handler.removeCallbacks(progressTicker);
		if (mp != null) {
			mp.stop();
			try {
				// After stop() the player must be prepared again before start() will work, so this
				// leaves it ready to play from the beginning. On failure, prePath is cleared so
				// the next play reloads the file.
				mp.prepare();
				mp.seekTo(0);
				System.out.println("音乐已经停止");
			} catch (IllegalStateException e) {
				e.printStackTrace();
				prePath = null;
			} catch (IOException e) {
				e.printStackTrace();
				prePath = null;
			}
		}
	}

	/**
	 * 播放暂停音频
	 */
	private void pause() {
		if (mp != null)
			mp.pause();
		System.out.println("音乐已经暂停");
	}

	/**
	 * 播放制定音频
	 */
	private void play() {
		if (path != null && path != "") {
			//更新进度条组件消息
			handler.removeCallbacks(progressTicker);
			handler.post(progressTicker);
			// If this is the same file as last loaded, playback resumes from its paused or rewound
			// position without a reset.
			if (path.equals(prePath)) {
				if(mp!=null)
					mp.start();
			} else {
				try {
					if (mp == null)
						mp = new MediaPlayer();
					mp.reset();
					mp.setDataSource(path);
					mp.prepare();
					mp.start();
					prePath = path;
				} catch (Exception e) {
					prePath = null;
					e.printStackTrace();
					mp.stop();
					mp.release();
					mp = null;
					Log.i("LocalMusicService", "path=" + path);
					Toast.makeText(this, "未找到音乐文件", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
