/*
 * If turnToLoginForResult redirects to login, it uses the request code BANNER_REQUEST_BASE +
 * ANSWER_TRUE_CODE so the result can be matched later. Otherwise it submits at once with
 * submitAnswer(true).
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.app.Activity;
import android.view.View;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;

/**
 * 选“真”：未登录时先登录，登录返回后由 HomeFragment.onActivityResult 提交
 */
class RumorsTrueClickListener implements View.OnClickListener {
    private final HomeFragment.RumorsSection section;

    RumorsTrueClickListener(HomeFragment.RumorsSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context must be an Activity for this cast.
        if (new ImpLogicEvent(MmApplication.getInstance()).turnToLoginForResult((Activity) v.getContext(),
                HomeFragment.BANNER_REQUEST_BASE + HomeFragment.RumorsSection.ANSWER_TRUE_CODE)) {
            return;
        }
        section.submitAnswer(true);
    }
}
