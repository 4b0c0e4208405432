/*
 * A centered dialog, four fifths of the screen wide, that shows a web page in the com.tencent.smtt
 * WebView and reports success when that page navigates to a URL containing a fixed host. On that
 * navigation the listener is called after 500 ms and the dialog dismisses itself. Dismissing also
 * tears the WebView down, so a dismissed instance cannot load again. The page starts loading in
 * the constructor, so setListener must be called before the page reaches that host.
 */
package com.prirator.mm.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cynerio.newlib.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ScrollVerifyDialog extends Dialog{
	
	private WebView webview;
	private Listener listener;

	public interface Listener{
		void onSucess();
	}
	
	public ScrollVerifyDialog(Context context, String url) {
		super(context, R.style.dialog_simple_style);
		// The URL starts loading at construction time, not when the dialog is shown.
		init(url);
	}
	
	public void setListener(Listener listener){
		this.listener = listener;
	}
	
	private void init(String url) {
		setContentView(com.prirator.medical.R.layout.dialog_scorll_verify);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		
		// Integer division comes first: 1080 / 5 * 4 gives 864 pixels.
		int width = getContext().getResources().getDisplayMetrics().widthPixels / 5 * 4;
		params.gravity = Gravity.CENTER;
		params.width = width;
		
		getWindow().setAttributes(params);
		
		webview = (WebView) findViewById(R.id.webview);
		initWebview();
		webview.loadUrl(url);
	}

	private void initWebview() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setDisplayZoomControls(false);//设置不显示自带缩放控件
        webSettings.setBuiltInZoomControls(false);//不用自带缩放功能
        webSettings.setSupportZoom(false);//设置不能缩放
        webSettings.setJavaScriptEnabled(true);

		webview.setWebViewClient(new WebViewClient(){
			
			@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Navigation to this host is the success signal; returning true keeps the
                    // WebView from loading that page.
                    if (url.contains("www.baidu.com")) {
						view.postDelayed(new Runnable() {
							@Override
							public void run() {
								// With no listener set, neither the callback nor the dismiss
								// happens and the dialog stays open.
								if (listener != null) {
									listener.onSucess();
									dismiss();
								}
							}
						},500);
                        return true;
                    }
                    // Any other URL gets the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 如果 return false ，意味着 url 还会加载一次
                return true;
            }
			
			@Override
			public void onPageStarted(WebView webview, String url, Bitmap favicon) {
				super.onPageStarted(webview, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Makes the WebView visible each time a page finishes loading.
				view.setVisibility(View.VISIBLE);//页面显示
			}
		});
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		clearWebView(webview);
	}

    private void clearWebView(WebView mWebView) {
        if (mWebView == null) {
            return;
        }

        // Off the main thread the teardown is skipped entirely.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // if not in main thread
            return;
        }

        // if in main thread
        mWebView.loadUrl("about:blank");
        mWebView.stopLoading();
        if (mWebView.getHandler() != null) {
            mWebView.getHandler().removeCallbacksAndMessages(null);
        }
        mWebView.removeAllViews();
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.setTag(null);
        mWebView.clearHistory();

        mWebView.destroy();

    }
	
	
}
