/*
 * A screen that only sets its title and layout; it adds no state or behavior of its own beyond
 * YZTBaseActivity.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirator.medical.R;

public class YZTTuiZhiActivity extends YZTBaseActivity {
    /**
     * Launches with no extras, so nothing is passed to this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YZTTuiZhiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle("一账通退值");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_tui_zhi_layout;
    }


}
