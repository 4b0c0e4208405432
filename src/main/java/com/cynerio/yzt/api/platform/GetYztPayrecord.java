/*
 * Parameter holder for a payment record query by order number. Its Type enum maps the two-digit
 * status codes to named states.
 */
package com.cynerio.yzt.api.platform;

import com.cynerio.yzt.api.authentication.ZMRZHttp;

//查询盈之通支付交易记录
public class GetYztPayrecord extends ZMRZHttp {
    public String orderNumber;//订单号

    public enum Type {
        未知状态(""),
        未支付("00"),
        已付款("01"),
        用户取消付款("02"),
        业务完成("03"),
        业务失败("04"),
        已退款("05");

        String code;

        Type(String code) {
            this.code = code;
        }

        /**
         * Scans values() in declaration order and returns the first entry whose code equals the
         * argument. Any unmatched code, null included, falls back to 未知状态; for example, "06"
         * matches nothing and returns 未知状态.
         */
        public static Type parse(String code) {
            for (Type type : Type.values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return 未知状态;
        }
    }

    public GetYztPayrecord(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
