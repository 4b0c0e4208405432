/*
 * Moves the indicator group and the pager to the child index of the tab just checked in the main
 * group; all three are matched by index, so they need the same count.
 */
package com.prirator.mm.module.activity;

import android.widget.RadioGroup;

/**
 * 排行榜：选中今日/本周/本月标签时，下方指示线与 ViewPager 切到同一页
 */
class TopRangeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final MyHealthTopRangeActivity activity;

    TopRangeCheckedChangeListener(MyHealthTopRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                activity.lineRadioGroup.check(activity.lineRadioGroup.getChildAt(i).getId());
                // setCurrentItem fires TopRangePageChangeListener, whose check of the
                // already-checked id changes nothing further.
                activity.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
