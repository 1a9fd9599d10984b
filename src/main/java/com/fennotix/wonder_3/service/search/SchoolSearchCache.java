/*
 * Keeps a history of searched school names as one comma-joined string in the "SchoolSearch" cache;
 * save appends a name that is not yet present, getSchools splits the string back into names, and
 * clear blanks it.
 */
package com.fennotix.wonder_3.service.search;

import android.content.Context;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import java.util.Arrays;

public class SchoolSearchCache {

	private Context context;
	private String cacheName = "SchoolSearch";
	private String cacheKey = "info";
	private String separator = ",";

	public SchoolSearchCache(Context context) {
		this.context = context;
	}
	
	public void save(String schoolName) {
		if(!TextUtils.isEmpty(schoolName)) {
			String[] schools = this.getSchools();
			String caches = new CacheGet().getCacheStringG(context, cacheName, cacheKey);
			String result;
			// getSchools gives null for an empty history, so the first name is stored alone, e.g.
			// "A"; saving "B" then makes "A,B", and saving "A" again leaves it unchanged.
			if(schools != null) {
				result = "";
				for (int i = 0; i < schools.length; i++) {
					// 已存在则不重复追加
					result = Arrays.asList(schools).contains(schoolName) ? caches : (caches + separator + schoolName);
				}
			} else {
				result = schoolName;
			}
			
			new CachePut().putCacheStringG(context, cacheName, cacheKey, result);
		}
	}
	
	public String[] getSchools() {
		String caches = new CacheGet().getCacheStringG(context, cacheName, cacheKey);
		// Names containing ',' come back split into pieces.
		return !TextUtils.isEmpty(caches) ? caches.split(separator) : null;
	}
	
	public void clear() {
		new CachePut().putCacheStringG(context, cacheName, cacheKey, "");
	}
}
