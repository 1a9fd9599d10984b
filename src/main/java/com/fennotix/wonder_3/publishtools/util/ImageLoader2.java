/*
 * Loads local image files into ImageViews off the UI thread, downscales them, and keeps decoded
 * bitmaps in a map of soft references. displayImage picks a key, either the thumbnail path or the
 * original path, and tags the view with it. On a cache hit it shows the bitmap at once; on a miss
 * it starts a LoadTask thread. That thread decodes through decodeSampledBitmap, stores the result
 * with cacheBitmap and posts a DisplayTask to handler. The view tag is the shared state: a posted
 * result is applied only if the tag still holds the same key. Lookup and store must build the
 * cache key the same way.
 */
package com.fennotix.wonder_3.publishtools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片加载器
 */
public class ImageLoader2 {
	private static ImageLoader2 instance;
	
	// 图片缓存（软引用）
	private HashMap<String, SoftReference<Bitmap>> cache;
	
	/**
	 * Screen size in pixels, the bound used when decoding without getThumb.
	 */
	private int screenWidth;
	private int screenHeight;
	
	private Context context;
	
	public final String logTag = getClass().getSimpleName();
	/**
	 * Bound to the Looper of the thread that builds the loader, so the first getInstance call
	 * should come from a Looper thread such as the UI thread; every DisplayTask runs there.
	 */
	public Handler handler = new Handler();
	
	/**
	 * The first call creates the shared instance; the context passed on later calls is ignored.
	 */
	public static ImageLoader2 getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageLoader2.class) {
				instance = new ImageLoader2(context);
			}
		}
		
		return instance;
	}
	
	public ImageLoader2(Context context) {
		cache = new HashMap<String, SoftReference<Bitmap>>();
		
		// The instance is kept in a static field, so it holds the application context rather than
		// the passed one whenever one exists.
		if (context.getApplicationContext() != null) {
			this.context = context.getApplicationContext();
		} else {
			this.context = context;
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = this.context.getResources().getDisplayMetrics();
		
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	
	/**
	 * The placeholder goes into the background, so a bitmap set later with setImageBitmap draws
	 * over it.
	 */
	private void setPlaceholder(ImageView imageView) {
		// 把所有的占位图都在这里设置
		imageView.setBackgroundResource(2130837529);
	}
	
	/**
	 *
	 * @param thumbPath 缓存图路径
	 * @param originalPath 原图路径
	 */
	public void displayImage(final ImageView imageView, final String thumbPath, final String originalPath) {
		displayImage(imageView, thumbPath, originalPath, true);
	}
	
	/**
	 *
	 * @param thumbPath 缓存路径
	 * @param originalPath 原图路径
	 * @param useThumb 是否取用缓存图
	 */
	public void displayImage(final ImageView imageView, final String thumbPath, final String originalPath,
			final boolean useThumb) {
		// With neither path given the call only logs, and the view keeps whatever it showed.
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(originalPath)) {
			Log.e(logTag, "no paths pass in");
		} else {
			// 图片只能填充一次，做下判断
			if (imageView.getTag() != null && imageView.getTag().equals(originalPath)) {
				// Matches only when the view was last keyed by its original path; a
				// thumbnail-loaded view holds thumbPath as its tag, so it goes through the cache
				// again.
				return;
			}
			setPlaceholder(imageView);// 设置占位图
			final String bitmapToolKey;
			// The thumbnail path wins when it is non-empty and useThumb is true. Otherwise the
			// original path is the key, and with no original the call returns after only the
			// placeholder is set.
			if (!TextUtils.isEmpty(thumbPath) && useThumb) {
				bitmapToolKey = thumbPath;
			} else {
				if (TextUtils.isEmpty(originalPath)) {
					return;
				}
				bitmapToolKey = originalPath;
			}
			// The tag is set before any load so that DisplayTask can tell whether the view still
			// belongs to this request.
			imageView.setTag(bitmapToolKey);
			
			SoftReference<Bitmap> bitmapRef;
			synchronized (cache) {
				// Thumbnail keys get a suffix because concatenation runs left to right: /a.jpg
				// becomes /a.jpg256256. LoadTask stores entries with the same expression.
				bitmapRef = cache.get(useThumb ? bitmapToolKey + 256 + 256 : bitmapToolKey);
			}
			if (bitmapRef != null) {
				// The garbage collector may have cleared the soft reference; a null here falls
				// through to a reload.
				Bitmap bitmap = bitmapRef.get();
				
				if (null != bitmap) {
					setBitmapAndTag(imageView, bitmap, bitmapToolKey);
					return;
				}
			}
			// Clears the old bitmap so a reused view shows the placeholder background until the
			// load finishes.
			imageView.setImageBitmap(null);
			
			// Each miss starts its own thread, even if a load for the same key is already running.
			LoadTask loadTask =
					new LoadTask(this, bitmapToolKey, thumbPath, originalPath, useThumb, imageView);
			loadTask.start();
		}
	}
	
	void setBitmapAndTag(ImageView imageView, Bitmap bitmap, String useThumbKey) {
		// Null inputs are ignored, so a failed load posted by LoadTask leaves the view on its
		// placeholder.
		if (imageView == null || bitmap == null || useThumbKey == null) {
			return;
		}
		
		imageView.setImageBitmap(bitmap);
		imageView.setTag(useThumbKey);
	}
	
	public void cacheBitmap(String bitmapKey, Bitmap bitmap) {
		if (TextUtils.isEmpty(bitmapKey) || bitmap == null) {
			return;
		}
		
		// Locked because LoadTask threads write to the map while displayImage reads it on the UI
		// thread.
		synchronized (cache) {
			cache.put(bitmapKey, new SoftReference<Bitmap>(bitmap));
		}
	}
	
	/**
	 * Opens the file twice: the first pass reads only the bounds, the second decodes pixels with a
	 * power-of-two inSampleSize. Throws IOException if the file cannot be opened.
	 */
	public Bitmap decodeSampledBitmap(String path, boolean getThumb)
			throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				new File(path)));
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, opts);
		bis.close();
		
		int width = opts.outWidth;
		int height = opts.outHeight;
		
		// Exponent k, with inSampleSize = 2^k; each loop raises k until both shifted dimensions
		// fit the bound.
		int sampleSize = 0;
		
		if (getThumb) {
			while (true) {
				// For a 1000x800 thumbnail, k=0 gives 1000, k=1 gives 500, and k=2 gives 250x200,
				// which fits 256, so inSampleSize is 4. If the bounds pass fails, both sizes are
				// -1 and k stays 0.
				if (width >> sampleSize > 256 || height >> sampleSize > 256) {
					sampleSize++;
				} else {
					break;
				}
			}
			
			bis = new BufferedInputStream(new FileInputStream(new File(path)));
			
			opts.inSampleSize = (int) Math.pow(2.0D, sampleSize);
			opts.inJustDecodeBounds = false;
			
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(bis, null, opts);
			} finally {
				bis.close();
			}
			return bitmap;
		}
		
		while (true) {
			// Here the screen is the bound instead: 4000x3000 on a 1080x1920 screen stops at k=2
			// (1000x750), so inSampleSize is 4.
			if (width >> sampleSize > screenWidth
					|| height >> sampleSize > screenHeight) {
				sampleSize++;
			} else {
				break;
			}
		}
		
		bis = new BufferedInputStream(new FileInputStream(new File(path)));
		
		opts.inSampleSize = (int) Math.pow(2.0D, sampleSize);
		opts.inJustDecodeBounds = false;
		
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(bis, null, opts);
		} finally {
			bis.close();
		}
		
		return bitmap;
	}
	
}
