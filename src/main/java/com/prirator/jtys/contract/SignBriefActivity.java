/*
 * Screen titled 签约简介 that loads its layout from com.prirator.medical.R and looks up a WebView by
 * the library's id. The title back button, the only view it registers for clicks, finishes it.
 */
package com.prirator.jtys.contract;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

public class SignBriefActivity extends BasicActivity implements View.OnClickListener {
    private WebView mWeb;

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_jtys_contract_sign_brief;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        super.initViewTitleNoButton();
        // Registering this view is what routes its taps to onClick.
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("签约简介");
        // R here is com.cynerio.newlib.R, so the webview id is the library's. The layout and
        // back-button ids use com.prirator.medical.R.
        mWeb = (WebView) findViewById(R.id.webview);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fully qualified, because the imported R is com.cynerio.newlib.R, and the back
            // button's id comes from the medical R.
            case com.prirator.medical.R.id.img_title_back:
                this.finish();
                break;
        }
    }
}
