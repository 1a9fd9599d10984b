/*
 * Registers a new child for a parent through one multipart request and, on success, makes that
 * child the logged-in child in UserInfoCache. The body holds the child's name, sex, birthday,
 * avatar image, relation name, school and class, and the form parameters are empty. On status T,
 * parseChild builds a BaoBaoInfo, appends its id to the relNames passed in and stores the result
 * as all child ids, then the object is sent with what 200. A refusal sends 500 with the tip, and a
 * parse error or request failure sends 504.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import com.fennotix.wonder_3.model.region.BaoBaoInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加子女
 *
 */
public class ChildAddClient extends HttpRestClient implements HttpRestClient.BaseControlInterface{

    private Handler handler;
    private String parentId;
    private String childName;
    private String avatarPath;
    private String relName;
    private String schoolId;
    private String classId;
    /**
     * Entries passed in by the caller that parseChild copies, in order, ahead of the new child's
     * id when it rewrites the stored list of child ids.
     */
    private String[] relNames;
    private String sex;
    private String birthday;
    private UserInfoCache store;
    private Context context;
    private BaoBaoInfo child;
    /**
     * Starts as a zero-length array, so the first toArray in parseChild allocates a new array of
     * the right size; afterwards it holds the last list written to the cache.
     */
    private String[] relations = new String[0];

    public ChildAddClient(Context context, Handler handler, String parentId, String childName, String sex, String birthday, String avatarPath, String relName, String schoolId, String classId, String[] relNames) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.parentId = parentId;
        this.childName = childName;
        this.sex = sex;
        this.birthday = birthday;
        this.avatarPath = avatarPath;
        this.relName = relName;
        this.schoolId = schoolId;
        this.classId = classId;
        this.relNames = relNames;

    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        return params;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        SimpleMultipartEntity entity = new SimpleMultipartEntity();
        CacheGet cache = new CacheGet();
        entity.addPart("action", "wd_child_add");
        entity.addPart("parent_id", parentId);
        entity.addPart("name", childName);
        entity.addPart("sex", sex);
        entity.addPart("birthday", birthday);
        try {
            // The image is read straight from avatarPath; if the file is missing the exception is
            // only logged and the request goes on without an avatar part.
            File file = new File(avatarPath);
            entity.addPart("avatar", file.getName(), new FileInputStream(file), false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        entity.addPart("rel_name", relName);
        entity.addPart("school_id", schoolId);
        entity.addPart("class_id", classId);
        entity.addPart("is_vif", "y");
        return entity;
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
                // tip and info are read before this check, so a reply lacking either throws and
                // ends as 504 with no obj, even when status is T.
                if (TextUtils.equals(status, "T")) {
                    BaoBaoInfo baoBaoInfo = parseChild(info);
                    msg.what = 200;
                    msg.obj = baoBaoInfo;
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

    public BaoBaoInfo parseChild(JSONObject child) throws JSONException {
        store = new UserInfoCache(context);

        // Each key that is absent or JSON null yields an empty string, so the BaoBaoInfo gets an
        // empty string instead of null for these fields.
        String childId = child.isNull("child_id") ? "" : child.getString("child_id");
        String childAvatar = child.isNull("child_avatar") ? "" : child.getString("child_avatar");
        String childName = child.isNull("child_name") ? "" : child.getString("child_name");
        String sex = child.isNull("child_sex") ? "" : child.getString("child_sex");
        String birthday = child.isNull("child_birthday") ? "" : child.getString("child_birthday");
        String relId = child.isNull("rel") ? "" : child.getString("rel");
        String school = child.isNull("school_id") ? "" : child.getString("school_id");
        String classId = child.isNull("class_id") ? "" : child.getString("class_id");
        this.child = new BaoBaoInfo(childId, childAvatar, childName, sex, birthday, relId, school, classId);

        List<String> relList = new ArrayList<String>();
        // With relNames {a, b} and a returned child_id c, the list becomes {a, b, c}; relNames
        // must not be null or this loop throws NullPointerException.
        for (String rel : relNames){
            relList.add(rel);
        }
        relList.add(this.child.getId());
        relations = relList.toArray(relations);

        // The new child becomes the logged-in child and the extended list replaces all stored
        // child ids; this cache write happens inside parsing, so it completes before the Handler
        // hears of success.
        store.setLoginChildId(childId);
        store.setAllChildIds(relations);

        return this.child;
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        handler.sendEmptyMessage(504);
    }

}
