/*
 * Hosts a web page in a JsWebView and lets the page's script open native measurement screens. The
 * static start methods put the URL and an optional title into the intent, and onCreate reads them
 * back. onCreate then sets up the title bar and registers AndroidAndJSInterface under the name
 * "Android" before loading the URL. A title passed by the caller is kept in place of the page's
 * own title. The back arrow and hardware back key step through the web history before leaving the
 * activity.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.prirator.jtys.familydoctor.activity.BloodPressureActivity;
import com.prirator.jtys.familydoctor.activity.CollectElectrocardiogramActivity;
import com.prirator.jtys.familydoctor.activity.FingerTipOximeterActivity;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.module.BasicActivity;
import com.umeng.R;

public class JsWebViewActivity extends BasicActivity {

    /**
     * Private preferences file "familydoctor"; only toPulseOxygen writes to it here.
     */
    private SharedPreferences sp;
    private JsWebView mWebView;
    private String url;
    private String mTitle;

    /** URL */
    private static final String INTENT_URL = "url";

    /** 标题 */
    private static final String INTENT_TITLE = "title";

    /**
     * No title extra is set, so the title bar follows the page's own title as reported to
     * onReceivedTitle.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, JsWebViewActivity.class);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, JsWebViewActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(INTENT_URL);
        mTitle = getIntent().getStringExtra(INTENT_TITLE);
        sp = getSharedPreferences("familydoctor", Context.MODE_PRIVATE);

        initViewTitle();

        // Only a non-empty caller title is set here; otherwise the text stays as initViewTitle
        // left it until the page reports a title.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title_name.setText(mTitle);
        }

        // The back image goes through onBackPressed so it steps back in web history, while
        // title_left below closes the activity at once.
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (JsWebView) findViewById(R.id.webView);
        // Registered before loadUrl so the bridge object is already exposed as window.Android when
        // the first page's script runs.
        mWebView.addJavascriptInterface(new AndroidAndJSInterface(), "Android");
        mWebView.setWebChromeClient(new JsWebView.JsWebChromeClient(mWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A caller-supplied title always wins, and an empty page title never overwrites
                // the current text.
                if (!TextUtils.isEmpty(mTitle)) {
                    return;
                }
                if (!TextUtils.isEmpty(title)) {
                    tv_title_name.setText(title);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    public class AndroidAndJSInterface {
        @JavascriptInterface
        public void showToast() {
            // The toast shows the WebView's current URL.
            String url = mWebView.getUrl();
            Toast.makeText(JsWebViewActivity.this, url, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void toEcg(String id, String patient_type_id, String denam, String name) {
            CollectElectrocardiogramActivity.start(
                    JsWebViewActivity.this, id, patient_type_id, denam, name);
            Toast.makeText(JsWebViewActivity.this, "toEcg", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void toBloodPressure(String vcode, String id, String patient_type_id,
                                    String sex, String age, String docId, String name) {
            BloodPressureActivity.start(
                    JsWebViewActivity.this, vcode, id, patient_type_id, sex, age, docId, name);
            Toast.makeText(JsWebViewActivity.this, "toBloodPressure", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void toPulseOxygen(String docId, String iden, String name,
                String patient_type_id, String age, String sex) {
            // The six patient fields are stored under fixed keys, each with its own edit and
            // apply, before the oximeter screen is started with the same values.
            sp.edit().putString("docId", docId).apply();
            sp.edit().putString("name", name).apply();
            sp.edit().putString("iden", iden).apply();
            sp.edit().putString("patient_type_id", patient_type_id).apply();
            sp.edit().putString("age", age).apply();
            sp.edit().putString("sex", sex).apply();
            FingerTipOximeterActivity.start(
                    JsWebViewActivity.this, docId, iden, name, patient_type_id, age, sex);
            Toast.makeText(JsWebViewActivity.this, "toPulseOxygen", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_jswebview;
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history it goes back one page; only on the first page does the
        // default handling finish the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack(); //返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

}
