package com.ixnetia.sts

import android.widget.Toast
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.view.PersonalAuthActivity
import com.ixnetia.sts.view.PersonalBankActivity
import com.ixnetia.sts.view.StsInputPinActivity
import com.ixnetia.sts.view.custom.StsKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** S-02 apply for a personal certificate: bank-card identity, then a PIN set twice on the shuffled keypad. */
@RunWith(RobolectricTestRunner::class)
class StsApplyTest : StsTestBase() {

    fun user() = StsUserInfo().apply {
        departmentNo = "320100"; phoneNum = "13800000001"; userCity = "南京"
    }

    @Test
    fun personalCertByBankCard() {
        var result: ApplyCertResult? = null
        STShield.applyPersonalCert(host, user()) { result = it }
        pump { current is PersonalAuthActivity }
        tap(R.id.iv_bank)
        pump { current is PersonalBankActivity }
        type(R.id.et_id_card_name, "张三")
        type(R.id.et_id_card_num, "320102199001011234")
        type(R.id.et_bank_card, "6222020000000000")
        type(R.id.et_phone_num, "13800000001")
        tap(R.id.tv_valid_code)
        pump { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        type(R.id.et_valid_code, "654321")
        tap(R.id.tv_confirm)
        pump { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        type(R.id.et_valid_code, "123456")
        tap(R.id.tv_confirm)
        pump { current is StsInputPinActivity }
        val keyboard = current.findViewById<StsKeyboardView>(R.id.keyboard_view)
        tap(R.id.et_psw_first)
        keys(keyboard, "135790")
        tap(R.id.et_psw_second)
        keys(keyboard, "135790")
        tap(R.id.btn_set_pin_ok)
        pump { result != null }
        assertEquals(1, result!!.resultCode)
        assertEquals("张三", result!!.stsCertInfo!!.subjectDN.CN)
        assertTrue(STShield.isLocalCertExist(app))
    }
}
