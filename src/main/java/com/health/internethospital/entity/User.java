/*
 * Holds the patient profile flow and a face-verification flag, both as strings; each getter
 * returns "" for null, so an unset flag matches neither a yes nor a no value.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class User implements Serializable {
    //患者档案流水号
    private String profileFlow;
    //是否需要人脸验证
    private String needFaceVerify;

    public String getNeedFaceVerify() {
        return needFaceVerify!=null?needFaceVerify:"";
    }

    public void setNeedFaceVerify(String needFaceVerify) {
        this.needFaceVerify = needFaceVerify;
    }

    public String getProfileFlow() {
        return profileFlow!=null?profileFlow:"";
    }

    public void setProfileFlow(String profileFlow) {
        this.profileFlow = profileFlow;
    }
}
