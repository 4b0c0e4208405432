/*
 * Request for adding or editing a frequent patient, built either from a logged-in User plus a
 * PatientInfo record or from plain strings. Both constructors that take strings lead to the
 * eight-argument one, which fills the shared fields. The adding variant then also sets source to
 * "1" and sets relationship. Relation is a fixed array of relationship labels.
 */
package com.prirator.jtys.api.common;

import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.User;
import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.common.ModifyCommonlyUser.java
 * 摘       要：常用就诊人 添加或修改
 */
public class ModifyCommonlyUser extends BaseHttp {
    /**
     * 关系选项
     */
    public static final String[] Relation = {"配偶", "子", "女", "孙子,孙女或外孙子,外孙女", "父母",
            "祖父母或外祖父母", "兄,弟,姐,妹", "其他"};

    public String verifyCode;
    public String sessionId;
    public String relationship;

    // 用户身份证号
    public String userId;
    // 姓名
    public String patientName;
    // 就诊卡号
    public String patientID;
    public String patientPhoneNum; // 电话号码
    public String guarderIdNo; // 监护人身份证
    public String typeId;// 关系ID
    public String source;

    /**
     * Takes the user's id number and session id from mUser and the patient fields from
     * patientInfo, then delegates to the editing constructor. As a result source and relationship
     * stay null, and relation is stored in typeId rather than in relationship. A null mUser or
     * patientInfo throws NullPointerException before delegation.
     */
    public ModifyCommonlyUser(User mUser, String relation, String mVerifyCode, PatientInfo patientInfo) {
        this(mUser.getIdNo(),
                patientInfo.getPatientName(), patientInfo.getPatientID(), patientInfo.getPatientPhoneNum(), patientInfo.getGuarderIdNo(),
                relation, mVerifyCode, mUser.getSessionId());
    }

    /**
     * 新添加就诊人
     */
    public ModifyCommonlyUser(String relationship, String userId, String patientName, String patientID,
                              String patientPhoneNum, String guarderIdNo, String typeId, String verifyCode,
                              String sessionId) {
        // The editing constructor fills the common fields first, because a this(...) call must
        // come first. source and relationship are assigned afterwards since the delegate leaves
        // them null.
        this(userId, patientName, patientID, patientPhoneNum, guarderIdNo, typeId, verifyCode, sessionId);
        this.source = "1";//1为新添加
        this.relationship = relationship;
    }

    /**
     * 修改旧的就诊人
     */
    public ModifyCommonlyUser(String userId, String patientName, String patientID,
                              String patientPhoneNum, String guarderIdNo, String typeId, String verifyCode, String sessionId) {
        this.userId = userId;
        this.patientName = patientName;
        this.patientID = patientID;
        this.patientPhoneNum = patientPhoneNum;

        this.guarderIdNo = guarderIdNo;
        this.typeId = typeId;
        this.verifyCode = verifyCode;

        this.sessionId = sessionId;
    }
}
