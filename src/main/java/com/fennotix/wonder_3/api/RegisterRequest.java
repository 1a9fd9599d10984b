/*
 * Submits a parent registration built from a TrackInfo form and reports the outcome to a Handler.
 * setParamsMessage maps the form's getters onto registration fields and adds reg_type only when
 * the form is enabled. onSucceMessage logs the raw reply and posts code 200, 600 or 500 depending
 * on status, always with the server's message text. Unlike the list requests, nothing is parsed
 * into objects: the message text is the only result.
 */
package com.fennotix.wonder_3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.util2.TrackInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {

    private Context context;
    private Handler handler;
    private TrackInfo form;
    /**
     * Log tag taken from the runtime class name.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Sent as reg_type, but only for enabled forms.
     */
    private String regType = "3";

    public RegisterRequest(Context context, Handler handler, TrackInfo form) {
        super(context);
        this.handler = handler;
        this.context = context;
        this.form = form;
    }

    private void postMessage(int msgWhat, Object result) {
        Message mSg = handler.obtainMessage();
        mSg.what = msgWhat;
        mSg.obj = result;
        handler.sendMessage(mSg);
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        String fail = "网络请求超时!";
        postMessage(500, fail);
    }

    @Override
    public void onSucceMessage(int statusCode, String content) {
        if (!TextUtils.isEmpty(content)) {
            // Logs the whole response body at error level for every non-empty reply.
            Log.e(tag, content);
            try {
                JSONObject jsonSource = new JSONObject(content);
                String status = jsonSource.getString("status");
                String msg = jsonSource.getString("");
                // optJSONObject returns null instead of throwing, so a reply without info still
                // reaches the status checks.
                JSONObject infoObj = jsonSource.optJSONObject("info");

                // Status picks the message code, with 500 for anything unmatched. In every case
                // obj is the server's message text.
                if (TextUtils.equals(status, "")) {
                    postMessage(200, msg);
                } else if (TextUtils.equals(status, "")) {
                    postMessage(600, msg);
                } else {
                    postMessage(500, msg);
                }

            } catch (JSONException e) {
                // Malformed JSON, or a missing status or message field, posts 500 with empty text.
                postMessage(500, "");
                e.printStackTrace();
            }
        } else {
            postMessage(500, "");
        }
    }

    @Override
    public RequestParams setParamsMessage() {
        // The TrackInfo getter names do not match the fields they fill; for example, getTitle
        // supplies mobile and getCover supplies school_id. The caller must populate the form in
        // this same mapping.
        RequestParams params = new RequestParams();
        params.put("action", "wd_parent_reg");
        params.put("mobile", form.getTitle());
        params.put("", form.getArtist());
        params.put("", form.getAlbum());
        params.put("", form.getGenre());
        params.put("nick_name", form.getYear());
        params.put("", form.getDuration());
        params.put("reg_code", form.getBitrate());
        params.put("child_name", form.getFormat());
        params.put("child_sex", form.getPath());
        params.put("child_birthday", form.getSize());
        params.put("relation", form.getHash());
        params.put("school_id", form.getCover());
        params.put("class_id", form.getLyrics());

        // When isEnabled is false, reg_type is left out of the request entirely.
        if (form.isEnabled()) {
            params.put("reg_type", regType);
        }
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public String url() {
        // Unlike the other requests, this one posts to the user-center path.
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }

}
