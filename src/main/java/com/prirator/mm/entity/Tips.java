package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class Tips implements Serializable {
    // TODO const CREATOR
    private String contents;
    private String tipType;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }
}
