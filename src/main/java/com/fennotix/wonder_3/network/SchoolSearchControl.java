/*
 * Searches the school list by a text term, one page of eight at a time, and delivers the parsed
 * page to the caller's Handler. The request uses the same list action as a plain listing, with
 * album data turned off, the search term added and no order parameter. onSucceMessage checks the
 * reply, parseList maps each list entry to a SchoolInfo with nulls turned into empty strings, and
 * postResult sends the result. That is 200 on a refresh, 505 for a further page, and 504 with a
 * text on any failure.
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
 * <p>
 * 功能描述:搜索接口
 * </p>
 */
public class SchoolSearchControl extends HttpRestClient implements HttpRestClient.BaseControlInterface {
    private Handler handler = null;
    /**
     * Kept as a string and sent unchanged, so the caller must supply a valid page number.
     */
    private String pageIndex;
    private String search;
    private boolean isRefresh;

    public SchoolSearchControl(Context context, Handler handler, String pageIndex, String search, boolean isRefresh) {
        super(context);

        this.handler = handler;
        this.pageIndex = pageIndex;
        this.search = search;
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
        params.put("is_get_album", "n");
        params.put("is_pageing", "y");
        params.put("page_index", pageIndex);
        params.put("page_size", String.valueOf(8));
        // The search term is sent as given, with no trimming or empty check here.
        params.put("search",search);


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
        // When the body is empty no message is posted, unlike the failure callback, which always
        // posts 504.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                String status = obj.getString("status");
                String tip = obj.getString("tip");
                // All three keys must exist even on a failure reply. Without info the tip is lost
                // and the parse-error text is posted.
                JSONObject info = obj.getJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    // Read only for their exceptions: a missing or non-integer page_count or
                    // current_page_index sends the reply to the 504 branch.
                    info.getInt("page_count");
                    info.getInt("current_page_index");

                    // On a parse failure parseList posts 504 itself and returns null, and
                    // nothing more is posted then.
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
        // An empty list array returns an empty list, which is posted as success.
        List list = new ArrayList();
        try {
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                // Each field falls back to "" when null or absent. For example, an entry with only
                // id and name gets an empty address, type and every zx_ field.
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

    /**
     * 发消息
     *
     * @param what code
     * @param obj  解析好的数据
     */
    private void postResult(int what, Object obj) {
        // Uses the handler's own message, so sendMessage delivers it to the handler set in the
        // constructor.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
