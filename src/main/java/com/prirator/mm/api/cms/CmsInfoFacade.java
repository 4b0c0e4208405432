/*
 * Fixes actionType for every subclass, and each subclass sets its own actionCode.
 */
package com.prirator.mm.api.cms;

/**
 * CMS 信息类接口的父类，子类声明各自的 actionCode
 */
public class CmsInfoFacade extends Cms {

    public CmsInfoFacade() {
        actionType = "cmsInfoFacade";
    }
}
