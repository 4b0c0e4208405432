/*
 * Request with a single field, the ID number, sent with apply type "T0102".
 */
package com.cynerio.yzt.api;

public class ApplyTypeT0102 extends YztBaseHttp {

    public String credentialsCode;//证件号码

    public ApplyTypeT0102( String credentialsCode) {
        this.credentialsCode = credentialsCode;
    }

}
