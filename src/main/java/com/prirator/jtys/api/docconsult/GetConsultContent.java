/*
 * Request for a consultation's content, identified by consultId together with inquiryIden, both
 * set by the constructor.
 */
package com.prirator.jtys.api.docconsult;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.docconsult.GetConsultContent.java
 */
public class GetConsultContent extends BaseHttp{
    public String consultId;
    public String inquiryIden;

    public GetConsultContent(String consultId, String inquiryIden) {
        this.consultId = consultId;
        this.inquiryIden = inquiryIden;
    }
}
