/*
 * Connects AlarmDialogActivity's three text fields and its finish button to views looked up by id,
 * and removes those links again. The one-argument constructor searches from the activity window's
 * decor view. The two-argument constructor assigns each field and forwards finish-button clicks to
 * the activity's onClick. unbind nulls the fields and the listener, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class AlarmDialogActivity_ViewBinding implements Unbinder {
    private AlarmDialogActivity target;

    private View finishView;

    @UiThread
    public AlarmDialogActivity_ViewBinding(AlarmDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmDialogActivity_ViewBinding(final AlarmDialogActivity target, View source) {
        this.target = target;

        View view;
        target.medicineName = Utils.findRequiredViewAsType(source, R.id.medicine_name, "field 'medicineName'", TextView.class);
        target.medicineUsage = Utils.findRequiredViewAsType(source, R.id.medicine_nmethod, "field 'medicineUsage'", TextView.class);
        // The tips view id comes from the com.cynerio.newlib resource class rather than from the
        // app's own R.
        target.medicineTips = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tips, "field 'medicineTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
        finishView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.medicineName = null;
        target.medicineUsage = null;
        target.medicineTips = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
