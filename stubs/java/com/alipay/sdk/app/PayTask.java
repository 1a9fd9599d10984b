package com.alipay.sdk.app;

import android.app.Activity;

/**
 * STAND-IN for the Alipay payment SDK (billing; not rebuilt). pay() answers in Alipay's result form
 * and always answers unpaid ("resultStatus={6001}", the user left without paying); only a test's own
 * call to {@link #answerPaidForTest(boolean)} makes it answer paid ("resultStatus={9000}").
 */
public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real SDK; call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** For tests only. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
