/*
 * Robolectric tests of the checks STShield makes on settings, arguments, PIN entry and the local
 * certificate cache, run against the local server that StsTestBase sets up. Each test drives calls
 * through call and pump, types PINs with setPin, and reads result codes, toasts and the cache
 * state.
 */
package com.ixnetia.sts

import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.view.StsInputPinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules the SDK's calls and screens check: settings, arguments, PIN entry, and the local certificate cache. */
@RunWith(RobolectricTestRunner::class)
class StsRulesTest : StsTestBase() {

    /**
     * Waits through call until checkCert reports back on host, and returns only the result code.
     */
    private fun checkCert() = call<CommonResult> { STShield.checkCert(host, it) }.resultCode

    @Test
    fun settingsAndArgumentsAreChecked() {
        try {
            // An empty server URL must throw NullPointerException; if it doesn't, the next line
            // fails the test.
            STShield.initServerURL(app, "")
            throw AssertionError("no exception")
        } catch (expected: NullPointerException) {
        }
        // An ftp scheme is accepted by initServerURL, but the next certificate check must then
        // report 10509.
        STShield.initServerURL(app, "ftp://127.0.0.1")
        assertEquals(10509, checkCert())
        STShield.initServerURL(app, base)
        // With the server URL restored, clearing the stored user id leaves it as the only thing
        // the check can reject, giving 10517.
        StsCacheUtil.setUseId(app, "")
        assertEquals(10517, checkCert())
        // The user id is set again so that the empty data argument is all that certSign can
        // refuse.
        STShield.initUseId(app, "dXNlcjAwMQ==")
        val empty = call<CertSignResult> { STShield.certSign(host, "", STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, "1", it) }
        assertEquals(10501, empty.resultCode)
    }

    @Test
    fun pinMustBeSixDigitsEnteredTwiceAlike() {
        STShield.applyVHCert(host, StsVHInfo().apply { userName = "李四" }) { }
        pump { current is StsInputPinActivity }
        // Four digits in each field must be refused with a toast before the two fields are
        // compared.
        setPin("1357", "1357")
        assertEquals("请输入6位数字PIN码", ShadowToast.getTextOfLatestToast())
        setPin("24", "13") // completes the fields to 135724 and 135713
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun certificateUnknownToServerWipesTheLocalCache() {
        applyVh()
        assertEquals(10503, checkCert())
        // Replaces the cached unique id with one the server does not know: the check then returns
        // 10502 and the local certificate must be gone.
        StsCacheUtil.setUniqueId(app, "revoked-elsewhere")
        assertEquals(10502, checkCert())
        assertFalse(STShield.isLocalCertExist(app))
    }
}
