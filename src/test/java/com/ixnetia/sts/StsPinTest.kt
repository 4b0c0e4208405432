/*
 * Manages the PIN and the device binding of a VH certificate. The reset test submits an
 * application, waits for the cached reset status to reach 3, rejects a wrong SMS code, and sets a
 * new PIN on the reset screen. The change test types on the SDK's own keyboard view. The
 * fingerprint test first expects 10203 while no sensor exists. It then turns on Robolectric's
 * fingerprint support and answers the SDK prompt through byFinger. The QR test rebinds a cleared
 * certificate. Where the PIN changes, the cached value must be the MD5 of the new PIN.
 */
package com.ixnetia.sts

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.GetQRCodeResult
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.view.StsInputPinActivity
import com.ixnetia.sts.view.StsModifyPinActivity
import com.ixnetia.sts.view.StsResetApplyActivity
import com.ixnetia.sts.view.StsResetPinActivity
import com.ixnetia.sts.view.custom.StsKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import standin.ShadowStsBiometricPrompt

/** Reset a forgotten PIN, change the PIN, fingerprint instead of the PIN, move the certificate to another device by QR. */
@RunWith(RobolectricTestRunner::class)
class StsPinTest : StsTestBase() {

    @Test
    fun resetForgottenPin() {
        applyVh()
        var result: CommonResult? = null
        STShield.resetVHPIN(host, StsVHInfo().apply { userName = "李四" }) { result = it }
        pump { current is StsResetApplyActivity }
        tap(R.id.btn_make_sure_and_apply)
        // The code field is used only after StsCacheUtil reports reset status 3 for the
        // application just submitted.
        pump { StsCacheUtil.getResetApplyStatus(app) == 3 }
        type(R.id.et_valid_code, "000000")
        tap(R.id.btn_valid_code_ok)
        pump { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        type(R.id.et_valid_code, "123456")
        tap(R.id.btn_valid_code_ok)
        pump { current is StsResetPinActivity }
        // The ok argument points setPin at the reset screen's own confirm button.
        setPin("975310", ok = R.id.btn_reset_pin_ok)
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        // The cached PIN is stored as an MD5 string, so it is compared with getMd5Str of the new
        // PIN.
        assertEquals(StsBaseUtil.getMd5Str("975310"), StsCacheUtil.getPIN(app))
    }

    @Test
    fun changePin() {
        applyVh("135790")
        var result: CommonResult? = null
        STShield.modifyPIN(host) { result = it }
        pump { current is StsModifyPinActivity }
        val keyboard = current.findViewById<StsKeyboardView>(R.id.keyboard_view)
        // Each field is tapped before typing so the shared keyboard view writes into that field.
        tap(R.id.et_psw_old)
        keys(keyboard, "111111")
        tap(R.id.et_psw_new1)
        keys(keyboard, "246802")
        tap(R.id.et_psw_new2)
        keys(keyboard, "246802")
        tap(R.id.btn_modify_pin_ok)
        // "111111" is not the PIN set by applyVh("135790"), so the change is refused with a toast
        // and no result is delivered.
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast())
        tap(R.id.et_psw_old)
        // The old-PIN field already holds the six wrong digits when this input is typed into it.
        keys(keyboard, "<<<<<<135790")
        tap(R.id.btn_modify_pin_ok)
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        assertEquals(StsBaseUtil.getMd5Str("246802"), StsCacheUtil.getPIN(app))
    }

    @Test
    fun fingerprintInsteadOfPin() {
        applyVh()
        // With no fingerprint feature on the device, enabling fails with 10203.
        assertEquals(10203, call<CommonResult> { STShield.openFingerprint(host, true, it) }.resultCode) // no sensor
        // The system feature, a detected sensor and one enrolled fingerprint are all set before
        // the second attempt.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints = app.getSystemService(FingerprintManager::class.java)
        val sensor = Shadow.extract<ShadowFingerprintManager>(fingerprints)
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        // Enabling fingerprint also asks for the PIN, so pinDialog answers it inside the same
        // call.
        val open = byFinger<CommonResult> { STShield.openFingerprint(host, true, it); pinDialog("135790") }
        assertEquals(1, open.resultCode)
        assertTrue(STShield.getFingerprintStatus(host))
        val signed = byFinger<CertSignResult> {
            // Once fingerprint is on, signing completes with a touch alone; no pinDialog is
            // called.
            STShield.certSign(host, "挂号单", STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, "13800000001", it) }
        assertEquals(1, signed.resultCode)
        // Disabling needs only the finger and turns the status back to false.
        assertEquals(1, byFinger<CommonResult> { STShield.openFingerprint(host, false, it) }.resultCode)
        assertFalse(STShield.getFingerprintStatus(host))
    }

    /** Starts a call, then a finger touches the sensor once the SDK's prompt waits for it. */
    private fun <T> byFinger(start: ((T) -> Unit) -> Unit): T = call { start(it); pump { ShadowStsBiometricPrompt.touch() } }

    @Test
    fun untieToAnotherDeviceByQrCode() {
        applyVh()
        val qr = call<GetQRCodeResult> { STShield.getUntieEquipmentQRcode(host, it) }
        assertEquals(1, qr.resultCode)
        STShield.clearCert(app)
        // Two strings other than the issued QR code are both refused with 10512, even though the
        // second one points at the server's base address.
        assertEquals(10512, call<ApplyCertResult> { STShield.untieEquipment(host, "http://example.invalid\\qcid=1", it) }.resultCode)
        assertEquals(10512, call<ApplyCertResult> { STShield.untieEquipment(host, "$base/qcid=1", it) }.resultCode)
        var result: ApplyCertResult? = null
        // Only the code returned by getUntieEquipmentQRcode gets as far as the PIN screen; after
        // that, the certificate exists locally again.
        STShield.untieEquipment(host, qr.qrCode) { result = it }
        pump { current is StsInputPinActivity }
        setPin("135790")
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        assertTrue(STShield.isLocalCertExist(app))
    }
}
