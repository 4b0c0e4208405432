package com.prirator.jtys.api.community;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.community.DistrictInfos.java
 * 摘       要：获取区域
 */
public class DistrictInfos extends BaseHttp{
}
