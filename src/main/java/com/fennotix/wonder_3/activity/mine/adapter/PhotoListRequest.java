/*
 * Fetches one page of theme records for the cached user from a web API, merges them into a
 * caller-owned list and reports the outcome to a Handler. setParamsMessage builds the query from
 * the page index; onSucceMessage parses the JSON reply, picks a result code and calls parsePhotos,
 * which replaces duplicates, caches page one through ClassPhotoDao and sorts the list newest
 * first. Transport failures arrive through onFailureMessage and are sent as 504.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.database2.ClassPhotoDao;
import com.fennotix.wonder_3.bean.DateRecord;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListRequest extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private Handler handler = null;

    private int pageIndex;
    private String userId, childId;
    private ClassPhotoDao cacheDao;
    private DateRecord currentItem;
    private String category;

    /**
     * Owned by the caller and changed in place, so the caller's list holds the merged and sorted
     * records once parsing ends.
     */
    private List photoList;

    public PhotoListRequest(Context context, Handler handler, int pageIndex, String childId, ClassPhotoDao cacheDao, List photoList) {
        super(context);
        this.handler = handler;
        this.pageIndex = pageIndex;
        this.userId = UserInfoCache.getPid(context);
        this.cacheDao = cacheDao;
        // Fixed category; together with childId it is the cache key for deleting and saving page
        // one.
        this.category = "chengzhang";
        this.childId = childId;
        this.photoList = photoList;
    }

    /*
     * Reads the "list" array of the "info" object into the photo list;
     * the first page is also written to the cache.
     */
    public void parsePhotos(JSONObject infoObject) throws JSONException {
        List list = new ArrayList();
        JSONArray theme_list = infoObject.getJSONArray("list");
        for (int i = 0; i < theme_list.length(); i++) {
            JSONObject itemobj = theme_list.getJSONObject(i);

            // Absent or null fields become empty strings, because isNull is true for a missing key
            // as well as for JSON null.
            String id = itemobj.isNull("id") ? "" : itemobj.getString("id");
            String themeDate = itemobj.isNull("create_time") ? "" : itemobj.getString("create_time");
            String image_url = itemobj.isNull("logo_url") ? "" : itemobj.getString("logo_url");
            String remark = itemobj.isNull("remark") ? "" : itemobj.getString("remark");
            String picCount = itemobj.isNull("child_count") ? "" : itemobj.getString("child_count");
            String weekday = itemobj.isNull("week") ? "" : itemobj.getString("week");

            currentItem = new DateRecord(id, themeDate, " ", image_url, remark, picCount, weekday);
            // DateRecord.equals decides what counts as a duplicate; a match is removed and the new
            // record appended, so a re-fetched page refreshes entries instead of doubling them.
            if (photoList.contains(currentItem)) {
                photoList.remove(currentItem);
            }
            photoList.add(currentItem);
            if (pageIndex == 1) {
                list.add(currentItem);
            }
        }
        // Page 1 replaces the cached set for this category and child, while later pages change
        // only the in-memory list; the sort that follows covers every record, so appended items
        // end up in date order.
        if (pageIndex == 1) {
            cacheDao.deleteClassPhotos(category, childId);
            cacheDao.saveClassPhotos(list, category, childId);
        }
        // 排序
        java.util.Collections.sort(photoList, new PhotoDateComparator(this));
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        handler.sendEmptyMessage(504);
    }

    @Override
    public void onSucceMessage(int statusCode, String result) {
        Message info = Message.obtain();
        // An empty result still sends the message, with what left at its default of 0 and no obj.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject response = new JSONObject(result);
                // getString and getJSONObject throw JSONException when status, tip or info is
                // missing, so such a reply becomes code 500 with a parse-error text even when
                // status is not "T".
                String status = response.getString("status");
                String tip = response.getString("tip");
                JSONObject infoObject = response.getJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    int recordCount = infoObject.getInt("record_count");
                    int pageCount = infoObject.getInt("page_count");
                    // The page size is 8, so for example 20 records over 3 pages with 4 on this
                    // page gives 24 >= 20 and 4 < 8, code 505; a full page of 8 gives 200.
                    int currentPageSize = infoObject.getInt("current_page_size");
                    // 505: last page reached
                    if (pageCount * 8 >= recordCount && currentPageSize < 8) {
                        info.what = 505;
                    } else {
                        info.what = 200;
                    }
                    // Parsing runs after the code is chosen, so a JSONException here replaces 200
                    // or 505 with 500.
                    parsePhotos(infoObject);
                } else {
                    // Any status other than "T" sends 504 with the server's tip as obj.
                    info.what = 504;
                    info.obj = tip;
                }
            } catch (JSONException e) {
                info.what = 500;
                info.obj = "数据解析异常!";
                e.printStackTrace();
            }
        }
        handler.sendMessage(info);
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public RequestParams setParamsMessage() {
        // The page_size of 8 matches the constant in the last-page test in onSucceMessage;
        // changing one without the other misjudges the last page.
        RequestParams params = new RequestParams();
        params.put("action", "get_theme_list");
        params.put("user_id", userId);
        params.put("is_pageing", "y");
        params.put("page_size", "8");
        params.put("page_index", pageIndex + "");
        params.put("is_get_child", "n");

        return params;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/babyphoto/getinfo.ashx";
    }

}
