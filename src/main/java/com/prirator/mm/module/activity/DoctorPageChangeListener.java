/*
 * Keeps the guide section of TreatmentGuideActivity in step with the pager: each page selection
 * shows the reservation at that index.
 */
package com.prirator.mm.module.activity;

import android.support.v4.view.ViewPager;

/**
 * 就诊指引：滑到哪个预约，下方指引就显示哪个预约
 */
class DoctorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final TreatmentGuideActivity activity;

    DoctorPageChangeListener(TreatmentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages past the end of reservations are ignored, so a list shorter than the pager does
        // not throw.
        if (position < activity.reservations.size()) {
            activity.guideFragment.showReservation(activity.reservations.get(position));
        }
    }
}
