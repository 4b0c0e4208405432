/*
 * Wraps a response whose body is a List of UserMsgInfo; body stays null until set, with no default
 * list.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.UserMsgInfo;
import java.io.Serializable;
import java.util.List;


public class UserMsgInfoReceiver implements Serializable {
    private List<UserMsgInfo> body;

    public List<UserMsgInfo> getBody() {
        return body;
    }

    public void setBody(List<UserMsgInfo> body) {
        this.body = body;
    }
}
