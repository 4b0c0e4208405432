/*
 * Receives article data from a news page and hands it to the hosting screen. Share data is parsed
 * into fields and delivered to ShareData, report data is forwarded unchanged to ReportCallBack,
 * and target URLs are loaded back into the same WebView. Each hand-off runs on the WebView's
 * thread, and a callback fires only when the context implements the matching interface.
 */
package com.prirator.mm.js;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsInterface extends BaseJs {
    public NewsJsInterface(Object act) {
        name = "newsJsInterface";
        sitCtx(act);
    }

    protected String shareData = "";
    protected String reportData = "";
    protected String title = "";
    protected String content = "";
    protected String imgSrc = "";
    /**
     * Set by getShareData; time ends up as formatted text, or keeps the raw value when that is not
     * a number.
     */
    public String articleId = "";
    public String time = "";

    @JavascriptInterface
    public final void getShareData(String shareData) {
        Log.e(TAG, "getShareData: " + shareData, null);
        this.shareData = shareData;
        getShareData();
    }

    @JavascriptInterface
    public final void getReportData(String reportData) {
        Log.e(TAG, "getReportData: " + reportData, null);
        this.reportData = reportData;
        getReportData();
    }

    @JavascriptInterface
    public final void getTargetUrl(final String targetUrl) {
        Log.e(TAG, "targetUrl: " + targetUrl, null);
        // URLs whose trimmed scheme is javascript, in any letter case, are ignored.
        if (targetUrl != null && "javascript".equalsIgnoreCase(Uri.parse(targetUrl.trim()).getScheme())) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // For example, news?id=5 is loaded as news?id=5&home=1.
                webView.loadUrl(targetUrl + "&home=1");
            }
        });
    }

    public void getReportData() {
        if (gitCtx() instanceof ReportCallBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((ReportCallBack) gitCtx()).getReportData(reportData);
                }
            });
        }
    }


    /**
     * Missing keys become empty strings through optString, and unparseable JSON returns without
     * notifying anyone. time is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss in
     * the default zone. If it is not a number, including when it is empty, the
     * NumberFormatException leaves the raw string in time and delivery still happens.
     */
    public void getShareData() {
        try {
            JSONObject json = new JSONObject(shareData);
            title = json.optString("title");
            content = json.optString("content");
            imgSrc = json.optString("imgSrc");
            articleId = json.optString("id");
            time = json.optString("time");
            Long timestamp = Long.valueOf(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = new Date(timestamp);
            time = sdf.format(d);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (gitCtx() instanceof ShareData) {
                    ((ShareData) gitCtx()).shareData(title, content, imgSrc, articleId, time);
                }
            }
        });
    }

    public interface ShareData {
        void shareData(String title, String content, String imgSrc, String id, String time);
    }

    public interface ReportCallBack {
        void getReportData(String reportData);
    }
}
