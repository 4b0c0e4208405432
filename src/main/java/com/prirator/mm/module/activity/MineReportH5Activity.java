/*
 * Shows exam reports in a web page built from a patient's name and ID number, for the logged-in
 * user or another patient picked from the title bar. onCreate sets up the title bar and WebView;
 * if turnToLoginForResult returns true it stops, otherwise it loads the page and posts
 * ReadExamReport, whose response is passed on as a local broadcast. When result 999 comes back the
 * page and report request run again for the current user. The inner MyAbGetComPatientsBiz fetches
 * patients when the right title text is tapped, shows them in a popup and reloads the page for a
 * newly picked name, while url keeps the last address for the page's refresh call.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.prirator.medical.R;
import com.prirator.mm.api.ReadExamReport;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.common.util.OperateUtils;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;

import java.util.LinkedHashMap;

public class MineReportH5Activity extends BasicActivity {
    private JsWebView mWebView;
    private ProgressBar mProgressBar;
    private MyAbGetComPatientsBiz myAbGetComPatientsBiz;
    private String url;

    /**
     * Starts the screen without extras; the patient comes from the current login.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineReportH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_report_h5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OperateUtils.visit("medicalReport");

        mProgressBar = (ProgressBar) findViewById(R.id.pb_browser_progress);
        super.initViewHasRightText();
        // The right title text names the patient whose reports are shown; the picker matches list
        // entries against it.
        reg_title_right.setText(mLoginEvent.getCurrentUser().getName());
        // Wrap-content width with full height gives the name a tap target spanning the whole title
        // bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        reg_title_right.setLayoutParams(layoutParams);
        reg_title_right.setPadding(10, 0, 10, 0);
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAbGetComPatientsBiz.getComPatientsList();
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed and so steps back in page history,
                // while title_left closes the screen at once.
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

        myAbGetComPatientsBiz = new MyAbGetComPatientsBiz(this, mHttpEvent, mLoginEvent);
        mWebView = (JsWebView) findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);//去掉保存密码的提示框。
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Lets page script call Refresh.refresh().
        mWebView.addJavascriptInterface(this, "Refresh");
        mWebView.setWebViewClient(new JsWebView.JsWebViewClient(mWebView) {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Load errors swap in the bundled offline page.
                webView.loadUrl("file:///android_asset/net_error.html");
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebView.setWebChromeClient(new JsWebView.JsWebChromeClient(mWebView) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar follows load progress; onPageStarted shows it and onPageFinished hides
                // it.
                mProgressBar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (!TextUtils.isEmpty(title)) {
                    // The page title replaces the screen title; an empty title keeps the previous
                    // one.
                    tv_title_name.setText(title);
                }
            }
        });
        // When this returns true nothing is loaded yet; onActivityResult loads the page once
        // result 999 arrives.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }


        loadUrl(mLoginEvent.getCurrentUser().getName(), mLoginEvent.getCurrentUser().getIdNo());
        readExamReport();
    }

    private void loadUrl(String userName, String idNo) {
        // LinkedHashMap keeps patientName before patientIdNo, so the JSON is always
        // {"patientName":...,"patientIdNo":...}; it is run through CodeUtil.encode, URI-encoded
        // into the param value and passed to AppConfig.url.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("patientName", userName);
        map.put("patientIdNo", idNo);
        url = com.cynerio.newlib.config.AppConfig.url("https://reports.example/apps/#/reportHome?param=" + CodeUtil.encodeURIComponent(CodeUtil.encode(JSON.toJSONString(map))));
        mWebView.loadUrl(url);
        // The patient data sits after the # in the address, so switching patients changes only the
        // fragment, which a browser does not treat as a new page; the forced reload makes the page
        // start over with the new param.
        mWebView.loadUrl("javascript:window.location.reload( true )");
    }

    @JavascriptInterface
    public void refresh() {
        // The page calls this on the bridge's thread; a WebView is used only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads the last address built by loadUrl, so the chosen patient is kept.
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Patient picker for the title bar: getComPatientsList fills whos_list in the parent class,
     * and the afterGetComPatientsListDeal override opens the popup.
     */
    class MyAbGetComPatientsBiz extends AbGetComPatientsBiz {
        public MyAbGetComPatientsBiz(Activity activity, IHttpEvent httpEvents, ILoginEvent iLoginEvent) {
            super(activity, httpEvents, iLoginEvent);
        }
        /**
         * Name of the patient now loaded; it starts as the logged-in user, so picking that user
         * again reloads nothing.
         */
        private String prePatientName = mLoginEvent.getCurrentUser().getName();

        @Override
        public void afterGetComPatientsListDeal() {
            showComPatientsDialogMenu();
        }

        public void showComPatientsDialogMenu() {
            if (whos_list == null) {
                return;
            }
            int indexList = -1;
            // Matches names against the title text ignoring case; with duplicate names the last
            // match wins, and no match leaves -1.
            for (int i = 0; i < whos_list.size(); i++) {
                if (reg_title_right.getText().toString().trim().equalsIgnoreCase(whos_list.get(i).getPatientName())) {
                    indexList = i;
                }
            }
            Log.i("my", "MineReportActivity_Menu index=" + indexList);
            chooseWhoMenuDia = new PopupDialog<PatientInfo>(activity, iopencloseOper, whos_list, indexList, false, false);
            chooseWhoMenuDia.setHeadView(false, "");
            chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                }
            });
            chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap records the row, closes the popup and switches the page to that
                    // patient.
                    chooseWhoMenuDia.setChooseItemPosition(position);
                    chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                    setChooseWho(whos_list.get(position));
                }
            });
            chooseWhoMenuDia.show();
        }


        /**
         * Always updates the title text, but reloads only when the name differs from
         * prePatientName, passing the patient's ID as idNo.
         */
        public void setChooseWho(PatientInfo mpatientInfo) {
            reg_title_right.setText(mpatientInfo.getPatientName());
            if (mpatientInfo.getPatientName().equals(prePatientName)) {
                return;
            }
            prePatientName = mpatientInfo.getPatientName();
            loadUrl(mpatientInfo.getPatientName(), mpatientInfo.getPatientID());
        }

        @Override
        public void setChooseWho(String patientName) {

        }

        protected PopupDialog.IOpenCloseOper<PatientInfo, PopupDialog.popDiaAdapter.ViewHolder> iopencloseOper = new PopupDialog.IOpenCloseOper<PatientInfo, PopupDialog.popDiaAdapter.ViewHolder>() {
            @Override
            public String setTitleContent(int position) {
                return whos_list.get(position).getPatientName();
            }

            @Override
            public void dealOpen() {

            }

            @Override
            public void dealClose() {

            }

            @Override
            public void dealChoose(PopupDialog.popDiaAdapter.ViewHolder holder) {
                // The selected row uses the theme colour and the others black.
                holder.title_tv.setTextColor(getResources().getColor(R.color.theme_text_theme));
            }

            @Override
            public void dealNotChoose(PopupDialog.popDiaAdapter.ViewHolder holder) {
                holder.title_tv.setTextColor(getResources().getColor(R.color.theme_text_black));
            }
        };
    }



    @Override
    public void onBackPressed() {
        // Back walks page history first; the activity closes only from the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 closes the screen unless its result is 999; a 999 result from any request
        // reloads the page and report data for the current user, and other combinations do
        // nothing.
        if (requestCode == 99 && resultCode != 999) {
            finish();
            return;
        }
        if (resultCode == 999) {
            loadUrl(mLoginEvent.getCurrentUser().getName(), mLoginEvent.getCurrentUser().getIdNo());
            readExamReport();
        }
    }

    private void readExamReport() {
        // Posts the user's ID number; any response, whose content is not read, is turned into a
        // local broadcast with action report and extra type=refresh for receivers registered
        // through LocalBroadcastManager.
        new ReadExamReport(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MineReportH5Activity.this);
                //发送broadcast
                Intent intent = new Intent();
                intent.putExtra("type", "refresh");//在此处传值
                intent.setAction("report");
                localBroadcastManager.sendBroadcast(intent);
            }
        });
    }
}
