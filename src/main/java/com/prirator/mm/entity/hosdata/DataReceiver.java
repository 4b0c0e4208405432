package com.prirator.mm.entity.hosdata;

import java.io.Serializable;
import java.util.List;


public class DataReceiver implements Serializable {
    private List<String> body;

    public List<String> getBody() {
        return body;
    }

    public void setBody(List<String> body) {
        this.body = body;
    }
}
