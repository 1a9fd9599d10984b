/*
 * Binds a student card to a child by sending action, school_id, cid, an optional card and pid as
 * form parameters. On status T the server tip is sent with what 200, and on any other status it is
 * sent with 500. A parse error or request failure sends 504.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定学生卡
 *
 */
public class StudentBindCardClient extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private Handler handler;
    private String schoolId;
    private String childId;
    /**
     * Null means no card, and setParamsMessage then leaves the card parameter out entirely.
     */
    private String card = null;
    private String parentId;

    public StudentBindCardClient(Context context, Handler handler, String schoolId, String childId, String card, String parentId) {
        super(context);
        this.handler = handler;
        this.schoolId = schoolId;
        this.childId = childId;
        this.card = card;
        this.parentId = parentId;

    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "wd_student_bind_card");
        params.put("school_id", schoolId);
        params.put("cid", childId);
        // Only null omits the parameter; an empty string is still sent as an empty card value.
        if (card != null) {
            params.put("card", card);
        }
        params.put("pid", parentId);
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
                // optJSONObject returns null rather than throwing, so unlike a missing tip, a
                // missing info does not turn the reply into 504.
                JSONObject info = jsonObject.optJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    msg.what = 200;
                    msg.obj = tip;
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
