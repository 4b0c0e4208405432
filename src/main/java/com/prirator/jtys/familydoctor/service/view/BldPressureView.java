/*
 * Callback pair for a blood-pressure submission: onSuccess gets the parsed reply, and onError gets
 * a message.
 */
package com.prirator.jtys.familydoctor.service.view;

import com.prirator.jtys.familydoctor.service.entity.BldResultBean;

/**
 * 提交血压的结果
 */
public interface BldPressureView extends View {
    void onSuccess(BldResultBean data);

    void onError(String msg);
}
