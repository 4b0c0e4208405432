/*
 * Base request object whose own fields become the request parameters. paramMethod derives the API
 * method name from the concrete class, and toUrl maps that name to a URL through the stored
 * ApiEntity. toString serializes the object to JSON and wraps it in BaseParams, which adds
 * product, platform, version and session fields in a key=value& form. OkHttp then encodes that
 * string as the POST body.
 */
package com.cynerio.newlib.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.util.UtilUUID;
import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.entity.ApiEntity;

import java.net.URLEncoder;

public class ImpHttp implements IHttp {

    /**
     * Read once in the constructor from the current user, and only on Android. An empty value
     * becomes null so that BaseParams leaves out the sessionId pair.
     */
    public String sessionId;
    public ImpHttp(){
        if(AppConfig.isAndroid()){
            sessionId = UserinfoDao.getCurrentUser().getSessionId();
            if(TextUtils.isEmpty(sessionId)){
                sessionId = null;
            }
        }
    }

    // 接口名取自类名（去掉内部类部分），首字母小写
    @Override
    public String paramMethod() {
        Class<?> cls = getClass();
        while (cls.isAnonymousClass()) {
            cls = cls.getSuperclass();
        }
        String clsName = cls.getSimpleName();
        // Anonymous subclasses are walked up to a named class first. For example, new GetUser(){}
        // resolves to GetUser, the "$" split keeps "GetUser", and lowering the first letter gives
        // "getUser".
        clsName = clsName.split("\\$")[0];
        String c = ""+clsName.charAt(0);
        return clsName.replaceFirst(c, c.toLowerCase());
    }

    @Override
    public String toUrl() {
        // Returns null when no ApiEntity is stored, or when coreservice has no entry for the
        // method name. OkHttp.request throws in either case.
        ApiEntity apiEntity = (ApiEntity) new ApiEntity().read();
        if(apiEntity != null){
            return  apiEntity.getCoreservice().get(paramMethod());
        }
        return null;
    }


    @Override
    public String encode(String params) { return CodeUtil.encode(params); }

    @Override
    public String toString(){
        String params = JSON.toJSONString(this);
        String paramStr = new BaseParams(paramMethod(), params, sessionId).toString();
        // The log copy replaces every occurrence of the session id with "***". The returned string
        // keeps the real value.
        Log.e("url_", TextUtils.isEmpty(sessionId) ? paramStr : paramStr.replace(sessionId, "***"));
        return paramStr;
    }

    /**
     * Envelope holding the fixed fields of every request. Its toString emits them as the
     * key=value& string that OkHttp sends.
     */
    public static class BaseParams {
        protected String paramMethod;
        protected String productId;
        protected String pltId;
        protected String version;
        protected String bizId;
        protected String sversion;
        protected String sessionId;
        protected String paramContent;

        public BaseParams(String paramMethod, String paramContent, String sessionId) {
            this.productId = AppConfig.getProductId();
            this.pltId = AppConfig.getPltID();
            this.version = AppConfig.getVersion();
            // A fresh bizId comes from UtilUUID for each BaseParams built, which means one for
            // every ImpHttp.toString call.
            this.bizId = UtilUUID.getUUID();
            this.sversion = AppConfig.getSVersion();
            this.paramMethod = paramMethod;
            this.sessionId = sessionId;

            try {
                // Content containing =, & or % is URL-encoded so that it does not split the
                // surrounding key=value& form. For example, {"a":"x=1"} becomes
                // %7B%22a%22%3A%22x%3D1%22%7D. The jlwzFaceAuth and casign methods are sent
                // unencoded.
                if (!"jlwzFaceAuth".equals(paramMethod) && !"casign".equals(paramMethod) && paramContent != null && (paramContent.contains("=") || paramContent.contains("&")|| paramContent.contains("%"))) {
                    Log.e("url_", paramMethod);
                    paramContent = URLEncoder.encode(paramContent, "UTF-8");
                }
            } catch (Exception e) {
            } finally {
                // If encoding fails, the content is kept raw. A null content leaves the field
                // null, and StringBuffer then appends the text "null".
                if (paramContent != null) {
                    this.paramContent = paramContent;
                }
            }
        }

        @Override
        public String toString() {

            StringBuffer stringBuffer = new StringBuffer();
            // The sessionId pair comes first and only when a session exists. Every other pair is
            // always present.
            if(!TextUtils.isEmpty(sessionId))
                stringBuffer.append("sessionId=")
                        .append(sessionId)
                        .append("&");

            stringBuffer.append("productId=")
                    .append(productId)
                    .append("&")
                    .append("pltId=")
                    .append(pltId)
                    .append("&")
                    .append("bizId=")
                    .append(bizId)
                    .append("&")
                    .append("version=")
                    .append(version)
                    .append("&")
                    .append("sversion=")
                    .append(sversion)
                    .append("&")
                    .append("paramMethod=")
                    .append(paramMethod)
                    .append("&")
                    .append("paramContent=")
                    .append(paramContent);

            return stringBuffer.toString();

        }
    }

}
