package com.prirator.mm.entity.appfunc;

import java.io.Serializable;
import java.util.List;


public class BaseFunc implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
