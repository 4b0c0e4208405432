/*
 * Request for the family-doctor service teams of a community hospital, keyed by hospitalId.
 */
package com.prirator.jtys.api.community;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 摘       要：根据社区医院获取签约医生服务团队
 */
public class FdTeams extends BaseHttp {
    public String hospitalId;

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }
}
