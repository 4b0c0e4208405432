/*
 * A WebView that lays a thin horizontal progress bar over its top edge and, unless the layout
 * attribute turns it off, installs its own chrome client that moves the bar as a page loads. The
 * constructors store the context and attrs before calling init, because init reads the attrs to
 * decide whether to install that client. If a caller later sets another chrome client, the bar
 * stops being updated.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.prirator.mm_baseevent.R;

public class ProgressWebView extends WebView {

    /**
     * The bar is added as a child in init; setProgressbar only swaps this reference and neither
     * adds the new bar as a child nor removes the old one.
     */
    private ProgressBar progressbar;
    private Context context;
    private AttributeSet attrs = null;

    private boolean initChromeClient = true;

    public ProgressWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    private void init() {

        // Full width, 20 pixels tall, placed at x 0, y 0 through AbsoluteLayout params, which
        // WebView accepts because it extends AbsoluteLayout.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 20, 0, 0));
        progressbar.setPadding(0, 0, 0, 0);
        addView(progressbar);

        // attrs stays null for an instance built in code, so the default of true is kept and the
        // client is installed.
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.ProgressWebViewAttr);
            initChromeClient =
                    typedArray.getBoolean(R.styleable.ProgressWebViewAttr_initDefaultWebChromeClient,
                            true);
            typedArray.recycle();
        }

        if (initChromeClient) {
            setWebChromeClient(new WebChromeClient());
        }
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    public void setProgressbar(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reports a scroll whose old and new positions are the same before the event goes
                // on to the normal WebView handling.
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Being an inner class, it reads the outer progressbar field on each callback, so it drives
     * whatever bar setProgressbar last assigned.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; a later value below 100 shows it again and updates it.
            if (newProgress == 100)
                progressbar.setVisibility(GONE);
            else {
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
