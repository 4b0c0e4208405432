/*
 * Reuses HospitalSelectorActivity to pick a hospital for a card. startForResult only supplies the
 * title, hosType and the caller's cardNoType as extras.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;

import com.prirator.mm.module.BasicActivity;

/**
 * 就诊卡关联医院：在支持挂号的医院中选择，选中的医院以 "hos_info" 返回（请求码 55）
 */
public class SelectHosForCardActivity extends HospitalSelectorActivity {

    public static void startForResult(BasicActivity activity, String cardNoType) {
        Intent intent = new Intent(activity, SelectHosForCardActivity.class);
        intent.putExtra("APP_TITLE", "选择关联医院");
        intent.putExtra("hosType", "3");
        intent.putExtra("cardNoType", cardNoType);
        activity.startActivityForResult(intent, 55);
    }
}
