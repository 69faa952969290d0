/*
 * Application base that requires subclasses to supply the payment merchant keys and the
 * asynchronous notify URL for the payment service.
 */
package com.wt.framework.pay;

import com.wt.framework.pay.alipay.PayCommonKey;
import com.wt.framework.utils.ApplicationUtils;

public abstract class PayApplication extends ApplicationUtils {

    /**
     * 支付宝的商户信息
     */
    public abstract PayCommonKey getAliPayKey();

    /**
     * 支付宝服务器异步通知的地址
     */
    public abstract String aliPayNotifyUrl();
}
