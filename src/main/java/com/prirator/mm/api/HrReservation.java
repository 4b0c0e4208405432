/*
 * Booking request for a Yuan Yi Tong appointment. Every field starts as "", not null. Rsp returns
 * the reservation code.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 源易通的预约挂号接口
 */

public class HrReservation extends BaseHttp {

    public String idNum = "";
    public String schCode = "";
    public String hosCode = "";
    public String hosName = "";
    public String clinicDate = "";
    public String seeTime = "";
    public String depCode = "";
    public String deptName = "";//中文名
    public String docCode = "";
    public String docName = "";
    public String totalFee = "";

    /**
     * reserveCode stays "" if the response omits it.
     */
    public static class Rsp {
        public String reserveCode = "";
    }
}
