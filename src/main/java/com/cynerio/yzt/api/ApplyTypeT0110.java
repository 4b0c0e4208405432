/*
 * Order query request. It stores the ID number and query type, and turns the selected date into
 * the form the gateway expects.
 */
package com.cynerio.yzt.api;

/**
 * 查询订单
 */
public class ApplyTypeT0110 extends YztBaseHttp {

    public String transDate; //交易时间
    public String credentialsCode; //证件号
    public String queryType; //日期查询类型 0:日期 1：时间

    public ApplyTypeT0110( String credentialsCode,String transDate,String queryType) {

        this.credentialsCode = credentialsCode;
        //若选为全部，则不传时间参数
        if("全部".equals(transDate))
            transDate = null;
        // A null date, including one cleared from "全部", leaves transDate unset. Otherwise the
        // dashes are removed, so a yyyy-MM-dd value is sent as yyyyMMdd.
        if(transDate!=null)
            this.transDate = transDate.replace("-","");
        this.queryType = queryType;
    }
}
