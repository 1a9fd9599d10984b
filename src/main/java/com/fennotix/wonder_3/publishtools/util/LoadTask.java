/*
 * Worker thread for one ImageLoader2 cache miss: it decodes the image, caches it, then posts a
 * DisplayTask to the loader's handler. The bitmap field written here is read by that DisplayTask
 * after the post.
 */
package com.fennotix.wonder_3.publishtools.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class LoadTask extends Thread {
	Bitmap bitmap;
	final ImageLoader2 loader;
	
	private final String key;
	private final String tag;
	private final String sourcePath;
	private final boolean useThumb;
	private final ImageView imageView;
	
	LoadTask(ImageLoader2 loader, String key, String tag, String sourcePath,
			boolean useThumb, ImageView imageView) {
		this.loader = loader;
		this.key = key;
		this.tag = tag;
		this.sourcePath = sourcePath;
		this.useThumb = useThumb;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		try {
			// key equals tag when displayImage chose the thumbnail path, and that file is decoded
			// at full size. If this yields null, or the key is the original path,
			// decodeSampledBitmap reads the original.
			if (key != null && key.equals(tag)) {
				// 直接加载缩略图
				bitmap = BitmapFactory.decodeFile(key);
			}
			if (bitmap == null) {
				// 加载原图
				bitmap = loader.decodeSampledBitmap(sourcePath, useThumb);
			}
		} catch (Exception e) {
		}
		// Any exception leaves bitmap null. Nothing is cached then, but the DisplayTask is still
		// posted, and setBitmapAndTag ignores the null.
		if (bitmap != null) {
			loader.cacheBitmap(useThumb ? key + 256 + 256 : key, bitmap);
		}
		loader.handler.post(new DisplayTask(this, imageView, key));
	}
}
