/*
 * Holds only the transaction amount, as a String; appId and channel come from ZMRZHttp.
 */
package com.cynerio.yzt.api.platform;

import com.cynerio.yzt.api.authentication.ZMRZHttp;

//创建支付宝前置订单
public class CreateAliPayToYztFling extends ZMRZHttp{

    public String payAmount;//交易金额

    public CreateAliPayToYztFling(String payAmount) {
        this.payAmount = payAmount;
    }
}
