/*
 * If turnToLoginForResult redirects to login, it uses the request code BANNER_REQUEST_BASE +
 * ANSWER_FALSE_CODE so the result can be matched later. Otherwise it submits at once with
 * submitAnswer(false).
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.app.Activity;
import android.view.View;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;

/**
 * 选“假”：未登录时先登录，登录返回后由 HomeFragment.onActivityResult 提交
 */
class RumorsFalseClickListener implements View.OnClickListener {
    private final HomeFragment.RumorsSection section;

    RumorsFalseClickListener(HomeFragment.RumorsSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context must be an Activity for this cast.
        if (new ImpLogicEvent(MmApplication.getInstance()).turnToLoginForResult((Activity) v.getContext(),
                HomeFragment.BANNER_REQUEST_BASE + HomeFragment.RumorsSection.ANSWER_FALSE_CODE)) {
            return;
        }
        section.submitAnswer(false);
    }
}
