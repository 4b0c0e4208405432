/*
 * Request submitting an assessment of a consultation: the assessment text, the consultation id and
 * a score held as a string, all set by the constructor.
 */
package com.prirator.jtys.api.docconsult;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 文件名称: com.prirator.jtys.api.docconsult.UpStringConsultAssess.java
 */
public class UpStringConsultAssess extends BaseHttp{
    public String assessContent;
    public String consultId;
    public String score;

    public UpStringConsultAssess(String assessContent, String consultId, String score) {
        this.assessContent = assessContent;
        this.consultId = consultId;
        this.score = score;
    }
}
