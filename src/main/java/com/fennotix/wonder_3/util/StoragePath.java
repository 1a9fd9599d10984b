/*
 * Reads the user's chosen storage location from a key-value cache and falls back to the SD card
 * root when the stored value is empty.
 */
package com.fennotix.wonder_3.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;

/**
 * 存储路径
 */
public class StoragePath {
	private Context context;
	/**
	 * The cache name and key are fixed, so this must match whatever code stores the chosen
	 * location.
	 */
	private String cacheName = "cunchuweizhi";// 存储位置
	private String cacheKey = "parent_path";

	public StoragePath(Context context) {
		this.context = context;
	}

	/**
	 * 存储位置
	 */
	public String getPath() {
		CacheGet cacheGet = new CacheGet();
		String path = cacheGet.getCacheStringG(context, cacheName, cacheKey);
		// Only an exact empty string triggers the fallback; a null from the cache is returned as
		// is.
		if (TextUtils.equals(path,""))path = CommonUtil.getSdCardPath();
		return path;
	}
}
