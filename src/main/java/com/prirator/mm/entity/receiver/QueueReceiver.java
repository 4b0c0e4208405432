/*
 * Wraps a response whose body is a list of QueueItem; body stays null until set, as no default
 * list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.QueueItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排队叫号列表
 */
public class QueueReceiver implements Serializable {
    private ArrayList<QueueItem> body;

    public ArrayList<QueueItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<QueueItem> body) {
        this.body = body;
    }
}
