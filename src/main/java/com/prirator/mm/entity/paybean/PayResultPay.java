/*
 * Holds a raw fastjson body and converts it on demand into whichever result type the caller asks
 * for.
 */
package com.prirator.mm.entity.paybean;

import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.entity.Payment;

import java.io.Serializable;

/**
 * 支付结果查询：body 按缴费读作 PayResultInfo，按挂号读作 Payment
 */
public class PayResultPay implements Serializable {

    private JSONObject body;

    public JSONObject getBody() {
        return body;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public PayResultInfo payResultInfo() {
        // Each call builds a new object. A null body yields an empty PayResultInfo instead of
        // null.
        return body == null ? new PayResultInfo() : body.toJavaObject(PayResultInfo.class);
    }

    public Payment payment() {
        // Like payResultInfo, but converts to Payment, with an empty Payment for a null body.
        return body == null ? new Payment() : body.toJavaObject(Payment.class);
    }
}
