/*
 * Request whose constructor stores the given doctor ID in userId, its only field.
 */
package com.prirator.jtys.api.team;

import com.cynerio.newlib.http.BaseHttp;

public class FdTeamsByDoct extends BaseHttp {
    public String userId;
    public FdTeamsByDoct(String docId){
        this.userId=docId;
    }
}
