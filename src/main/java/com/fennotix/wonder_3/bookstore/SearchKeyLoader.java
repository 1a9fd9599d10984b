/*
 * Loads search labels for a given flag and merges them into a caller-owned list of SearchBean
 * through SearchKeyCallback. Each entry carries the server id in its remark and the label in its
 * key.
 */
package com.fennotix.wonder_3.bookstore;

import android.app.Activity;
import android.os.Handler;

import com.tools.httputils.OkHttpUtils;
import com.fennotix.wonder_3.search2.SearchBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeyLoader {
    Handler handler;
    private List<SearchBean> searchKeys;
    private String flag;

    public SearchKeyLoader(Handler handler, List<SearchBean> searchKeys, String flag) {
        this.handler = handler;
        this.searchKeys = searchKeys;
        this.flag = flag;
    }
    void parseSearchKeys(JSONObject info){
        try {
            JSONArray array = info.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.isNull("id")?"":obj.getString("id");
                String searchKey = obj.isNull("search_key")?"":obj.getString("search_key");
                // the bean is built empty and filled by setters; SearchBean.equals decides whether
                // the contains test sees a repeat, which in turn decides whether the repeat is
                // moved to the end or added again.
                SearchBean temp = new SearchBean();
                temp.setRemark(id);
                temp.setKey(searchKey);
                if(searchKeys.contains(temp))
                    searchKeys.remove(temp);
                searchKeys.add(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void loadSearchKeys(Activity activity) {
        OkHttpUtils
                .post( "http://203.0.113.10:9700/webapi/wd/bookstore/getinfo.ashx?")
                .tag(activity)
                .params("action", "get_search_lable")
                .params( "flag", flag )

                .execute(new SearchKeyCallback(this));
    }
}
