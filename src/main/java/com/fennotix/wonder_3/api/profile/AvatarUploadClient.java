/*
 * Uploads a child's avatar as a multipart request and reports the outcome to the caller's Handler.
 * The multipart body carries the action, the child id and the image, which is read from the file
 * CacheDirUtil resolves for the path. The form parameters are empty. On status T the server's
 * avatar path is stored in ChildInfoCache for the child and sent with what 200. A server refusal
 * sends 500 with the tip, and a parse error or request failure sends 504.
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

import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像
 *
 */
public class AvatarUploadClient extends HttpRestClient implements HttpRestClient.BaseControlInterface{

    private Handler handler;
    private String childId;
    private String avatarPath;
    private Context context;

    public AvatarUploadClient(Context context, Handler handler, String childId, String avatarPath) {
        super(context);
        this.avatarPath = avatarPath;
        this.childId = childId;
        this.handler = handler;
        this.context = context;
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
        entity.addPart("action", "wd_student_upload_avatar");
        entity.addPart("cid", childId);
        try {
            String fileName = new File(avatarPath).getName();
            // The stream is opened on the file CacheDirUtil resolves from the path and its bare
            // name, while the part is labelled with that bare name, so /a/b/me.jpg is sent as
            // me.jpg.
            entity.addPart("avatar", fileName, new FileInputStream(CacheDirUtil.getCacheFile(context, avatarPath, fileName)), false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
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
                // tip and info are read before status is checked, so a reply lacking either throws
                // and ends as 504 with no obj, even when status is T.
                String tip = jsonObject.getString("tip");
                JSONObject info = jsonObject.getJSONObject("info");
                String avatarPath  = info.isNull("avatar") ? "" : info.getString("avatar");

                if (TextUtils.equals(status, "T")) {
                    ChildInfoCache infoCache = new ChildInfoCache(context);
                    infoCache.setAvatar(childId, avatarPath);
                    msg.what = 200;
                    msg.obj = avatarPath;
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
