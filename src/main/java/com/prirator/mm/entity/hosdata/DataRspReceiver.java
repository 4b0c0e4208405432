/*
 * Serializable holder for a response body kept as a plain Object, so callers must convert it to a
 * concrete type themselves.
 */
package com.prirator.mm.entity.hosdata;

import java.io.Serializable;

/**
 * 返回对象或列表的 body，用 JsonUtils.getData 转成具体类型
 */
public class DataRspReceiver implements Serializable {
    private Object body;

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
