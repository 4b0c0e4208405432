/*
 * Request holding a version string, an ID number and a transaction sequence number. The class name
 * gives it apply type "906".
 */
package com.cynerio.yzt.api;

public class ApplyType906 extends YztBaseHttp {
    public String  elcVersion,idNo,transSeqNo;

    public ApplyType906(String elcVersion,String idNo,String transSeqNo) {
        this.elcVersion = elcVersion;
        this.idNo = idNo;
        this.transSeqNo = transSeqNo;
    }

}
