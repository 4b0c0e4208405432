/*
 * Serializable record pairing a historyKey string with an int tag, a Date timestamp and a userId,
 * each reached through a plain getter and setter with no checks. The tag reads 0 until set. The
 * Date is stored and returned by reference, so changing that Date object elsewhere also changes
 * this record.
 */
package com.prirator.mm.entity.historykey;

import java.io.Serializable;
import java.util.Date;
import java.util.List;


public class HistoryKey implements Serializable {
    private String historyKey;
    private int historyKeyTag;
    private Date timestamp;
    private String userId;

    public String getHistoryKey() {
        return historyKey;
    }

    public void setHistoryKey(String historyKey) {
        this.historyKey = historyKey;
    }

    public int getHistoryKeyTag() {
        return historyKeyTag;
    }

    public void setHistoryKeyTag(int historyKeyTag) {
        this.historyKeyTag = historyKeyTag;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
