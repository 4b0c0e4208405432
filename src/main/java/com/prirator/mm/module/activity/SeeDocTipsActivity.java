/*
 * Loads a web page whose address is read from a product parameter. onCreate binds views, sets the
 * title and requests the parameter. A non-empty value is loaded in the WebView; otherwise a toast
 * is shown.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.cynerio.newlib.utils.UtilApp;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;

/**
 * 就诊须知：网页地址取自产品参数 jknj_seedoc_tips
 */
public class SeeDocTipsActivity extends BasicActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("就诊须知");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("jknj_seedoc_tips"), ProductParam.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int code, String msg) {
                String url = code == 1 ? ((ProductParam) obj).getParamValue() : null;
                if (TextUtils.isEmpty(url)) {
                    // Code 1 with no address means no page is set up, and other codes show the
                    // server message.
                    UtilApp.showToast(code == 1 ? "暂无就诊须知" : msg);
                    return;
                }
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Back handler that takes the clicked view and closes the screen.
     */
    public void backClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_doc_tips;
    }
}
