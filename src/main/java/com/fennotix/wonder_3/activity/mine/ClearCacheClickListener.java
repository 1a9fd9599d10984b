/*
 * Clears image caches when the confirm button of a MineSettingActivity dialog is clicked. It sets
 * up the Universal Image Loader singleton with a default configuration and clears its disk cache,
 * then clears bitmapLoader's cache and the compressed-image folder, and finally toasts that the
 * cache is cleared.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennotix.wonder_3.util.CommonUtil;

class ClearCacheClickListener implements android.content.DialogInterface.OnClickListener{

	final MineSettingActivity activity;
	ClearCacheClickListener(MineSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 清除UIL缓存 
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity.activity);
		// The loader must be initialized with a configuration before its disk cache can be used,
		// so init comes before clearDiskCache.
		activity.imageLoader = ImageLoader.getInstance();
		activity.imageLoader.init(config);
		activity.imageLoader.clearDiskCache();
		activity.bitmapLoader.clearCache();
		// 清除图片压缩缓存
		CommonUtil.clearCompressDir(activity.activity);
		
		Toast.makeText(activity.activity, "缓存已清除", Toast.LENGTH_SHORT).show();
	}

	
}
