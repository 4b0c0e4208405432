/*
 * Holds only the type string; AppFunc and ExpertAnswer extend it.
 */
package com.prirator.mm.entity.appfunc;

import java.io.Serializable;

/**
 * 网页传给 app 的调用，type 指定种类
 */
public class BaseFunc implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
