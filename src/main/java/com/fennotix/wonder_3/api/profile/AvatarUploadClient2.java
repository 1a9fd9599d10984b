/*
 * Uploads a parent's avatar image as a multipart request and reports the result to a Handler. The
 * request framework takes the body from setMultipartEntityMessage, which adds the action, the
 * parent id and, when the file exists, a copy of the image made in the app cache, and takes the
 * endpoint from url. It then calls onSucceMessage or onFailureMessage. On success the returned
 * avatar value is stored in UserInfoCache before the Handler is told. Callers see every result
 * only as a Handler message.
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
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传家长头像
 */
public class AvatarUploadClient2 extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    /**
     * Kept so the success callback can build a UserInfoCache and the entity builder can copy the
     * file into the cache directory.
     */
    private Context context;
    private Handler handler;
    private String filePath;
    private String parentId;


    public AvatarUploadClient2(Context context, Handler handler, String parentId, String filePath) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.parentId = parentId;
        this.filePath = filePath;
    }

    @Override
    public void onSucceMessage(int statusCode, String response) {
        // Message.obtain starts with what 0, so an empty response still reaches the handler, with
        // what 0 and no obj.
        Message message = Message.obtain();
        if (!TextUtils.isEmpty(response)) {
            try {
                // getString and getJSONObject throw JSONException when status, tip or an info
                // object is missing, which ends in what 504 with no obj.
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String tip = json.getString("tip");
                JSONObject info = json.getJSONObject("info");
                String avatar;
                // isNull is true both for a missing avatar key and for an explicit JSON null;
                // either way an empty string is cached and sent on.
                if (info.isNull("avatar")) {
                    avatar = "";
                } else {
                    avatar = info.getString("avatar");
                }
                // Only status "T" counts as success: the avatar goes into UserInfoCache and to the
                // handler with what 200; any other status sends the server tip with what 500.
                if (TextUtils.equals(status, "T")) {
                    UserInfoCache infoCache = new UserInfoCache(context);
                    infoCache.setAvatar(avatar);
                    message.what = 200;
                    message.obj = avatar;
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
        handler.sendEmptyMessage(504);
    }

    @Override
    public RequestParams setParamsMessage() {
        // No form parameters; every field of this request goes into the multipart entity.
        return null;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        SimpleMultipartEntity entity = new SimpleMultipartEntity();
        CacheGet cacheGet = new CacheGet();
        entity.addPart("action", "wd_parent_upload_avatar");
        entity.addPart("pid", parentId);
        try {
            File file = new File(filePath);
            String fileName = file.getName();
            // A missing file is not an error: the request then carries only action and pid. The
            // stream on the cached copy is added under the original file name; a
            // FileNotFoundException is logged and the entity is still returned, without the avatar
            // part.
            if (file.exists()) {
                entity.addPart("avatar", file.getName(), new FileInputStream(CacheDirUtil.copyToCache(context, filePath, fileName)), false);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return entity;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/usercenter/getinfo" +
                ".ashx";
    }
}
