/*
 * Reply to a blood-pressure or blood-oxygen submission, holding the status code and message. A
 * reply that omits resultStatus leaves it at the int default 0.
 */
package com.prirator.jtys.familydoctor.service.entity;

import java.io.Serializable;

/**
 * 提交血压/血氧的应答：resultStatus 为 0 表示成功
 */
public class BldResultBean implements Serializable {

    private int resultStatus;

    private String msg;

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
