/*
 * Requests a verification code for a mobile number, caches values from the reply, and notifies a
 * Handler. On the matching status, onSucceMessage reads two fields from info, writes both into the
 * "Regist" cache group through CachePut, and posts 200 with the first one. Other statuses post 700
 * with the server's message. Transport errors, empty bodies and bad JSON post 504 with empty text.
 */
package com.fennotix.wonder_3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {

    private Context context;
    private Handler handler;
    /**
     * Each request builds its own CachePut; the Context field is kept only to pass to its writes.
     */
    private CachePut cachePut = new CachePut();
    private String mobile;

    public VerifyCodeRequest(Context context, Handler handler, String mobile) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.mobile = mobile;
    }

    private void postMessage(int msgWhat, Object result) {
        Message mSg = handler.obtainMessage();
        mSg.what = msgWhat;
        mSg.obj = result;
        handler.sendMessage(mSg);
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        // The failure cause is discarded, so the handler sees only code 504.
        postMessage(504, "");
    }

    @Override
    public void onSucceMessage(int statusCode, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonSource = new JSONObject(content);
                String status = jsonSource.getString("status");
                String msg = jsonSource.getString("");
                // info is required; its absence throws and becomes a 504, even when status
                // matches.
                JSONObject infoObj = jsonSource.getJSONObject("info");

                if (TextUtils.equals(status, "")) {
                    String openuid = "";
                    // Both fields default to empty text when absent or null, so empty text may be
                    // cached and posted.
                    if (!infoObj.isNull("")) {
                        openuid = infoObj.getString("");
                    }
                    String verifyCode = "";
                    if (!infoObj.isNull("code")) {
                        verifyCode = infoObj.getString("code");
                    }
                    // Both cache writes are issued before the 200 message is queued.
                    cachePut.putCacheStringG(context, "Regist", "", openuid);
                    cachePut.putCacheStringG(context, "Regist", "", verifyCode);
                    postMessage(200, openuid);
                } else {
                    // 700 marks a server refusal, kept apart from the 504 used for transport and
                    // parse errors.
                    postMessage(700, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                postMessage(504, "");
            }
        } else {
            postMessage(504, "");
        }

    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        // Only the action and the mobile number are sent.
        params.put("action", "get_vif_code");
        params.put("mobile", mobile);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public String url() {
        // The same address as the grade, school and user info requests.
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }

}
