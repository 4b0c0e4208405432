/*
 * Carries an identity number, a name and a photo, the photo held as a plain String, all set by the
 * constructor on a BaseHttp subclass.
 */
package com.prirator.mm.api.smrz;

import com.cynerio.newlib.http.BaseHttp;

public class JlwzFaceAuth extends BaseHttp {
    public String idNo;
    public String name;
    public String photo;

    public JlwzFaceAuth(String idNo, String name, String photo) {
        this.idNo = idNo;
        this.name = name;
        this.photo = photo;
    }
}
