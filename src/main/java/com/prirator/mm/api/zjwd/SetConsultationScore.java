/*
 * Callers assign adviceId and score directly; score is held as a String.
 */
package com.prirator.mm.api.zjwd;

import com.cynerio.newlib.http.BaseHttp;

public class SetConsultationScore extends BaseHttp {
    public String adviceId;
    
    public String score;
}
