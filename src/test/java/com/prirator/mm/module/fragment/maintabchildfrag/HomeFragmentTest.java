/*
 * Drives the home fragment in a blank FragmentActivity. It waits for the banner, headline, expert
 * list, document list and rumor question to load, then checks that taps start the expected
 * activities. The scan tests feed results straight into onActivityResult: an unrecognized text, a
 * padded web address, a login code while logged in, and a login code scanned while logged out. In
 * the last case the fragment first starts an activity for result, and the scan is submitted once
 * that result is replayed after login.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.prirator.medical.R;
import com.prirator.mm.module.activity.HospitalNavigationActivity;
import com.prirator.mm.module.activity.JiFenActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.app;
import static com.prirator.mm.module.activity.ScreenSteps.login;
import static com.prirator.mm.module.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版首页（程序中没有承载它的页面，这里放在一个空的 FragmentActivity 中）
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsItsSectionsAndOpensTheirPages() throws Exception {
        View home = host(loggedIn());
        TextView rumor = home.findViewById(R.id.today_content_tv);
        RecyclerView experts = home.findViewById(R.id.recyclerView);
        ListView docs = home.findViewById(R.id.listView);
        // The five conditions are checked together because each part of the page fills separately.
        // The expert list must hold exactly two items, while the document list only needs at least
        // one.
        waitFor(() -> home.findViewById(R.id.home_banner_play_view).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.head_new_ll).getVisibility() == View.VISIBLE
                && experts.getAdapter() != null && experts.getAdapter().getItemCount() == 2
                && docs.getAdapter() != null && docs.getAdapter().getCount() > 0
                && "吃菠菜能补铁吗？".equals(rumor.getText().toString()));
        // The fragment's context is the hosting activity, so shadowOf(activity) records every
        // activity the fragment starts.
        Activity activity = (Activity) home.getContext();

        // 头条“function:25”：已登录，打开积分
        TextView headline = home.findViewById(R.id.head_news_tv);
        assertEquals("健康积分上线，签到换好礼", headline.getText().toString());
        headline.performClick();
        // getNextStartedActivity consumes the recorded intent, so the later check sees only the
        // map page's start.
        Intent jifen = shadowOf(activity).getNextStartedActivity();
        assertEquals(JiFenActivity.class.getName(), jifen.getComponent().getClassName());
        // The captured intent is used to build and set up JiFenActivity itself, which checks that
        // the page can be created from what the fragment put in it.
        Robolectric.buildActivity(JiFenActivity.class, jifen).setup();

        home.findViewById(R.id.home_menu_map_rl).performClick();
        assertEquals(HospitalNavigationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 谣言：未作答时显示真/假，选“真”后显示比例
        assertEquals(View.VISIBLE, home.findViewById(R.id.yaoyan_choice_ll).getVisibility());
        // The result panel appears some time after the tap, so the percentage text is read only
        // after waitFor has seen the panel.
        home.findViewById(R.id.yaoyan_true_iv).performClick();
        TextView truePercent = home.findViewById(R.id.yaoyan_result_true_tv);
        waitFor(() -> home.findViewById(R.id.yaoyan_result_rl).getVisibility() == View.VISIBLE);
        assertEquals("真42%", truePercent.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.yaoyan_choice_ll).getVisibility());
    }

    @Test
    public void scanResultIsSubmittedOpenedOrRejected() throws Exception {
        HomeFragment fragment = loggedIn();
        Activity activity = (Activity) host(fragment).getContext();
        // Each call hands the fragment a RESULT_OK intent with the scanned text under
        // Intents.Scan.RESULT, using the same request code every time.
        fragment.onActivityResult(66, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "abc"));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are part of the input; the fragment must still treat the text as
        // an address and open NewsDetailActivity.
        fragment.onActivityResult(66, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, " http://x.example/a "));
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This code text leads to a submission whose success toast arrives later, so it is waited
        // for rather than checked at once.
        fragment.onActivityResult(66, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "zhyl://login?system=zhyl&code=9"));
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanMadeLoggedOutIsSubmittedAfterLogin() throws Exception {
        HomeFragment fragment = HomeFragment.newInstance(null);
        Activity activity = (Activity) host(fragment).getContext();
        // While logged out, the same code text makes the fragment start an activity for result.
        // Its request code is kept so the answer can be replayed after login.
        fragment.onActivityResult(66, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "zhyl://login?system=zhyl&code=9"));
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        login(app());
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast from the login step means the next wait can only pass on a new toast.
        ShadowToast.reset();
        // Result code 999 with null data is delivered under the saved request code; the fragment
        // is expected to submit the held scan and show the success toast again.
        fragment.onActivityResult(requestCode, 999, null);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Logs in before the fragment is created, so the fragment is built while logged in.
     */
    private static HomeFragment loggedIn() throws Exception {
        login(app());
        return HomeFragment.newInstance(null);
    }

    /**
     * Returns the fragment's root view rather than the fragment; commitNow guarantees the view
     * exists by then.
     */
    private static View host(HomeFragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }
}
