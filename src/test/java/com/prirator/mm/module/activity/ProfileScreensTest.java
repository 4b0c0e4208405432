/*
 * Exercises profile screens after login through the ScreenSteps helpers. One test changes the
 * bound phone number. The others cover the visit-card list: listing, adding cards, choosing a
 * default and opening a card's detail page. Two tests log in as an account with one patient and no
 * cards, so card counts start at zero. Cards are added by driving AddYiLiaoCardDialog directly,
 * and CardActivity is then restarted to see the stored cards. The helpers at the end read cards
 * and row menus straight from the ListView adapter.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.AddCardDialog;
import com.prirator.mm.common.view.dialog.AddYiLiaoCardDialog;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.cardmanager.UserCardInfo;
import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * 更换绑定手机号（含号码检查），我的就诊卡列表
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";
    /** 王五：只有本人一位就诊人，没有卡 */
    private static final String WANG_WU = "320102198505053458";

    @Test
    public void newPhoneNumberIsCheckedThenSaved() throws Exception {
        MmApplication app = app(PKG + "ResetPhoneActivity");
        login(app);
        final Activity a = start(PKG + "ResetPhoneActivity", new Intent());
        // Seven digits fail the phone number check, so the page only shows a toast and stays open.
        type(a, R.id.et_phone_reset_new_phone, "1380000");
        tap(a, R.id.reg_title_right_tx);
        waitFor(() -> ShadowToast.showedToast("请输入正确的手机号码"));
        assertFalse(a.isFinishing());

        type(a, R.id.et_phone_reset_new_phone, "13900000009");
        tap(a, R.id.reg_title_right_tx);
        waitFor(a::isFinishing);
        // A valid number closes the page with result code 777, and the stored current user then
        // carries that number.
        assertEquals(777, shadowOf(a).getResultCode());
        assertEquals("13900000009", new ImpLoginEvent(app).getCurrentUser().getPhoneNumber());

        // A second page sets the number back to PHONE and must close the same way.
        final Activity back = start(PKG + "ResetPhoneActivity", new Intent());
        type(back, R.id.et_phone_reset_new_phone, PHONE);
        tap(back, R.id.reg_title_right_tx);
        waitFor(back::isFinishing);
    }

    @Test
    public void myVisitCardsAreListed() throws Exception {
        login(app(PKG + "CardActivity"));
        Activity a = start(PKG + "CardActivity", new Intent());
        final ListView list = a.findViewById(R.id.listView);
        // cards unwraps a header adapter, so only card rows count toward the wait.
        waitFor(() -> cards(list.getAdapter()) > 0);
    }

    /** 全部就诊人：只列本账号的卡；添加的卡显示持卡人与医院数；设为默认后同一就诊人的原默认卡不再默认 */
    @Test
    public void cardsAreTheUsersOwnWithOneDefault() throws Exception {
        loggedIn(WANG_WU);
        Activity a = start(PKG + "CardActivity", new Intent());
        final ListView none = a.findViewById(R.id.listView);
        waitFor(() -> none.getAdapter() != null);
        // The account starts with no cards, so the unwrapped adapter must be empty.
        assertEquals(0, cards(none.getAdapter()));
        addCard(a, "9110000000000001");
        addCard(a, "9110000000000002");
        // A fresh CardActivity reloads the list, which must now hold both added cards.
        final ListView list = start(PKG + "CardActivity", new Intent()).findViewById(R.id.listView);
        waitFor(() -> cards(list.getAdapter()) == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.card_owner_tv)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.card_hos_num_tv)).getText().toString());
        // Both cards belong to the same patient, so making row 1 the default after row 0 must
        // clear row 0's default flag.
        setDefault(list, 0);
        waitFor(() -> card(list, 0).isDefault());
        setDefault(list, 1);
        waitFor(() -> card(list, 1).isDefault());
        assertFalse(card(list, 0).isDefault());
    }

    /** 添加：未选就诊人时先在弹出的常用就诊人里选一位（只有本人的账号也有本人可选），再填卡 */
    @Test
    public void addingACardFirstPicksThePatient() throws Exception {
        loggedIn(WANG_WU);
        Activity a = start(PKG + "CardActivity", new Intent());
        tap(a, R.id.add_card_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        ((PopupDialog<?>) ShadowDialog.getLatestDialog()).lv.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddCardDialog);
    }

    /** 就诊卡详情：列表尾的“添加医院”打开选医院 */
    @Test
    public void cardInfoFooterPicksAHospital() throws Exception {
        login(app(PKG + "CardInfoActivity"));
        UserCardInfo.UserCard card = new UserCardInfo.UserCard();
        card.setHosList(new java.util.ArrayList<>());
        card.setCanRelation(true);
        Activity a = start(PKG + "CardInfoActivity", new Intent().putExtra("card", card));
        ListView list = a.findViewById(R.id.listView);
        // The last adapter position is the add-hospital footer. performClick returns true only
        // when a click listener is set.
        assertTrue(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick());
        assertEquals(PKG + "SelectHosForCardActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 添加卡时选医疗卡类型后弹出的输入框，为王五本人在南京市第一医院存一张卡 */
    private static void addCard(Activity a, String cardNo) throws Exception {
        CardResult.Card card = new CardResult.Card();
        card.setHosCode("320100001");
        card.setUserId(WANG_WU);
        card.setCardNoType("0");
        card.setCardName("南京医疗卡");
        final boolean[] saved = {false};
        // The listener only sets the flag, and the wait below ends once the dialog has called it
        // after the sure button.
        AddYiLiaoCardDialog dialog = new AddYiLiaoCardDialog(a).setListener(card, v -> saved[0] = true);
        ((TextView) dialog.findViewById(R.id.yiliao_card_num_et)).setText(cardNo);
        assertTrue(dialog.findViewById(R.id.tv_sure).performClick());
        waitFor(() -> saved[0]);
    }

    /** 行的左滑菜单里的“设为默认” */
    private static void setDefault(ListView list, int position) {
        // Child 1 of the row view is the swipe menu, and child 1 of that menu is the set-default
        // button. The assertion fails if that button has no click listener.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1);
        assertTrue(menu.getChildAt(1).performClick());
    }

    private static UserCardInfo.UserCard card(ListView list, int position) {
        return (UserCardInfo.UserCard) list.getAdapter().getItem(position);
    }

    private static int cards(ListAdapter adapter) {
        // A list with header or footer views wraps its adapter in HeaderViewListAdapter.
        // Unwrapping counts only data rows, and a missing adapter counts as 0.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
