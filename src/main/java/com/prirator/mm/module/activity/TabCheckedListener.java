/*
 * Maps the checked radio button to its position among the group's children and shows that tab's
 * fragment.
 */
package com.prirator.mm.module.activity;

import android.widget.RadioGroup;

/**
 * 专家主页的两个标签：0 专家回复，1 用户提问，选中哪个就显示哪个列表
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final ExpertAnswerActivity activity;

    TabCheckedListener(ExpertAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        // A cleared check, or a button that is not a direct child, gives -1 and is ignored.
        if (index >= 0) {
            activity.showFragment(index);
        }
    }
}
