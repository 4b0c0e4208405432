/*
 * Exercises the certificate application flows of the STShield SDK through the screens it opens.
 * The StsTestBase helpers (pump, tap, type, setPin, call) act on whichever activity is current.
 * applyByBank goes through personal authentication and the bank-card form. It then sends a
 * rejected and then an accepted SMS code and, unless a PIN was preset, passes the PIN screen
 * before returning the callback's result. The other tests reuse applyByBank for the preset-PIN
 * case and for the setup before the certificate is cleared and downloaded again. The company path
 * follows the same steps with a company form.
 */
package com.ixnetia.sts

import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.view.CompanyAuthActivity
import com.ixnetia.sts.view.PersonalAuthActivity
import com.ixnetia.sts.view.PersonalBankActivity
import com.ixnetia.sts.view.StsDownloadCertActivity
import com.ixnetia.sts.view.StsInputPinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Personal certificate, company certificate, download on a new phone. */
@RunWith(RobolectricTestRunner::class)
class StsApplyTest : StsTestBase() {

    /**
     * A fresh user object is built on each call; its department 320100 and phone number are the
     * same ones the download test later passes to downloadCert.
     */
    private fun user() = StsUserInfo().apply { departmentNo = "320100"; phoneNum = "13800000001"; userCity = "南京" }

    /**
     * Requests a code, waits for the "sent" toast, then types the given code and confirms. The
     * caller checks the outcome, because the code may be one the server rejects.
     */
    private fun smsAndConfirm(code: String) {
        tap(R.id.tv_valid_code)
        pump { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        type(R.id.et_valid_code, code)
        tap(R.id.tv_confirm)
    }

    /**
     * With a null presetPin, applyPersonalCert is used and the PIN is chosen on the PIN screen at
     * the end. With a PIN given, applyPersonalCertWithPIN is used and that screen step is skipped.
     */
    private fun applyByBank(presetPin: String? = null): ApplyCertResult {
        var result: ApplyCertResult? = null
        // The callback only stores its argument; the pump at the end waits for it to become
        // non-null.
        if (presetPin == null) STShield.applyPersonalCert(host, user()) { result = it }
        else STShield.applyPersonalCertWithPIN(host, presetPin, false, user()) { result = it }
        pump { current is PersonalAuthActivity }
        tap(R.id.iv_bank)
        pump { current is PersonalBankActivity }
        type(R.id.et_id_card_name, "张三")
        type(R.id.et_id_card_num, "320102199001011232")
        type(R.id.et_bank_card, "6222020000000000")
        type(R.id.et_phone_num, "13800000001")
        // "654321" is sent first and must produce the wrong-code toast. The code is then retyped
        // as "123456" and confirmed on the same screen.
        smsAndConfirm("654321")
        pump { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        type(R.id.et_valid_code, "123456")
        tap(R.id.tv_confirm)
        if (presetPin == null) {
            pump { current is StsInputPinActivity }
            setPin("135790")
        }
        pump { result != null }
        return result!!
    }

    @Test
    fun personalCertByBankCard() {
        val result = applyByBank()
        assertEquals(1, result.resultCode)
        assertEquals("张三", result.stsCertInfo!!.subjectDN.CN)
        assertTrue(STShield.isLocalCertExist(app))
    }

    @Test
    fun personalCertWithPresetPin() {
        // A five-digit preset PIN, "12345", must be refused with 10515 before any screen opens. A
        // six-digit one, "246810", must then succeed, and the cached PIN must be the MD5 of it.
        val result = call<ApplyCertResult> { STShield.applyPersonalCertWithPIN(host, "12345", false, user(), it) }
        assertEquals(10515, result.resultCode)
        assertEquals(1, applyByBank("246810").resultCode)
        assertEquals(StsBaseUtil.getMd5Str("246810"), StsCacheUtil.getPIN(app))
    }

    @Test
    fun companyCert() {
        var result: ApplyCertResult? = null
        val company = StsCompanyInfo().apply { departmentNo = "320100"; companyName = "南京某医院"; companyNo = "12320100466000000X" }
        STShield.applyCompanyCert(host, company) { result = it }
        pump { current is CompanyAuthActivity }
        tap(R.id.tv_confirm)
        // Confirming the empty company form must show the "enter ID-card name" string from the
        // resources, so validation runs before any SMS step.
        assertEquals(current.getString(R.string.sts_please_input_id_card_name), ShadowToast.getTextOfLatestToast())
        type(R.id.et_id_card_name, "王五")
        type(R.id.et_id_card_num, "320102198001011234")
        type(R.id.et_bank_card, "3201000000000001")
        type(R.id.et_phone_num, "13900000002")
        smsAndConfirm("123456")
        pump { current is StsInputPinActivity }
        setPin("246810")
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        assertEquals("南京某医院", result!!.stsCertInfo!!.subjectDN.CN)
    }

    @Test
    fun downloadCertOnNewPhone() {
        applyByBank()
        // Clearing the local certificate after a successful application leaves the server-side
        // certificate, which the download flow then fetches as it would on a new phone.
        STShield.clearCert(app)
        var result: GetCertResult? = null
        STShield.downloadCert(host, "13800000001", "320100", STShield.CERT_TYPE_SIGNCERT) { result = it }
        pump { current is StsDownloadCertActivity }
        tap(R.id.tv_confirm)
        // Confirming before any code was requested must show the code-required toast.
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast())
        smsAndConfirm("123456")
        pump { current is StsInputPinActivity }
        setPin("112233")
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        assertTrue(STShield.isLocalCertExist(app))
        assertFalse(result!!.signCert.isEmpty())
    }
}
