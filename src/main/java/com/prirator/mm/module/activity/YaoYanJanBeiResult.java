/*
 * Shows a fixed result page after a successful submission, with a title bar whose back arrow
 * closes it.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class YaoYanJanBeiResult extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

	private void initView() {
        // Uses the title bar variant without buttons; only the back arrow gets a listener.
        super.initViewTitleNoButton();
        tv_title_name.setText("谣言鉴别");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	@Override
	protected int getLayoutId() {
        return R.layout.activity_yaoyan_janbei_result;
    }

}
