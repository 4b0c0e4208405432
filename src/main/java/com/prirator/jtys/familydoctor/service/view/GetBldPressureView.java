/*
 * Callback pair for loading blood-pressure history, receiving either the parsed response bean or
 * an error message.
 */
package com.prirator.jtys.familydoctor.service.view;

import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;

/**
 * 历史血压
 */
public interface GetBldPressureView extends View {
    void onSuccess(BldPressureBean bldPressureBean);

    void onError(String msg);
}
