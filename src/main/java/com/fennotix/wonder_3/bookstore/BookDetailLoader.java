/*
 * Holds the handler, book code and user id for one detail request and posts it with the bookstore
 * action, tagged with the activity. BookDetailCallback reads handler and code back from this
 * object when the reply arrives.
 */
package com.fennotix.wonder_3.bookstore;

import android.app.Activity;
import android.os.Handler;

import com.tools.httputils.OkHttpUtils;

public class BookDetailLoader {
    Handler handler;
    String code;

    private String userId;

    public BookDetailLoader(Handler handler, String code, String userId) {
        this.handler = handler;
        this.code = code;
        this.userId = userId;
    }

    public void loadBookDetail(Activity activity) {
        OkHttpUtils
                .post( "http://203.0.113.10:9700/webapi/wd/bookstore/getinfo.ashx?")
                .tag(activity)
                .params("action", "wd_bookstore")
                .params( "code", code )
                .params("user_id", userId)
                .params("app", "wd_parent")

                .execute(new BookDetailCallback(this));
    }
}
