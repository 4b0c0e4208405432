/*
 * Holds a report's flow value and its collect flag as strings, with boolean helpers that read and
 * write the flag.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class ReportDetail implements Serializable {
    private String flow;
    /** 收藏标记 "1" 已收藏 */
    private String collectFlag;

    /**
     * Only "1" counts as collected; null, "0" or any other string reads as false.
     */
    public boolean collectFlag() {
        return "1".equals(collectFlag);
    }

    public void collectFlag(boolean flag) {
        // Writes "1" or "0", so a flag set through this method always reads back consistently.
        collectFlag = flag ? "1" : "0";
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
