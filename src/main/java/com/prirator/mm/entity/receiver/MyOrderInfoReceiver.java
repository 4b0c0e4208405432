/*
 * Wraps a response whose body is a list of Payment, typed as List rather than ArrayList.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Payment;
import java.io.Serializable;
import java.util.List;


public class MyOrderInfoReceiver implements Serializable {
    private List<Payment> body;

    public List<Payment> getBody() {
        return body;
    }

    public void setBody(List<Payment> body) {
        this.body = body;
    }
}
