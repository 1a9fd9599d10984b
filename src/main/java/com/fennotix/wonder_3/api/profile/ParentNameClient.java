/*
 * Sends a parent's new name as form parameters and reports the outcome to a Handler.
 * setParamsMessage builds the action, pid and name, the framework posts them to url, and
 * onSucceMessage or onFailureMessage turns the result into a message code. The Context goes only
 * to the superclass constructor.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改家长姓名
 */
public class ParentNameClient extends HttpRestClient implements HttpRestClient.BaseControlInterface{
    private String parentId;
    private String name;
    private Handler handler;

    public ParentNameClient(Context context, Handler handler, String parentId, String name) {
        super(context);

        this.handler = handler;
        this.parentId = parentId;
        this.name = name;
    }

    @Override
    public void onSucceMessage(int statusCode, String response) {
        // Left with what 0 and no obj if the response is empty.
        Message message = Message.obtain();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // status and tip are required: if either is missing, or the body is not JSON, the
                // handler gets what 504 with no obj. info is read with optJSONObject, so its
                // absence is allowed.
                String status = json.getString("status");
                String tip = json.getString("tip");
                JSONObject info = json.optJSONObject("info");
                // T gives what 200 and anything else 500, both with the server tip.
                if (TextUtils.equals(status, "T")) {
                    message.what = 200;
                    message.obj = tip;
                } else {
                    message.what = 500;
                    message.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 504;
            }
        }
        handler.sendMessage(message);
    }

    @Override
    public void onFailureMessage(Throwable error, String response) {
        // A failed request also uses 504, so the handler sees a parse error and a failed request
        // the same way.
        handler.sendEmptyMessage(504);
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params =  new RequestParams();
        params.put("action", "wd_parent_name");
        params.put("pid", parentId);
        params.put("name", name);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        // No multipart body; only the form parameters are sent.
        return null;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }
}
