/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): a plain WebView. The mall's
 * JavaScript bridge is not there, so no subscribed event is ever raised.
 */
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;

public class YouzanBrowser extends WebView {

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
    }

    public void subscribe(AbsChooserEvent event) {
    }

    public void subscribe(AbsShareEvent event) {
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
