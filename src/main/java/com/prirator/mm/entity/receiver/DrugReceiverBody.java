/*
 * Wraps a response whose body is one Drug, unlike DrugReceiver, which holds a list.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Drug;
import java.io.Serializable;
import java.util.List;


public class DrugReceiverBody implements Serializable {
    private Drug body;

    public Drug getBody() {
        return body;
    }

    public void setBody(Drug body) {
        this.body = body;
    }
}
