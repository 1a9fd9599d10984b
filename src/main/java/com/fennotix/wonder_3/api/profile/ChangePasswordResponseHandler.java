/*
 * Turns the password-change reply into a message on the owner's handler. Status "T" gives what 200
 * and any other status gives what 500, both carrying the server tip. A network failure gives an
 * empty message with what 504.
 */
package com.fennotix.wonder_3.api.profile;

import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码请求的响应处理，结果通过ChangePasswordClient的handler发出
 */
class ChangePasswordResponseHandler extends AsyncHttpResponseHandler{
    final ChangePasswordClient owner;

    ChangePasswordResponseHandler(ChangePasswordClient owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable error) {
        // The superclass callback runs first, then the owner's handler gets an empty message with
        // what 504.
        super.onFailure(error);
        owner.handler.sendEmptyMessage(504);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Message message = Message.obtain();
        // An empty response skips parsing and sends a message with what 0.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String tip = json.getString("tip");
                JSONObject info = json.optJSONObject("info");
                if (TextUtils.equals(status, "T")) {

                    message.what = 200;
                    message.obj = tip;
                } else {

                    message.what = 500;
                    message.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing status or tip, or malformed JSON, is reported as what 500 with a fixed
                // parse-error text, the same code as a refused change, so only obj tells them
                // apart.
                message.what = 500;
                message.obj = "数据解析异常!";
            }
        }
        owner.handler.sendMessage(message);
    }
}
