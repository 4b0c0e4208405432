/*
 * Wraps a response whose body is a list of MyFavorite; body stays null until set, as no default
 * list is created.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.MyFavorite;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class MyFavoriteReceiver implements Serializable {
    private ArrayList<MyFavorite> body;

    public ArrayList<MyFavorite> getBody() {
        return body;
    }

    public void setBody(ArrayList<MyFavorite> body) {
        this.body = body;
    }
}
