/*
 * Fetches the schools of a city and posts them to a Handler without duplicates. setParamsMessage
 * sends the cityId. onSucceMessage hands the response's info object to parseSchools, which refills
 * the shared schools field and posts that very list with code 200. Transport errors, server
 * refusals and bad JSON post 500 with message text. Because the field is reused, a later parse
 * clears and refills the list the handler already received.
 */
package com.fennotix.wonder_3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.model.region.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListRequest extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {

    private Handler handler;
    private String cityId;
    /**
     * Reused on every parse. The list posted to the handler is this field itself, not a new list.
     */
    private List schools = new ArrayList();

    public SchoolListRequest(Context context, Handler handler, String cityId) {
        super(context);
        this.handler = handler;
        this.cityId = cityId;
    }

    private void postMessage(int msgWhat, Object result) {
        Message mSg = handler.obtainMessage();
        mSg.what = msgWhat;
        mSg.obj = result;
        handler.sendMessage(mSg);
    }

    /**
     * Linear scan that returns true only when some entry matches both id and name. A null or empty
     * list gives false. Because each check is O(n), parseSchools is quadratic in the number of
     * schools.
     */
    private boolean containsSchool(List schools, SchoolInfo school) {
        if (schools != null && !schools.isEmpty()) {
            for (int i = 0; i < schools.size(); i++) {
                SchoolInfo old = (SchoolInfo) schools.get(i);
                if (TextUtils.equals(old.getId(), school.getId())
                        && TextUtils.equals(old.getName(), school.getName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Clears the shared list and then appends the entries of info's "list" array in order. A
     * missing "list" throws JSONException. Example: two entries with the same id and name "A" keep
     * one school; the same name with different ids keeps both.
     */
    public List parseSchools(JSONObject jsonSource) throws JSONException {
        schools.clear();
        JSONArray listArr = jsonSource.getJSONArray("list");
        for (int i = 0; i < listArr.length(); i++) {
            JSONObject school = listArr.getJSONObject(i);
            String idVal = "";
            // Absent or null fields default to empty text, so entries lacking both fields collapse
            // into one.
            if (!school.isNull("")) {
                idVal = school.getString("");
            }
            String nameVal = "";
            if (!school.isNull("name")) {
                nameVal = school.getString("name");
            }
            SchoolInfo schoolInfo = new SchoolInfo(idVal, nameVal);
            // Duplicates are judged against schools already added in this parse, since the list
            // was cleared first.
            if (!containsSchool(schools, schoolInfo)) {
                schools.add(schoolInfo);
            }
        }
        return schools;
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        // The failure cause is dropped; the handler gets fixed text under code 500.
        String fail = "网络请求超时!";
        postMessage(500, fail);
    }

    @Override
    public void onSucceMessage(int statusCode, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonSource = new JSONObject(content);
                String status = jsonSource.getString("status");
                String msg = jsonSource.getString("");
                JSONObject infoObj = jsonSource.getJSONObject("info");
                // Only the matching status parses; other statuses forward the server's message
                // with 500.
                if (TextUtils.equals(status, "")) {
                    postMessage(200, parseSchools(infoObj));
                } else {
                    postMessage(500, msg);
                }
            } catch (JSONException e) {
                // Errors thrown inside parseSchools also end here, with 500 and empty text.
                postMessage(500, "");
                e.printStackTrace();
            }
        } else {
            postMessage(500, "");
        }
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_city_school_list");
        // The parameter key is camel-case cityId, unlike the snake-case keys used by the other
        // requests.
        params.put("cityId", cityId);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }

}
