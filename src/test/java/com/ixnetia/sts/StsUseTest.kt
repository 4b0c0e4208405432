/*
 * Robolectric tests of the SDK flows that use an issued certificate or the SDK's own screens:
 * certificate login, scan login and scan sign, the drawn signature image, private-key caching and
 * the storage-permission screen. They build on StsTestBase. applyVh issues a certificate with PIN
 * 135790, pinDialog types that PIN into the signing dialog, and pump steps the main looper while
 * starting and finishing the activities the SDK opens. Results arrive through callbacks into local
 * variables, which pump polls until they are set.
 */
package com.ixnetia.sts

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ixnetia.sts.models.CertLoginResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.PKCacheResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsSignImgSetting
import com.ixnetia.sts.models.StsScanInfo
import com.ixnetia.sts.view.StsPermissionActivity
import com.ixnetia.sts.view.StsSignatureActivity
import com.ixnetia.sts.view.custom.StsSignView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Certificate login and scan-to-login/sign, signature image, private-key cache, permissions. */
@RunWith(RobolectricTestRunner::class)
class StsUseTest : StsTestBase() {

    @Test
    fun loginAndScanLoginAndScanSign() {
        // Issues a certificate with the default PIN, which every later PIN dialog in this test
        // must match.
        applyVh()
        var login: CertLoginResult? = null
        // The callback fires only after the PIN dialog has been answered, so pinDialog comes
        // before the pump that waits on login.
        STShield.certLogin(host, "login-nonce", STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, "13800000001") { login = it }
        pinDialog("135790")
        pump { login != null }
        assertEquals(1, login!!.resultCode)
        // Scan data aimed at the local server's login endpoint; the copies below change only the
        // url.
        val scan = StsScanInfo("$base/sjd/scanApi/login", "q1", "1", "1", "13800000001", "0")
        var scanned: CommonResult? = null
        STShield.scanLogin(host, scan) { scanned = it }
        pinDialog("135790")
        pump { scanned != null }
        assertEquals(1, scanned!!.resultCode)
        // Cleared so that the next pump waits for the sign callback, not the earlier login result.
        scanned = null
        STShield.scanSign(host, scan.copy(url = "$base/sjd/scanApi/sign")) { scanned = it }
        pinDialog("135790")
        pump { scanned != null }
        assertEquals(1, scanned!!.resultCode)
        // A url whose host is not the configured server must be refused with 10512. The call uses
        // plain call with no PIN entry, so it can only finish if no PIN dialog is shown.
        val foreign = call<CommonResult> { STShield.scanLogin(host, scan.copy(url = "http://example.invalid/sjd/scanApi/login"), it) }
        assertEquals(10512, foreign.resultCode)
    }

    @Test
    fun signatureImageDrawnSavedAndFetched() {
        var result: SignImgResult? = null
        STShield.setSignImgWithDrawingBoard(host, null) { result = it }
        pump { current is StsSignatureActivity }
        // Completing with an empty pad must only show a toast, leaving the screen open for
        // drawing.
        tap(R.id.signature_complete)
        assertEquals("请签名", ShadowToast.getTextOfLatestToast())
        val pad = current.findViewById<View>(R.id.mySignView)
        val t = SystemClock.uptimeMillis()
        // One stroke made of down, a move 10 ms later and up 10 ms after that, all sharing
        // downTime t, so the pad has a line to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80f, 60f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80f, 60f, 0))
        tap(R.id.signature_complete)
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        val fetched = call<SignImgResult> { STShield.getSignImgFromService(host, it) }
        // The image fetched from the server must match, byte for byte, the one the drawing flow
        // returned.
        assertTrue(fetched.signImg!!.contentEquals(result!!.signImg!!))
        // Sets the image from the Base64 of three bytes. NO_WRAP keeps the string free of line
        // breaks.
        val custom = call<SignImgResult> { STShield.setSignImgBase64Str(host, Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP), it) }
        assertEquals(1, custom.resultCode)
    }

    @Test
    fun drawingBoardTakesOpaqueStrokeAndBackgroundColours() {
        // Portrait, a 10f value, then two colours; the assertions expect WHITE to become
        // imgBackgroundColor and RED the paint colour.
        val setting = StsSignImgSetting(Configuration.ORIENTATION_PORTRAIT, 10f, Color.WHITE, Color.RED)
        STShield.setSignImgWithDrawingBoard(host, setting) { }
        pump { current is StsSignatureActivity }
        val pad = current.findViewById<StsSignView>(R.id.mySignView)
        // Reads a private field of the pad by reflection for the assertions below.
        fun field(name: String) = StsSignView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(pad)
        assertEquals(Color.RED, (field("paint") as Paint).color)
        assertEquals(Color.WHITE, field("imgBackgroundColor"))
    }

    @Test
    fun privateKeyCacheSetAndCleared() {
        applyVh()
        var set: PKCacheResult? = null
        STShield.setPKCacheTime(host, "13800000001") { set = it }
        // setPKCacheTime first shows a duration dialog; the test waits until that dialog is
        // showing.
        pump { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog starts at two hours. One press of iv_add followed by confirming must cache
        // the key for three hours, as the result message checks.
        assertEquals("在2小时内使用证书无需再次输入PIN码", dialog.findViewById<TextView>(R.id.tv_time_tip).text.toString())
        dialog.findViewById<View>(R.id.iv_add).performClick()
        dialog.findViewById<View>(R.id.tv_dialog_ok).performClick()
        pump { set != null }
        assertEquals(1, set!!.resultCode)
        assertEquals("已缓存私钥3小时", set!!.resultMsg)
        // A successful cache call must also return a non-empty token.
        assertTrue(set!!.token.isNotEmpty())
        val cleared = call<PKCacheResult> { STShield.clearPKCacheTime(host, "13800000001", it) }
        assertEquals(1, cleared.resultCode)
    }

    @Test
    fun deniedStoragePermissionIsExplainedThenTheFlowGoesOn() {
        // Denying storage makes checkCert go through StsPermissionActivity first.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var result: CommonResult? = null
        STShield.checkCert(host) { result = it }
        pump { current is StsPermissionActivity && ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // pump skips the system request screen, which has no component, so the denial is delivered
        // by calling onRequestPermissionsResult directly.
        current.onRequestPermissionsResult(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("您已禁止读写手机存储权限，请在权限设置里开启权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Dismissing this second dialog is what lets the permission screen give way, so the pump
        // below can see a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        pump { result != null }
        assertEquals(10502, result!!.resultCode) // the certificate check runs after the permission screen either way
    }
}
