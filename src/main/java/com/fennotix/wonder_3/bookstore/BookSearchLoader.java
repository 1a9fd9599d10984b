/*
 * Sends a paged keyword search to the bookstore endpoint and, through BookSearchCallback, merges
 * each returned book into a list the caller owns. Unlike BookListLoader it keeps no favorites and
 * has no DAO. The list only grows, and entries already present are moved to the end. handler and
 * pageSize are package-visible for the callback.
 */
package com.fennotix.wonder_3.bookstore;

import android.app.Activity;
import android.os.Handler;

import com.tools.httputils.OkHttpUtils;
import com.fennotix.wonder_3.search2.SearchResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookSearchLoader {
    Handler handler;
    private String keywords;
    int pageSize;
    private String page;
    private String isPaging;
    private List<SearchResult> books;

    public BookSearchLoader(Handler handler, String keywords, int pageSize, String page, String isPaging, List<SearchResult> books) {
        this.handler = handler;
        this.keywords = keywords;
        this.pageSize = pageSize;
        this.page = page;
        this.isPaging = isPaging;
        this.books = books;
    }
    void parseBooks(JSONObject info){
        try {
            // if "list" is missing, nothing changes; a bad element part way leaves the earlier
            // ones already merged.
            JSONArray array = info.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.isNull("id")?"":obj.getString("id");
                String image = obj.isNull("image")?"":obj.getString("image");
                String name = obj.isNull("name")?"":obj.getString("name");
                String code = obj.isNull("code")?"":obj.getString("code");
                String price = obj.isNull("price")?"":obj.getString("price");
                String shopUrl = obj.isNull("shop_url")?"":obj.getString("shop_url");
                String label = obj.isNull("lable")?"":obj.getString("lable");
                String category = obj.isNull("category")?"":obj.getString("category");
                SearchResult temp = new SearchResult(id,image,name,code,price,shopUrl,label,category);
                // contains and remove use SearchResult.equals, so a book returned again on a later
                // page takes a new position at the end rather than being listed twice.
                if(books.contains(temp))
                    books.remove(temp);
                books.add(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * pageSize is sent as text, and is_pageing carries isPaging as given.
     */
    public void loadBooks(Activity activity) {
        OkHttpUtils
                .post( "http://203.0.113.10:9700/webapi/wd/bookstore/getinfo.ashx?")
                .tag(activity)
                .params("action", "wd_select_bookstore")
                .params( "keywords", keywords )
                .params("pageSize", pageSize+"")
                .params("page", page)
                .params("is_pageing", isPaging)

                .execute(new BookSearchCallback(this));
    }
}
