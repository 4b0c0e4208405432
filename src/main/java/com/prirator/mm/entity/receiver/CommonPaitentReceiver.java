/*
 * Wraps a server response whose body is a list of PatientInfo; body stays null until set, since no
 * default list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.PatientInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class CommonPaitentReceiver implements Serializable {
    private ArrayList<PatientInfo> body;

    public ArrayList<PatientInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<PatientInfo> body) {
        this.body = body;
    }
}
