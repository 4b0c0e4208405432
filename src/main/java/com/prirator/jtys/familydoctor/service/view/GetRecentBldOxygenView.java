/*
 * Callback pair for loading the latest blood-oxygen reading, receiving either the parsed response
 * or an error message.
 */
package com.prirator.jtys.familydoctor.service.view;

import com.prirator.jtys.familydoctor.service.entity.RecentBldOxygenInfo;

/**
 * 近期血氧
 */
public interface GetRecentBldOxygenView extends View {
    void onSuccess(RecentBldOxygenInfo recentBldOxygenInfo);

    void onError(String msg);
}
