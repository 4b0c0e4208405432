/*
 * Requests one article by infoId. The no-argument constructor sets actionCode, and the
 * one-argument form chains to it so both forms carry that code.
 */
package com.prirator.mm.api.cms;

/**
 * 获取资讯详情
 * @data.infoId   String,文章 ID
 */
public class GetCmsInfoDetail extends CmsInfoFacade {

    public GetCmsInfoDetail() {
        actionCode = "getCmsInfoDetail";
    }

    public GetCmsInfoDetail(String infoId) {
        this();
        this.infoId = infoId;
    }

    public String infoId;

    @Override
    public String toUrl() {
        return com.cynerio.newlib.config.AppConfig.url("http://mhos.example/app/article_detail?id=" + infoId + "&home=1");
    }

}
