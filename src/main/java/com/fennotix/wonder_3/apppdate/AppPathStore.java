/*
 * Keeps an app storage path in a named string cache and reads it back with a fallback.
 */
package com.fennotix.wonder_3.apppdate;

import android.content.Context;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.util.CommonUtil;

public class AppPathStore {
	private String cacheName = "cunchuAppPath";
	private String cacheKey = "parent_" + "pathAPP" + "Key";
	private CachePut cachePut = new CachePut();
	private String defaultPath = CommonUtil.getSdCardPath()+"/App/data";
	private Context context;
	public AppPathStore(Context context){
		this.context = context;
		// Each construction writes the default path under the key, so any value stored before is
		// replaced.
		cachePut.putCacheStringG(context, cacheName, cacheKey, defaultPath);
	}
	
	public String getPath(){
		CacheGet cacheGet = new CacheGet();
		String mPathString = cacheGet.getCacheStringG(context, cacheName, cacheKey);
		// Only an empty string falls back to the SD card root, without the /App/data suffix.
		// TextUtils.equals treats null and "" as different, so a null read is returned as is.
		if (TextUtils.equals(mPathString, "")) {
			mPathString = CommonUtil.getSdCardPath();
		}
		return mPathString;
	}
}
