/*
 * Wraps a response whose body is a list of SequenceItem; body stays null until set, as no default
 * list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.SequenceItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的排队列表
 */
public class SequenceReceiver implements Serializable {
    private ArrayList<SequenceItem> body;

    public ArrayList<SequenceItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<SequenceItem> body) {
        this.body = body;
    }
}
