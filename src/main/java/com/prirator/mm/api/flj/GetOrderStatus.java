/*
 * Carries a single order number, set by its constructor, on a BaseHttp subclass.
 */
package com.prirator.mm.api.flj;

import com.cynerio.newlib.http.BaseHttp;

public class GetOrderStatus  extends BaseHttp {
    public String orderNo;
    
    public GetOrderStatus(String mOrderNo){
        orderNo = mOrderNo;
    }
}
