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
    private boolean listParseFailed;
    
    public SchoolListClient(Context paramContext, Handler paramHandler, int paramInt, String paramString, boolean paramBoolean)
    {
        super(paramContext);
        handler = paramHandler;
        pageIndex = paramInt;
        orderBy = paramString;
        isRefresh = paramBoolean;
    }
    
    private void postResult(int paramInt, Object paramObject)
    {
        Message localMessage = this.handler.obtainMessage();
        localMessage.what = paramInt;
        localMessage.obj = paramObject;
        this.handler.sendMessage(localMessage);
    }

    public List parseSchools(JSONObject localJSONObject)
    {
        List localArrayList = new ArrayList();
        try
        {
            JSONArray localJSONArray = localJSONObject.getJSONArray("list");
            for (int i = 0; ; i++)
                if (i < localJSONArray.length())
                {
                    JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                    String str3 = localJSONObject2.isNull("") ? "" : localJSONObject2.getString("");
                    String str4 = localJSONObject2.isNull("name") ? "" : localJSONObject2.getString("name");
                    String str5 = localJSONObject2.isNull("address") ? "" : localJSONObject2.getString("address");
                    String str6 = localJSONObject2.isNull("type") ? "" : localJSONObject2.getString("type");
                    String str7 = localJSONObject2.isNull("cover_photo") ? "" : localJSONObject2.getString("cover_photo");
                    String str8 = localJSONObject2.isNull("zx_type") ? "" : localJSONObject2.getString("zx_type");
                    String str9 = localJSONObject2.isNull("zx_school_phone") ? "" : localJSONObject2.getString("zx_school_phone");
                    String str10 = localJSONObject2.isNull("zx_user_id") ? "" : localJSONObject2.getString("zx_user_id");
                    String str11 = localJSONObject2.isNull("zx_user_name") ? "" : localJSONObject2.getString("zx_user_name");
                    String str12 = localJSONObject2.isNull("zx_user_avatar") ? "" : localJSONObject2.getString("zx_user_avatar");
                    SchoolInfo localSchoolInfo = new SchoolInfo(str3, str4, str5, str6, str7, str8, str9, str10, str11, str12);
                    localArrayList.add(localSchoolInfo);
                }
                else
                    return localArrayList;
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
            localArrayList.clear();
            listParseFailed = true;
            postResult(504, "");
        }

        return localArrayList;
    }
    public void setRegion(String city, String country){
    	this.city = city;
    	this.country = country;
    }
    @Override
    public void onFailureMessage(Throwable paramThrowable, String paramString)
    {
        postResult(504, "");
    }
    @Override
    public void onSucceMessage(int paramInt, String paramString){
        boolean bool = TextUtils.isEmpty(paramString);
        try
        {
            if (!bool)
            {
                JSONObject localJSONObject1 = new JSONObject(paramString);
                String str2 = localJSONObject1.getString("status");
                String str3 = localJSONObject1.getString("");
                JSONObject localJSONObject2 = localJSONObject1.getJSONObject("info");
                if (TextUtils.equals(str2, ""))
                {
                    localJSONObject2.getInt("page_count");
                    localJSONObject2.getInt("current_page_index");
                    listParseFailed = false;
                    List localList = parseSchools(localJSONObject2);
                    if (listParseFailed)
                        return;
                    if (this.isRefresh)
                        postResult(200, localList);
                    else
                        postResult(505, localList);
                }
                else
                    postResult(504, str3);
            }
        }
        catch (JSONException localJSONException)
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
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("action", "get_school_list");
        localRequestParams.put("is_get_child", "");
        localRequestParams.put("parent_id", "0");
        localRequestParams.put("is_pageing", "");
        String str1 = String.valueOf(this.pageIndex);
        localRequestParams.put("page_index", str1);
        String str2 = String.valueOf(8);
        localRequestParams.put("page_size", str2);
        localRequestParams.put("orderby", this.orderBy);
        localRequestParams.put("city", this.city);
        localRequestParams.put("country", this.country);
        return localRequestParams;
    }

    @Override
    public String url()
    {
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }
}
