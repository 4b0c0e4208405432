package com.prirator.mm.api.cms;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 获取 CMS 节点
 */
public class GetCmsNodes extends BaseHttp {
}
