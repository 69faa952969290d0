/*
 * Holder for the merchant's partner id, seller account and private key string; the final fields
 * are set once in the constructor.
 */
package com.wt.framework.pay.alipay;

public class PayCommonKey {
    // 合作者身份ID
    public final String partner;
    // 收款支付宝帐号
    public final String seller;
    // 商户私钥
    public final String rsaPrivate;

    public PayCommonKey(String partner, String seller, String rsaPrivate) {
        this.partner = partner;
        this.seller = seller;
        this.rsaPrivate = rsaPrivate;
    }
}
