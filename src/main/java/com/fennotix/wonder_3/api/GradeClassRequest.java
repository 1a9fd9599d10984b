/*
 * Fetches a school's grade-and-class tree and hands it to a Handler. The overrides are the
 * callbacks of HttpRestClient.BaseControlInterface: setParamsMessage and url describe the request,
 * and onSucceMessage or onFailureMessage receive its outcome. On success the response's "info"
 * object goes to parseGradeClasses, which turns each entry of its "child" array into a RegionGroup
 * holding RegionInfo children. Each branch shown ends in one postMessage call, with what set to
 * 200 and obj a List, or what set to 500 and obj a String.
 */
package com.fennotix.wonder_3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.model.region.RegionInfo;
import com.fennotix.wonder_3.model.region.RegionGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeClassRequest extends HttpRestClient implements
        HttpRestClient.BaseControlInterface {

    /**
     * Receives every result message, on the thread of its own Looper; postMessage dereferences it,
     * so it must not be null.
     */
    private Handler handler;
    /**
     * Sent unchanged as the school_id form field.
     */
    private String schoolId;

    public GradeClassRequest(Context context, Handler handler, String schoolId) {
        super(context);
        this.handler = handler;
        this.schoolId = schoolId;
    }

    /**
     * Takes a pooled Message from the handler, uses what as the status code and obj as the
     * payload, then queues it. The receiver must switch on what to know whether obj is a List or a
     * String.
     */
    private void postMessage(int msgWhat, Object result) {
        Message mSg = handler.obtainMessage();
        mSg.what = msgWhat;
        mSg.obj = result;
        handler.sendMessage(mSg);
    }

    /**
     * Builds a two-level raw List, so callers must cast: each element of jsonSource's "child"
     * array becomes a RegionGroup, and each element of that item's own "child" array becomes a
     * RegionInfo among its children. Example: {"child":[{"name":"A","child":[{"name":"1"}]}]}
     * yields one group named A with one child named 1, whose extra is also A.
     */
    public List parseGradeClasses(JSONObject jsonSource) throws JSONException {
        List gradeClassList = new ArrayList();
        JSONArray listArr = jsonSource.getJSONArray("child");

        for (int i = 0; i < listArr.length(); i++) {
            JSONObject itemObj = listArr.getJSONObject(i);

            // isNull is true for both an absent key and an explicit JSON null, so each field falls
            // back to empty text rather than failing or holding "null".
            String parentIdVal = "";
            if (!itemObj.isNull("")) {
                parentIdVal = itemObj.getString("");
            }

            String parentNameVal = "";
            if (!itemObj.isNull("name")) {
                parentNameVal = itemObj.getString("name");
            }

            String parentTypeVal = "";
            if (!itemObj.isNull("sort_id")) {
                parentTypeVal = itemObj.getString("sort_id");
            }

            String parentLevelVal = "";
            if (!itemObj.isNull("grade_flag")) {
                parentLevelVal = itemObj.getString("grade_flag");
            }

            RegionGroup parentInfo = new RegionGroup();
            parentInfo.setCode(parentIdVal);
            parentInfo.setName(parentNameVal);
            parentInfo.setType(parentTypeVal);
            parentInfo.setLevel(parentLevelVal);

            // getJSONArray throws when the key is absent or not an array, so every group needs a
            // "child" array, even an empty one. The resulting JSONException reaches
            // onSucceMessage's catch block.
            JSONArray childArr = itemObj.getJSONArray("child");
            List chlidRegionList = new ArrayList();
            for (int j = 0; j < childArr.length(); j++) {
                JSONObject childItemObj = childArr.getJSONObject(j);

                String childIdVal = "";
                if (!childItemObj.isNull("")) {
                    childIdVal = childItemObj.getString("");
                }

                String childNameVal = "";
                if (!childItemObj.isNull("name")) {
                    childNameVal = childItemObj.getString("name");
                }

                String childTypeVal = "";
                if (!childItemObj.isNull("sort_id")) {
                    childTypeVal = childItemObj.getString("sort_id");
                }

                String childLevelVal = "";
                if (!childItemObj.isNull("grade_flag")) {
                    childLevelVal = childItemObj.getString("grade_flag");
                }

                RegionInfo chlidRegion = new RegionInfo();
                chlidRegion.setId(childIdVal);
                chlidRegion.setName(childNameVal);
                chlidRegion.setType(childTypeVal);
                chlidRegion.setLevel(childLevelVal);

                // Each child stores its group's name in extra, so a child taken out of the tree
                // still carries that name.
                chlidRegion.setExtra(parentNameVal);

                chlidRegionList.add(chlidRegion);
            }

            parentInfo.setChildren(chlidRegionList);

            // Groups keep the order of the JSON array, and children keep their order within each
            // group.
            gradeClassList.add(parentInfo);
        }
        return gradeClassList;
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        // The error and content are ignored. The handler gets fixed message text under code 500,
        // the same code used for a server-side refusal.
        String fail = "网络请求超时!";
        postMessage(500, fail);
    }

    @Override
    public void onSucceMessage(int statusCode, String content) {
        // TextUtils.isEmpty covers both null and "", so either kind of empty body posts 500 with
        // empty text.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonSource = new JSONObject(content);
                // These getters throw if status, the message field or info is missing. A reply
                // without an info object therefore lands in the catch block, whatever its status.
                String status = jsonSource.getString("status");
                String msg = jsonSource.getString("");
                JSONObject infoObj = jsonSource.getJSONObject("info");
                // Only the matching status parses info. Any other status forwards the server's
                // message text with 500.
                if (TextUtils.equals(status, "")) {
                    postMessage(200, parseGradeClasses(infoObj));
                } else {
                    postMessage(500, msg);
                }
            } catch (JSONException e) {
                // Any JSON error, including one thrown inside parseGradeClasses, posts 500 with
                // empty text and then prints the stack trace.
                postMessage(500, "");
                e.printStackTrace();
            }
        } else {
            postMessage(500, "");
        }
    }

    @Override
    public RequestParams setParamsMessage() {
        // Form fields for the grade-class list action; school_id carries the constructor's
        // schoolId.
        RequestParams params = new RequestParams();
        params.put("action", "get_grade_class_list");
        params.put("is_get_child", "");
        params.put("school_id", schoolId);
        params.put("is_get_my", "");
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        // Returns null, so no multipart entity is supplied for this request.
        return null;
    }

    @Override
    public String url() {
        // The same address as the school list, user info and verification code requests; they
        // differ only in the action and fields they send.
        return "http://api.example:9700/webapi/common/getinfo.ashx";
    }

}
