/*
 * Request for chat records; with no constructor, inquiryIden, indexpage and pagecount stay null
 * until assigned directly.
 */
package com.prirator.jtys.api.docconsult;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.docconsult.GetRecordList.java
 * 摘       要：获取聊天记录
 */
public class GetRecordList extends  BaseHttp {
    public String inquiryIden;
    public String indexpage;
    public String pagecount;
}
