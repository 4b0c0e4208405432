/*
 * Wraps a response whose body is a list of RecordListItem; body stays null until set, as no
 * default list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.RecordListItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class MyRecordListReceiver implements Serializable {
    private ArrayList<RecordListItem> body;

    public ArrayList<RecordListItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<RecordListItem> body) {
        this.body = body;
    }
}
