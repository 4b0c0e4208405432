/*
 * Shows directions to a pharmacy in a web view. start packs a title and the destination
 * coordinates into the intent, and onCreate checks the coarse-location permission. gps then
 * fetches the current position, builds a direction-map URL through mIntentEvent and loads it. A
 * progress dialog covers the wait and is dismissed when the page finishes or the user presses
 * back. gps runs from onCreate when the permission is already held, or from onSuccessPermissions
 * after a grant.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilGPS;
import com.umeng.R;

import java.util.Map;

/**
 * 到药房导航
 */
public class PharmacyNavigationActivity extends BasicActivity {

    private String htmlUrl = "";
    private String title;

    private JsWebView webView;
    private IIntentEvent mIntentEvent;

    /**
     * The destination coordinates travel as strings under "X" and "Y", and gps reads them back
     * under the same keys.
     */
    public static void start(Context context, String tiltle, String x, String y) {
        Intent in = new Intent(context, PharmacyNavigationActivity.class);
        in.putExtra("title", tiltle);
        in.putExtra("X", x);
        in.putExtra("Y", y);
        context.startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_jswebload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        initView();
        // Without the permission nothing is loaded until onSuccessPermissions calls gps, which it
        // does for any request code.
        if (getPermission(0, "android.permission.ACCESS_COARSE_LOCATION")) {
            gps();
        }


    }

    private void initView() {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog opened in gps, which may still be showing if the page never
                // finished loading.
                MmApplication.getInstance().dismissProgressDialog();
                finish();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tv_title_name.setText(title);
        }
        webView = (JsWebView) findViewById(R.id.webView);
        webView.setWebViewClient(new JsWebView.JsWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MmApplication.getInstance().dismissProgressDialog();
            }
        });

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The location callback in gps reads this field, so it must be set before the first
        // location arrives.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    private void gps() {
        MmApplication.getInstance().showProgressDialog(PharmacyNavigationActivity.this);
        UtilGPS.get().getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The current position comes back in a map under "X" and "Y" and becomes the route
                // origin; the intent's X and Y are the destination.
                Map hashMap = UtilGPS.getHashMap(bdLocation);

                // title + "" turns a null title into the text "null" rather than passing null.
                htmlUrl = mIntentEvent.createMapUrlToDirection(hashMap.get("X").toString(), hashMap.get("Y").toString(), getIntent().getStringExtra("X"), getIntent().getStringExtra("Y"), title + "", getResources().getString(R.string.app_name));
                webView.loadUrl(htmlUrl);
            }
        });
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);
        gps();
    }
}
