package com.d.a.b.g;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * STAND-IN for the WeChat pay SDK's API (billing; there is no WeChat app here). It reports a WeChat
 * that supports pay; a pay request is answered the way WeChat answers, by starting the app's
 * &lt;package&gt;.wxapi.WXPayEntryActivity with the result, which handleIntent (a(Intent, b_2)) hands to
 * the handler as a pay response. The answer is always unpaid (code -2, the user left without paying);
 * only a test's own call to c_2.answerPaidForTest(true) makes it paid (code 0).
 */
public class a_2 {

    static final String EXTRA_TYPE = "wx_stand_in_resp_type";
    static final String EXTRA_CODE = "wx_stand_in_resp_errcode";

    private final Context context;

    a_2(Context context) {
        this.context = context;
    }

    /** registerApp */
    public boolean a(String appId) {
        return true;
    }

    /** getWXAppSupportAPI: a WeChat that can pay (0x22000001). */
    public int a() {
        return 0x22000001;
    }

    /** sendReq */
    public boolean a(com.d.a.b.f.a_2 req) {
        Intent answer = new Intent();
        answer.setComponent(new ComponentName(context.getPackageName(),
                context.getPackageName() + ".wxapi.WXPayEntryActivity"));
        answer.putExtra(EXTRA_TYPE, 5);
        answer.putExtra(EXTRA_CODE, c_2.answerPaid ? 0 : -2);
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }

    /** handleIntent */
    public boolean a(Intent intent, b_2 handler) {
        if (intent == null || !intent.hasExtra(EXTRA_CODE)) return false;
        handler.a(new com.d.a.b.d.b_2(intent.getIntExtra(EXTRA_TYPE, 5), intent.getIntExtra(EXTRA_CODE, -1)));
        return true;
    }
}
