/*
 * Holds the seven strings of one WeChat prepay order as the server sent them; only the constructor
 * sets them, and the getters return them unchanged.
 */
package com.fennotix.wonder_3.bean.pay;

/**
 * 微信支付订单：the server's prepay order for one book (wx_pay_order), copied into the pay request.
 */
public class WeixinOrderInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    /**
     * orderNo is the server's own number for the order, kept apart from prepayId.
     */
    private String orderNo;

    /**
     * All parameters are strings in a fixed order; swapping two, such as nonceStr and timeStamp,
     * still compiles but yields a wrong pay request.
     */
    public WeixinOrderInfo(String appId, String partnerId, String prepayId, String nonceStr,
                           String timeStamp, String sign, String orderNo) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.orderNo = orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
