/*
 * Popup with a text line and two buttons that inflates its layout into itself. Any click on either
 * button dismisses it, and the confirm button (textView3) first starts the phone-login screen.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.module.activity.LoginByPhoneActivity;

public class ActivityDialog extends BasePopWind {

    protected TextView mTv;
    protected TextView mCancle;
    protected TextView mAscertain;


    public ActivityDialog(Context context) {
        super(context);
    }

    public ActivityDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout comes from this module, but the ids come from com.cynerio.newlib.R, so the
        // layout must use those ids.
        View.inflate(getContext(), R.layout.view_dia_activity, this);
         mTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView1);
         mCancle = (TextView) findViewById(com.cynerio.newlib.R.id.textView2);
         mAscertain = (TextView) findViewById(com.cynerio.newlib.R.id.textView3);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);
    }

    @Override
    public void show(boolean immediately) {
        super.show(immediately);
    }

    @Override
    public void onClick(View v) {
        // Confirm casts getContext() to Activity, so the popup must be built with an Activity
        // context; cancel goes straight to the dismiss below, which runs for both buttons.
        if (v.getId() == com.cynerio.newlib.R.id.textView3) {
            LoginByPhoneActivity.start((Activity) getContext(), false);
        }
        dismiss(0);
    }
}
