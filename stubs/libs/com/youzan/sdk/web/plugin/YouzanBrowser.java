/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): a plain WebView. The mall's
 * JavaScript bridge is not there: the stand-in asks for the user's login (the subscribed auth event, needLogin
 * true) after each page load until sync hands it a login, which it puts in the page's cookies and reloads;
 * chooser and share events are never raised.
 */
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;

public class YouzanBrowser extends WebView {

    private AbsAuthEvent authEvent;
    private YouzanToken token;
    private String pageUrl;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void subscribe(AbsAuthEvent event) {
        authEvent = event;
    }

    public void subscribe(AbsChooserEvent event) {
    }

    public void subscribe(AbsShareEvent event) {
    }

    @Override
    public void loadUrl(String url) {
        pageUrl = url;
        super.loadUrl(url);
        if (token == null && authEvent != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    authEvent.call(getContext(), true);
                }
            });
        }
    }

    /** The user's mall login: its cookie goes to the page, which is loaded again. */
    public void sync(YouzanToken token) {
        this.token = token;
        if (pageUrl != null) {
            CookieManager.getInstance().setCookie(pageUrl, token.getCookieKey() + "=" + token.getCookieValue());
            loadUrl(pageUrl);
        }
    }

    /** Goes back one page; false when there is none. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** No file chooser is ever opened by the page, so there is nothing to hand the file to. */
    public void receiveFile(int requestCode, Intent data) {
    }
}
