package com.fennotix.wonder_3.bean.pay;

/**
 * 订单状态：the server's state of one order (pay_result); "SUCCESS" once the order is paid.
 */
public class PayResult {
    private String resultCode;

    public PayResult(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
