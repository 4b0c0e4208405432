/*
 * Click handler that passes a fixed consultation number to ImpIntentEvent.intentToSysCall. It
 * builds a new event helper from the application instance on each click.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;

/**
 * 智能导诊底部“咨询电话”：打开拨号界面
 */
class CallClickListener implements View.OnClickListener {

    private final SmartGuideActivity activity;

    CallClickListener(SmartGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ImpIntentEvent(MmApplication.getInstance()).intentToSysCall(activity, "025-55550100");
    }
}
