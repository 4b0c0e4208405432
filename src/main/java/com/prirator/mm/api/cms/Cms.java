/*
 * Shared base for CMS requests, holding the public actionType and actionCode values.
 */
package com.prirator.mm.api.cms;

import com.cynerio.newlib.http.BaseHttp;

/**
 * CMS 接口的父类：actionType 为接口类别，actionCode 为具体操作（随参数发送）
 */
public class Cms extends BaseHttp {

    public String actionType;

    public String actionCode;
}
