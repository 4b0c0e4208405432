/*
 * Callback pair for loading blood-oxygen history, receiving either the parsed bean or an error
 * message.
 */
package com.prirator.jtys.familydoctor.service.view;

import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;

/**
 * 历史血氧
 */
public interface GetBldOxygenView extends View {
    void onSuccess(BldOxygenBean bldOxygenBean);

    void onError(String msg);
}
