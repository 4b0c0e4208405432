/*
 * Callback pair for loading ECG reports, receiving either the parsed list response or an error
 * message.
 */
package com.prirator.jtys.familydoctor.service.view;

import com.prirator.jtys.familydoctor.service.entity.EcgReportInfo;

/**
 * 心电报告列表
 */
public interface EcgReportView extends View {
    void onSuccess(EcgReportInfo response);

    void onError(String msg);
}
