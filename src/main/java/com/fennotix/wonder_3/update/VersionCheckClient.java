/*
 * Checks for an app update by posting device "android" and type "p" to the version endpoint
 * through HttpRestClient, and turns the reply into a handler message. A "T" status yields 200 with
 * a new VersionInfo as msg.obj. Any other status yields 500 with the server's tip as obj. A JSON
 * error gives 500 with no obj, a transport failure gives 504, and an empty body gives a message
 * with what 0.
 */
package com.fennotix.wonder_3.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.model.region.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckClient extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {
    @Override
    public String url() {
        return "http://update.example:9700/webapi/wd/checkversion.ashx";
    }

    private Handler mHandler;
    private VersionInfo info;

    public VersionCheckClient(Context context, Handler handler, VersionInfo info) {
        super(context);
        mHandler = handler;
        this.info = info;
    }

    @Override
    public void onFailureMessage(Throwable arg, String message) {
        mHandler.sendEmptyMessage(504);
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("device", "android");
        requestParams.put("type", "p");
        return requestParams;
    }

    @Override
    public void onSucceMessage(int arg, String message) {
        Message msg = Message.obtain();
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject obj = new JSONObject(message);
                String result = obj.getString("status");
                String tip = obj.getString("tip");
                if (TextUtils.equals(result, "T")){
                    // unlike the bookstore callbacks, info is read only after status is "T", so a
                    // failure reply without info still reaches the tip branch.
                    JSONObject info = obj.getJSONObject("info");
                    String version = info.isNull("ver") ? "" : info.getString("ver");
                    // optInt returns 0 when ver_code is absent or not a number, so a code of 0 can
                    // mean either.
                    int code = info.optInt("ver_code",0);
                    String isup = info.isNull("is_up") ? "" : info.getString("is_up");
                    String isqzup = info.isNull("is_qzup") ? "" : info.getString("is_qzup");
                    String url = info.isNull("file_path") ? "" : info.getString("file_path");//下载地址
                    String remark = info.isNull("remark") ? "" : info.getString("remark");//更新内容
                    // the field is reassigned rather than updated, so the VersionInfo passed to
                    // the constructor is left as it was; the caller gets the new one only through
                    // msg.obj.
                    this.info = new VersionInfo(version,code,isup,isqzup,url,remark);
                    msg.what = 200;
                    msg.obj = this.info;
                }else {
                    msg.what = 500;
                    msg.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 500;
            }
        }
        mHandler.sendMessage(msg);
    }
}
