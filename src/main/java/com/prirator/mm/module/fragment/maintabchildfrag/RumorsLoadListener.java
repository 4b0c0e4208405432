/*
 * Shows the current question or hides the whole section; a bad code, a missing body, a missing
 * current rumor or an empty question id all hide it.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.text.TextUtils;
import android.view.View;

import com.prirator.mm.entity.yaoyan.RumorsHomepage;
import com.prirator.mm.entity.yaoyan.RumorsUserAnswerInfo;
import com.prirator.mm.http.RequestCallback;

/**
 * 首页谣言：显示本期题目；没有本期题目时不显示
 */
class RumorsLoadListener extends RequestCallback {
    private final HomeFragment.RumorsSection section;

    RumorsLoadListener(HomeFragment.RumorsSection section) {
        this.section = section;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        // The ternary guards the cast, so only code 1 with a body is read as RumorsHomepage.
        RumorsUserAnswerInfo curr = code == 1 && obj != null ? ((RumorsHomepage) obj).getCurrRumors() : null;
        if (curr == null || TextUtils.isEmpty(curr.getQuestionId())) {
            section.sectionView.setVisibility(View.GONE);
            return;
        }
        // Stored on the section, replacing any earlier question's answer info.
        section.userAnswer = curr;
        // chooseRightRate：选“真”的百分比
        section.showRumor(curr.getQuestionContent(), curr.getUserAnswerType(), curr.getChooseRightRate4Int());
    }
}
