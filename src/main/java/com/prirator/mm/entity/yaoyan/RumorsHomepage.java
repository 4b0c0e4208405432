/*
 * Holds a page's current and previous RumorsUserAnswerInfo, a list of them, and a total kept as
 * text with a lenient integer view.
 */
package com.prirator.mm.entity.yaoyan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 谣言粉碎首页
 */
public class RumorsHomepage implements Serializable {
    private RumorsUserAnswerInfo currRumors;
    private RumorsUserAnswerInfo lastRumors;
    private String total = "";
    /**
     * Starts empty, but setRumorsList can store null.
     */
    private List<RumorsUserAnswerInfo> rumorsList = new ArrayList<RumorsUserAnswerInfo>();

    public RumorsUserAnswerInfo getCurrRumors() {
        return currRumors;
    }

    public void setCurrRumors(RumorsUserAnswerInfo currRumors) {
        this.currRumors = currRumors;
    }

    public RumorsUserAnswerInfo getLastRumors() {
        return lastRumors;
    }

    public void setLastRumors(RumorsUserAnswerInfo lastRumors) {
        this.lastRumors = lastRumors;
    }

    public String getTotal() {
        return total;
    }
    /**
     * Parses total with Integer, and any failure is silently swallowed and yields 0: "12" gives
     * 12, while "", null or "12.5" give 0.
     */
    public int getTotal2Int() {
        int i = 0;

        try {
            i = new Integer(total);
        } catch (Exception e) {

        }
        return i;
    }


    public void setTotal(String total) {
        this.total = total;
    }

    public List<RumorsUserAnswerInfo> getRumorsList() {
        return rumorsList;
    }

    public void setRumorsList(List<RumorsUserAnswerInfo> rumorsList) {
        this.rumorsList = rumorsList;
    }
}
