/*
 * Carries the result code of an outpatient cancellation; getResult hands back an empty string
 * instead of null.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * 门诊取消
 */
public class CancelOrder implements Serializable {

    /**
     * 执行结果
     * 	0=成功，1=失败
     */
    private String result;

    public String getResult() {
        return result == null ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
