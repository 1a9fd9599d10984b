package com.lorvilio.peter.enclosure.network.httpreq.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * String parameters of a form POST, sent application/x-www-form-urlencoded in UTF-8 in the order
 * they were put. A null key or value is not sent; a key put twice is sent twice, as a form may repeat a key.
 */
public class RequestParams {

    private final List<String[]> params = new ArrayList<String[]>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
    }

    String toFormBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] e : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(e[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toFormBody();
    }
}
