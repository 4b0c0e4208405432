/*
 * Exercises the newer expert Q&A flows under Robolectric: the consult entry page, department and
 * expert lists, asking a question with a photo, rating one's own questions, the essence feed with
 * nickname editing and department filter, department search and avatar upload. Each test launches
 * activities by class name, acts on their views, captures the next started Intent and launches it.
 * Where a screen returns data, its result is fed back by hand with receiveResult. row lays a
 * RecyclerView out at a fixed size so that positioned children exist, and photo writes a tiny
 * image file whose path the tests place in Bimp.drr before returning from the album.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.view.pullview.AbListViewHeader;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ZJWDSubmitSuccessDialog;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 专家问答：专家坐诊与科室，向专家提问，我的咨询与评分，问答精华与问答昵称
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertQaScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";


    /** 列表第 N 行（列表按足够高的尺寸排好） */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // 480×4000 before findViewByPosition. The tall height keeps later positions inside the
        // laid-out area; without it they would have no view to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** 相册里的一张照片（1×1 PNG） */
    static String photo() throws Exception {
        // Each call creates a new temp file; only its path is handed on.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AwAAzgDN1GaQsAAAAABJRU5ErkJggg=="));
        return photo.getPath();
    }

    /** 登录后专家问答打开服务器上的坐诊页（带用户身份） */
    @Test
    public void consultPageOpensForTheUser() throws Exception {
        login(settings(app(PKG + "ZhuanJiaWDActivity")));
        Activity a = start(PKG + "ZhuanJiaWDActivity", new Intent());
        // When the user is logged in, the entry screen starts NewsDetailActivity with an HTML_URL.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "NewsDetailActivity", next.getComponent().getClassName());
        // The URL also serves as the assertion message, so a failure shows it.
        assertTrue(next.getStringExtra("HTML_URL"), next.getStringExtra("HTML_URL").startsWith("http://127.0.0.1:"));
        // A real HTTP request to the URL must answer 200, which proves the page is actually served
        // while the test runs.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(next.getStringExtra("HTML_URL")).openConnection()).getResponseCode());
        // The entry screen must already be finishing once it has handed off.
        assertTrue(a.isFinishing());
    }

    /** 未登录时先去登录，其间页上列出本周专家与往期专家（带常见科室） */
    @Test
    public void sessionsAreListedWhileLoggingIn() throws Exception {
        settings(app(PKG + "ZhuanJiaWDActivity"));
        Activity a = start(PKG + "ZhuanJiaWDActivity", new Intent());
        // Without login, the first started Intent is the login screen, yet the activity stays open
        // and loads its lists.
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().startsWith(PKG + "Login"));
        final RecyclerView now = a.findViewById(R.id.swipe_target);
        // The first page must show exactly one current session.
        waitFor(() -> now.getAdapter().getItemCount() == 1);
        ViewPager pages = a.findViewById(R.id.viewPage);
        // Switching without animation and then laying the pager out at 480×800 lets the second
        // page's fragment create its view, which is then reached through the fragment manager at
        // index 1.
        pages.setCurrentItem(1, false);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        final RecyclerView past = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.swipe_target);
        waitFor(() -> past.getAdapter().getItemCount() > 1);
    }

    /** 更多科室 → 科室的专家问答 → 专家页及其问题，分享专家页（替身答“未分享”） */
    @Test
    public void departmentListsItsExperts() throws Exception {
        settings(app(PKG + "MoreKeShiActivity"));
        final Activity more = start(PKG + "MoreKeShiActivity", new Intent());
        final RecyclerView depts = more.findViewById(R.id.recyclerView);
        waitFor(() -> depts.getAdapter().getItemCount() > 1);
        int row = 0;
        while (depts.getAdapter().getItemViewType(row) == 0) row++;
        row(depts, row).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(PKG + "KeShiDocListActivity", open.getComponent().getClassName());
        final Activity list = start(PKG + "KeShiDocListActivity", open);
        final RecyclerView experts = list.findViewById(R.id.swipe_target);
        waitFor(() -> experts.getAdapter().getItemCount() > 0);
        row(experts, 0).performClick();
        Intent expert = shadowOf(list).getNextStartedActivity();
        assertEquals(PKG + "WenDaDetailActivity", expert.getComponent().getClassName());
        Activity page = start(PKG + "WenDaDetailActivity", expert);
        final RecyclerView questions = page.findViewById(R.id.swipe_target);
        waitFor(() -> questions.getAdapter().getItemCount() > 0);
        tap(page, R.id.title_descp_btn);
        // showedToast checks every toast shown so far, not just the latest one, so any later toast
        // cannot hide the share-cancelled message.
        waitFor(() -> ShadowToast.showedToast("分享取消了"));
    }

    /** 专家页“留言”：标题与不少于 20 字的内容，带一张相册照片提交，成功后可看我的咨询 */
    @Test
    public void askTheExpertWithAPhoto() throws Exception {
        MmApplication app = settings(app(PKG + "WenDaDetailActivity", PKG + "AddZiXunActivity"));
        login(app);
        // The camera permission is granted before the photo dialog is used, the same setup that
        // qaAvatarIsUploaded uses.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ExpertsAnswerBody body = new ExpertsAnswerBody();
        body.setAnswerId("T1");
        // Only the answer id T1 is set on the body passed as "body".
        Activity expert = start(PKG + "WenDaDetailActivity", new Intent().putExtra("body", body));
        tap(expert, R.id.submit);
        final Activity ask = start(PKG + "AddZiXunActivity", shadowOf(expert).getNextStartedActivity());

        tap(ask, R.id.imageView1);
        // performClick returns true only when a click listener ran, so this checks that from_album
        // is wired.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick());
        Intent album = shadowOf(ask).getNextStartedActivity();
        assertEquals(PKG + "PhotoPicDirActivity", album.getComponent().getClassName());
        // The photo goes into Bimp.drr before the album result arrives; that result carries a null
        // Intent, so the ask screen must take the photo from Bimp.drr.
        Bimp.drr.add(photo());
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, null);
        // imageView1 gets a tag once the photo has been applied.
        waitFor(() -> ask.findViewById(R.id.imageView1).getTag() != null);

        type(ask, R.id.et_title, "血压高能运动吗");
        // The description is 28 characters, above the 20-character minimum that
        // askNeedsTitleAndTwentyCharacters checks.
        type(ask, R.id.describe_et, "血压150/95，平时想跑步锻炼身体，请问需要注意什么？");
        tap(ask, R.id.tv_sure);
        // A successful submit shows ZJWDSubmitSuccessDialog, and its commit button must start
        // MyZiXunActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZJWDSubmitSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick());
        assertEquals(PKG + "MyZiXunActivity", shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    /** 提问的输入检查：标题、内容为空；内容不足 20 字 */
    @Test
    public void askNeedsTitleAndTwentyCharacters() throws Exception {
        login(app(PKG + "AddZiXunActivity"));
        Activity ask = start(PKG + "AddZiXunActivity", new Intent().putExtra("body", new ExpertsAnswerBody()));
        // With both fields empty, the empty-field check fires first.
        tap(ask, R.id.tv_sure);
        assertEquals("标题、内容不能为空", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_title, "血压高");
        // "能运动吗" is 4 characters, under the 20 minimum, so the length message follows even though
        // the title is now filled.
        type(ask, R.id.describe_et, "能运动吗");
        tap(ask, R.id.tv_sure);
        assertEquals("请填写咨询内容(不少于20个字)", ShadowToast.getTextOfLatestToast());
    }

    /** 我的咨询列出本人的提问；给已回复的一条评分（不选星或拖回零颗时提示） */
    @Test
    public void myConsultationsAreRated() throws Exception {
        login(settings(app(PKG + "MyZiXunActivity")));
        // Opened with an inquiryIden and fromWhere 2;
        // familyDoctorAnswersWithoutAnIdentityStopLoading opens it without inquiryIden.
        Activity mine = start(PKG + "MyZiXunActivity", new Intent().putExtra("inquiryIden", ID_NO).putExtra("fromWhere", 2));
        // The list id comes from the library module's R class, not the app's.
        final ListView asks = mine.findViewById(com.cynerio.newlib.R.id.listView);
        waitFor(() -> asks.getAdapter() != null && asks.getAdapter().getCount() > 0);
        // The row is built once through the adapter and kept, and the final wait watches this same
        // view, so the rating must update that view object.
        TextView evaluate = asks.getAdapter().getView(0, null, asks).findViewById(R.id.tv_evaluate);
        assertEquals("评价", evaluate.getText().toString());
        evaluate.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.commit).performClick();
        // Committing with no star chosen must show the choose-a-rating toast.
        waitFor(() -> ShadowToast.showedToast("请选择评分"));
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(3);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(0); // 选了星又拖回零颗：仍算未评分
        // The toast record is cleared, so the second check cannot pass on the first toast.
        ShadowToast.reset();
        rate.findViewById(R.id.commit).performClick();
        waitFor(() -> ShadowToast.showedToast("请选择评分"));
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.commit).performClick();
        waitFor(() -> "已评价".equals(evaluate.getText().toString()));

        asks.performItemClick(null, 0, 0);
        Activity detail = start(PKG + "WenDaAskDetailActivity", shadowOf(mine).getNextStartedActivity());
        final RecyclerView qa = detail.findViewById(R.id.swipe_target);
        // The question's detail page must show exactly two items.
        waitFor(() -> qa.getAdapter().getItemCount() == 2);
    }

    /** 我的咨询不带问诊人（问答精华登录后即如此打开）：家庭医生问答不请求，加载框与下拉刷新随即收起 */
    @Test
    public void familyDoctorAnswersWithoutAnIdentityStopLoading() throws Exception {
        login(settings(app(PKG + "MyZiXunActivity")));
        Activity mine = start(PKG + "MyZiXunActivity", new Intent().putExtra("fromWhere", 2));
        ViewPager pages = mine.findViewById(R.id.viewPage);
        // Position 1 is the tab that the test name calls family doctor answers.
        pages.setCurrentItem(1);
        // The loading dialog must already be closed right after the switch, with no waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AbPullToRefreshView pull = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.mPullRefreshView);
        // Starting a pull refresh must leave the header in STATE_NORMAL at once, so no request
        // keeps it spinning.
        pull.headerRefreshing();
        assertEquals(AbListViewHeader.STATE_NORMAL, pull.getHeaderView().getState());
    }

    /** 问答精华列出已回复的问答，打开一条看医生的回复；改问答昵称（空昵称提示）；按科室筛选 */
    @Test
    public void essenceFeedAndMyNickname() throws Exception {
        login(settings(app(PKG + "ExpertAnswerEssenceActivity", PKG + "ZiXunInfoActivity", PKG + "NickInfoActivity")));
        Activity feed = start(PKG + "ExpertAnswerEssenceActivity", new Intent());
        final ListView list = feed.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final Activity info = start(PKG + "ZiXunInfoActivity", shadowOf(feed).getNextStartedActivity());
        // answer_fl is null-checked inside the wait because the view may not exist until the info
        // layout is in place.
        waitFor(() -> info.findViewById(R.id.answer_fl) != null && info.findViewById(R.id.answer_fl).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) info.findViewById(R.id.answer_tv)).getText().toString().contains("氨氯地平"));
        // %<td reuses the previous argument, so month and day come from the same timestamp, each
        // as two digits joined by a slash.
        assertEquals(String.format("%tm/%<td", System.currentTimeMillis()), ((TextView) info.findViewById(R.id.answer_time_tv)).getText().toString());

        tap(feed, R.id.user_info_ll);
        final Activity nick = start(PKG + "NickInfoActivity", shadowOf(feed).getNextStartedActivity());
        tap(nick, R.id.nick_ll);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.editText1)).setText("");
        input.findViewById(com.cynerio.newlib.R.id.textView3).performClick();
        // An empty nickname is refused with a toast.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) input.findViewById(R.id.editText1)).setText("健康达人");
        input.findViewById(com.cynerio.newlib.R.id.textView3).performClick();
        // A valid nickname shows up in nick_tv only after a wait, so the update is asynchronous.
        waitFor(() -> "健康达人".equals(((TextView) nick.findViewById(R.id.nick_tv)).getText().toString()));

        tap(feed, R.id.selected_bt);
        // selected_bt starts the department picker; its Intent is kept so the result can be
        // delivered against it.
        Intent pick = shadowOf(feed).getNextStartedActivity();
        Activity screen = start(PKG + "ExpertAnswerScreenActivity", pick);
        final ListView depts = screen.findViewById(R.id.listView);
        waitFor(() -> depts.getAdapter() != null && depts.getAdapter().getCount() > 1);
        depts.performItemClick(null, 0, 0);
        shadowOf(feed).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Picking position 0 sets the label to 内科 as soon as the result is delivered, before the
        // feed reloads.
        assertEquals("内科", ((TextView) feed.findViewById(R.id.selected_tx)).getText().toString());
        waitFor(() -> list.getAdapter().getCount() > 1);
    }

    /** 科室搜索：空词提示；按名称筛出科室，点开该科室的专家问答 */
    @Test
    public void departmentSearch() throws Exception {
        settings(app(PKG + "SearchMoreKeShiMainActivity"));
        Activity search = start(PKG + "SearchMoreKeShiMainActivity", new Intent());
        TextView word = search.findViewById(R.id.search_et);
        // onEditorAction with IME_ACTION_SEARCH starts the search the way the keyboard key would;
        // an empty word is reported in tv_msg rather than in a toast.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ((TextView) search.findViewById(R.id.tv_msg)).getText().toString());
        word.setText("儿");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = search.findViewById(R.id.recyclerView);
        // The word "儿" must narrow the departments to exactly one row, whose click starts a screen
        // titled 儿科.
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        assertEquals("儿科", shadowOf(search).getNextStartedActivity().getStringExtra("title"));
    }

    /** 问答头像：相册选图、裁剪后上传，设为本人头像 */
    @Test
    public void qaAvatarIsUploaded() throws Exception {
        MmApplication app = app(PKG + "NickInfoActivity", PKG + "CropImageActivity");
        login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity nick = start(PKG + "NickInfoActivity", new Intent());
        tap(nick, R.id.head_iv);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick());
        Intent album = shadowOf(nick).getNextStartedActivity();
        Bimp.drr.add(photo());
        shadowOf(nick).receiveResult(album, Activity.RESULT_OK, null);
        // After the album result, the nick screen starts the cropper; the cropper's result is
        // relayed back by hand, as with the picker results.
        Intent crop = shadowOf(nick).getNextStartedActivity();
        Activity cropper = start(PKG + "CropImageActivity", crop);
        tap(cropper, R.id.crop_ok);
        shadowOf(nick).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        final ImpLoginEvent user = new ImpLoginEvent(app);
        // The current user's portrait URI becomes non-empty only when the upload has finished, so
        // the test waits for it.
        waitFor(() -> !TextUtils.isEmpty(user.getCurrentUser().getPortraitUri()));
    }
}
