/*
 * Fetches a user's CA details by ID number. Rsp reports whether a CA exists and which CA system,
 * app ID and platform code apply.
 */
package com.prirator.mm.api.ca;

import com.cynerio.newlib.http.BaseHttp;

/**
 * CA认证
 * 获取用户的CA信息
 */
public class GetCAInfo extends BaseHttp {
    public String idNo;

    public GetCAInfo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * Response fields stay null when absent. Only isCa interprets a value; the other getters
     * return the raw strings.
     */
    public static class Rsp {
        /**
         * 是否拥有CA
         */
        private String ca;

        /**
         * CA系统中文名称
         */
        private String caPath;

        /**
         * CA系统编码
         */
        private String channelCode;

        /**
         * CA系统申请的APP ID
         */
        private String channelId;

        /**
         * CA系统申请的平台CODE
         */
        private String pltId;


        public String getCa() {
            return ca;
        }

        public void setCa(String ca) {
            this.ca = ca;
        }

        /**
         * Only the exact string "Y" counts as having a CA. A null, "y" or "N" value all give
         * false.
         */
        public boolean isCa() {
            return "Y".equals(ca);
        }

        public String getCaPath() {
            return caPath;
        }

        public void setCaPath(String caPath) {
            this.caPath = caPath;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getPltId() {
            return pltId;
        }

        public void setPltId(String pltId) {
            this.pltId = pltId;
        }
    }
}
