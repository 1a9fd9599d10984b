/*
 * Creates a theme album for a user and class and uploads its photos in one multipart request, then
 * reports the outcome to a Handler. The constructor at once builds photoUrls from the image list:
 * a JSON array with one entry per photo holding its index, the type img and its escaped tag.
 * setMultipartEntityMessage sends that text next to the album fields, plus one img part per photo
 * whose file name repeats the same index, so the entry with num i pairs with the file img plus i.
 * Replies map to 200 for status T, 500 for other statuses or a parse error, and 504 for a failed
 * request.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
 * 创建主题相册并上传图片
 */
public class ThemeAlbumCreateClient extends HttpRestClient implements HttpRestClient.BaseControlInterface {

    private final String tag = getClass().getSimpleName();

    private Context context;
    private Handler handler;
    private String userId;
    private String classId;
    private String themeTitle;
    private String themeRemark;
    private String photoUrls; //图片描述的json字符串集合
    /**
     * Must be non-null and hold only PhotoItem objects: buildPhotoJson calls isEmpty on it and
     * casts each element, so anything else throws in the constructor.
     */
    private List images; //传入的图片集合

    public ThemeAlbumCreateClient(Context context, Handler handler, String userId, String
            classId,
                                  String themeTitle, String themeRemark, List image) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.userId = userId;
        this.classId = classId;
        this.themeTitle = themeTitle;
        this.themeRemark = themeRemark;
        images = image;
        // Runs only here, so photoUrls reflects the list as it was at construction, while
        // setMultipartEntityMessage reads the list again for the files.
        buildPhotoJson();
    }

    /**
     * Returns the suffix from the last dot, dot included, or an empty string when there is no dot:
     * "photo.jpg" gives ".jpg", "a.b.png" gives ".png" and "README" gives "".
     */
    private String getFileExtension(String fileName) {
        String fileExtension = "";
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            fileExtension = fileName.substring(fileName.lastIndexOf("."));
        }
        return fileExtension;
    }

    /*
    图片序号和图片描述的json字符串
     */
    private void buildPhotoJson() {
        if(!images.isEmpty()){
            photoUrls = "[";
            for (int i = 0; i < images.size(); i++) {
                PhotoItem item = (PhotoItem) images.get(i);
                // 转义描述中的特殊字符，保证json格式正确
                String quoted = JSONObject.quote(String.valueOf(item.getTag()));
                // quote wraps the escaped text in double quotes; this substring drops them so the
                // value can sit inside the quotes added below. A null tag becomes the text null
                // through String.valueOf.
                String remark = quoted.substring(1, quoted.length() - 1);
                photoUrls += "{\"num\":\"" + i + "\""
                        + ","
                        + "\"type\":\"" + "img" + "\""
                        + ","
                        + "\"remark\":\"" + remark + "\"" + "}"
                        + ",";
            }
            // Drops the trailing comma and closes the array. Two photos tagged a and b give
            // [{"num":"0","type":"img","remark":"a"},{"num":"1","type":"img","remark":"b"}].
            photoUrls = photoUrls.substring(0, photoUrls.length() - 1) + "]";
        }else {
            // With no images, photo_url is sent as an empty string rather than as an empty array.
            photoUrls = "";
        }

    }

    @Override
    public void onSucceMessage(int statusCode, String response) {
        Message message = Message.obtain();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String tip = json.getString("tip");
                JSONObject info = json.optJSONObject("info");
                if (TextUtils.equals(status, "T")) {
                    message.what = 200;
                    message.obj = tip;
                } else {
                    message.what = 500;
                    message.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error reports 500, but unlike a refused request it carries no obj.
                message.what = 500;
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
        return null;
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        SimpleMultipartEntity entity = new SimpleMultipartEntity();
        entity.addPart("action", "create_theme_album");
        entity.addPart("user_id", userId);
        entity.addPart("class_id", classId);
        entity.addPart("is_current_up", "y");
        entity.addPart("theme_title", themeTitle);
        entity.addPart("theme_remark", themeRemark);
        entity.addPart("photo_url", photoUrls);
        if(!images.isEmpty()) {
            FileInputStream fis;
            // Each image is copied into the cache as img plus its index plus its own extension and
            // added as a part named img; at index 1 a file pic.jpeg becomes img1.jpeg.
            for (int i = 0; i < images.size(); i++) {
                try {
                    String path = ((PhotoItem) images.get(i)).originalPath;
                    File file = new File(path);
                    String fileName = "img" + i + getFileExtension(file.getName());
                    fis = new FileInputStream(CacheDirUtil.copyToCache(context, path, fileName));
                    entity.addPart("img", fileName, fis, false);
                } catch (FileNotFoundException e) {
                    // A file that cannot be opened is logged and skipped while later images are
                    // still added; photo_url still lists an entry for the skipped index.
                    e.printStackTrace();
                }
            }
        }
        return entity;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/babyphoto/getinfo.ashx";
    }
}
