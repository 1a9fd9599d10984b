/*
 * Loads the child regions under one parent region by sending get_city_list with is_get_child n and
 * the caller's parentId, and posts the result to the Handler through sendResult. On status T each
 * entry of info.list becomes a Province sent with what 200. A refusal, a parse error, an empty
 * body or a request failure is sent as 500 with a message string.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import com.fennotix.wonder_3.model.region.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取子级列表
 *
 */
public class SubCityListClient extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private Context context;
    private Handler handler;
    /**
     * Id of the region whose children are requested; CityListClient sends 0 in this slot for the
     * top level.
     */
    private String parentId;

    public SubCityListClient(Context context, Handler handler, String parentId) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.parentId = parentId;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_city_list");
        params.put("is_get_child", "n");
        params.put("parent_id", parentId);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public void onSucceMessage(int statue, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String status = jsonObject.getString("status");
                String tip = jsonObject.getString("tip");
                // info is read before status is checked, so a refusal without info is reported as
                // a parse error rather than with its tip.
                JSONObject info = jsonObject.getJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    sendResult(200, parseCities(info));
                } else {
                    sendResult(500, tip);
                }
            } catch (JSONException e) {
                sendResult(500, "数据解析异常!");
                e.printStackTrace();
            }
        } else {
            sendResult(500, "服务器返回异常!");
        }
    }

    private void sendResult(int status, Object obj) {
        // obtainMessage sets this handler as the message's target, and sendResult is the single
        // exit for every outcome.
        Message msg = handler.obtainMessage();
        msg.what = status;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public List parseCities(JSONObject cs) throws JSONException {
        List<Province> cities = new ArrayList<Province>();
        JSONArray css = cs.getJSONArray("list");
        for (int i = 0; i < css.length(); i++) {
            JSONObject c = css.getJSONObject(i);
            // Absent or null fields become empty strings, and the list keeps the server's order.
            String id = c.isNull("id") ? "" : c.getString("id");
            String name = c.isNull("name") ? "" : c.getString("name");
            String callName = c.isNull("call_name") ? "" : c.getString("call_name");
            String sortId = c.isNull("sort_id") ? "" : c.getString("sort_id");
            cities.add(new Province(id, name, callName, sortId));
        }
        return cities;
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        // A request failure is reported with the same text whatever the error.
        sendResult(500, "网络请求超时!");
    }

}
