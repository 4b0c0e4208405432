package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 个人中心 我的档案 响应的是档案信息
 */
public class GetMyRecordInfo extends BaseHttp {
}
