/*
 * Base class for the parameter classes here and in the platform package, giving every subclass
 * these appId and channel defaults.
 */
package com.cynerio.yzt.api.authentication;

import com.cynerio.newlib.http.BaseHttp;

public class ZMRZHttp extends BaseHttp {
    public String appId = "YOUR_ALIPAY_APP_ID";
    public String channel = "02";//渠道
}
