/*
 * Request with no fields of its own, sent with apply type "B0103". The nested Rsp class gives the
 * shape of each bank entry it returns.
 */
package com.cynerio.yzt.api;

public class ApplyTypeB0103 extends YztBaseHttp {

    //---------- Response ----------
    public static class Rsp {
       public String bankName, bankFee;//银行名称，银行卡手续费
    }

}
