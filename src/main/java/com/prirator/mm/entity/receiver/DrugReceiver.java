/*
 * Wraps a response whose body is a list of Drug; body stays null until set, as no default list is
 * created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Drug;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class DrugReceiver implements Serializable {
    private ArrayList<Drug> body;

    public ArrayList<Drug> getBody() {
        return body;
    }

    public void setBody(ArrayList<Drug> body) {
        this.body = body;
    }
}
