/*
 * Describes a doctor offered for online consultation, with a fallback introduction text and a
 * check for entries that have no doctor ID.
 */
package com.prirator.jtys.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 在线咨询 指派医生
 */

public class Doc implements Serializable {
    private String docName;
    private String docId;
    private String charge;
    private String principalship;
    /**
     * This placeholder stays in place whenever the setter is given empty input.
     */
    private String docIntro="暂无简介";

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getPrincipalship() {
        return principalship;
    }

    public void setPrincipalship(String principalship) {
        this.principalship = principalship;
    }

    public String getDocIntro() {
        return docIntro;
    }

    public void setDocIntro(String docIntro) {
        // Null or empty input leaves the current introduction unchanged.
        if (!TextUtils.isEmpty(docIntro)) {
            this.docIntro = docIntro;
        }
    }

    /**
     * 表示普通医生
     *
     * @return true：为普通医生
     */
    public boolean izNormal() {
        // True when docId is null or empty, so any entry without an ID counts as a normal doctor.
        return TextUtils.isEmpty(docId);
    }
}
