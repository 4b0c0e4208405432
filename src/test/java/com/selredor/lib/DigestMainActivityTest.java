/*
 * Runs the recording activity end to end under Robolectric. The @Before method initializes
 * AppConfig and points the app at a local server, and extras builds the launch intent. Each test
 * then polls the main looper for the dialogs and result intent the activity produces.
 * recordUntilReport confirms the device prompt, starts the capture and pushes packages through the
 * preview handler until the report dialog appears. The tests then check the upload result, a
 * refused upload, and the start-up checks on input and card.
 */
package com.selredor.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import tools.AppBluetoothMsg;
import tools.CompletePackageData2;
import tools.InteractPreViewData;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DigestMainActivityTest {

    /**
     * Runs before each test, so every activity starts with AppConfig initialized and the app aimed
     * at the started server.
     */
    @Before
    public void pointAtStandIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
    }

    /**
     * Builds the launch intent with every extra the tests expect the activity to read. Tests vary
     * only the card number and key, or remove one extra.
     */
    private static Intent extras(String cardNo, String cardKey) {
        return new Intent(RuntimeEnvironment.getApplication(), DigestMainActivity.class)
                .putExtra("upload_ecg_data", 1).putExtra("user_name", "张三").putExtra("sex", "1")
                .putExtra("birthday", "1980-05-06").putExtra("phone_number", "13800000000").putExtra("pacemaker_ind", 0)
                .putExtra("app_id", "YOUR_APP_ID").putExtra("app_secret", "YOUR_APP_SECRET").putExtra("user_id", "320100nj")
                .putExtra("id_card", "320102198005060011").putExtra("ecg_mode", 1).putExtra("gen_local_ecg_report", 0)
                .putExtra("ecg_card_no", cardNo).putExtra("ecg_card_key", cardKey).putExtra("app_ecg_id", "");
    }

    /** Runs the main looper until the latest dialog shows the text (server replies come on OkHttp's threads). */
    private static Dialog waitForDialog(String text) throws Exception {
        // Up to 100 rounds of 50 ms, about 5 s. The dialog must be showing and its
        // wr_dialog_message text must match exactly, so an older dialog with other text is passed
        // over.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && text.equals(((TextView) d.findViewById(id("wr_dialog_message"))).getText().toString())) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog: " + text);
    }

    /**
     * Ids are looked up by name through the application's resources; getIdentifier returns 0 when
     * no such id exists.
     */
    private static int id(String name) {
        Context c = RuntimeEnvironment.getApplication();
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private static Intent waitForResult(Activity activity) throws Exception {
        // Stops as soon as the activity has set a result, and returns null if none came within
        // about 5 s.
        for (int i = 0; i < 100 && shadowOf(activity).getResultIntent() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shadowOf(activity).getResultIntent();
    }

    /** Starts a recording with the card and feeds the recorder's packages until the report dialog shows. */
    private static Dialog recordUntilReport(Activity activity) throws Exception {
        waitForDialog("请确认心电采集设备打开").findViewById(id("wr_dialog_yes")).performClick();
        // The recorder answers as a 2.0 device and streams its packages to the preview handler.
        AppBluetoothMsg.g_remoteDeviceVersion = 2;
        activity.findViewById(id("digestPicture")).performClick();
        // 470 packages of 22 bytes go to the preview handler. Byte 2 takes the loop index cast to
        // byte, so it runs 0 to 255 and then restarts at 0.
        for (int i = 0; i < 470; i++) {
            byte[] p = new byte[22];
            p[0] = (byte) 0xAA;
            p[1] = 0x58;
            p[2] = (byte) i;
            p[3] = 4;
            // obtainMessage sets DEAL_PACKAGE_DATA2 as what, zero for both args, and the wrapped
            // package as obj.
            Message msg = InteractPreViewData.mHandlerPreView.obtainMessage(InteractPreViewData.DEAL_PACKAGE_DATA2, 0, 0, new CompletePackageData2(p));
            InteractPreViewData.mHandlerPreView.sendMessage(msg);
        }
        return waitForDialog("采集成功，心电报告已经生成");
    }

    @Test
    public void recordsFromTheDeviceAndUploads() throws Exception {
        Activity activity = Robolectric.buildActivity(DigestMainActivity.class, extras("YOUR_ECG_CARD_NO", "YOUR_ECG_CARD_KEY")).setup().get();
        recordUntilReport(activity).findViewById(id("wr_dialog_yes")).performClick();
        Intent result = null;
        // A result may be set before the upload finishes, so polling goes on until the result
        // carries ecg_id.
        for (int i = 0; i < 100 && (result == null || !result.hasExtra("ecg_id")); i++) {
            result = waitForResult(activity);
            Thread.sleep(50);
        }
        // One more idle lets work still queued on the main looper run before the view text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(11500, result.getIntExtra("notify_msg", 0));
        assertTrue(result.getStringExtra("ecg_id").startsWith("ECG"));
        assertEquals("满电量", ((TextView) activity.findViewById(id("powerStatus"))).getText().toString());
    }

    /** The platform refuses the upload with one of its codes (11012, the member no longer matches the card). */
    @Test
    public void refusedUploadClosesTheLoadingDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(DigestMainActivity.class, extras("YOUR_ECG_CARD_NO", "YOUR_ECG_CARD_KEY")).setup().get();
        Dialog report = recordUntilReport(activity);
        // Port 0 lets the system pick a free loopback port. The handler reads the request body and
        // answers 200 with a JSON body holding a code.
        HttpServer platform = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        platform.createContext("/", x -> {
            StandInServer.body(x);
            StandInServer.reply(x, 200, "application/json", "{\"code\":11012,\"msg\":\"会员号不符\"}");
        });
        platform.start();
        // The app is pointed at this server only after recording. The earlier calls therefore used
        // the server from the @Before method, while the upload reaches this one, whose code the
        // result must carry.
        StandInServer.pointAppAt(activity, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + platform.getAddress().getPort());
        report.findViewById(id("wr_dialog_yes")).performClick();
        // Read right after the tap, the latest dialog is the loading one whose closing is checked
        // at the end.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Advances the looper by 100 ms each round until the activity finishes, at most 100
        // rounds.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // stop(0) shuts the server without waiting for open exchanges.
        platform.stop(0);
        assertEquals(11012, shadowOf(activity).getResultIntent().getIntExtra("notify_msg", 0));
        assertFalse(loading.isShowing());
    }

    @Test
    public void checksInputAndServiceCodes() throws Exception {
        // 缺少姓名: refused before any request
        Intent intent = extras("YOUR_ECG_CARD_NO", "YOUR_ECG_CARD_KEY");
        intent.removeExtra("user_name");
        Activity noName = Robolectric.buildActivity(DigestMainActivity.class, intent).setup().get();
        // No dialog has to be answered first, so waiting for the result is enough.
        assertEquals(11201, waitForResult(noName).getIntExtra("notify_msg", 0));

        // a wrong card key: the server's 11011 is handed on
        Activity wrongKey = Robolectric.buildActivity(DigestMainActivity.class, extras("YOUR_ECG_CARD_NO", "WRONG")).setup().get();
        // The result is read as soon as the failure dialog shows, without tapping the dialog.
        waitForDialog("获取服务次数失败");
        assertEquals(11011, shadowOf(wrongKey).getResultIntent().getIntExtra("notify_msg", 0));

        // no uses left on the card
        Activity usedUp = Robolectric.buildActivity(DigestMainActivity.class, extras("CARD_USED_UP", "KEY_USED_UP")).setup().get();
        // The used-up card's dialog must be confirmed before the activity sets its result.
        waitForDialog("心电采集次数已经用完").findViewById(id("wr_dialog_yes")).performClick();
        assertEquals(11302, waitForResult(usedUp).getIntExtra("notify_msg", 0));
    }
}
