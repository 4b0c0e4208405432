/*
 * Callback pair for updating an ECG report's state, receiving either the parsed reply or an error
 * message.
 */
package com.prirator.jtys.familydoctor.service.view;

import com.prirator.jtys.familydoctor.service.entity.UpdateEcgReportInfo;

/**
 * 更新报告状态的结果
 */
public interface UpdateEcgReportView extends View {
    void onSuccess(UpdateEcgReportInfo updateEcgReportInfo);

    void onError(String msg);
}
