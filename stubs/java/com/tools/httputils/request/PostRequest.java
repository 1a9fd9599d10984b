/*
 * Builds a form-encoded POST from the common parameters and headers held by the OkHttpUtils
 * instance plus this request's own parameters, sends it asynchronously, and passes the outcome to
 * the StringCallback through OkHttpUtils's delivery: onResponse only when the body was read and
 * the status is successful, otherwise onError.
 */
package com.tools.httputils.request;

import com.tools.httputils.OkHttpUtils;
import com.tools.httputils.callback.StringCallback;
import com.tools.httputils.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement (not served on Maven Central): a form-encoded POST built by OkHttpUtils.post(url).
 * The common parameters come first, then this request's own; a null value is left out.
 */
public class PostRequest {

    private final String url;
    private Object tag;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest params(String key, String value) {
        if (key != null && value != null) {
            params.urlParamsMap.put(key, value);
        }
        return this;
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : utils.getCommonParams().urlParamsMap.entrySet()) {
            if (!params.urlParamsMap.containsKey(e.getKey())) body.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(body.build()).tag(tag);
        for (Map.Entry<String, String> e : utils.getCommonHeaders().headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        final Request request = builder.build();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                String s = null;
                IOException failure = null;
                try {
                    s = response.body().string();
                } catch (IOException e) {
                    failure = e;
                } finally {
                    response.close();
                }
                final String body = s;
                final IOException error = failure;
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null && response.isSuccessful()) {
                            callback.onResponse(false, body, request, response);
                        } else {
                            callback.onError(false, call, response, error);
                        }
                    }
                });
            }
        });
    }
}
