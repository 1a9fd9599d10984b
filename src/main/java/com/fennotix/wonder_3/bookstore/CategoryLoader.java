/*
 * Fetches the bookstore's category list, rebuilds a caller-owned list of ChannelInfo from it, and
 * then hands that same list to the ChannelDao. CategoryCallback calls parseCategories only for a
 * "T" reply, and does so before telling the handler.
 */
package com.fennotix.wonder_3.bookstore;

import android.app.Activity;
import android.os.Handler;

import com.tools.httputils.OkHttpUtils;
import com.fennotix.wonder_3.search2.ChannelInfo;
import com.fennotix.wonder_3.database.arbook.dao.ChannelDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoader {
    private String TAG = CategoryLoader.class.getSimpleName();

    Handler handler;
    private List<ChannelInfo> categories;
    private ChannelDao listener;

    public CategoryLoader(Handler handler, List<ChannelInfo> categories,ChannelDao listener) {
        this.handler = handler;
        this.categories = categories;
        this.listener = listener;
    }

    void parseCategories(JSONObject info){
        try {
            // the list is cleared only after "list" is found, so a reply without it leaves the old
            // categories in place.
            JSONArray array = info.getJSONArray("list");
            categories.clear();
            // entries keep the server's order; sort_id is stored as text and is not used to
            // reorder here.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.isNull("id")?"":obj.getString("id");
                String name = obj.isNull("name")?"":obj.getString("name");
                String callName = obj.isNull("call_name")?"":obj.getString("call_name");
                String sortId = obj.isNull("sort_id")?"":obj.getString("sort_id");
                ChannelInfo temp = new ChannelInfo(id,name,callName,sortId);
                categories.add(temp);
            }
            // the DAO gets the live list object itself. It is skipped if any element failed to
            // parse, and in that case categories holds only the entries read so far.
            listener.replaceChannels(categories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadCategories(Activity activity) {
        OkHttpUtils
                .post( "http://203.0.113.10:9700/webapi/wd/bookstore/getinfo.ashx?")
                .tag(activity)
                .params("action", "wd_get_category")

                .execute(new CategoryCallback(this));
    }
}
