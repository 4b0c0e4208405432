/*
 * Checks the main tab at the same child index as the page just selected, the reverse direction of
 * TopRangeCheckedChangeListener, so swiping and tapping stay in step.
 */
package com.prirator.mm.module.activity;

import android.support.v4.view.ViewPager;

/**
 * 排行榜：滑到哪一页，上方就选中哪个标签
 */
class TopRangePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MyHealthTopRangeActivity activity;

    TopRangePageChangeListener(MyHealthTopRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.mainRadioGroup.check(activity.mainRadioGroup.getChildAt(position).getId());
    }
}
