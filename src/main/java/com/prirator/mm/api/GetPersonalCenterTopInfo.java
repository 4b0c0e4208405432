package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 个人中心 我的档案 上面那一块的信息
 */
public class GetPersonalCenterTopInfo extends BaseHttp {
}
