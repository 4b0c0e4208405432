/*
 * Pairs a list of DocInfo with a list of SignState. Both start as empty lists, so the getters
 * return non-null lists until a setter stores null.
 */
package com.prirator.jtys.entity;

import java.util.ArrayList;
import java.util.List;

public class DocSignInfo {
    private List<DocInfo>    doctor = new ArrayList<>();
    private List<SignState>  signFlag = new ArrayList<>();

    public List<DocInfo> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DocInfo> doctor) {
        this.doctor = doctor;
    }

    public List<SignState> getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(List<SignState> signFlag) {
        this.signFlag = signFlag;
    }
}
