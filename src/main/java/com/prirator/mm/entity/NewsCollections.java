/*
 * Wraps a list of saved articles as serializable data without logic, each with its article id,
 * save-time text, title, image link and source link.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class NewsCollections implements Serializable {
    private List<Collections> body;

    public List<Collections> getBody() {
        return body;
    }

    public void setBody(List<Collections> body) {
        this.body = body;
    }

    /**
     * Because this nested class is named Collections and java.util.Collections is not imported,
     * the simple name here means this class; reach the utility class by its full name.
     */
    public static class Collections implements Serializable {
        /**
         * articleId identifies the article, while srcUrl and imgUrl are links held as plain
         * strings with no validation.
         */
        private String articleId;
        /**
         * The save time is held as a string, so sorting by time would need parsing it first.
         */
        private String cltTimeStr;
        private String cltTitle;
        private String imgUrl;
        private String srcUrl;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getCltTimeStr() {
            return cltTimeStr;
        }

        public void setCltTimeStr(String cltTimeStr) {
            this.cltTimeStr = cltTimeStr;
        }

        public String getCltTitle() {
            return cltTitle;
        }

        public void setCltTitle(String cltTitle) {
            this.cltTitle = cltTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSrcUrl() {
            return srcUrl;
        }

        public void setSrcUrl(String srcUrl) {
            this.srcUrl = srcUrl;
        }
    }
}
