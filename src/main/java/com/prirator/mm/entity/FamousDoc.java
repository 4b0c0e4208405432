/*
 * Holds one doctor content entry: doctor, department and hospital details, publish and creation
 * times, body content and sharing fields, plus the wrappers that list and detail responses use.
 * The share getters fill gaps. An empty shareTitle falls back to title, and an empty shareImg
 * falls back to tzLogo. An empty shareDesc falls back to the text of famousContent with HTML
 * removed, and then to the share title if that conversion throws. Deatl pairs one FamousDoc with a
 * DzInfo and a list of further FamousDoc entries. Every field starts empty or already built, so
 * getters return no null before a setter stores one.
 */
package com.prirator.mm.entity;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 名医汇(新)
 */
public class FamousDoc implements Serializable {

    /**
     * 主键
     */
    private String cmsId = "";

    /**
     * 科室编码
     */
    private String deptCode = "";

    /**
     * 科室名称
     */
    private String deptName = "";

    /**
     * 医生编码
     */
    private String doctorCode = "";

    /**
     * 医生头像
     */
    private String doctorLogo = "";

    /**
     * 医生名称
     */
    private String doctorName = "";

    /**
     * 点赞数
     */
    private String dzCount = "";

    /**
     * 内容
     */
    private String famousContent = "";

    /**
     * 图文主键
     */
    private String famousDoctorInfoId = "";

    /**
     * 发表时间
     */
    private String formatPublishTime = "";

    /**
     * 创建时间
     */
    private String formatTime = "";

    /**
     * 医院编码
     */
    private String hosCode = "";

    /**
     * 医院名称
     */
    private String hosName = "";

    /**
     * 医生职称
     */
    private String professionalTitle = "";

    /**
     * 推荐标题
     */
    private String recommendedTitle = "";

    /**
     * 主题内容
     */
    private String title = "";

    /**
     * 图文图片
     */
    private String tzLogo = "";

    /**
     * Plain text kept exactly as received, as is doctorExpertise below; both default to "".
     */
    private String doctorDesc = "";

    private String doctorExpertise = "";

    /**
     * 分享描述
     */
    private String shareDesc = "";

    /**
     * 分享图片路径
     */
    private String shareImg = "";

    /**
     * 分享标题
     */
    private String shareTitle = "";

    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getDoctorLogo() {
        return doctorLogo;
    }

