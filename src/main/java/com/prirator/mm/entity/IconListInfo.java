/*
 * Holds a list of Icon entries together with the isHaveNew flag, kept as a string, through plain
 * getters and setters.
 */
package com.prirator.mm.entity;

import java.util.List;

public class IconListInfo {


    private List<Icon> list;

    private String isHaveNew;

    public List<Icon> getList() {
        return list;
    }

    public void setList(List<Icon> list) {
        this.list = list;
    }

    public String getIsHaveNew() {
        return isHaveNew;
    }

    public void setIsHaveNew(String isHaveNew) {
        this.isHaveNew = isHaveNew;
    }

}
