package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class SearchResult implements Serializable {
    private String deptBody;
    private String expertBody;
    private String adviceBody;
    private String hospitalBody;
    private String articleBody;

    public String getDeptBody() {
        return deptBody;
    }

    public void setDeptBody(String deptBody) {
        this.deptBody = deptBody;
    }

    public String getExpertBody() {
        return expertBody;
    }

    public void setExpertBody(String expertBody) {
        this.expertBody = expertBody;
    }

    public String getAdviceBody() {
        return adviceBody;
    }

    public void setAdviceBody(String adviceBody) {
        this.adviceBody = adviceBody;
    }

    public String getHospitalBody() {
        return hospitalBody;
    }

    public void setHospitalBody(String hospitalBody) {
        this.hospitalBody = hospitalBody;
    }

    public String getArticleBody() {
        return articleBody;
    }

    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    public static class AdviceBody implements Serializable {
        private String adviceContent;
        private String adviceId;

        public String getAdviceContent() {
            return adviceContent;
        }

        public void setAdviceContent(String adviceContent) {
            this.adviceContent = adviceContent;
        }

        public String getAdviceId() {
            return adviceId;
        }

        public void setAdviceId(String adviceId) {
            this.adviceId = adviceId;
        }
    }

    public static class ArticleBody implements Serializable {
        private String imagePath;
        private String infoId;
        private String infoTitle;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public void setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
        }
    }

    public static class DocResult implements Serializable {
        private String doWhat;
        private String expertName;
        private String hosName;
        private String imgUrl;

        public String getDoWhat() {
            return doWhat;
        }

        public void setDoWhat(String doWhat) {
            this.doWhat = doWhat;
        }

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    public static class HospitalResult implements Serializable {
        private String hospitalName;
        private String hospitalCode;
        private String deptName;
        private String hospitalImgUrl;

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getHospitalImgUrl() {
            return hospitalImgUrl;
        }

        public void setHospitalImgUrl(String hospitalImgUrl) {
            this.hospitalImgUrl = hospitalImgUrl;
        }
    }
}
