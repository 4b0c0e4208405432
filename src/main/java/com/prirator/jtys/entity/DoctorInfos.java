/*
 * A BaseHttp subclass carrying a hoscode and a depcode, both set once in the constructor and
 * exposed as public fields.
 */
package com.prirator.jtys.entity;

import com.cynerio.newlib.http.BaseHttp;

public class DoctorInfos extends BaseHttp {

    public String hoscode;
    public String depcode;

    public DoctorInfos(String hoscode, String depcode) {
        this.hoscode = hoscode;
        this.depcode = depcode;
    }
}
