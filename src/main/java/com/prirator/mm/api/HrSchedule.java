/*
 * Queries Yuan Yi Tong doctor schedules by hospital, department and date range. Rsp returns the
 * experts.
 */
package com.prirator.mm.api;

import com.prirator.mm.entity.depschedule.Expert;
import com.cynerio.newlib.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询源易通的医生
 */

public class HrSchedule extends BaseHttp {

    public String hosCode;
    public String depCode;
    public String startDate;
    public String endDate;

    public static class Rsp {
        /**
         * Starts empty, so reading it never yields null unless the response sets it so.
         */
        public List<Expert> expertBody = new ArrayList<>();

    }
}
