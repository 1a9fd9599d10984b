/*
 * Publishes a post with optional photos as a multipart request and reports the server's answer to
 * the caller's Handler. The constructor stores the post fields and the list of images.
 * setMultipartEntityMessage turns them into text parts plus one file part per readable image, and
 * no form parameters are built. onSucceMessage reads the JSON reply and posts 200 with the new id
 * or 500 with the server's tip.
 */
package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述:发布动态
 * </p>
 */
public class SchoolInfoCreateControl extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    /**
     * Sends the post as multipart. The reply gives 200 with the new id, 500 with the server tip,
     * or a bare 504 on transport failure or an unreadable reply.
     */
    private Context context;
    private Handler handler;

    private String userId, userRole, type, schoolId, info, ftpUrl;
    private List images;

    public SchoolInfoCreateControl(Context context, Handler handler, String userId, String userRole, String type, String schoolId, String info, String ftpUrl, List images) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.userId = userId;
        this.userRole = userRole;
        this.type = type;
        this.schoolId = schoolId;
        this.info = info;
        this.ftpUrl = "";
        this.images = images;
    }

    @Override
    public String url() {
        return "http://app.example:9700/webapi/wd/dynamicmsg/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        return null;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        // Text parts are added before any image, so a post with no images still carries every
        // field.
        SimpleMultipartEntity mEntity = new SimpleMultipartEntity();

        mEntity.addPart("action", "create_info");
        mEntity.addPart("user_id", userId);
        mEntity.addPart("user_role", userRole);
        mEntity.addPart("type", type);
        mEntity.addPart("school_id", schoolId);
        mEntity.addPart("info", info);
        mEntity.addPart("is_current_up", "y");
        mEntity.addPart("ftp_url", ftpUrl);


        if (images.isEmpty()) {
            return mEntity;
        } else {
            for (int i = 0; i < images.size(); i++) {
                try {
                    // Each element is cast to PhotoItem and read from its originalPath. The size
                    // log uses that file, while the stream is opened on the file CacheDirUtil
                    // returns for it.
                    String photo = ((PhotoItem) images.get(i)).originalPath;
                    File file = new File(photo);
                    Log.e("原图 name:", file.getName());
                    Log.e("原图 size:", (file.length() / 1024) + "KB");

                    // Names follow the list index. For example, the third image at /a/b.photo.jpg
                    // becomes img2.jpg, and a name with no dot gives just img2.
                    String fileName = "img" + i + getExtension(file.getName());
                    FileInputStream fis = new FileInputStream(CacheDirUtil.getCacheFile(context, photo, fileName)); // 得到输入流
                    mEntity.addPart("img", fileName, fis, false);

                } catch (FileNotFoundException e) {
                    // A missing file skips only that image. The loop goes on and the index is not
                    // reused, so the parts can be img0 and img2 with no img1.
                    e.printStackTrace();
                }

            }
            return mEntity;
        }
    }

    /****
     * 返回图片的后缀名
     *
     * @param o 图片名称
     * @return 图片后缀
     */
    private String getExtension(String o) {
        // Takes from the last dot, dot included: a.b.png gives .png and file. gives a lone dot. A
        // null, empty or dotless name gives an empty string.
        return !TextUtils.isEmpty(o) && o.contains(".") ? o.substring(o
                .lastIndexOf(".")) : "";
    }

    @Override
    public void onFailureMessage(Throwable throwable, String s) {
        handler.sendEmptyMessage(504);
    }

    @Override
    public void onSucceMessage(int i, String s) {
        // An empty body still sends a message with what 0 and a null obj; a parse error sends 504.
        Message msg = Message.obtain();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                String status = obj.getString("status");
                String tip = obj.getString("tip");
                // info is fetched before status is checked, so a failure reply without an info
                // object posts 504 rather than 500 with its tip.
                JSONObject info = obj.getJSONObject("info");

                if (TextUtils.equals(status, "T")) {
                    msg.what = 200;
                    msg.obj = info.getString("id");
                } else {
                    msg.what = 500;
                    msg.obj = tip;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 504;
                msg.obj = null;
            }
        }
        handler.sendMessage(msg);
    }
}
