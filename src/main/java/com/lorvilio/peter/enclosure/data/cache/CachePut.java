/*
 * Writes one value per call into the private SharedPreferences file named by group, under key, for
 * CacheGet to read back with the same group and key.
 */
package com.lorvilio.peter.enclosure.data.cache;

import android.content.Context;

/**
 * Saves values into the SharedPreferences file named by the group; {@link CacheGet} reads them.
 */
public class CachePut {

    public CachePut() {
    }

    public void putCacheStringG(Context context, String group, String key, String value) {
        // commit() writes to disk synchronously on the calling thread and returns whether it
        // succeeded; that result is dropped here.
        context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void putCacheBooleanG(Context context, String group, String key, boolean value) {
        context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public void putCacheInterG(Context context, String group, String key, int value) {
        context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public void putCacheLongG(Context context, String group, String key, long value) {
        context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
