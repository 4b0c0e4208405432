/*
 * Turns a JSON share payload held in shareData into title, content, image, article id and
 * formatted time. It then hands them to the host context, if that context implements ShareData, on
 * the web view's thread.
 */
package com.health.internethospital.view.js;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsInterface extends BaseJs {

    public NewsJsInterface(Object ctx) {
        name = "newsJsInterface";
        sitCtx(ctx);
    }

    protected String shareData = "";
    protected String reportData = "";
    protected String title = "";
    protected String content = "";
    protected String imgSrc = "";
    public String articleId = "";
    public String time = "";

    public void getShareData() {
        try {
            JSONObject shareDataJson = new JSONObject(shareData);
            title = shareDataJson.optString("title");
            content = shareDataJson.optString("content");
            imgSrc = shareDataJson.optString("imgSrc");
            // The payload key is id. A missing key gives an empty string from optString.
            articleId = shareDataJson.optString("id");
            time = shareDataJson.optString("time");
            // An empty or non-numeric time throws NumberFormatException. It is caught below,
            // the raw time is kept and the data is still posted.
            Long data = Long.valueOf(time);
            // time is read as epoch milliseconds and formatted in the default time zone, so "0"
            // becomes 1970-01-01 00:00:00 when that zone is UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = sdf.format(new Date(data));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Posting keeps the ShareData callback on the web view's thread, whichever thread called
        // this method.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // On a JSONException nothing is posted, so earlier values are not sent.
                if (gitCtx() instanceof ShareData) {
                    ((ShareData) gitCtx()).shareData(title, content, imgSrc, articleId, time);
                }
            }
        });
    }

    public interface ReportCallBack {
        //        获取网页举报数据
        void getReportData(String data);
    }

    public interface ShareData {
        //获取网页分享数据
        void shareData(String title, String content, String imgSrc, String articleId, String time);
    }


}
