package com.d.a.b.g;

import android.content.Context;

/**
 * STAND-IN for the WeChat SDK's API factory (billing; see a_2).
 */
public class c_2 {

    static volatile boolean answerPaid;

    public static a_2 a(Context context, String appId) {
        return new a_2(context);
    }

    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return new a_2(context);
    }

    /** For tests only: makes the stand-in WeChat answer a pay request as paid. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
