// Stand-in for ChinaUMS UnifyPay's UnifyPayRequest: the payment channel and the order data of a payment.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    /** "01" is WeChat Pay. */
    public String payChannel;
    public String payData;
}
