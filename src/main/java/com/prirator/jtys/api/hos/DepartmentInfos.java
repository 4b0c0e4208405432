/*
 * Request for departments, carrying a hospital code and a department name, both set by the
 * constructor.
 */
package com.prirator.jtys.api.hos;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.hos.DepartmentInfos.java
 */
public class DepartmentInfos extends BaseHttp{
    public String hoscode;
    public String depName;

    public DepartmentInfos(String hoscode, String depName) {
        this.hoscode = hoscode;
        this.depName = depName;
    }
}
