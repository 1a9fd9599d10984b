/*
 * Stores the raw string and splits it only when parseResult is called. Until then, or when raw is
 * empty, getResultStatus returns null.
 */
package com.fennotix.wonder_3.thirdpay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：PayTask.pay returns "resultStatus={9000};memo={...};result={...}". parseResult
 * reads the resultStatus part: 9000 paid, 8000 being confirmed, anything else failed.
 */
public class AlipayResult {
    private String raw;
    private String resultStatus;

    public AlipayResult(String raw) {
        this.raw = raw;
    }

    public void parseResult() {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // "resultStatus={9000};memo={}" yields "9000". If several parts match, the last one wins.
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length());
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
