/*
 * Requests one month's day data for a child from a remote endpoint and hands the outcome to a
 * Handler. The HTTP base class calls url and setParamsMessage to build the request, then calls
 * back onSucceMessage or onFailureMessage. Both paths end in postResult, which posts what 1001
 * with a MonthDays on success, or what 1000 with an error value otherwise.
 */
package com.fennotix.wonder_3.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.bean.MonthDays;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据月份请求日期数据的接口
 */
public class MonthDaysClient extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {

    /**
     * Receives every result; each Message is delivered on the thread that owns this Handler, so
     * the caller decides where MonthDays is consumed.
     */
    private Handler handler;
    private String childId;
    private String yearMonth;

    public MonthDaysClient(Context context, Handler handler, String childId, String yearMonth) {
        super(context);
        this.handler = handler;
        this.childId = childId;
        this.yearMonth = yearMonth;
    }

    @Override
    public void onFailureMessage(Throwable error, String tipString) {
        // On a transport failure obj is the Integer 504, not a String, so a what-1000 handler must
        // not assume obj is always text.
        postResult(1000, 504);
    }

    @Override
    public void onSucceMessage(int code, String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                String ret = object.getString("status");
                // tip is read before status is checked, so a success body with no tip key still
                // throws and ends in the parse-error branch.
                String tip = object.getString("tip");
                if (TextUtils.equals(ret, "T")) {
                    JSONObject infoObject = object.getJSONObject("info");
                    postResult(1001,
                            parseMonthDays(infoObject));

                } else {
                    postResult(1000, tip);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                postResult(1000, "解析数据异常！");
            }

        } else {
            postResult(1000, "服务器返回异常！");
        }

    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/schoolmj/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_days_by_month");
        params.put("child_id", childId);
        params.put("year_month", yearMonth);
        return params;
    }

    private MonthDays parseMonthDays(JSONObject object) throws JSONException {

        // isNull is also true when the key is absent, so a missing or null yd, sd or wd becomes an
        // empty string; sd_days has no such guard and throws if it is absent.
        String y_day = object.isNull("yd") ? "" : object.getString("yd");
        String s_day = object.isNull("sd") ? "" : object.getString("sd");
        String w_day = object.isNull("wd") ? "" : object.getString("wd");
        JSONArray sd_days = object.getJSONArray("sd_days");
        List<String> sdDays = new ArrayList<>();
        for (int i = 0; i < sd_days.length(); i++) {
            // Example: ["3","5","3"] yields ["5","3"], because the second "3" removes the first
            // and is then appended at the end.
            String str = sd_days.getString(i);
            // 去重，重复的日期只保留最后一次出现的位置
            if (sdDays.contains(str)) {
                sdDays.remove(str);
            }
            sdDays.add(str);
        }

        MonthDays sign = new MonthDays(y_day, s_day, w_day, sdDays);

        return sign;
    }

    /**
     * 发送请求结果
     */
    private void postResult(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
