package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class Content implements Serializable {
    private String content;
    private String subTitle;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
