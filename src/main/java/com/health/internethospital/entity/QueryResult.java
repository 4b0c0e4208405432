/*
 * Wraps a single result string from a query; an unset result reads back as "".
 */
package com.health.internethospital.entity;

import java.io.Serializable;

public class QueryResult implements Serializable {
    private String result;

    public String getResult() {
        return result == null ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
