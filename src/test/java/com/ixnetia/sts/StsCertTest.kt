/*
 * Covers certificate operations after applyVh, a StsTestBase helper whose certificate is issued to
 * 李四 and whose PIN prompts are answered with "135790" through pinDialog. Result code 1 means
 * success; the other codes asserted are the outcomes each scenario expects. The operations that
 * need the PIN (sign, decrypt, seal) are started with a callback, answered with pinDialog, and
 * then awaited with pump.
 */
package com.ixnetia.sts

import com.ixnetia.sts.models.CertDecryptResult
import com.ixnetia.sts.models.CertEncryptResult
import com.ixnetia.sts.models.CertSealResult
import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.models.StsVHInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** VH certificate, queries, lifecycle (check, postpone, renew, freeze, revoke), sign/verify, encrypt/decrypt/seal. */
@RunWith(RobolectricTestRunner::class)
class StsCertTest : StsTestBase() {

    @Test
    fun vhCertificateWithPin() {
        val result = applyVh()
        assertEquals(1, result.resultCode)
        assertEquals("李四", result.stsCertInfo!!.subjectDN.CN)
    }

    @Test
    fun queryCertificatesAndLocalState() {
        // Before any certificate exists, getCert answers 10502; after applyVh the same call
        // returns 1.
        assertEquals(10502, call<GetCertResult> { STShield.getCert(host, STShield.CERT_TYPE_SIGNCERT, it) }.resultCode)
        applyVh()
        val remote = call<GetCertResult> { STShield.getCert(host, STShield.CERT_TYPE_SIGNCERT, it) }
        assertEquals(1, remote.resultCode)
        // The server's signing certificate must equal the one stored locally.
        assertEquals(remote.signCert, STShield.getLocalCert(host, STShield.CERT_TYPE_SIGNCERT).signCert)
        // The device id is expected to be exactly 32 characters long.
        assertEquals(32, STShield.getDeviceID(app).length)
        STShield.clearCert(app)
        assertFalse(STShield.isLocalCertExist(app))
    }

    @Test
    fun lifecycleCheckPostponeFreezeRevoke() {
        applyVh()
        // checkCert on a freshly issued certificate is expected to return 10503, not 1.
        assertEquals(10503, call<CommonResult> { STShield.checkCert(host, it) }.resultCode)
        assertEquals(1, call<CommonResult> { STShield.postponeCert(host, it) }.resultCode)
        val signCert = STShield.getLocalCert(host, STShield.CERT_TYPE_SIGNCERT).signCert
        assertEquals(1, call<CommonResult> { STShield.updateVHCert(host, StsVHInfo().apply { userName = "李四" }, it) }.resultCode)
        // updateVHCert must replace the locally stored signing certificate, so it has to differ
        // from the copy taken before the call.
        assertNotEquals(signCert, STShield.getLocalCert(host, STShield.CERT_TYPE_SIGNCERT).signCert)
        assertEquals(1, call<CommonResult> { STShield.changeCertStatus(host, STShield.CERT_STATUS_TYPE_FREEZE, it) }.resultCode)
        var signed: CertSignResult? = null
        STShield.certSign(host, "abc", STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, "13800000001") { signed = it }
        pinDialog("135790")
        pump { signed != null }
        // After the freeze, signing fails with 10106 even though the correct PIN was entered.
        assertEquals(10106, signed!!.resultCode)
        assertEquals(1, call<CommonResult> { STShield.changeCertStatus(host, STShield.CERT_STATUS_TYPE_REVOKE, it) }.resultCode)
        // Revoking must also remove the certificate from the device.
        assertFalse(STShield.isLocalCertExist(app))
    }

    @Test
    fun signAndVerify() {
        applyVh()
        var signed: CertSignResult? = null
        STShield.certSign(host, "挂号单", STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, "13800000001") { signed = it }
        pinDialog("135790")
        pump { signed != null }
        assertEquals(1, signed!!.resultCode)
        // The helper verifies its argument against the one stored signature. Unchanged data
        // returns 1, while altered data must fail with 10108.
        val verify = { data: String -> call<CommonResult> {
            STShield.certVerifySign(host, data, STShield.DATA_FORMAT_P1, signed!!.signData, STShield.DATA_TYPE_ORIGINAL, it) } }
        assertEquals(1, verify("挂号单").resultCode)
        assertEquals(10108, verify("改过的挂号单").resultCode)
    }

    @Test
    fun encryptDecryptAndSeal() {
        applyVh()
        val enc = call<CertEncryptResult> { STShield.certEncrypt(host, "病历", STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, it) }
        assertEquals(1, enc.resultCode)
        var dec: CertDecryptResult? = null
        STShield.certDecrypt(host, enc.encryptData, STShield.DATA_FORMAT_P1, STShield.DATA_TYPE_ORIGINAL, "13800000001") { dec = it }
        pinDialog("135790")
        pump { dec != null }
        // Decrypting what certEncrypt produced, after the PIN, must return the original text.
        assertEquals("病历", dec!!.decryptData)
        var seal: CertSealResult? = null
        STShield.certSeal(host, "13800000001") { seal = it }
        pinDialog("135790")
        pump { seal != null }
        // The seal call is considered done only when its token is non-empty.
        assertTrue(seal!!.token.isNotEmpty())
    }
}
