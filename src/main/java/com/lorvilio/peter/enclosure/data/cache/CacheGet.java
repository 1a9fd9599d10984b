package com.lorvilio.peter.enclosure.data.cache;

import android.content.Context;

/**
 * Reads values saved by {@link CachePut}: the group names the SharedPreferences file. An absent
 * string reads as "", an absent boolean as false, numbers as 0.
 */
public class CacheGet {

    public CacheGet() {
    }

    public String getCacheStringG(Context context, String group, String key) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE).getString(key, "");
    }

    public boolean getCacheBooleanG(Context context, String group, String key) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public int getCacheIntegerG(Context context, String group, String key) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public long getCacheLongG(Context context, String group, String key) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE).getLong(key, 0L);
    }
}
