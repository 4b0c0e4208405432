/*
 * Top-up request whose public fields are serialised as the JSON parameter content. It overrides
 * the apply type so that requests with a hospital or department go under a separate code.
 */
package com.cynerio.yzt.api;

/**
 * 就诊卡充值
 */
public class ApplyTypeC0101 extends YztBaseHttp {

    public String hosCode,depId; //体检不会传
    public String transAmt; //交易金额(否)
    public String credentialsCode; //证件号(是)
    public String accPswd; //交易密码(否)
    public String transSeqNo; //交易流水号(是)

    public ApplyTypeC0101(String hosCode, String depId, String transAmt, String credentialsCode, String accPswd, String transSeqNo) {
        this.hosCode = hosCode;
        this.depId = depId;
        this.transAmt = transAmt;
        this.credentialsCode = credentialsCode;
        this.accPswd = accPswd;
        this.transSeqNo = transSeqNo;
    }

    @Override
    public String applyType() {
        // Only when both hosCode and depId are null is the default "C0101" from the class name
        // used. If either is set, the code becomes "C0101C".
        return (hosCode==null&&depId==null)?super.applyType():"C0101C";
    }
}
