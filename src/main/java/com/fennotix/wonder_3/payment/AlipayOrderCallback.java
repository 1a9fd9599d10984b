package com.fennotix.wonder_3.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tools.httputils.OkHttpUtils;
import com.tools.httputils.callback.StringCallback;
import com.fennotix.wonder_3.bean.pay.AlipayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 支付宝下单. The app's code names no action for this request: the names here are this class's
 * own, and the server replacement answers them.
 * POST http://api.example:9700/webapi/wd/usercenter/getinfo.ashx
 *   action=ali_pay_order, user_id (pid, 10 digits), book_id (the book's cellDownId),
 *   book_url (the book's zip URL), client_ip
 * Reply: {"status":"T","tip":"","info":{"partner","seller_id","out_trade_no","subject","body",
 * "total_fee","notify_url","service","payment_type","_input_charset","it_b_pay","sign_type",
 * "sign"}}. The handler gets 200 with an AlipayOrderInfo, 500 when status is not "T" or the reply
 * can't be read, 504 when the request fails.
 */
public class AlipayOrderCallback extends StringCallback {

    private final Handler handler;
    private final String userId;
    private final String bookId;
    private final String bookUrl;
    private final String clientIp;

    public AlipayOrderCallback(Handler handler, String userId, String bookId, String bookUrl, String clientIp) {
        this.handler = handler;
        this.userId = userId;
        this.bookId = bookId;
        this.bookUrl = bookUrl;
        this.clientIp = clientIp;
    }

    public void execute(Context context) {
        OkHttpUtils
                .post("http://api.example:9700/webapi/wd/usercenter/getinfo.ashx")
                .tag(context)
                .params("action", "ali_pay_order")
                .params("user_id", userId)
                .params("book_id", bookId)
                .params("book_url", bookUrl)
                .params("client_ip", clientIp)
                .execute(this);
    }

    @Override
    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
        Message msg = Message.obtain();
        msg.what = 500;
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                JSONObject info = obj.getJSONObject("info");
                if (TextUtils.equals(obj.getString("status"), "T")) {
                    msg.what = 200;
                    msg.obj = new AlipayOrderInfo(info.optString("partner"), info.optString("seller_id"),
                            info.optString("out_trade_no"), info.optString("subject"),
                            info.optString("body"), info.optString("total_fee"),
                            info.optString("notify_url"), info.optString("service"),
                            info.optString("payment_type"), info.optString("_input_charset"),
                            info.optString("it_b_pay"), info.optString("sign_type"),
                            info.optString("sign"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        handler.sendEmptyMessage(504);
    }
}