    public void setDoctorLogo(String doctorLogo) {
        this.doctorLogo = doctorLogo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Held as a string, not a number, so any arithmetic on it must parse it outside this class.
     */
    public String getDzCount() {
        return dzCount;
    }

    public void setDzCount(String dzCount) {
        this.dzCount = dzCount;
    }

    public String getFamousContent() {
        return famousContent;
    }

    public void setFamousContent(String famousContent) {
        this.famousContent = famousContent;
    }

    public String getFamousDoctorInfoId() {
        return famousDoctorInfoId;
    }

    public void setFamousDoctorInfoId(String famousDoctorInfoId) {
        this.famousDoctorInfoId = famousDoctorInfoId;
    }

    /**
     * Both time fields are returned as stored; nothing here parses or reformats them.
     */
    public String getFormatPublishTime() {
        return formatPublishTime;
    }

    public void setFormatPublishTime(String formatPublishTime) {
        this.formatPublishTime = formatPublishTime;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public String getRecommendedTitle() {
        return recommendedTitle;
    }

    public void setRecommendedTitle(String recommendedTitle) {
        this.recommendedTitle = recommendedTitle;
    }

    /**
     * The only getter here that guards against null: a null title reads as "". getShareTitle reads
     * the field directly, though, and can still return null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTzLogo() {
        return tzLogo;
    }

    public void setTzLogo(String tzLogo) {
        this.tzLogo = tzLogo;
    }

    public String getDoctorDesc() {
        return doctorDesc;
    }

    public void setDoctorDesc(String doctorDesc) {
        this.doctorDesc = doctorDesc;
    }

    public String getDoctorExpertise() {
        return doctorExpertise;
    }

    public void setDoctorExpertise(String doctorExpertise) {
        this.doctorExpertise = doctorExpertise;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one triggers the fallback.
     * Html.fromHtml parses famousContent, and toString keeps only its text, so "<b>Hi</b>" gives
     * "Hi".
     */
    public String getShareDesc()
    {
        if (TextUtils.isEmpty(shareDesc))
        {
            try
            {
                return Html.fromHtml(famousContent).toString();
            }
            catch (Exception e)
            {
                // When HTML conversion throws, the description becomes the share title, which may
                // itself come from title.
                return getShareTitle();
            }
        }
        return shareDesc;
    }

    public void setShareDesc(String shareDesc)
    {
        this.shareDesc = shareDesc;
    }

    /**
     * A null or empty shareImg falls back to tzLogo, which may also be empty.
     */
    public String getShareImg()
    {
        if (TextUtils.isEmpty(shareImg))
        {
            return tzLogo;
        }
        return shareImg;
    }

    public void setShareImg(String shareImg)
    {
        this.shareImg = shareImg;
    }

    /**
     * Reads the title field, not getTitle, so when shareTitle is empty the result is whatever
     * title holds, null included.
     */
    public String getShareTitle()
    {
        if (TextUtils.isEmpty(shareTitle))
        {
            return title;
        }
        return shareTitle;
    }

    public void setShareTitle(String shareTitle)
    {
        this.shareTitle = shareTitle;
    }

    /**
     * 名医汇列表
     */
    public static class ListBody implements Serializable
    {
        private List<FamousDoc> body = new ArrayList<>();

        public List<FamousDoc> getBody()
        {
            return body;
        }

        /**
         * Ignores null, so getBody keeps returning a list: the empty default or the last list set.
         */
        public void setBody(List<FamousDoc> body)
        {
            if (body != null)
            {
                this.body = body;
            }
        }
    }

    /**
     * 名医汇详情
     */
    public static class DeatlBody implements Serializable
    {
        private Deatl body = new Deatl();

        public Deatl getBody()
        {
            return body;
        }

        /**
         * Unlike ListBody.setBody, this stores null as given.
         */
        public void setBody(Deatl body)
        {
            this.body = body;
        }
    }

    /**
     * All three fields start built, so the getters return non-null values until a setter stores
     * null.
     */
    public static class Deatl implements Serializable
    {
        /**
         * 详情
         */
        private FamousDoc detailinfo = new FamousDoc();

        /**
         * 点赞信息
         */
        private DzInfo dzinfo = new DzInfo();

        /**
         * 推荐
         */
        private List<FamousDoc> recommendlist = new ArrayList<>();

        public FamousDoc getDetailinfo()
        {
            return detailinfo;
        }

        public void setDetailinfo(FamousDoc detailinfo)
        {
            this.detailinfo = detailinfo;
        }

        public DzInfo getDzinfo()
        {
            return dzinfo;
        }

        public void setDzinfo(DzInfo dzinfo)
        {
            this.dzinfo = dzinfo;
        }

        /**
         * Returns the list itself, so edits made by the caller change this object's
         * recommendations.
         */
        public List<FamousDoc> getRecommendlist()
        {
            return recommendlist;
        }

        public void setRecommendlist(List<FamousDoc> recommendlist)
        {
            this.recommendlist = recommendlist;
        }
    }

    /**
     * 点赞信息
     */
    public static class DzInfo implements Serializable
    {
        /**
         * 点赞状态
         */
        private String dzType = "";

        /**
         * The like state is kept as an uninterpreted string; nothing here maps its values to
         * meanings.
         */
        public String getDzType()
        {
            return dzType;
        }

        public void setDzType(String dzType)
        {
            this.dzType = dzType;
        }
    }
}
