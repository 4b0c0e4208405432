/*
 * Covers the health card screen in both of its states. For a user with no bound card, the bind
 * button is pressed after each field is filled in turn. Each press must stop at the next missing
 * or wrong input, in this order: card number, its length, verification code, then the ID front
 * image. For a bound user, the card is first registered through the app's own ImpHttpEvent. The
 * screen must then show the returned identifier, the name and the card number, and the QR image at
 * the returned URL is decoded with ZXing.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prirator.medical.R;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/**
 * 我的健康卡：未绑卡时显示绑定表单，按顺序检查各项，取验证码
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
        // The ID field already holds the logged-in user's value without any typing.
        assertEquals("320102199001011232", ((TextView) jkk.findViewById(R.id.id_et)).getText().toString());

        jkk.findViewById(R.id.button).performClick();
        assertEquals("请输入健康卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) jkk.findViewById(R.id.card_et)).setText("12345");
        jkk.findViewById(R.id.button).performClick();
        // A five-digit number fails the format check; the twelve-digit number below passes it, and
        // the check moves on to the code.
        assertEquals("请输入正确卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) jkk.findViewById(R.id.card_et)).setText("123456789012");
        jkk.findViewById(R.id.button).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        TextView verify = jkk.findViewById(R.id.verify_tv);
        verify.performClick();
        // The test takes a label ending in s as the sign that the countdown has started.
        waitFor(() -> verify.getText().toString().endsWith("s"));
        ((EditText) jkk.findViewById(R.id.verify_et)).setText("123456");
        jkk.findViewById(R.id.button).performClick();
        // With every text field valid, the only check left is the ID front image, which the test
        // never picks.
        assertEquals("请选择身份证正面图片", ShadowToast.getTextOfLatestToast());
    }

    /** 已绑卡：显示我的健康卡（绑定时的卡号）、服务器给的识别码与卡号的二维码 */
    @Test
    public void boundUserSeesCardAndItsCode() throws Exception {
        screen("JkkActivity");
        loggedIn();
        // A one-element array lets the anonymous listener pass the QR URL back out, since a
        // captured local variable must be effectively final.
        String[] qrcodeUrl = {null};
        // Registering the card directly makes the screen open in its bound state.
        new ImpHttpEvent(app).impDecodePosReq(new ReqParamHelper().jkkRegister(user.getIdNo(), "f1", "b1", "123456", "", "0000123456789012"),
                JkkInfo.class, new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent http, Object result, int bizCode, String msg) {
                        qrcodeUrl[0] = ((JkkInfo) result).getQrcodeUrl();
                    }

                    @Override
                    public void onFailure(com.lidroid.xutils.exception.HttpException e, String msg) {
                    }
                });
        waitFor(() -> qrcodeUrl[0] != null);
        Activity jkk = start("JkkActivity");
        waitFor(() -> jkk.findViewById(R.id.sbm_tv) != null
                && ((TextView) jkk.findViewById(R.id.sbm_tv)).getText().toString().startsWith("识别码：JKKE320102199001011232 ("));
        assertEquals("姓名：张三", ((TextView) jkk.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("0000123456789012", ((TextView) jkk.findViewById(R.id.card_tv)).getText().toString());
        // 卡上的二维码图片是卡号的二维码
        BufferedImage qr = ImageIO.read(new URL(qrcodeUrl[0]));
        // With the image width as the scan size, getRGB returns the pixels row by row, which is
        // the layout RGBLuminanceSource expects.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it. The
        // decoded text must equal the identifier shown in sbm_tv after its leading JKK.
        assertEquals("E320102199001011232", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }
}
