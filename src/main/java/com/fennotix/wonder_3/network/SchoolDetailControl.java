/*
 * Fetches one school's details from the server by id and hands the outcome to the caller's Handler
 * as a Message. The request is a plain form with a fixed action and the stored school id, and no
 * multipart body is built. onSucceMessage parses the JSON reply into a SchoolInfo with its album
 * photos and posts it with what 200. A non-T status, a parse failure or a transport failure posts
 * 504 instead.
 */
package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.model.album.AlbumPhoto;
import com.fennotix.wonder_3.model.school.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园所详细接口
 */
public class SchoolDetailControl extends HttpRestClient implements HttpRestClient.BaseControlInterface {
    /**
     * Each reply posts one message: 200 with a SchoolInfo, or 504 with a text. Transport
     * failures send a bare 504 with no obj.
     */
    private String tag = "SchoolDetailControl";
    private Handler handler = null;
    private String schoolId;

    /**
     * The handler receives every result, and both callbacks send to it without a null check.
     */
    public SchoolDetailControl(Context context, Handler handler, String schoolId) {
        super(context);
        this.handler = handler;
        this.schoolId = schoolId;

    }

    @Override
    public String url() {
        return "http://app.example:9700/webapi/common/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_school_info");
        params.put("school_id", schoolId);
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        // No multipart body is built, because this request's data is the form parameters above.
        return null;
    }

    @Override
    public void onFailureMessage(Throwable throwable, String s) {
        handler.sendEmptyMessage(504);
    }

    @Override
    public void onSucceMessage(int i, String s) {
        // what is 504 and obj stays null when the body is empty, as for a transport failure.
        Message msg = Message.obtain();
        msg.what = 504;
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                String status = obj.getString("status");
                String tip = obj.getString("tip");
                // info is read before status is checked, so a reply lacking an info object ends in
                // the parse-error branch even when status is not T, and its tip is then not
                // delivered.
                JSONObject info = obj.getJSONObject("info");

                if (TextUtils.equals(status, "T")) {
                    String id = info.getString("id");
                    String name = info.getString("name");
                    String address = info.getString("address");
                    String tel = info.getString("tel");
                    String remark = info.getString("remark");
                    String classCount = info.getString("class_count");
                    String zsIntro = info.getString("zs_intro");
                    String type = info.getString("type");
                    // Set to 200 before the album loop. If any album entry lacks id, original_path
                    // or thumb_path, the catch resets what to 504, so a half-parsed result is
                    // never posted as success.
                    msg.what = 200;
                    List list = new ArrayList();
                    // An empty album array yields an empty photo list, still with what 200.
                    JSONArray array = info.getJSONArray("album");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jasonobject1 = array.getJSONObject(j);
                        String photoId = jasonobject1.getString("id");
                        String original_path = jasonobject1.getString("original_path");
                        String thumb_path = jasonobject1.getString("thumb_path");
                        list.add(new AlbumPhoto(photoId, original_path, thumb_path));
                    }
                    SchoolInfo cit = new SchoolInfo(id, name, address, tel, remark, classCount, zsIntro, type, list);
                    msg.obj = cit;
                } else {
                    msg.what = 504;
                    msg.obj = tip;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 504;
                msg.obj = "数据解析异常!";
            }
        }
        // Posted on every path, including the empty-body one, so the handler gets exactly one
        // message per reply.
        handler.sendMessage(msg);
    }
}
