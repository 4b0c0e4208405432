package com.prirator.mm.entity.receiver;

import java.io.Serializable;
import java.util.List;


public class ReservationReceiver implements Serializable {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
