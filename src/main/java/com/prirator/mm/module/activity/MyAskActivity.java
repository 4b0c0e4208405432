/*
 * Opens a titled screen built from the activity_my_ask layout, with a back arrow that finishes it;
 * this class loads no data and reacts to nothing else.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class MyAskActivity extends BasicActivity {

    /**
     * Starts the screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initViewTitle();
        tv_title_name.setText("我的咨询");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ask;
    }
}
