/*
 * Fetches one page of schools for the region set through setRegion and hands the parsed SchoolInfo
 * list to a Handler. setRegion should run before setParamsMessage, because the constructor leaves
 * city and country null. onSucceMessage checks the status and calls parseSchools. The list is
 * posted as 200 when isRefresh is set and as 505 otherwise. Errors post 504 with either the server
 * message or an empty string.
 */
package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.model.chat.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListClient extends HttpRestClient implements BaseControlInterface
{
    private String city;
    private String country;
    private Handler handler;
    private int pageIndex;
    private String orderBy;
    private boolean isRefresh;
    
    public SchoolListClient(Context context, Handler handler, int pageIndex, String orderBy, boolean isRefresh)
    {
        super(context);
        this.handler = handler;
        this.pageIndex = pageIndex;
        this.orderBy = orderBy;
        this.isRefresh = isRefresh;
    }
    
    private void postResult(int what, Object obj)
    {
        // obtainMessage binds the message to this handler, so delivery happens on the handler's
        // thread.
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        this.handler.sendMessage(msg);
    }

    /**
     * Returns one SchoolInfo per element of data.list. On a JSON error it posts 504 itself and
     * returns null, so the caller must not report again.
     */
    public List parseSchools(JSONObject data)
    {
        List list = new ArrayList();
        try
        {
            JSONArray array = data.getJSONArray("list");
            // The loop has no condition of its own; it ends by returning the list once i reaches
            // the array length.
            for (int i = 0; ; i++)
                if (i < array.length())
                {
                    JSONObject obj = array.getJSONObject(i);
                    // Missing and JSON-null fields become empty strings.
                    String str3 = obj.isNull("") ? "" : obj.getString("");
                    String name = obj.isNull("name") ? "" : obj.getString("name");
                    String address = obj.isNull("address") ? "" : obj.getString("address");
                    String type = obj.isNull("type") ? "" : obj.getString("type");
                    String coverPhoto = obj.isNull("cover_photo") ? "" : obj.getString("cover_photo");
                    String zxType = obj.isNull("zx_type") ? "" : obj.getString("zx_type");
                    String zxSchoolPhone = obj.isNull("zx_school_phone") ? "" : obj.getString("zx_school_phone");
                    String zxUserId = obj.isNull("zx_user_id") ? "" : obj.getString("zx_user_id");
                    String zxUserName = obj.isNull("zx_user_name") ? "" : obj.getString("zx_user_name");
                    String zxUserAvatar = obj.isNull("zx_user_avatar") ? "" : obj.getString("zx_user_avatar");
                    SchoolInfo info = new SchoolInfo(str3, name, address, type, coverPhoto, zxType, zxSchoolPhone, zxUserId, zxUserName, zxUserAvatar);
                    list.add(info);
                }
                else
                    return list;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            postResult(504, "");
            // null signals that the error has already been posted.
            return null;
        }
    }
    public void setRegion(String city, String country){
    	this.city = city;
    	this.country = country;
    }
    @Override
    public void onFailureMessage(Throwable error, String content)
    {
        postResult(504, "");
    }
    @Override
    public void onSucceMessage(int statusCode, String content){
        // An empty body posts no message at all.
        boolean bool = TextUtils.isEmpty(content);
        try
        {
            if (!bool)
            {
                JSONObject obj = new JSONObject(content);
                String status = obj.getString("status");
                String str3 = obj.getString("");
                JSONObject info = obj.getJSONObject("info");
                if (TextUtils.equals(status, ""))
                {
                    // These reads require both fields to be present and numeric; otherwise the
                    // JSONException turns the response into a 504.
                    info.getInt("page_count");
                    info.getInt("current_page_index");
                    List list = parseSchools(info);
                    // null means parseSchools already posted 504.
                    if (list == null)
                        return;
                    // The reply code depends only on isRefresh, not on page counts.
                    if (this.isRefresh)
                        postResult(200, list);
                    else
                        postResult(505, list);
                }
                else
                    postResult(504, str3);
            }
        }
        catch (JSONException e)
        {
            postResult(504, "");
        }
    }
    @Override
    public SimpleMultipartEntity setMultipartEntityMessage()
    {
        return null;
    }
    @Override
    public RequestParams setParamsMessage()
    {
        RequestParams params = new RequestParams();
        params.put("action", "get_school_list");
        params.put("is_get_child", "");
        params.put("parent_id", "0");
        params.put("is_pageing", "");
        String pageIndexText = String.valueOf(this.pageIndex);
        params.put("page_index", pageIndexText);
        // Eight schools per page, sent as text.
        String pageSizeText = String.valueOf(8);
        params.put("page_size", pageSizeText);
        params.put("orderby", this.orderBy);
        params.put("city", this.city);
        params.put("country", this.country);
        return params;
    }

    @Override
    public String url()
    {
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }
}
