/*
 * Both public fields are set by callers after default construction; nothing in the class fills
 * them.
 */
package com.prirator.mm.api.zjwd;

import com.cynerio.newlib.http.BaseHttp;

public class GetMyConsultationNew extends BaseHttp{
    public String adviceId;
    
    public String adviceUserPhone;
}
