/*
 * Fetches the list of relation names with the single parameter action get_relation_name. On status
 * T the strings in info.list are copied into a String array sent with what 200. A refusal sends
 * 500 with the tip, and a parse error or request failure sends 504.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取关系称谓
 *
 */
public class RelationNameClient extends HttpRestClient implements HttpRestClient.BaseControlInterface{

    private Handler handler;

    public RelationNameClient(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_relation_name");

        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public void onSucceMessage(int statue, String content) {
        Message msg = Message.obtain();
        // An empty body skips parsing, so the message is sent with its default what of 0 and no
        // obj.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String status = jsonObject.getString("status");
                String tip = jsonObject.getString("tip");
                JSONObject info = jsonObject.getJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    JSONArray innerDatas = info.getJSONArray("list");
                    // The array is sized to match the JSON array, so an empty list gives a
                    // zero-length array rather than null.
                    String[] list = new String[innerDatas.length()];
                    for (int i = 0; i < innerDatas.length(); i++){
                        // Each element must be a JSON string: the cast throws ClassCastException
                        // for a number, and only JSONException is caught here.
                        list[i] = (String)innerDatas.get(i);
                    }
                    msg.what = 200;
                    msg.obj = list;
                } else {
                    msg.what = 500;
                    msg.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 504;
            }
        }

        handler.sendMessage(msg);

    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        handler.sendEmptyMessage(504);
    }

}
