package com.tools.httputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.httputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Replacement (not served on Maven Central): a cookie jar for OkHttp that keeps the cookies the
 * servers set, per host, in memory and in SharedPreferences (file "httputils_cookies"), so they
 * survive a restart. Expired cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieJar {

    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();
    private SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkHttpUtils.getContext();
        if (context != null) {
            prefs = context.getSharedPreferences("httputils_cookies", Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String host = entry.getKey();
                HttpUrl url = HttpUrl.parse("http://" + host + "/");
                if (url == null) continue;
                for (String line : String.valueOf(entry.getValue()).split("\n")) {
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) hostCookies(host).put(key(cookie), cookie);
                }
            }
        }
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new LinkedHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = hostCookies(url.host());
        for (Cookie cookie : list) {
            map.put(key(cookie), cookie);
        }
        if (prefs != null) {
            StringBuilder lines = new StringBuilder();
            for (Cookie cookie : map.values()) {
                if (cookie.persistent()) lines.append(cookie.toString()).append('\n');
            }
            prefs.edit().putString(url.host(), lines.toString()).apply();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> map = cookies.get(url.host());
        if (map == null) return result;
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = map.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
