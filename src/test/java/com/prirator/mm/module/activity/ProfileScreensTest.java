package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.AddCardDialog;
import com.prirator.mm.common.view.dialog.PopupDialog;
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
 * M-19 更换绑定手机号（含号码检查），M-24 我的就诊卡列表
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void newPhoneNumberIsCheckedThenSaved() throws Exception {
        MmApplication app = app(PKG + "ResetPhoneActivity");
        login(app);
        final Activity a = start(PKG + "ResetPhoneActivity", new Intent());
        type(a, R.id.et_phone_reset_new_phone, "1380000");
        tap(a, R.id.reg_title_right_tx);
        waitFor(() -> ShadowToast.showedToast("请输入正确的手机号码"));
        assertFalse(a.isFinishing());

        type(a, R.id.et_phone_reset_new_phone, "13900000009");
        tap(a, R.id.reg_title_right_tx);
        waitFor(a::isFinishing);
        assertEquals(777, shadowOf(a).getResultCode());
        assertEquals("13900000009", new ImpLoginEvent(app).getCurrentUser().getPhoneNumber());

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
        waitFor(() -> cards(list.getAdapter()) > 0);
    }

    /** 添加：未选就诊人时先在弹出的常用就诊人里选一位，再填卡 */
    @Test
    public void addingACardFirstPicksThePatient() throws Exception {
        login(app(PKG + "CardActivity"));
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
        assertTrue(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick());
        assertEquals(PKG + "SelectHosForCardActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static int cards(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
