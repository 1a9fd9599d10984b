/*
 * Updates a student's details for a parent and a class using form parameters and reports the
 * result to a Handler. The parent and class ids are always sent, while name, sex, birthday and
 * relation are added only when non-empty, so one client can change any subset of them. Replies map
 * to 200 for status T and 500 for other statuses, both carrying the tip, and to 504 for a parse
 * error or a failed request.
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
 * 修改学生信息
 */
public class StudentInfoClient extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private String parentId;
    private String classId;
    private Handler handler;
    //可选
    private String name;
    private String sex;
    private String birthday;
    private String relation;

    public StudentInfoClient(Context context, Handler handler, String parentId, String classId, String name, String sex, String birthday, String relation) {
        super(context);
        this.handler = handler;
        this.parentId = parentId;
        this.classId = classId;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.relation = relation;
    }

    @Override
    public void onSucceMessage(int statusCode, String response) {
        Message message = Message.obtain();
        // An empty response yields what 0 with no obj.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String tip = json.getString("tip");
                JSONObject info = json.optJSONObject("info");
                // Only "T" counts as success; the tip goes along as obj either way.
                if (TextUtils.equals(status, "T")) {
                    message.what = 200;
                    message.obj = tip;
                } else {
                    message.what = 500;
                    message.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 504;
            }
        }
        handler.sendMessage(message);
    }

    @Override
    public void onFailureMessage(Throwable error, String response) {
        // Failure uses 504, the same code as a parse error.
        handler.sendEmptyMessage(504);
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params =  new RequestParams();
        params.put("action", "wd_student_info");
        params.put("pid", parentId);
        params.put("cid",classId);
        // TextUtils.isEmpty treats null and "" alike, so passing either leaves the key out. For
        // example a name with nulls for the other three sends only action, pid, cid and name.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(relation)) {
            // The relation is sent under the key rel.
            params.put("rel", relation);
        }
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }
}
