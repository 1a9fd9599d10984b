/*
 * Posts a password change for a user, sending both the old and the new password, and lets
 * ChangePasswordResponseHandler turn the reply into messages on the handler given here.
 * changePassword is the only entry point; each call makes a new AsyncHttpClient but reuses the
 * same response handler.
 */
package com.fennotix.wonder_3.api.profile;

import android.content.Context;
import android.os.Handler;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;

/**
 * 修改密码
 */
public class ChangePasswordClient {

    private String userId;
    private String oldPassword;
    private String newPassword;
    private Context context;

    /**
     * Built once per client with this as owner, so the response handler can reach the handler
     * field below.
     */
    AsyncHttpResponseHandler responseHandler = new ChangePasswordResponseHandler(this);
    /**
     * Package-private so ChangePasswordResponseHandler can post results through it.
     */
    Handler handler;

    public ChangePasswordClient(Context context,Handler handler, String userId, String oldPassword, String newPassword) {
        this.context = context;
        this.handler = handler;
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public void changePassword() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("action", "up_pwd");
        params.put("user_id", userId);
        params.put("new_pwd", newPassword);
        params.put("old_pwd", oldPassword);
        client.post("http://api.example:9700/webapi/wd/usercenter/getinfo" +
                ".ashx", params, responseHandler);
    }

}
