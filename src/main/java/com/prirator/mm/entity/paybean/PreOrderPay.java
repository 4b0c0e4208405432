/*
 * Holds a pre-order response: the body carries the order id, the payment breakdown, the enabled
 * payment configs and the third-party amount. IPay.Base stores it after a successful pre-order. It
 * reads orderId, orderPayList and thirdPayFee from the body to build the prepare-pay request, and
 * orderId again for the result query.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预下单结果
 */
public class PreOrderPay implements Serializable {

    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {
        private String orderId;
        /** 支付明细（医保、自费等） */
        private List<OrderPaydetail> orderPayList = new ArrayList<OrderPaydetail>();
        /** 开通的支付方式 */
        private List<OrderPayconfig> orderPayconfigs = new ArrayList<OrderPayconfig>();
        /** 第三方支付金额（分） */
        private String thirdPayFee;
        /** 选定的第三方支付 */
        private OrderPaydetail threadPayDetail;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Starts as an empty ArrayList, so it is null only if null is stored into it.
         */
        public List<OrderPaydetail> getOrderPayList() {
            return orderPayList;
        }

        public void setOrderPayList(List<OrderPaydetail> orderPayList) {
            this.orderPayList = orderPayList;
        }

        public List<OrderPayconfig> getOrderPayconfigs() {
            return orderPayconfigs;
        }

        public void setOrderPayconfigs(List<OrderPayconfig> orderPayconfigs) {
            this.orderPayconfigs = orderPayconfigs;
        }

        public String getThirdPayFee() {
            return thirdPayFee;
        }

        public void setThirdPayFee(String thirdPayFee) {
            this.thirdPayFee = thirdPayFee;
        }

        /** 未选支付方式时为第三方支付金额 */
        public OrderPaydetail getThreadPayDetail() {
            // When nothing was set, builds a new OrderPaydetail from OrderPayconfig.Stale.支付宝 and
            // thirdPayFee on each call; that object is not stored, so changes made to it are lost.
            return threadPayDetail == null ? new OrderPaydetail(OrderPayconfig.Stale.支付宝, thirdPayFee) : threadPayDetail;
        }

        /**
         * Setting null brings back the default from getThreadPayDetail.
         */
        public void sitThreadPayDetail(OrderPaydetail threadPayDetail) {
            this.threadPayDetail = threadPayDetail;
        }
    }
}
