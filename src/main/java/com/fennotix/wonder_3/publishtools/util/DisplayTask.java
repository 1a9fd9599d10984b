package com.fennotix.wonder_3.publishtools.util;

import android.widget.ImageView;

class DisplayTask implements Runnable {
	final LoadTask loadTask;
	private final ImageView imageView;
	private final String key;
	
	DisplayTask(LoadTask loadTask, ImageView imageView, String key) {
		this.loadTask = loadTask;
		this.imageView = imageView;
		this.key = key;
	}
	
	@Override
	public void run() {
		// A cell that was given another image since this load began keeps that one.
		if (key.equals(imageView.getTag())) {
			loadTask.loader.setBitmapAndTag(imageView, loadTask.bitmap, key);
		}
	}
}
