/*
 * Loads the points web page into a JsWebView that serves as the whole content view. loadUrl asks
 * the server for the page URL, using the user's session id and id number, and loads it when the
 * result is non-empty. The same request runs again when the web view's login callback fires. Back
 * presses and activity results are passed to the web view, and the view is destroyed before the
 * activity.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.medical.R;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.common.view.OnPositiveListener;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.RequestError;
import com.prirator.mm.http.ResponseListener;
import com.prirator.mm.module.BasicActivity;

public class JiFenWebActivity extends BasicActivity {

    JsWebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jifen_web;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new JsWebView(this);
        setContentView(webView);
        webView.setTunToLogin(new OnPositiveListener() {
			
			@Override
			public void onPositive() {
				loadUrl();
			}
		});
        loadUrl();
    }
	
	private void loadUrl() {
		MmApplication.getInstance().showLoading(this);
        mHttpEvent.send(new ApiRequest().pointsWebUrl(mLoginEvent.getUser().getSessionId(), mLoginEvent.getUser()
                .getIdNo()), String.class, new ResponseListener<String>() {

            @Override
            protected void onRequestReturned(String data, boolean resultLoadedFromCache, RequestError error) {
                MmApplication.getInstance().dismissLoading();
                // An empty or null URL leaves the page unchanged. The network toast shows only
                // when the result did not come from cache.
                if (TextUtils.isEmpty(data)) {
                    if (!resultLoadedFromCache)
                        Toast.makeText(JiFenWebActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    webView.loadUrl(data);
                }
            }
        });
	}
	
	@Override
	public void onBackPressed() {
		// The back key is handed to the web view instead of closing the activity directly.
		webView.a();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities started by the page are passed on to the web view.
		webView.a(requestCode, resultCode, data);
	}

	@Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
