/*
 * Fetches the photos of one theme with action get_theme_photo_list and the theme id, stores them
 * through PhotoDao and sends them to the Handler. On status T, parsePhotos turns info.list into
 * PhotoItem objects and saves them under the chengzhang category with the theme's name and id,
 * then the list goes out with what 200. A refusal sends 500 with the tip, a parse error sends 500
 * with no obj, and a request failure sends 504.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import com.fennotix.wonder_3.bean.PhotoItem;
import com.fennotix.wonder_3.database2.PhotoDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取主题照片列表
 *
 */
public class ThemePhotoListClient extends HttpRestClient implements HttpRestClient.BaseControlInterface{

    private Context context;
    private Handler handler = null;
    private String themeId;
    private String themeName;
    /**
     * Receives every parsed list through savePhotos before the Handler sees it.
     */
    private PhotoDao photoView;

    public ThemePhotoListClient(Context context, Handler handler, String themeId, String themeName, PhotoDao photoView) {
        super(context);

        this.context = context;
        this.handler = handler;
        this.themeId = themeId;
        this.photoView = photoView;
        this.themeName = themeName;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/babyphoto/getinfo.ashx";
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_theme_photo_list");
        params.put("theme_id", themeId);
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
                if (TextUtils.equals(status, "T")) {
                    JSONObject info = jsonObject.getJSONObject("info");
                    // The four paging fields must be present integers: getInt throws when any is
                    // missing or not numeric, and the reply then ends as 500 even though status is
                    // T.
                    int recordCount = info.getInt("record_count");
                    int pageCount = info.getInt("page_count");
                    int currentPageSize = info.getInt("current_page_size");
                    int currentPageIndex = info.getInt("current_page_index");

                    List<PhotoItem> list = parsePhotos(info);
                    msg.what = 200;
                    msg.obj = list;
                } else {
                    msg.what = 500;
                    msg.obj = tip;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors use 500 here, while the other clients in this package use 504. The
                // Handler can tell a parse error from a refusal only by its null obj.
                msg.what = 500;
            }
        }

        handler.sendMessage(msg);

    }

    public List parsePhotos(JSONObject photo) throws JSONException {
        List<PhotoItem> photos = new ArrayList<PhotoItem>();
        JSONArray persons = photo.getJSONArray("list");
        for (int i = 0; i < persons.length(); i++) {
            JSONObject person = persons.getJSONObject(i);
            String id = person.isNull("id") ? "" : person.getString("id");
            String createTime = person.isNull("create_time") ? "" : person.getString("create_time");
            String original_path = person.isNull("original_path") ? "" : person.getString("original_path");
            String remark = person.isNull("remark") ? "" : person.getString("remark");
            String thumb_path = person.isNull("thumb_path") ? "" : person.getString("thumb_path");
            // Each item gets a single space as its fifth constructor argument, and absent or null
            // fields become empty strings.
            photos.add(new PhotoItem(id, createTime, original_path, thumb_path, " ", remark));
        }

        // Saving happens inside parsing, so the database write finishes before success reaches the
        // Handler, and an empty list is still passed to savePhotos.
        photoView.savePhotos(photos, "chengzhang", themeName, themeId);
        return photos;
    }

    @Override
    public void onFailureMessage(Throwable error, String content) {
        handler.sendEmptyMessage(504);
    }
}
