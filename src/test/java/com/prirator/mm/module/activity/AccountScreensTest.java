/*
 * Walks the account screens of a logged-in user through the ScreenSteps helpers. app(...) is given
 * the class names of the screens a test opens, login() signs the user in, start() launches a
 * screen with an intent, and waitFor() polls until server data has been bound. Each test checks
 * what the screen shows and which screen it asks to start next, read from the activity's queue of
 * started intents, without running that next screen.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.AddPatientFailedDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 已登录用户的账户界面：消息中心与消息列表，设置与退出登录，常用就诊人
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    @Test
    public void messageCenterOpensTheListOfAGroup() throws Exception {
        login(app(PKG + "MessageCenterActivity", PKG + "MessageListActivity"));
        final Activity center = start(PKG + "MessageCenterActivity", new Intent());
        final ListView groups = center.findViewById(R.id.lv_msg_center);
        // The group list fills asynchronously. It needs more than one row because row 1 is clicked
        // next.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 1);
        groups.performItemClick(null, 1, 1);
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(PKG + "MessageListActivity", open.getComponent().getClassName());
        // Row 1 must pass type 3; the default of 0 would reveal a missing extra.
        assertEquals(3, open.getIntExtra("FLAG_MESSAGE_TYPE", 0));

        // The intent that the message center started is reused, so the list screen receives the
        // same type extra.
        final ListView list = start(PKG + "MessageListActivity", open).findViewById(R.id.lv_message);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // 今天 07:00:00 的消息：按“yyyy-MM-dd HH:mm:ss”读出，显示为时刻（还未到时为“刚刚”）
        String time = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_item_time)).getText().toString();
        // Accepting either text keeps the check independent of the hour at which the test runs.
        assertTrue(time, "07:00:00".equals(time) || "刚刚".equals(time));
    }

    @Test
    public void settingsSwitchPushAndLogOut() throws Exception {
        MmApplication app = app(PKG + "SettingActivity");
        login(app);
        Activity settings = start(PKG + "SettingActivity", new Intent());
        CheckBox push = settings.findViewById(R.id.setting_push_cb);
        // The check box must first mirror the stored flag. One click then flips the stored value,
        // whichever way it started.
        boolean was = SharePrefereceHelper.getInstance().isNeedPushFunc();
        assertEquals(was, push.isChecked());
        push.performClick();
        assertEquals(!was, SharePrefereceHelper.getInstance().isNeedPushFunc());

        tap(settings, R.id.setting_logout_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so this also shows the
        // right-hand button is wired.
        assertTrue(confirm.findViewById(R.id.tv_dialog_right).performClick());
        assertFalse(new ImpLoginEvent(app).isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void commonPatientsAreListedAndCanBeAdded() throws Exception {
        login(app(PKG + "CommUsedPatientActivity"));
        final Activity a = start(PKG + "CommUsedPatientActivity", new Intent());
        final ListView list = a.findViewById(R.id.lv_comm_patient);
        waitFor(() -> list.getAdapter().getCount() > 0);
        tap(a, R.id.comm_patient_add);
        // The add button is checked only through the intent it starts; AddNewPatientActivity is
        // not run here.
        assertEquals(PKG + "AddNewPatientActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 添加就诊人：已有的身份证号被拒；未满 16 岁又没有监护人身份证号时弹出监护人输入框 */
    @Test
    public void addedPatientIsNewAndAMinorNeedsAGuardian() throws Exception {
        login(app(PKG + "AddNewPatientActivity"));
        Activity a = start(PKG + "AddNewPatientActivity", new Intent().putExtra("title", "添加就诊人"));
        type(a, R.id.et_add_patient_name, "张三");
        type(a, R.id.et_relation, "本人");
        type(a, R.id.et_add_patient_user_id, ID_NO);
        type(a, R.id.et_add_patient_phone_num, PHONE);
        tap(a, R.id.reg_title_right_tx);
        // This first save reuses ID_NO and must end in AddPatientFailedDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddPatientFailedDialog);

        type(a, R.id.et_add_patient_name, "王小五");
        type(a, R.id.et_relation, "子女");
        // This ID number encodes a birth year that makes the patient younger than 16, and no
        // guardian number is typed, so saving must show Dialog_Simple_Register.
        type(a, R.id.et_add_patient_user_id, "320102201506064014");
        tap(a, R.id.reg_title_right_tx);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Simple_Register);
        // No screen is started while the guardian input is still pending.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
