/*
 * Checks that an initialised SDK can query department numbers: the result code is 1 and the first
 * entry is 320100. After initKeys re-keys the SDK with a wrong secret, the same request must fail
 * with 10003.
 */
package com.ixnetia.sts

import com.ixnetia.sts.models.GetDepartmentNoResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Initialise the SDK; the signature every request carries. */
@RunWith(RobolectricTestRunner::class)
class StsInitTest : StsTestBase() {

    @Test
    fun initialisedSdkReachesServer() {
        val result = call<GetDepartmentNoResult> { STShield.getDepartmentNo(host, it) }
        assertEquals(1, result.resultCode)
        assertEquals("320100", result.departmentList!![0].departmentNo)
    }

    @Test
    fun wrongSecretKeyIsRefusedBySignatureCheck() {
        // Only the secret changes here; the app key stays "stsAppKey", so the refusal comes from
        // the secret alone.
        STShield.initKeys(app, "stsAppKey", "wrongSecret")
        val result = call<GetDepartmentNoResult> { STShield.getDepartmentNo(host, it) }
        assertEquals(10003, result.resultCode)
    }
}
