/*
 * Serializable holder for a response whose body is a list of T, stored and returned as the same
 * list reference.
 */
package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;

/**
 * 返回列表的 body，用 JsonUtils.getDataList 转成具体类型
 */
public class DataReceiver<T> implements Serializable {
    private List<T> body;

    public List<T> getBody() {
        return body;
    }

    public void setBody(List<T> body) {
        this.body = body;
    }
}
