/*
 * Request holding an ID number and a transaction sequence number. YztBaseHttp derives its apply
 * type "905" from the class name.
 */
package com.cynerio.yzt.api;

public class ApplyType905 extends YztBaseHttp {
    public String idNo,transSeqNo;

    public ApplyType905( String idNo,String transSeqNo) {
        this.idNo = idNo;
        this.transSeqNo = transSeqNo;
    }

}
