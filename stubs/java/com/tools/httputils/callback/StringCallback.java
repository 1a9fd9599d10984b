package com.tools.httputils.callback;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement (not served on Maven Central): receives the body of a request as a String. Both methods
 * are called on the main thread.
 */
public abstract class StringCallback {

    /** A 2xx answer; s is the body decoded as UTF-8 (or the charset the server names). */
    public abstract void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response);

    /** A failed request (response null, e set) or a non-2xx answer (response set). */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
