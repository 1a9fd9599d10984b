/*
 * Requests one page of the school list, eight schools per page in the given order, and delivers
 * the parsed page to the caller's Handler. setParamsMessage builds the form from the stored page
 * index and order. onSucceMessage checks the JSON reply, parseList turns its list array into
 * SchoolInfo objects, and postResult sends each outcome. A successful page is posted as 200 when
 * isRefresh is set and as 505 otherwise, which separates a reload from a further page; any error
 * posts 504 with a text.
 */
package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.model.chat.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园所列表接口
 */
public class SchoolListControl extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private Handler handler;
    private int pageIndex;
    private String orderBy;
    /**
     * Chooses the success code only and is not sent to the server.
     */
    private boolean isRefresh;

    public SchoolListControl(Context context, Handler handler, int pageIndex, String orderBy, boolean isRefresh) {
        super(context);
        this.handler = handler;
        this.pageIndex = pageIndex;
        this.orderBy = orderBy;
        this.isRefresh = isRefresh;
    }

    @Override
    public String url() {
        return "http://app.example:9700/webapi/common/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_school_list");
        params.put("is_get_child", "n");
        params.put("parent_id", "0");
        params.put("is_pageing", "y");
        params.put("page_index", String.valueOf(pageIndex));
        // The page size is fixed at 8 and not taken from the constructor.
        params.put("page_size", String.valueOf(8));
        params.put("orderby", orderBy);

        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public void onFailureMessage(Throwable throwable, String s) {
        postResult(504, "服务器请求失败,请稍后再试");
    }

    @Override
    public void onSucceMessage(int i, String s) {
        // An empty body posts nothing at all, so the handler gets no message for that reply.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                String status = obj.getString("status");
                String tip = obj.getString("tip");
                // info is fetched before status is checked, so a non-T reply without an info
                // object posts the parse-error text rather than its tip.
                JSONObject info = obj.getJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    // The values are discarded, but a missing or non-integer key throws and ends
                    // in the 504 parse-error branch.
                    info.getInt("page_count");
                    info.getInt("current_page_index");

                    // If parsing fails, parseList has already posted 504 and returns null, so
                    // nothing more is posted here.
                    List list = parseList(info);
                    if (list == null) {
                        return;
                    }

                    if (isRefresh) {
                        postResult(200, list);
                    } else {
                        postResult(505, list);
                    }

                } else {
                    postResult(504, tip);
                }
            } catch (JSONException e) {
                postResult(504, "数据解析异常!");
            }
        }
    }

    /**
     * 解析列表数据
     */
    public List parseList(JSONObject data) {
        // A list array of length zero gives an empty list, which is posted as a normal success.
        List list = new ArrayList();
        try {
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                // isNull is true for both a JSON null and a missing key, so {"id":null} yields an
                // id of "" and an absent address also becomes "". A non-object entry in list still
                // throws.
                String id = obj.isNull("id") ? "" : obj.getString("id");
                String name = obj.isNull("name") ? "" : obj.getString("name");
                String address = obj.isNull("address") ? "" : obj.getString("address");
                String type = obj.isNull("type") ? "" : obj.getString("type");
                String cover_photo = obj.isNull("cover_photo") ? "" : obj.getString("cover_photo");
                String zx_type = obj.isNull("zx_type") ? "" : obj.getString("zx_type");
                String zx_school_phone = obj.isNull("zx_school_phone") ? "" : obj.getString("zx_school_phone");
                String zx_user_id = obj.isNull("zx_user_id") ? "" : obj.getString("zx_user_id");
                String zx_user_name = obj.isNull("zx_user_name") ? "" : obj.getString("zx_user_name");
                String zx_user_avatar = obj.isNull("zx_user_avatar") ? "" : obj.getString("zx_user_avatar");

                SchoolInfo info = new SchoolInfo(id, name, address, type, cover_photo, zx_type, zx_school_phone, zx_user_id, zx_user_name, zx_user_avatar);
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            postResult(504, "数据解析异常!");
            return null;
        }

        return list;
    }

    private void postResult(int what, Object obj) {
        // obtainMessage binds the message to this handler, so sendMessage delivers it there.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
