/*
 * Tests SearchActivity2 by setting text in the search box and sending editor actions or key
 * events. The first test checks that an empty keyword only toasts, and that both a submitted
 * keyword and a tap on the hospital row under the box put SearchViewPageFragment in the fragment
 * container below the box. The second sends a hospital request, presses back before it answers and
 * checks that the loading dialog still closes after the hospital page is removed. The third checks
 * that one Enter press adds one history key.
 */
package com.prirator.mm.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.db.dao.HistoryKeyDao;
import com.prirator.mm.module.fragment.search.SearchHosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 搜索：空关键字只提示；提交关键字或点输入下的医院一行后显示分类结果页，搜索框仍在其上
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    private static final String SEARCH = "com.prirator.mm.module.activity.SearchActivity2";

    @Test
    public void keywordOpensTheResultPagesAndAnEmptyOneIsRefused() throws Exception {
        // Fails the test if SearchActivity2 is not in the build, then attaches the server.
        app(SEARCH);
        FragmentActivity a = (FragmentActivity) start(SEARCH, new Intent());
        EditText key = a.findViewById(R.id.search_et);
        // Sent with the box empty, so only the "please enter something" toast is expected.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // showedToast finds a toast with this text anywhere in the history, not only the latest
        // one.
        waitFor(() -> ShadowToast.showedToast("请输入非空内容"));

        key.setText("张");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Compared by simple name because the fragment class is not imported.
        assertEquals("SearchViewPageFragment", shown.getClass().getSimpleName());

        // Setting the text triggers the box's text handling, and idling lets the row under the
        // input show the typed name.
        type(a, R.id.search_et, "南京");
        ShadowLooper.idleMainLooper();
        View row = a.findViewById(R.id.linearLayout3);
        assertEquals("南京", ((TextView) row.findViewById(R.id.search_hospital_tv)).getText().toString());
        tap(a, R.id.linearLayout3);
        shown = a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("SearchViewPageFragment", shown.getClass().getSimpleName());
        // The layout keeps the search box at or above the top of the result container.
        assertTrue(key.getBottom() <= a.findViewById(R.id.fragment).getTop());
    }

    /** 医院页的结果（没有医院）回来前按返回清空了搜索，结果页换回历史页：回复不再更新已移走的页 */
    @Test
    public void backBeforeTheHospitalResultsAnswer() throws Exception {
        app(SEARCH);
        FragmentActivity a = (FragmentActivity) start(SEARCH, new Intent());
        EditText key = a.findViewById(R.id.search_et);
        key.setText("张");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        Fragment pages = a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The result pages are added as child fragments later, so the test waits until at least
        // one exists.
        waitFor(() -> !pages.getChildFragmentManager().getFragments().isEmpty());
        // Index 0 is taken as the hospital page; the cast fails if it is anything else.
        SearchHosFragment hos = (SearchHosFragment) pages.getChildFragmentManager().getFragments().get(0);
        hos.getData(); // 再选医院页时同样再请求
        // Taken right after getData, so this is the loading dialog that request opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        a.onBackPressed();
        // Applies the fragment change from the back press now, so isAdded reflects it at once.
        a.getSupportFragmentManager().executePendingTransactions();
        assertFalse(hos.isAdded());
        // The answer still arrives after the page is gone and must dismiss the loading dialog.
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void enterKeySearchesOnce() throws Exception {
        app(SEARCH);
        FragmentActivity a = (FragmentActivity) start(SEARCH, new Intent());
        EditText key = a.findViewById(R.id.search_et);
        key.setText("张");
        // The history count before the search is the baseline for the +1 check below.
        int before = HistoryKeyDao.findHistoryKeyByUserId().size();
        // Both key down and key up are sent. The +1 check passes only if exactly one of them
        // starts a search.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, HistoryKeyDao.findHistoryKeyByUserId().size());
    }
}
