/*
 * Sends a mobile number plus two more credentials and tells a Handler whether the server accepted
 * them. Only the server's message text is delivered: 200 on the matching status, and 500 on any
 * other status. 504 with empty text covers transport failures, empty bodies and malformed JSON.
 * This keeps a server refusal separate from a request that never produced a readable reply.
 */
package com.fennotix.wonder_3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {

    /**
     * Constructor values held until setParamsMessage builds the form.
     */
    private Handler handler;
    private String mobile;
    private String code;
    private String password;

    public UserInfoRequest(Context context, Handler handler, String mobile,
                           String code, String password) {
        super(context);
        this.handler = handler;
        this.mobile = mobile;
        this.code = code;
        this.password = password;
    }

    private void postMessage(int msgWhat, Object result) {
        Message mSg = handler.obtainMessage();
        mSg.what = msgWhat;
        mSg.obj = result;
        handler.sendMessage(mSg);
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        // Here a transport failure uses 504, not the 500 the list requests use, and carries empty
        // text.
        postMessage(504, "");
    }

    @Override
    public void onSucceMessage(int statusCode, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {

                JSONObject jsonSource = new JSONObject(content);
                String status = jsonSource.getString("status");
                String msg = jsonSource.getString("");
                // getJSONObject throws if info is absent, so such a reply posts 504 even when its
                // status matches.
                JSONObject infoObj = jsonSource.getJSONObject("info");
                if (TextUtils.equals(status, "")) {
                    String openuid = "";
                    if (!infoObj.isNull("")) {
                        openuid = infoObj.getString("");
                    }
                    postMessage(200, msg);
                } else {
                    postMessage(500, msg);
                }

            } catch (JSONException e) {
                // The stack trace is printed before the 504 message is queued.
                e.printStackTrace();
                postMessage(504, "");
            }
        } else {
            postMessage(504, "");
        }
    }

    @Override
    public RequestParams setParamsMessage() {
        // Form with the mobile number and the two constructor credentials.
        RequestParams params = new RequestParams();
        params.put("action", "");
        params.put("mobile", mobile);
        params.put("", code);
        params.put("", password);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        // Returns null; no multipart body is used.
        return null;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }

}
