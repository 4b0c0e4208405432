/*
 * Request carrying the ID number, transaction password, amount and receiving bank account details.
 * YztBaseHttp.toString serialises these public fields to JSON and sends them with apply type
 * "B0101", taken from the class name.
 */
package com.cynerio.yzt.api;

/**
 * 退卡
 */

public class ApplyTypeB0101 extends YztBaseHttp {

    public String credentialsCode; //证件号码(否)
    public String accPswd; //交易密码(否)
    public String transAmt; //交易金额(否)
    public String bankName; //开户行名称 关联B0103开户下拉框接口(否)
    public String recAccNo; //账号(否)
    public String recAccNameCN; //银行卡姓名 (否)

    public ApplyTypeB0101(String credentialsCode, String accPswd,String transAmt,String bankName,String recAccNo,String recAccNameCN) {
        this.credentialsCode = credentialsCode;
        this.accPswd = accPswd;
        this.transAmt = transAmt;
        this.bankName = bankName;
        this.recAccNo = recAccNo;
        this.recAccNameCN = recAccNameCN;
    }
}
