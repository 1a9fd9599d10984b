package com.tools.httputils.model;

import java.util.LinkedHashMap;

/**
 * Replacement (not served on Maven Central): form parameters, kept in insertion order. OkHttpUtils
 * holds the common ones; each request keeps its own.
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }
}
