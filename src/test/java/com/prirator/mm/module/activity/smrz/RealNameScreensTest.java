/*
 * Tests the real-name verification screens. Each test logs in through loggedIn, which initializes
 * the environment and config, points the app at the server, loads settings and posts a
 * phone-and-password login. It then waits until ImpLoginEvent reports a login, and the phone
 * number chosen decides which user state the server returns. The local start, tap and waitFor
 * helpers build activities straight from intents, space clicks past the one-second double-click
 * guard and poll the main looper. The tests cover the bank card, web form, insurance card, face
 * comparison and face photo paths, checking the started intents and the texts shown after
 * verification.
 */
package com.prirator.mm.module.activity.smrz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Size;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.garneren.business.face.platform.activity.CertifyFailPhoneActivity;
import com.garneren.business.face.platform.activity.FaceComparePhoneActivity;
import com.garneren.lib.userbase.UserPlatformConstants;
import com.pingan.nanjingcert.open.PAAuth;
import com.prirator.mm.NjApplication;
import com.cynerio.newlib.env.AppEnv;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.view.dialog.YBSMAutSuccessDialog;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.ScreenSteps;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 实名认证：未认证时的各种方式（支付宝、医保卡/市民卡、工商银行卡、人脸），认证后显示认证信息
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {

    /** 应用取服务配置（BaseHttp 各接口的地址），再以手机号 + 密码登录 */
    private static MmApplication loggedIn(String phone) throws Exception {
        // The cast requires the configured application to be an MmApplication.
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        AppEnv.init(app);
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        ScreenSteps.settings(app);
        final ImpHttpEvent http = new ImpHttpEvent(app);
        final ImpLoginEvent login = new ImpLoginEvent(app);
        // The password is sent as an MD5 digest, and the same digest is passed to doLoginSuccess.
        final String pwd = DisgetstUtil.md5Just("123456");
        // The login response is decoded as a User, and the other userLoginByPlt arguments are
        // fixed request fields.
        http.impDecodePosReq(new ReqParamHelper().userLoginByPlt(phone, pwd, "5543115", "", "01", ""), User.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg) {
                        login.doLoginSuccess(getOprTime(), http, (User) mEntity, pwd);
                    }

                    @Override
                    public void onFailure(HttpException mError, String msg) {
                    }
                });
        waitFor(login::isLogin);
        return app;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of idling plus a 20 ms sleep, about 4 seconds, stopping as soon as the
        // condition holds; the final call asserts it, so a timeout fails the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component already in the intent, so an intent captured from
        // another activity can be replayed to the given class.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** 防连点：两次点击之间让时钟走过一秒 */
    private static void tap(Activity a, int id) {
        // 1100 ms of clock time keeps each click more than a second after the previous one.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // performClick returns false when the view has no click listener, which fails the
        // assertion.
        assertTrue(a.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void icbcCardVerifiesRealName() throws Exception {
        loggedIn("13800000020");
        final RealNameAutActivity a = start(RealNameAutActivity.class, new Intent());
        // The verification options appear only after the page has loaded the user's state.
        waitFor(() -> a.findViewById(R.id.cl_gsyh) != null);
        // 医保卡/市民卡要一账通账户：没有时先去一账通
        tap(a, R.id.cl_ybk);
        // The redirect starts later; peek waits without removing the intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.cynerio.yzt.activity.YZTHomeActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, R.id.cl_gsyh);
        // This intent is kept so the card page's result can later be delivered back to the
        // verification page.
        Intent card = shadowOf(a).getNextStartedActivity();
        final YHCardAutActivity yh = start(YHCardAutActivity.class, card);
        assertEquals("郑十", ((TextView) yh.findViewById(R.id.tv_name)).getText().toString());
        tap(yh, R.id.tv_rz);
        // A click with no card number entered is refused with a toast.
        assertEquals("请输入正确的工行卡号码", ShadowToast.getTextOfLatestToast());
        ((TextView) yh.findViewById(R.id.et_ybsm_id)).setText("6222020200112233445");
        // With a valid card number the request is sent and a success dialog appears.
        tap(yh, R.id.tv_rz);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YBSMAutSuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(yh.isFinishing());
        // Dismissing the dialog finishes the card page with result code 2.
        assertEquals(2, shadowOf(yh).getResultCode());

        // 结果码 2：认证页重新查询，显示认证信息与卡号
        shadowOf(a).receiveResult(card, 2, null);
        // Waiting for et_ybsm_id to exist shows the verified layout has replaced the options.
        waitFor(() -> a.findViewById(R.id.et_ybsm_id) != null);
        assertEquals("6222020200112233445", ((TextView) a.findViewById(R.id.et_ybsm_id)).getText().toString());
    }

    /** 支付宝：服务器给的表单在网页里打开；医保卡/市民卡（已有一账通账户）；拍照认证页 */
    @Test
    public void otherWaysOpenTheirScreens() throws Exception {
        loggedIn("13800000019");
        final RealNameAutActivity a = start(RealNameAutActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.cl_zfb) != null);
        tap(a, R.id.cl_zfb);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("com.prirator.mm.module.activity.JsWebViewActivity", web.getComponent().getClassName());
        // The form URL must start with the server address followed by /app/alipay?.
        assertTrue(web.getStringExtra("url").startsWith(StandInServer.start() + "/app/alipay?"));

        // 有一账通账户：医保卡/市民卡认证页，卡号长度检查
        tap(a, R.id.cl_ybk);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // This user already has the account, so the card page opens directly from the captured
        // intent.
        YBSMCardAutActivity yb = start(YBSMCardAutActivity.class, shadowOf(a).getNextStartedActivity());
        ((TextView) yb.findViewById(R.id.et_ybsm_id)).setText("32010000000000000000");
        // A 20-digit number is refused by the card number length check.
        tap(yb, R.id.tv_rz);
        assertEquals("请输入正确的医保卡/市民卡号码", ShadowToast.getTextOfLatestToast());

        // The face-photo option opens JlwzAuthActivity.
        tap(a, R.id.cl_jlwz);
        assertEquals(JlwzAuthActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    }

    /** 人脸：SDK 通过鉴权后打开人脸比对页，人脸识别授权（替身）拒绝，显示失败页 */
    @Test
    public void faceRecognitionEndsOnTheLicenceRefusal() throws Exception {
        MmApplication app = loggedIn("13800000019");
        // 同意用户协议后应用的初始化（含人脸认证 SDK）
        UserPlatformConstants.verifySuccess = false;
        ((NjApplication) app).init();
        // verifySuccess was reset before init, so waiting for it proves this init's SDK
        // authentication passed.
        waitFor(() -> UserPlatformConstants.verifySuccess);
        final RealNameAutActivity a = start(RealNameAutActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.cl_rlsb) != null);
        tap(a, R.id.cl_rlsb);
        // The face intent carries the user's name in the NAME extra.
        Intent face = shadowOf(a).getNextStartedActivity();
        assertEquals("吴九", face.getStringExtra("NAME"));
        final FaceComparePhoneActivity compare = start(FaceComparePhoneActivity.class, face);
        waitFor(() -> shadowOf(compare).peekNextStartedActivity() != null);
        // The licence step refuses, so the comparison page opens the failure page.
        assertEquals(CertifyFailPhoneActivity.class.getName(), shadowOf(compare).getNextStartedActivity().getComponent().getClassName());
        // Calls onDestroy on the SDK's shared instance once the check is done.
        PAAuth.getInstance().onDestroy();
    }

    /** 拍照认证：相机交来一帧预览，提交后照片送服务器，显示结果页；之后认证页显示已认证 */
    @Test
    public void facePhotoIsSubmitted() throws Exception {
        MmApplication app = loggedIn("13800000021");
        // Camera permission is granted before the page starts, so its preview can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final JlwzAuthActivity a = start(JlwzAuthActivity.class, new Intent());
        // 16 × 16 × 3 / 2 = 384 bytes, the size of one 16-by-16 frame in a YUV 4:2:0 layout: a
        // full luma plane plus two quarter-size chroma planes.
        byte[] frame = new byte[16 * 16 * 3 / 2];
        // onPreview is called directly with the frame and zero-filled buffers, in place of a
        // camera callback.
        a.onPreview(frame, new byte[256], new byte[64], new byte[64], new Size(16, 16), 16);
        tap(a, R.id.tv_submit);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Submitting sends the photo and opens the result page.
        assertEquals(SmrzResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A new verification page reloads the state and now shows the verified layout with the
        // user's name.
        final RealNameAutActivity again = start(RealNameAutActivity.class, new Intent());
        waitFor(() -> again.findViewById(R.id.et_phone) != null);
        assertEquals("钱十一", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }
}
