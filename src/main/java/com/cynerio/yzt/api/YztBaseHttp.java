/*
 * Base class for gateway requests. paramMethod "yztgateway" is both the key used to find the URL
 * in the stored ApiEntity service map and the paramMethod value sent. toString serialises the
 * subclass's fields to JSON as paramContent and wraps them in Params with an apply type taken from
 * the class name. The result is a query string.
 */
package com.cynerio.yzt.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynerio.newlib.entity.ApiEntity;
import com.cynerio.newlib.http.ImpHttp;
import com.cynerio.newlib.http.OkHttp;

public class YztBaseHttp extends OkHttp {
    @Override
    public String paramMethod() {
        return "yztgateway";
    }

    public String applyType() {
        // The first "ApplyType" is removed from the simple class name, so ApplyTypeT0110 becomes
        // "T0110". A class without that prefix keeps its full simple name.
        return getClass().getSimpleName().split("\\$")[0].replaceFirst("ApplyType","");
    }

    @Override
    public String toUrl() {
        // If no ApiEntity is stored, the URL is null.
        ApiEntity entity = (ApiEntity) new ApiEntity().read();
        return entity==null?null:entity.getCoreservice().get(paramMethod());
    }

    @Override
    public void logout(int code) {

    }

    @Override
    public String toString() {
        // Subclasses only declare fields, so whatever fastjson writes for them here becomes the
        // whole paramContent.
        String paramContent = JSON.toJSONString(this);
        String urlStr = new Params(paramMethod(),paramContent,sessionId).setApplyType(applyType()).toString();
        return urlStr;
    }

    // --------- Params ----------
    public static class Params extends ImpHttp.BaseParams {
        private String applyType;
        private String charset = "UTF-8";
        private String format = "Json";
        /**
         * Set in milliseconds when the Params object is created, not when it is sent.
         */
        private String timestamp = "" + System.currentTimeMillis();
        private String signType = "sha1withrsa";
        private String merchantNo = "YOUR_MERCHANT_NO";

        public Params(String paramMethod, String paramContent,String sessionId) {
            super(paramMethod, paramContent,sessionId);
        }

        public Params setApplyType(String applyType) {
            this.applyType = applyType;
            return this;
        }


        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            // The sessionId pair is added only when the value is non-empty.
            if (!TextUtils.isEmpty(sessionId)) {
                sb.append("sessionId=").append(sessionId).append("&");
            }
            // productId, pltId, version and sversion come from BaseParams. paramContent goes last,
            // so the JSON ends the string.
            sb.append("productId=").append(productId).append("&")
                    .append("pltId=").append(pltId).append("&")
                    .append("version=").append(version).append("&")
                    .append("sversion=").append(sversion).append("&")
                    .append("paramMethod=").append(paramMethod).append("&")
                    .append("charset=").append(charset).append("&")
                    .append("format=").append(format).append("&")
                    .append("timestamp=").append(timestamp).append("&")
                    .append("signType=").append(signType).append("&")
                    .append("applyType=").append(applyType).append("&")
                    .append("merchantNo=").append(merchantNo).append("&")
                    .append("paramContent=").append(paramContent);
            return sb.toString();
        }
    }
}
