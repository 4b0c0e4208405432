/*
 * Shows a web page inside a JsWebView, loading the URL and the toolbar title passed as the "data"
 * and "actTitle" extras. starFor launches it for a result with request code 100. Both the toolbar
 * back button and the system back key step back through web history first, and close the screen
 * only when there is no earlier page.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.view.widget.JsWebView;

public class PrescriptionListActivity extends BaseActivity {

    private TextView tvTitle;
    private JsWebView webView;
    private String url;

    /**
     * The actTitle string is shown as the toolbar title, and data is the URL to load.
     */
    public static void starFor(Activity from, String data, String actTitle) {
        Intent starter = new Intent(from, PrescriptionListActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("actTitle", actTitle);
        from.startActivityForResult(starter, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_list;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = $(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("actTitle"));
        $(R.id.rl_back).setOnClickListener(v -> exit());
        webView = $(R.id.web_view);
    }

    /**
     * Same rule as onBackPressed, except that with no history it calls finish directly instead of
     * the superclass back handling.
     */
    private void exit() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("data");
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
