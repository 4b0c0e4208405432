/*
 * Request type whose nested ResData carries the default medical-insurance patient flag, "N" unless
 * the response sets it.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 获取就诊人
 */
public class GetHPatient extends BaseHttp {

    public static class ResData {
        /**
         * 默认是否是医保就诊人 Y代表是，其他是否
         */
        public String isHFlag = "N";
    }
}
