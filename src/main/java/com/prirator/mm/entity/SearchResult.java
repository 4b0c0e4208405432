/*
 * Models a search reply split into five lists: departments, experts, advice, hospitals and
 * articles. Departments and hospitals share the HospitalResult element type, while AdviceBody and
 * ArticleBody are plain Serializable holders. DocResult and HospitalResult are also Parcelable.
 * Each writes its string fields to a Parcel in a fixed order and rebuilds itself through its
 * CREATOR by reading the same order back, so the writer and the protected Parcel constructor must
 * be edited together.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * Each list stays null until its setter runs, so callers must check before iterating; getters hand
 * back the stored list itself, not a copy.
 */
public class SearchResult implements Serializable {
    /**
     * Department hits reuse HospitalResult, so they carry hospital fields as well as departmentId
     * and departmentName.
     */
    private ArrayList<HospitalResult> deptBody;
    private ArrayList<DocResult> expertBody;
    private ArrayList<AdviceBody> adviceBody;
    private ArrayList<HospitalResult> hospitalBody;
    private ArrayList<ArticleBody> articleBody;

    public ArrayList<HospitalResult> getDeptBody() {
        return deptBody;
    }

    public void setDeptBody(ArrayList<HospitalResult> deptBody) {
        this.deptBody = deptBody;
    }

    public ArrayList<DocResult> getExpertBody() {
        return expertBody;
    }

    public void setExpertBody(ArrayList<DocResult> expertBody) {
        this.expertBody = expertBody;
    }

    public ArrayList<AdviceBody> getAdviceBody() {
        return adviceBody;
    }

    public void setAdviceBody(ArrayList<AdviceBody> adviceBody) {
        this.adviceBody = adviceBody;
    }

    public ArrayList<HospitalResult> getHospitalBody() {
        return hospitalBody;
    }

    public void setHospitalBody(ArrayList<HospitalResult> hospitalBody) {
        this.hospitalBody = hospitalBody;
    }

    public ArrayList<ArticleBody> getArticleBody() {
        return articleBody;
    }

    public void setArticleBody(ArrayList<ArticleBody> articleBody) {
        this.articleBody = articleBody;
    }

    /**
     * Advice hit holding its text and id, both strings.
     */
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

    /**
     * Article hit holding an image path, an id and a title.
     */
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

    /**
     * Expert hit carrying both hospitalName and hosName, which are stored, parcelled and read
     * independently; nothing copies one into the other.
     */
    public static class DocResult implements Serializable, Parcelable {
        private String hospitalCode;
        private String hospitalName;
        private String departmentId;
        private String departmentName;

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
        /**
         * Declared among the methods but still an ordinary instance field, written fifth and read
         * fifth in the Parcel order.
         */
        private String expertId;

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }
        /**
         * These four fields follow expertId in the Parcel order, in their declaration order.
         */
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

        /**
         * An explicit no-arg constructor is needed because declaring the Parcel constructor
         * removes Java's default one, and reflective bean or JSON creation would otherwise have
         * none to call.
         */
        public DocResult() {
        }

        /**
         * Reads the nine strings in exactly the order writeToParcel wrote them. Parcel data is
         * positional, so swapping two reads would silently put hospitalName into hospitalCode and
         * shift the rest.
         */
        protected DocResult(Parcel in) {
            hospitalCode = in.readString();
            hospitalName = in.readString();
            departmentId = in.readString();
            departmentName = in.readString();
            expertId = in.readString();
            doWhat = in.readString();
            expertName = in.readString();
            hosName = in.readString();
            imgUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not used; all nine fields are written as strings, and a null field comes
            // back as null from readString.
            dest.writeString(hospitalCode);
            dest.writeString(hospitalName);
            dest.writeString(departmentId);
            dest.writeString(departmentName);
            dest.writeString(expertId);
            dest.writeString(doWhat);
            dest.writeString(expertName);
            dest.writeString(hosName);
            dest.writeString(imgUrl);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires a public static field named CREATOR, which the framework looks up to
         * rebuild single instances and arrays.
         */
        public static final Creator<DocResult> CREATOR = new Creator<DocResult>() {
            @Override
            public DocResult createFromParcel(Parcel in) {
                return new DocResult(in);
            }

            @Override
            public DocResult[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new DocResult[size];
            }
        };
    }

    /**
     * Hospital or department hit with both departmentName and deptName, each parcelled as a
     * separate value.
     */
    public static class HospitalResult implements Serializable, Parcelable {
        private String departmentId;
        private String departmentName;

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
        /**
         * These four fields are declared after the first setters and come after departmentId and
         * departmentName in the Parcel order.
         */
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

        /**
         * Kept explicit for the same reason as in DocResult: the Parcel constructor would
         * otherwise leave no no-arg constructor.
         */
        public HospitalResult() {
        }

        protected HospitalResult(Parcel in) {
            // Six reads mirror the six writes below one for one; adding a field means adding it at
            // the same position in both methods.
            departmentId = in.readString();
            departmentName = in.readString();
            hospitalName = in.readString();
            hospitalCode = in.readString();
            deptName = in.readString();
            hospitalImgUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(departmentId);
            dest.writeString(departmentName);
            dest.writeString(hospitalName);
            dest.writeString(hospitalCode);
            dest.writeString(deptName);
            dest.writeString(hospitalImgUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same CREATOR contract as DocResult: createFromParcel delegates to the protected
         * constructor, and newArray gives an empty typed array.
         */
        public static final Creator<HospitalResult> CREATOR = new Creator<HospitalResult>() {
            @Override
            public HospitalResult createFromParcel(Parcel in) {
                return new HospitalResult(in);
            }

            @Override
            public HospitalResult[] newArray(int size) {
                return new HospitalResult[size];
            }
        };
    }
}
