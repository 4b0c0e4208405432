/*
 * Drives registration and booking under Robolectric with helpers that chain the screens.
 * pickHospital taps a hospital row, and doctors opens the doctor list for the department whose id
 * is the hospital code plus 01. pickSchedule taps an expert's schedule and a time slot and returns
 * the confirmation intent. confirmReservation fills a card number, confirms and lets the slider
 * web page redirect to a URL carrying a ticket. The tests cover letter sorting, booking on a
 * registered device, and registering an unknown device with a code sent by local broadcast. They
 * also cover an expert's other practice sites, HR schedules, hospitals without registration,
 * patients without cards, refusals with the server's reason and same-day registration left unpaid.
 * The device ID lives in the nj_config preferences, and registeredDevice posts CheckRegisterCode
 * for it.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.medical.R;
import com.cynerio.newlib.http.CallBack;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.yzcode.CheckRegisterCode;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.silihos.SiLiDepListActivity;
import com.torlevio.db.BaseDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 挂号与预约：当日挂号（医院 → 医生/排班 → 确认 → 支付 → 结果），预约（滑块、设备、令牌），
 * 设备注册（推送的注册码），专家的其他执业点与诚信号（HR）排班
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 已登录，且像启动页一样取过 HSPS 设置（各接口的地址） */
    static MmApplication ready(String... screens) throws Exception {
        MmApplication app = app(screens);
        settings(app);
        login(app);
        return app;
    }

    /** 医院列表（本地还没有医院数据时先从网络取），点医院进科室页 */
    static Intent pickHospital() throws Exception {
        Activity hos = start(PKG + "HospitalSelectorActivity", new Intent());
        // Passing the hospital name selects that row, not just the first one.
        Intent dep = tapRow(hos, R.id.hos_select_lv, R.id.hos_select_item_title, "南京市第一医院");
        assertEquals(PKG + "DepartmentSelectorActivity", dep.getComponent().getClassName());
        return dep;
    }

    /** 选医院的“按字母排序”按医院名拼音首字母排列 */
    @Test
    public void hospitalsSortByLetter() throws Exception {
        app(PKG + "HospitalSelectorActivity");
        // Two hospitals with order numbers 1 and 2 are stored locally, so the default order and
        // the letter order differ.
        BaseDB.insertAll(java.util.Arrays.asList(hos("320100001", "南京市第一医院", "1"), hos("320100009", "江苏省人民医院", "2")));
        Activity a = start(PKG + "HospitalSelectorActivity", new Intent());
        RecyclerView list = a.findViewById(R.id.hos_select_lv);
        waitFor(() -> HomeScreensTest.items(list).getItemCount() == 2);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> "江苏省人民医院".equals(((Hos) HomeScreensTest.items(list).getList().get(0)).getHospitalName()));
    }

    private static Hos hos(String code, String name, String orderNo) {
        Hos hos = new Hos();
        hos.setHospitalCode(code);
        hos.setHospitalName(name);
        hos.setAreaCode("320100");
        hos.setOrderNo(orderNo);
        hos.setAppointCount("0");
        return hos;
    }

    /** 等列表出现写着 text 的行（text 为 null 时取第一行），点它，返回它打开的界面 */
    static Intent tapRow(Activity a, int list, final int textId, final String text) throws Exception {
        final RecyclerView rv = a.findViewById(list);
        final View[] row = {null};
        waitFor(() -> {
            // Only rows currently laid out as children of the RecyclerView are searched, and the
            // loop stops at the first match. Each wait round scans them again.
            for (int i = 0; i < rv.getChildCount() && row[0] == null; i++) {
                TextView t = rv.getChildAt(i).findViewById(textId);
                if (t != null && (text == null || text.contentEquals(t.getText()))) row[0] = rv.getChildAt(i);
            }
            return row[0] != null;
        });
        // performClick returns false when the row has no click listener, which fails the test
        // before the started intent is read.
        assertTrue(row[0].performClick());
        return shadowOf(a).getNextStartedActivity();
    }

    /** 科室页点内科后的医生页（DepartmentSelectorActivity 给的 extras），等专家列表 */
    static Activity doctors(String hosCode, String hosName) throws Exception {
        // Example: hospital 320100001 gives department id 32010000101.
        Intent intent = new Intent().putExtra("HOSPITAL_CODE", hosCode).putExtra("HOSPITAL_NAME", hosName)
                .putExtra("DEPARTMENT_ID", hosCode + "01").putExtra("DEPARTMENT_NAME", "内科");
        Activity doc = start(PKG + "DoctorSelectorActivity", intent);
        final ListView experts = doc.findViewById(R.id.spec_clinic_listview);
        // A count above 2 means the header row and at least two experts are present.
        waitFor(() -> experts.getAdapter() != null && experts.getAdapter().getCount() > 2);
        return doc;
    }

    /** 医生列表第 n 位专家的行（0 行是普通门诊表头） */
    static View expert(Activity doc, int n) {
        ListView experts = doc.findViewById(R.id.spec_clinic_listview);
        // Position n + 1 skips the general clinic header at position 0.
        return experts.getAdapter().getView(n + 1, null, experts);
    }

    /** 医生页：点第 n 位专家的排班，排班对话框里点第 row 个时段，返回确认页的 Intent */
    static Intent pickSchedule(Intent dep, int n, int row) throws Exception {
        Activity doc = doctors(dep.getStringExtra("HOSPITAL_CODE"), dep.getStringExtra("HOSPITAL_NAME"));
        assertTrue(expert(doc, n).findViewById(R.id.rl_reg_or_reservation).performClick());
        // The schedule dialog is read right after the click, with no wait.
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.schedule_lv);
        // The row's own view is passed, so the item listener gets the view the list would pass on
        // a real tap.
        days.performItemClick(days.getAdapter().getView(row, null, days), row, row);
        Intent confirm = shadowOf(doc).getNextStartedActivity();
        assertEquals(PKG + "RegOrReserveConfirmActivity", confirm.getComponent().getClassName());
        return confirm;
    }

    /** 预约确认页：点确认预约，滑块页跳到成功地址 */
    static Activity confirmReservation(String card) throws Exception {
        // Expert 0, slot 2 must be a reservation, which the confrimType check below confirms.
        Intent confirm = pickSchedule(pickHospital(), 0, 2);
        assertEquals(ComConstant.ConfirmType.RESERVE, confirm.getSerializableExtra("confrimType"));
        Activity page = start(PKG + "RegOrReserveConfirmActivity", confirm);
        type(page, R.id.id_cardno_et, card);
        tap(page, R.id.frag_confirm_btn);
        // The slider page's WebView is the first child of the dialog's webview container.
        WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.webview)).getChildAt(0);
        // Returning true means the client took over the redirect carrying a ticket. The looper is
        // then idled one second so work posted from it can run.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?ticket=t1"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page;
    }

    @Test
    public void advanceBookingPassesTheChecks() throws Exception {
        ready(PKG + "HospitalSelectorActivity", PKG + "DoctorSelectorActivity", PKG + "RegOrReserveConfirmActivity");
        // The device is registered before booking, so the reservation must reach the SUCCESS
        // result screen.
        registeredDevice("m26-device");

        final Activity page = confirmReservation("100200300");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PKG + "RegOrReserveResultActivity", result.getComponent().getClassName());
        assertEquals(ComConstant.ResultType.SUCCESS, result.getSerializableExtra("resultType"));
        start(PKG + "RegOrReserveResultActivity", result);
    }

    @Test
    public void unknownDeviceIsRegisteredWithThePushedCode() throws Exception {
        ready(PKG + "HospitalSelectorActivity", PKG + "DoctorSelectorActivity", PKG + "RegOrReserveConfirmActivity",
                PKG + "RegisterDeviceActivity");
        // device only stores the ID without registering it, so the booking is sent to
        // RegisterDeviceActivity instead.
        device("m27-device");
        Activity page = confirmReservation("100200300");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(PKG + "RegisterDeviceActivity", open.getComponent().getClassName());

        final Activity register = start(PKG + "RegisterDeviceActivity", open);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 推送下发验证码：与推送接收方相同的本地广播
        LocalBroadcastManager.getInstance(register).sendBroadcast(new Intent("code").putExtra("message", "验证码：12345678"));
        ((TextView) dialog.findViewById(R.id.et_code)).setText("1234");
        // After the broadcast, the typed 1234 is rejected with a toast. The eight-digit code from
        // the message is then accepted and the page finishes.
        dialog.findViewById(R.id.commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.et_code)).setText("12345678");
        dialog.findViewById(R.id.commit).performClick();
        waitFor(register::isFinishing);
    }

    @Test
    public void expertIsBookedAtAnotherPracticeSite() throws Exception {
        ready(PKG + "DoctorSelectorActivity", PKG + "silihos.SiLiHosListActivity", PKG + "silihos.SiLiDepListActivity");
        Activity doc = doctors("320100001", "南京市第一医院");
        assertTrue(expert(doc, 0).findViewById(R.id.rl_reg_or_reservation).performClick());
        // bt_go in the schedule dialog is waited for until visible, then opens
        // SiLiHosListActivity.
        final View go = ShadowDialog.getLatestDialog().findViewById(R.id.bt_go);
        waitFor(() -> go.getVisibility() == View.VISIBLE);
        go.performClick();
        Intent sites = shadowOf(doc).getNextStartedActivity();
        assertEquals(PKG + "silihos.SiLiHosListActivity", sites.getComponent().getClassName());

        Intent deps = tapRow(start(PKG + "silihos.SiLiHosListActivity", sites), R.id.rv, R.id.tv_hos_name, "南京市中医院");
        // The department list is built through its controller so it can be destroyed after the
        // tap. The doctor intent for the chosen site must carry hospital 320100003 and department
        // 32010000301.
        ActivityController<SiLiDepListActivity> depList = Robolectric.buildActivity(SiLiDepListActivity.class, deps).setup();
        Intent site = tapRow(depList.get(), R.id.rv, R.id.tv_dep_name, "内科");
        depList.destroy();
        assertEquals(PKG + "DoctorSelectorActivity", site.getComponent().getClassName());
        assertEquals("320100003", site.getStringExtra("HOSPITAL_CODE"));
        assertEquals("32010000301", site.getStringExtra("DEPARTMENT_ID"));
    }

    @Test
    public void practiceSiteEntryIsNotKeptForTheNextExpert() throws Exception {
        ready(PKG + "DoctorSelectorActivity");
        Activity doc = doctors("320100001", "南京市第一医院");
        assertTrue(expert(doc, 0).findViewById(R.id.rl_reg_or_reservation).performClick());
        final View go = ShadowDialog.getLatestDialog().findViewById(R.id.bt_go);
        waitFor(() -> go.getVisibility() == View.VISIBLE);
        // 李秀英没有其他执业点：同一个排班对话框
        assertTrue(expert(doc, 1).findViewById(R.id.rl_reg_or_reservation).performClick());
        // The second expert's click reuses the same dialog, so the go button from the first click
        // must now be hidden.
        assertEquals(View.GONE, go.getVisibility());
    }

    @Test
    public void goodManBooksAnHrSchedule() throws Exception {
        MmApplication app = ready(PKG + "MainTabActivity", PKG + "DoctorSelectorActivity", PKG + "MyRegisterActivity");
        // “我的”页问过就诊人身份（南京好人）
        Activity main = start(PKG + "MainTabActivity", new Intent());
        ((RadioButton) main.findViewById(R.id.main_tab_mine)).setChecked(true);
        // Opening the mine tab makes the app fetch the patient's identity, and the wait ends when
        // isNJGoodMan is true.
        waitFor(() -> new ImpLoginEvent(app).getCurrentUser().isNJGoodMan());

        final Activity doc = doctors("320100001", "南京市第一医院");
        // The has_hr view on expert 1 opens a dialog whose first row and commit button lead to
        // MyRegisterActivity.
        waitFor(() -> expert(doc, 1).findViewById(R.id.has_hr).getVisibility() == View.VISIBLE);
        expert(doc, 1).findViewById(R.id.has_hr).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.schedule_lv) != null);
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.schedule_lv);
        assertTrue(days.getAdapter().getView(0, null, days).performClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        waitFor(() -> shadowOf(doc).peekNextStartedActivity() != null);
        assertEquals(PKG + "MyRegisterActivity", shadowOf(doc).getNextStartedActivity().getComponent().getClassName());
    }

    /** 本机已注册（与设备注册页提交推送注册码的请求相同） */
    private static void registeredDevice(String id) throws Exception {
        device(id);
        final boolean[] registered = {false};
        CheckRegisterCode code = new CheckRegisterCode();
        code.setDeviceId(id);
        code.setRegisterCode("12345678");
        // The callback only marks that a response came back; its content is not checked.
        code.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                registered[0] = true;
            }
        });
        waitFor(() -> registered[0]);
    }

    @Test
    public void hospitalWithoutRegistrationSaysSo() throws Exception {
        ready(PKG + "DoctorSelectorActivity");
        Activity doc = doctors("320100002", "南京鼓楼医院");
        assertTrue(expert(doc, 0).findViewById(R.id.rl_reg_or_reservation).performClick());
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.schedule_lv);
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        // No screen starts for hospital 320100002; the dialog message says the hospital does not
        // support registration.
        assertEquals(null, shadowOf(doc).getNextStartedActivity());
        assertEquals("该医院暂不支持挂号", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void patientWithoutCardIsSentToAddOne() throws Exception {
        ready(PKG + "HospitalSelectorActivity", PKG + "DoctorSelectorActivity", PKG + "RegOrReserveConfirmActivity");
        final Activity page = start(PKG + "RegOrReserveConfirmActivity", pickSchedule(pickHospital(), 0, 0));
        final TextView card = page.findViewById(R.id.frag_confirm_patient_card_tx);
        // The card field fills once the default patient has loaded, so the patient switch happens
        // after that load.
        waitFor(() -> card.getText().length() > 0);
        tap(page, R.id.frag_confirm_patient_name_tx);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        final Dialog pick = ShadowDialog.getLatestDialog();
        ((ListView) pick.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // 张小宝没有就诊卡：就诊卡选择框打开，卡号清空
        waitFor(() -> ShadowDialog.getLatestDialog() != pick && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        // Picking patient row 1, who has no card, opens a different list dialog and clears the
        // card field.
        assertEquals("", card.getText().toString());
        // With no card, confirming must show the message to add a card in the personal center and
        // start nothing.
        clicksEnabled();
        tap(page, R.id.frag_confirm_btn);
        assertEquals("请至个人中心添加就诊卡记录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void refusedReservationShowsTheServerReason() throws Exception {
        ready(PKG + "HospitalSelectorActivity", PKG + "DoctorSelectorActivity", PKG + "RegOrReserveConfirmActivity");
        registeredDevice("m26-refused");
        // An empty card number makes the server refuse with a missing cardNo message, which the
        // result page shows as given.
        final Activity page = confirmReservation("");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(ComConstant.ResultType.FAILED, result.getSerializableExtra("resultType"));
        Activity shown = start(PKG + "RegOrReserveResultActivity", result);
        assertEquals("缺少参数：cardNo", ((TextView) shown.findViewById(R.id.tv_reg_failed_msg)).getText().toString());
    }

    private static void device(String id) {
        // commit writes synchronously, so the ID is stored before any later screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("nj_config", 0).edit().putString("DEVICE_ID", id).commit();
    }

    @Test
    public void sameDayRegistrationEndsNotPaid() throws Exception {
        ready(PKG + "HospitalSelectorActivity", PKG + "DoctorSelectorActivity", PKG + "RegOrReserveConfirmActivity");
        // 李秀英当日的号：挂号费 10.00
        Intent confirm = pickSchedule(pickHospital(), 1, 0);
        assertEquals(ComConstant.ConfirmType.REG, confirm.getSerializableExtra("confrimType"));

        final Activity page = start(PKG + "RegOrReserveConfirmActivity", confirm);
        final TextView card = page.findViewById(R.id.frag_confirm_patient_card_tx);
        waitFor(() -> card.getText().length() > 0);
        tap(page, R.id.frag_confirm_btn);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PKG + "RegOrReserveResultActivity", result.getComponent().getClassName());
        // The unpaid registration returns FAILED, with getTranceStatus of 0 and a total fee of
        // 10.00. The result page must then say the registration did not succeed.
        assertEquals(ComConstant.ResultType.FAILED, result.getSerializableExtra("resultType"));
        assertEquals("0", ((Payment) result.getParcelableExtra("RESULT_SUCCESS_DATA")).getTranceStatus());
        assertEquals("10.00", ((Payment) result.getParcelableExtra("RESULT_SUCCESS_DATA")).getTotalFee());
        Activity shown = start(PKG + "RegOrReserveResultActivity", result);
        assertEquals("挂号未成功", ((TextView) shown.findViewById(R.id.tv_reg_failed_msg)).getText().toString());
    }
}
