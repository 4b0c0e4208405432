/*
 * Exercises ApplyJkkAcitivity and MyJkkInfo by starting them directly. form() logs in, opens the
 * apply screen through ApplyJkkAcitivity.start, requests an SMS code, and supplies one photo for
 * each side of the ID card through the album path. The two apply tests then type a card number and
 * submit. The reply decides whether MyJkkInfo starts with the new JkkInfo or a toast shows the
 * server's message. The last test starts MyJkkInfo with a JkkInfo and follows its code text
 * through one countdown.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.entity.picselect.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.prirator.mm.module.activity.ScreenSteps.ID_NO;
import static com.prirator.mm.module.activity.ScreenSteps.PHONE;
import static com.prirator.mm.module.activity.ScreenSteps.app;
import static com.prirator.mm.module.activity.ScreenSteps.login;
import static com.prirator.mm.module.activity.ScreenSteps.tap;
import static com.prirator.mm.module.activity.ScreenSteps.type;
import static com.prirator.mm.module.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 旧版健康卡（无入口，直接启动）：绑定健康卡、我的健康卡 */
@RunWith(RobolectricTestRunner.class)
public class ApplyJkkAcitivityTest {
    private static final String APPLY = "com.prirator.mm.module.activity.ApplyJkkAcitivity";

    /** 已登录，按 ApplyJkkAcitivity.start 打开申请页，取验证码，两面身份证从相册选图上传 */
    private static Activity form(String smsCode) throws Exception {
        MmApplication app = app(APPLY);
        login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain host activity calls the static start, so the screen is launched with exactly the
        // intent and extras that start builds.
        ApplyJkkAcitivity.start(host, "张三", ID_NO, PHONE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(ApplyJkkAcitivity.class, intent).setup().get();
        assertEquals("绑定健康卡", ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString());
        tap(a, R.id.verify_tv);
        // The test waits until the button text ends in "s", the countdown form, before it types
        // the code.
        waitFor(() -> ((TextView) a.findViewById(R.id.verify_tv)).getText().toString().endsWith("s"));
        type(a, R.id.verify_et, smsCode);
        String photo = ExpertQaScreensTest.photo();
        for (int side : new int[]{R.id.id_front_iv, R.id.id_back_iv}) {
            tap(a, side);
            Dialog picker = ShadowDialog.getLatestDialog();
            // The album option comes from the mm_baseevent module's layout, so its ID is taken
            // from that module's R class.
            picker.findViewById(com.prirator.mm_baseevent.R.id.from_album).performClick();
            // Taking the recorded request lets receiveResult below deliver the result to that same
            // request.
            ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(105, album.requestCode);
            // The result intent carries no data, so the picked photo reaches the screen only
            // through the static Bimp.drr list, filled before the result arrives.
            Bimp.drr.add(photo);
            shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, null);
            // A tag on the side's image view is the sign that its picture was handled. Each side
            // is waited for before the next one is tapped.
            waitFor(() -> a.findViewById(side).getTag() != null);
        }
        return a;
    }

    /** 旧版：输入卡号（位数不对时提示），提交后显示新卡 */
    @Test
    public void applyForACardThenShowIt() throws Exception {
        Activity a = form("123456");
        type(a, R.id.card_et, "12345");
        tap(a, R.id.button);
        // A 5-digit card number is refused with this toast.
        assertEquals("请输入正确卡号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.card_et, "123456789012");
        shadowOf(a).clearNextStartedActivities();   // the album picks stay in the plain list of starts too
        tap(a, R.id.button);
        // The submit reply arrives asynchronously. peek leaves the intent in the queue for the
        // next line to take.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(MyJkkInfo.class.getName(), shown.getComponent().getClassName());
        assertEquals("E" + ID_NO, ((JkkInfo) shown.getSerializableExtra("JkkInfo")).getEcardNumber());
        // The 12 digits typed come back as 16, with four leading zeros.
        assertEquals("0000123456789012", ((JkkInfo) shown.getSerializableExtra("JkkInfo")).getSocialInsurance());
        assertEquals(true, a.isFinishing());
    }

    /** 服务器不受理（验证码错）：提示服务器的话，仍留在申请页 */
    @Test
    public void refusedApplicationShowsTheServersWords() throws Exception {
        // With this SMS code the reply is a refusal, and its message becomes the toast.
        Activity a = form("654321");
        // A full 16-digit card number is given, so the refusal cannot come from the local length
        // check.
        type(a, R.id.card_et, "0000123456789012");
        tap(a, R.id.button);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, a.isFinishing());
    }

    /** 我的健康卡（直接启动）：显示卡主信息，申码后 60 秒倒计时，倒计时结束再向服务器申码 */
    @Test
    public void myCardShowsItsCode() throws Exception {
        // No login happens here; the name and masked ID that are checked come from the JkkInfo
        // passed in.
        app(APPLY);
        JkkInfo card = new JkkInfo();
        card.setEcardNumber("E" + ID_NO);
        card.setName("张三");
        card.setIdNoWithEncrypt("3201**********1232");
        card.setSocialInsurance("0000123456789012");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyJkkInfo.start(host, card);
        Activity my = Robolectric.buildActivity(MyJkkInfo.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("姓名：张三", ((TextView) my.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("身份证：3201**********1232", ((TextView) my.findViewById(R.id.id_num_tv)).getText().toString());
        TextView code = my.findViewById(R.id.sbm_tv);
        List<String> shown = new ArrayList<>();
        // Every text the view takes is recorded. This way the seconds-free text shown between
        // countdowns can still be seen after it has been replaced.
        code.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        // 首次应答后已开始倒计时；倒计时结束再次申码
        waitFor(() -> "申码：681035 60秒".equals(code.getText().toString()));
        // Finishes the countdown at once instead of waiting, reaching the activity's
        // countDownTimer field directly.
        shadowOf(((MyJkkInfo) my).countDownTimer).invokeFinish();
        waitFor(() -> shown.contains("申码：681035"));
        // The recorded list shows that the text without seconds appeared, and this check shows
        // that the countdown restarted at 60.
        assertEquals("申码：681035 60秒", code.getText().toString());
    }
}
