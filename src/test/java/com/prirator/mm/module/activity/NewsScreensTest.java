/*
 * Tests the news and discovery screens by calling the JavaScript interfaces that their WebViews
 * register, without running the pages. Share data and bridge messages are JSON strings passed
 * straight to NewsJsInterface, JkwyJsBridge or JsInterface. The tests then check title buttons,
 * toasts and the activities started from those messages. Other tests cover the reading-reward
 * countdown, the rumour list and submission, and the main tab's discovery page.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.js.JkwyJsBridge;
import com.prirator.mm.js.JsInterface;
import com.prirator.mm.js.NewsJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资讯与发现：文章网页的收藏与分享，谣言鉴别，发现页
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 文章页收到网页的分享数据后可收藏（再点取消）；分享经分享面板，替身答“未分享”；页内链接打开谣言 */
    @Test
    public void articleIsCollectedAndShared() throws Exception {
        login(app(PKG + "NewsDetailActivity"));
        String url = AppConfig.getArticleById("N1");
        final Activity news = start(PKG + "NewsDetailActivity", new Intent().putExtra("HTML_URL", url)
                .putExtra(NewsDetailActivity.SHARE_ABLE, true).putExtra(NewsDetailActivity.HEART_ABLE, true));
        WebView web = news.findViewById(R.id.news_detail_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ((NewsJsInterface) shadowOf(web).getJavascriptInterface("newsJsInterface")).getShareData(
                "{\"title\":\"冬季养生\",\"content\":\"冬季注意保暖\",\"imgSrc\":\"\",\"id\":\"N1\",\"time\":\"1765000000000\"}");
        final View heart = news.findViewById(R.id.title_sub_btn);
        waitFor(() -> heart.getVisibility() == View.VISIBLE && heart.isClickable());
        tap(news, R.id.title_sub_btn);
        // The heart becomes selected only after the favourite request succeeds, so it is polled.
        waitFor(heart::isSelected);
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());

        tap(news, R.id.title_descp_btn);
        // showedToast checks every toast shown, not just the latest, so a later toast cannot hide
        // this one.
        waitFor(() -> ShadowToast.showedToast("分享取消了"));

        // A second tap on the selected heart removes the favourite again.
        tap(news, R.id.title_sub_btn);
        waitFor(() -> !heart.isSelected());

        ((JkwyJsBridge) shadowOf(web).getJavascriptInterface("jkwyJsBridge")).dispatch(
                "{\"type\":\"feature\",\"data\":{\"name\":\"rumor\",\"params\":{\"questionId\":\"R1\"}}}");
        // A feature message named rumor starts YaoYanDetailActivity with the questionId passed in
        // the "id" extra.
        Intent rumour = shadowOf(news).getNextStartedActivity();
        assertEquals(PKG + "YaoYanDetailActivity", rumour.getComponent().getClassName());
        assertEquals("R1", rumour.getStringExtra("id"));
        // 缺少时间或数据的消息不使页面出错
        ((JkwyJsBridge) shadowOf(web).getJavascriptInterface("jkwyJsBridge")).dispatch(
                "{\"type\":\"getShareData\",\"data\":{\"title\":\"冬季养生\",\"id\":\"N1\"}}");
        ((JkwyJsBridge) shadowOf(web).getJavascriptInterface("jkwyJsBridge")).dispatch("{\"type\":\"feature\"}");
    }

    /** 阅读奖励：健康档案页浏览满 30 秒上报阅读，再次打开不再计时 */
    @Test
    public void healthRecordReadingIsReportedOnce() throws Exception {
        login(settings(app(PKG + "NewsDetailActivity")));
        Intent jkda = new Intent().putExtra("HTML_URL", com.cynerio.newlib.config.AppConfig.url("http://mhos.health.example/app/jkda?id=" + ID_NO))
                .putExtra("title", "健康档案");
        final Activity first = start(PKG + "NewsDetailActivity", jkda);
        final TextView count = first.findViewById(R.id.tv_count_down);
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        // Advances the looper clock by 31 seconds, one past the 30-second threshold, so the
        // countdown completes without real waiting.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("浏览完成", count.getText().toString());
        // A real pause before reopening, because idling the main looper does not wait for work
        // running off the main thread.
        Thread.sleep(500);
        final TextView again = start(PKG + "NewsDetailActivity", jkda).findViewById(R.id.tv_count_down);
        // INVISIBLE, not GONE, is the countdown's state when the page was already read.
        waitFor(() -> again.getVisibility() == View.INVISIBLE);
    }

    /** 往期谣言列表 → 谣言详情；谣言鉴别提交（空内容提示）后到结果页 */
    @Test
    public void rumoursAreReadAndOneIsSubmitted() throws Exception {
        login(app(PKG + "YaoYanListActivity", PKG + "YaoYanDetailActivity", PKG + "YaoYanJanBei"));
        Activity list = start(PKG + "YaoYanListActivity", new Intent());
        final ListView rumours = list.findViewById(R.id.listView);
        waitFor(() -> rumours.getAdapter() != null && rumours.getAdapter().getCount() > 1);
        // Row 0 is the rumour whose title is then awaited on the detail screen.
        rumours.performItemClick(null, 0, 0);
        final Activity detail = start(PKG + "YaoYanDetailActivity", shadowOf(list).getNextStartedActivity());
        final TextView title = detail.findViewById(R.id.yaoyan_title_tv);
        waitFor(() -> "喝醋可以软化血管吗？".equals(title.getText().toString()));

        // The submit entry is the title button of the list screen, not the detail screen.
        tap(list, R.id.reg_title_right_tx);
        final Activity submit = start(PKG + "YaoYanJanBei", shadowOf(list).getNextStartedActivity());
        tap(submit, R.id.reg_title_right_tx);
        // Empty content is refused with a minimum-length toast before any request is sent.
        assertEquals("请输入至少5个子", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.content_et, "吃隔夜菜会致癌吗？");
        tap(submit, R.id.reg_title_right_tx);
        waitFor(submit::isFinishing);
        // On success the submit screen finishes and starts the result screen.
        assertEquals(PKG + "YaoYanJanBeiResult", shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }

    /** 主页“发现”标签载入发现网页；网页的功能入口打开谣言、问答精华，已关闭的功能只提示 */
    @Test
    public void discoveryTabOpensTheFunctionsItsPageNames() throws Exception {
        login(settings(app(PKG + "MainTabActivity")));
        Activity main = start(PKG + "MainTabActivity", new Intent());
        main.findViewById(R.id.main_tab_discovery).performClick();
        // Index 3 is the discovery tab.
        assertEquals(3, ((MainTabActivity) main).getPageIndex());
        WebView web = main.findViewById(R.id.discover_web_view);
        assertEquals(AppConfig.getNewsTargetUrl("0"), shadowOf(web).getLastLoadedUrl());
        JsInterface page = (JsInterface) shadowOf(web).getJavascriptInterface("JsInterface");
        page.dispatch("{\"type\":\"discovery\",\"feature\":\"rumor\"}");
        // Each dispatch has its effect through posted work, so the looper is idled before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(PKG + "YaoYanListActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.dispatch("{\"type\":\"discovery\",\"feature\":\"answerEssence\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(PKG + "ExpertAnswerEssenceActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.dispatch("{\"type\":\"discovery\",\"feature\":\"shop\"}");
        ShadowLooper.idleMainLooper();
        // A closed feature gives only a toast, which is polled because it comes from posted work.
        waitFor(() -> ShadowToast.showedToast("此功能已关闭"));
    }
}
