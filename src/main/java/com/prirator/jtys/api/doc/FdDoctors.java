/*
 * Request for the doctors of a signing team by teamId. The id is passed to the constructor, or set
 * through setTeamId after the no-argument constructor.
 */
package com.prirator.jtys.api.doc;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.doc.FdDoctors.java
 * 摘       要：根据签约医生服务团队获取签约医生
 */
public class FdDoctors extends BaseHttp {
    public String teamId;

    public FdDoctors(String teamId) {
        this.teamId = teamId;
    }

    public FdDoctors() {
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
