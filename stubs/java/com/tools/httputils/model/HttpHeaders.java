package com.tools.httputils.model;

import java.util.LinkedHashMap;

/**
 * Replacement (not served on Maven Central): request headers that OkHttpUtils adds to every request.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }
}
