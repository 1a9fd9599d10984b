/*
 * Checks an OpenID with the server using form parameters and maps the reply status to a Handler
 * message code. setParamsMessage supplies the action and openid, and url gives the endpoint. The
 * framework then calls the success or failure callback, and each of them sends one message to the
 * handler.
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
 * 通过openid验证用户
 */
public class OpenIdLoginClient extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private Context context;
    private Handler handler;
    private String openId;

    public OpenIdLoginClient(Context context, Handler handler, String openId) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.openId = openId;
    }

    @Override
    public void onSucceMessage(int statusCode, String response) {
        // Left with what 0 and no obj if the response is empty.
        Message message = Message.obtain();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String tip = json.getString("tip");
                JSONObject info = json.optJSONObject("info");

                // Status mapping, with tip as obj in each case: T gives 404, N gives 300, A gives
                // 303 and any other value gives 500. For example a reply with status "N" reaches
                // the handler as what 300.
                if (TextUtils.equals(status, "T")) {
                    //openId登录成功
                    message.what = 404;
                    message.obj = tip;
                } else if (TextUtils.equals(status, "N")) {
                    //该openid未验证过
                    message.what = 300;
                    message.obj = tip;
                } else if (TextUtils.equals(status, "A")) {
                    //该用户ID已存在
                    message.what = 303;
                    message.obj = tip;
                } else {
                    message.what = 500;
                    message.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure also uses 500, but with a fixed parse-error text instead of a
                // server tip.
                message.what = 500;
                message.obj = "数据解析异常!";
            }
        }
        handler.sendMessage(message);
    }

    @Override
    public void onFailureMessage(Throwable error, String response) {
        // A network or HTTP failure sends an empty message with what 504.
        handler.sendEmptyMessage(504);
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "vif_ouath");
        params.put("openid", openId);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        // No multipart body; this request carries only the form parameters.
        return null;
    }


    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }
}
