/*
 * Wraps a response whose body is a list of Reservation; body stays null until set, as no default
 * list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Reservation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class ReservationReceiver implements Serializable {
    private ArrayList<Reservation> body;

    public ArrayList<Reservation> getBody() {
        return body;
    }

    public void setBody(ArrayList<Reservation> body) {
        this.body = body;
    }
}
