package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * M-45：我的健康卡：未绑卡时显示绑定表单，按顺序检查各项，取验证码
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class JkkActivityTest extends S10Base {

    @Test
    public void unboundUserGetsTheFormAndItsChecks() throws Exception {
        screen("JkkActivity");
        loggedIn();
        Activity jkk = start("JkkActivity");
        waitFor(() -> jkk.findViewById(R.id.card_et) != null);
        assertEquals("绑定健康卡", ((TextView) jkk.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("320102199001011234", ((TextView) jkk.findViewById(R.id.id_et)).getText().toString());

        jkk.findViewById(R.id.button).performClick();
        assertEquals("请输入健康卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) jkk.findViewById(R.id.card_et)).setText("12345");
        jkk.findViewById(R.id.button).performClick();
        assertEquals("请输入正确卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) jkk.findViewById(R.id.card_et)).setText("123456789012");
        jkk.findViewById(R.id.button).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        TextView verify = jkk.findViewById(R.id.verify_tv);
        verify.performClick();
        waitFor(() -> verify.getText().toString().endsWith("s"));
        ((EditText) jkk.findViewById(R.id.verify_et)).setText("123456");
        jkk.findViewById(R.id.button).performClick();
        assertEquals("请选择身份证正面图片", ShadowToast.getTextOfLatestToast());
    }
}
