/*
 * Hands the expert list to ExpertSection.showExperts only on code 1 with a body; any other code
 * leaves the section as it was.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.http.RequestCallback;

/**
 * 首页专家问答：显示返回的专家
 */
class ExpertLoadListener extends RequestCallback {
    private final HomeFragment.ExpertSection section;

    ExpertLoadListener(HomeFragment.ExpertSection section) {
        this.section = section;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1 && obj != null) {
            section.showExperts(((ExpertAnswer) obj).getBody());
        }
    }
}
