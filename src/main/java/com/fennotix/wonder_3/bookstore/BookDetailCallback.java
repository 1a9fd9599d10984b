/*
 * Turns the server's reply to a single-book detail request into one Handler message for the
 * BookDetailLoader that created it. A network failure sends 504. A reply with status "T" is
 * unpacked into a RemindRecord carried as msg.obj with code 200, or with 500 if the record has no
 * download id. Any other status, or malformed JSON, gives 500. An empty body still sends a
 * message, with what left at 0 from Message.obtain().
 */
package com.fennotix.wonder_3.bookstore;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tools.httputils.callback.StringCallback;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailCallback extends StringCallback {

    private final BookDetailLoader owner;

    BookDetailCallback(BookDetailLoader owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
        parseResponse(isFromCache, s, request, response);
    }
    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        // 504 goes out with no obj, so the handler gets no record on this path.
        owner.handler.sendEmptyMessage(504);
    }
    public void parseResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
        Message msg = Message.obtain();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                // status, tip and info are all read with getString and getJSONObject before the
                // status test, so a reply missing any of them lands in the catch and becomes 500
                // even if status is "T".
                String result = obj.getString("status");
                String tip = obj.getString("tip");
                JSONObject info = obj.getJSONObject("info");
                if (TextUtils.equals(result, "T")){
                    msg.what = 200;
                    // isNull is true both for an absent key and for JSON null, so each optional
                    // field falls back to "" instead of throwing.
                    String cellId = info.isNull("cellDownId") ? "" : info.getString("cellDownId");
                    String subscriptUrl = info.isNull("BScellImg") ? "" : info.getString("BScellImg");
                    String cellName = info.isNull("bookNmae") ? "" : info.getString("bookNmae");
                    String cellImgUrl = info.isNull("cellImgUrl_url") ? "" : info.getString("cellImgUrl_url");
                    String cellImgIcon = info.isNull("size")? "" : info.getString("size");
                    String addTime = info.isNull("buy")? "" : info.getString("buy");
                    String seriesId = info.isNull("series_id")? "" : info.getString("series_id");
                    String addUser = info.isNull("price")? "" : info.getString("price");
                    String flag = info.isNull("introduction")? "" : info.getString("introduction");
                    RemindRecord albumEarly = new RemindRecord();
                    // the record is filled by position rather than by meaning: the request code
                    // goes into setBeginDate, the name into setStartTime, the two image paths into
                    // setEndTime and setSubject, and price into setOwnerName, so readers of
                    // msg.obj must use the same mapping.
                    albumEarly.setBeginDate(owner.code);
                    albumEarly.setId( cellId);
                    albumEarly.setStartTime(cellName);
                    // the server sends bare paths, so the host prefix is prepended here; an empty
                    // path still yields the prefix alone.
                    albumEarly.setEndTime("http://203.0.113.10:9700"+subscriptUrl);
                    albumEarly.setSubject("http://203.0.113.10:9700"+cellImgUrl);
                    albumEarly.setType(cellImgIcon);
                    albumEarly.setLevel("primitive");
                    albumEarly.setCreateTime(addTime);
                    albumEarly.setRemark(seriesId);
                    albumEarly.setOwnerName(addUser);
                    albumEarly.setCategory(flag);
                    // obj is set before the id check, so a 500 caused by an empty cellDownId still
                    // carries the filled record.
                    msg.obj = albumEarly;
                    // a missing download id counts as a failure
                    if (TextUtils.equals(cellId, "")){
                        msg.what = 500;
                    }
                }else {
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
