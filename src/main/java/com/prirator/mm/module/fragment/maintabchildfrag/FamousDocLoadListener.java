/*
 * On code 1 with a body, refills section.docs in place and calls refreshDocs; other codes keep the
 * old list.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.prirator.mm.entity.FamousDoc;
import com.prirator.mm.http.RequestCallback;

/**
 * 名医：新数据放进同一个列表后刷新
 */
class FamousDocLoadListener extends RequestCallback {
    private final HomeFragment.FamousDocSection section;

    FamousDocLoadListener(HomeFragment.FamousDocSection section) {
        this.section = section;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1 && obj != null) {
            // Cleared and refilled rather than reassigned, so anything holding this same list
            // object sees the new doctors.
            section.docs.clear();
            section.docs.addAll(((FamousDoc.ListBody) obj).getBody());
            section.refreshDocs();
        }
    }
}
