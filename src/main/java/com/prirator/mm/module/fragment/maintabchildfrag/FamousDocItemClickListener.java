/*
 * Stores the tapped position in section.selectedIndex. If turnToLoginForResult does not redirect
 * to login with FAMOUS_DOC_REQUEST_CODE, it opens FamousDocActivity for that doctor. The analytics
 * event is sent in both cases.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.module.activity.FamousDocActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击名医：需登录；位置记在 selectedIndex，登录返回后 autoSelectFirst 以 null 的 parent、view 重放
 */
class FamousDocItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeFragment.FamousDocSection section;

    FamousDocItemClickListener(HomeFragment.FamousDocSection section) {
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 重放时列表可能已重新载入
        if (position >= section.docs.size()) return;
        // Set before the login check so that the replay after login can pick the same doctor.
        section.selectedIndex = position;
        // The context comes from the list view rather than the parent argument, because a replay
        // passes a null parent.
        Activity activity = (Activity) section.docListView.getContext();
        if (!new ImpLogicEvent(MmApplication.getInstance()).turnToLoginForResult(activity,
                HomeFragment.FamousDocSection.FAMOUS_DOC_REQUEST_CODE)) {
            FamousDocActivity.start(activity, section.docs.get(position));
        }
        MobclickAgent.onEvent(activity, "home_myzl_dtl");// 名医中心详单页
    }
}
