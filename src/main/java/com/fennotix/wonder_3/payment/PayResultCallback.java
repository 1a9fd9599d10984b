package com.fennotix.wonder_3.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tools.httputils.OkHttpUtils;
import com.tools.httputils.callback.StringCallback;
import com.fennotix.wonder_3.bean.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 查询订单是否已支付. The app's code names no action for this request: the names here are this
 * class's own, and the server replacement answers them.
 * POST http://api.example:9700/webapi/wd/usercenter/getinfo.ashx
 *   action=pay_result, order_no, pay_type ("weixin" or "zhifubao")
 * Reply: {"status":"T","tip":"","info":{"result_code":"SUCCESS"}} once the order is paid, any other
 * result_code (e.g. "NOTPAY") while it is not. The handler gets 200 with a PayResult, 500 when
 * status is not "T" or the reply can't be read, 504 when the request fails.
 */
public class PayResultCallback extends StringCallback {

    private final Handler handler;
    private final String orderNo;
    private final String payType;

    public PayResultCallback(Handler handler, String orderNo, String payType) {
        this.handler = handler;
        this.orderNo = orderNo;
        this.payType = payType;
    }

    public void execute(Context context) {
        OkHttpUtils
                .post("http://api.example:9700/webapi/wd/usercenter/getinfo.ashx")
                .tag(context)
                .params("action", "pay_result")
                .params("order_no", orderNo)
                .params("pay_type", payType)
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
                    msg.obj = new PayResult(info.optString("result_code"));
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
