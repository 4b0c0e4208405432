/*
 * Mutable settings holder for the app number, host and a base-initialisation flag; each setter
 * returns this so a configuration can be written as one chained expression, and needInitBase stays
 * false until set.
 */
package com.garneren.business.user.platform;

/**
 * 用户中心SDK配置
 */
public class PascUserConfig {
    private String appNo;
    private String host;
    private boolean needInitBase;

    public String getAppNo() {
        return appNo;
    }

    public PascUserConfig setAppNo(String appNo) {
        this.appNo = appNo;
        return this;
    }

    public String getHost() {
        return host;
    }

    public PascUserConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public boolean isNeedInitBase() {
        return needInitBase;
    }

    public PascUserConfig setNeedInitBase(boolean needInitBase) {
        this.needInitBase = needInitBase;
        return this;
    }
}
