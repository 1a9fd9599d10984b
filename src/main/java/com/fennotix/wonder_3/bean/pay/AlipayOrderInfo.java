/*
 * Holds the thirteen strings of one server-signed Alipay order exactly as received. Only the
 * constructor sets them, and the getters hand them out unchanged, so the signed values are passed
 * on as the server wrote them.
 */
package com.fennotix.wonder_3.bean.pay;

/**
 * 支付宝订单：the server's signed order for one book (ali_pay_order), joined into the order string
 * handed to PayTask.
 */
public class AlipayOrderInfo {
    private String partner;
    private String sellerId;
    private String outTradeNo;
    private String subject;
    private String body;
    /**
     * The amount stays a string, so the server's formatting is passed on exactly; parsing and
     * reformatting it could change the signed text.
     */
    private String totalFee;
    private String notifyUrl;
    private String service;
    private String paymentType;
    private String inputCharset;
    private String itBPay;
    /**
     * signType names the algorithm behind sign; both are set only through the constructor.
     */
    private String signType;
    private String sign;

    /**
     * Argument order matters: all thirteen parameters are strings, so a swapped pair still
     * compiles and yields a wrong order string.
     */
    public AlipayOrderInfo(String partner, String sellerId, String outTradeNo, String subject,
                           String body, String totalFee, String notifyUrl, String service,
                           String paymentType, String inputCharset, String itBPay,
                           String signType, String sign) {
        this.partner = partner;
        this.sellerId = sellerId;
        this.outTradeNo = outTradeNo;
        this.subject = subject;
        this.body = body;
        this.totalFee = totalFee;
        this.notifyUrl = notifyUrl;
        this.service = service;
        this.paymentType = paymentType;
        this.inputCharset = inputCharset;
        this.itBPay = itBPay;
        this.signType = signType;
        this.sign = sign;
    }

    public String getPartner() {
        return partner;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getService() {
        return service;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getInputCharset() {
        return inputCharset;
    }

    public String getItBPay() {
        return itBPay;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }
}
