/*
 * Has no constructor: callers create it with the default constructor and then assign its four
 * public string fields directly.
 */
package com.prirator.mm.api.zjwd;

import com.cynerio.newlib.http.BaseHttp;

public class GetConsultationListNew extends BaseHttp {
    public String queryType;

    public String tzId;

    public String adviceUserPhone;
    public String countFlag;

}
