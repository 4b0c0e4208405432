/*
 * Shows a web page in a JsWebView that is built for the logged-in user and offers that page the
 * device location through a JavaScript bridge. onCreate sets up the view and loads the URL, with
 * the user's id number, name and phone as query parameters. It then starts gps() if coarse
 * location is already allowed. gps() registers a Baidu location listener through UtilGPS, and each
 * fix is written as JSON into the shared locationInfo field. The page reads that field by calling
 * getLocationInfo on the bridge. Location updates stop in onDestroy.
 */
package com.prirator.jtys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynerio.newlib.config.AppConfig;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.User;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilGPS;
import com.google.gson.Gson;
import com.umeng.R;

import java.util.HashMap;
import java.util.Map;

public class HomeWebActivity extends BasicActivity {


    private JsWebView mWebView;
    private String locationInfo;

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_home_web;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mWebView = (JsWebView) this.findViewById(R.id.webView);
        // Scripts in the page reach the bridge as the global object "android", for example
        // android.getLocationInfo().
        mWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
        mWebView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19, these interfaces are registered by the WebView itself, so they are
            // removed to leave "android" as the bridge the page is meant to use.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Each override calls super first, so JsWebViewClient keeps its own behavior. Each page
        // load then shows the progress dialog from start to finish.
        mWebView.setWebViewClient(new JsWebView.JsWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MmApplication.getInstance().showProgressDialog(HomeWebActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MmApplication.getInstance().dismissProgressDialog();
            }
        });

        // With the app cache off and LOAD_NO_CACHE, every load of the page comes from the network.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        User user = mLoginEvent.getCurrentUser();
        String phoneNo = user.getPhoneNumber();
        String signName = user.getName();
        // Uri.encode escapes each value, so a name that contains a space or '&' cannot split the
        // query string.
        mWebView
                .loadUrl(AppConfig.url("https://203.0.113.10:8080/njHomeResident/index.html?identityNumber=" + Uri.encode(user.getIdNo()) + "&signName=" + Uri.encode(signName) + "&phone=" + Uri.encode(phoneNo) + "&plus=1"));


        // gps() also runs from onSuccessPermissions, so location can still start if this check
        // fails now and access is granted later.
        if (getPermission(0, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            gps();
        }
    }


    public class AndroidAndJSInterface {

        @JavascriptInterface
        public String getLocationInfo() {

            // Each call from the page re-checks permission and calls gps() again, which registers
            // the listener again under the key "getLocation".
            if (getPermission(0, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                gps();
            }

            // Returns at once with the last stored fix and does not wait for the request just
            // started, so it is null until the first fix arrives.
            return locationInfo;
        }

    }

    private void gps() {
        UtilGPS.get().addLocationListener("getLocation", new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // A fix of latitude 32.05 and longitude 118.78 turns into
                // {"latitude":32.05,"longitude":118.78}, the string the page receives.
                Map map = new HashMap();
                map.put("latitude", bdLocation.getLatitude());
                map.put("longitude", bdLocation.getLongitude());

                locationInfo = new Gson().toJson(map);

                Log.e("locationInfo", locationInfo);

            }
        }).start(5000);

    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);
        gps();
    }

    @Override
    public void onErrPermissions(int requestCode) {
        // When access is denied, gps() is not started, and locationInfo keeps whatever value it
        // already holds.
        super.onErrPermissions(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the web view so it can finish any activity it started.
        mWebView.onActivityResult_2(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtilGPS.get().stop();
    }
}
