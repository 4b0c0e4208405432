/*
 * Request holding a transaction sequence number. It extends BaseHttp directly, so none of
 * YztBaseHttp's gateway URL, apply type or parameter format applies to it.
 */
package com.cynerio.yzt.api;

import com.cynerio.newlib.http.BaseHttp;

public class YztQueryByTransSeq extends BaseHttp {
    public String transSeq;
    public YztQueryByTransSeq(String transSeq) {
        this.transSeq = transSeq;
    }
}
