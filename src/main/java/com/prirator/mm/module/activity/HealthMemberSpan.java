/*
 * Clickable span for SequenceQueryActivity text. A tap starts login with the result delivered back
 * to that activity, and the span is drawn underlined.
 */
package com.prirator.mm.module.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;

/**
 * 排队查询提示中的“登录”：点击去登录，登录结果回到 SequenceQueryActivity
 */
class HealthMemberSpan extends ClickableSpan {

    private final SequenceQueryActivity activity;

    HealthMemberSpan(SequenceQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new ImpLogicEvent(MmApplication.getInstance()).turnToLoginForResult(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets the link colour first.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
