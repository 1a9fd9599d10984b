/*
 * Handles the reply to a keyword book search for BookSearchLoader with the same codes as the
 * category listing: 504 on network failure, 500 for a non-"T" status or unparsable JSON, and 200
 * or 505 when the page parsed. Entries are merged into the loader's list before the handler is
 * told.
 */
package com.fennotix.wonder_3.bookstore;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tools.httputils.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BookSearchCallback extends StringCallback {

    private final BookSearchLoader owner;

    BookSearchCallback(BookSearchLoader owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
        parseResponse(isFromCache, s, request, response);
    }
    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        owner.handler.sendEmptyMessage(504);
    }
    public void parseResponse(boolean isFromCache, String s, Request request, Response response) {
        Message msg = Message.obtain();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                String result = obj.getString("status");
                String tip = obj.getString("tip");
                JSONObject info = obj.getJSONObject("info");
                if (TextUtils.equals(result, "T")){
                   int totalCount = info.getInt("record_count");
                   int totalPage = info.getInt("page_count");
                   int currentPageIndex = info.getInt("current_page_index");
                   // e.g. pageSize 20, record_count 45, page_count 3: the third page holds 5, so
                   // 60 >= 45 and 5 < 20 give 505; a first page of 20 gives 200.
                   int currentPageSize = info.getInt("current_page_size");
                    // 505 marks the last page
                    if(totalPage*owner.pageSize >= totalCount && currentPageSize < owner.pageSize)
                        msg.what = 505;
                    else
                       msg.what = 200;
                    // this runs after the code is chosen, and its JSON errors are caught inside,
                    // so they never turn the message into 500.
                    owner.parseBooks(info);
                } else {
                    msg.what = 500;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 500;
            }
        }
        owner.handler.sendMessage(msg);
    }
}
