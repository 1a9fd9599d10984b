package com.lorvilio.peter.enclosure.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved values read back from their group; an absent string reads as "". */
@RunWith(RobolectricTestRunner.class)
public class CacheGetTest {

    @Test
    public void savedValuesReadBackAndAbsentStringIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        CachePut put = new CachePut();
        put.putCacheStringG(context, "UserInfo", "pid", "42");
        put.putCacheBooleanG(context, "UserInfo", "first", true);
        put.putCacheInterG(context, "ServerConfig", "port", 21);
        put.putCacheLongG(context, "user_update_app", "update_app_key", 1234567890123L);

        CacheGet get = new CacheGet();
        assertEquals("42", get.getCacheStringG(context, "UserInfo", "pid"));
        assertTrue(get.getCacheBooleanG(context, "UserInfo", "first"));
        assertEquals(21, get.getCacheIntegerG(context, "ServerConfig", "port"));
        assertEquals(1234567890123L, get.getCacheLongG(context, "user_update_app", "update_app_key"));
        assertEquals("", get.getCacheStringG(context, "OtherGroup", "pid"));
        assertEquals("", get.getCacheStringG(context, "UserInfo", "name"));
    }
}
