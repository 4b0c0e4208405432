/*
 * Wraps a response whose body is a list of ReportInfo; body stays null until set, as no default
 * list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.ReportInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class ReportInfoReceiver implements Serializable {
    private ArrayList<ReportInfo> body;

    public ArrayList<ReportInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<ReportInfo> body) {
        this.body = body;
    }
}
