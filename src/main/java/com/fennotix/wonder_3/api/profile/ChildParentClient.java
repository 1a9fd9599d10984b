/*
 * Fetches the parents linked to a child using the form parameters action and cid, and hands them
 * to the Handler. On status T, parseParents turns each entry of info.list into a ParentInfo and
 * the list is sent with what 200. A refusal sends 500 with the tip, and a parse error or request
 * failure sends 504.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import com.fennotix.wonder_3.model.region.ParentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取子女家长
 *
 */
public class ChildParentClient extends HttpRestClient implements HttpRestClient.BaseControlInterface{

    private Context context;
    private Handler handler;
    private String childId;
    /**
     * Kept across calls on the same instance, so repeated replies build up in one list, and this
     * same list object is handed to the Handler.
     */
    private List parents = new ArrayList();

    public ChildParentClient(Context context, Handler handler, String childId) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.childId = childId;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_child_parent");
        params.put("cid", childId);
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
                JSONObject info = jsonObject.getJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    List bdbList  = parseParents(info);
                    msg.what = 200;
                    msg.obj = bdbList;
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

    public List parseParents(JSONObject parent) throws JSONException {
        JSONArray dps= parent.getJSONArray("list");
        for (int i = 0; i < dps.length(); i++){
            JSONObject parentJson= dps.getJSONObject(i);
            // Absent or null id, name, avatar or relation fields become empty strings.
            String id = parentJson.isNull("id") ? "" : parentJson.getString("id");
            String name = parentJson.isNull("name") ? "" : parentJson.getString("name");
            String avatar = parentJson.isNull("avatar") ? "" : parentJson.getString("avatar");
            String relation = parentJson.isNull("relation") ? "" : parentJson.getString("relation");
            ParentInfo parentInfo = new ParentInfo(id, name, avatar, relation);
            // An entry equal to one already held is removed and re-added, so it moves to the end;
            // equality is decided by ParentInfo.equals.
            if (parents.contains(parentInfo)){
                parents.remove(parentInfo);
            }
            parents.add(parentInfo);
        }
        return parents;
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        // Any request failure sends an empty message with what 504.
        handler.sendEmptyMessage(504);
    }

}
