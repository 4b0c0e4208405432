/*
 * Wraps the STShield SDK behind one shared instance. init configures the SDK with the server
 * address and the app key pair. The other methods pass an Activity and a result callback straight
 * through, adding fixed arguments where the SDK call needs them. Results come back through the
 * Kotlin Function1 callbacks, and callers compare their codes with the constants here.
 */
package com.prirator.mm.module.activity.ca;

import android.app.Activity;

import com.cynerio.newlib.config.AppConfig;

import com.ixnetia.sts.STShield;
import com.ixnetia.sts.models.ApplyCertResult;
import com.ixnetia.sts.models.CertSignResult;
import com.ixnetia.sts.models.CommonResult;
import com.ixnetia.sts.models.SignImgResult;
import com.ixnetia.sts.models.StsUserInfo;
import com.prirator.mm.MmApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CAHelper {

    /**
     * These are compared with getResultCode(); CAProtocalFragment treats both codes as a go-ahead
     * when applying for a certificate.
     */
    public static final int SUCESS = 1;//成功
    public static final int Exist = 10503;//已经存在

    /**
     * 手机盾服务器地址（服务器设置 server_host 设置时换成它）与服务器分配的 AppKey、SecretKey
     */
    private static final String STS_URL = "https://sts.example";
    private static final String STS_APP_KEY = "YOUR_STS_APP_KEY";
    private static final String STS_SECRET_KEY = "YOUR_STS_SECRET_KEY";

    /**
     * The holder class loads only on the first getInstance call, so the instance is made lazily
     * and only once, and the JVM's class initialisation makes this thread-safe.
     */
    private static class CAHolder{
        private static final CAHelper INSTANCE = new CAHelper();
    }

    public static CAHelper getInstance() {
        return CAHolder.INSTANCE;
    }

    /**
     * 初始化手盾 SDK：服务器地址与密钥
     */
    public void init() {
        // The server address goes through AppConfig.url before it reaches the SDK, and the
        // application context is used rather than an Activity.
        STShield.INSTANCE.init(MmApplication.getInstance(), AppConfig.url(STS_URL), STS_APP_KEY, STS_SECRET_KEY);
    }

    /**
     * 申请个人证书
     * @param userName  用户姓名
     * @param certNum  身份证号码
     * @param phoneNum  用户电话号码
     */
    public  void applyPersonalCert(Activity context, String userName, String certNum, String phoneNum, Function1<ApplyCertResult, Unit> block) {
        StsUserInfo userInfo = new StsUserInfo();
        userInfo.setUserName(userName);
        // The card type is a fixed code, while the name, card number and phone come from the
        // caller unchanged.
        userInfo.setCardType("00");
        userInfo.setCardNum(certNum);
        userInfo.setPhoneNum(phoneNum);
        STShield.INSTANCE.applyPersonalCert(context, userInfo, block);
    }

    /**
     * 获取签名图片
     */
    public void setSignImgWithDrawingBoard(Activity context, Function1<SignImgResult, Unit> block) {
        // Passes null as the second SDK argument; the drawn signature comes back through the
        // callback.
        STShield.INSTANCE.setSignImgWithDrawingBoard(context, null, block);
    }

    /**
     * 生成签名
     */
    public  void certSign(Activity context,  String imageUrl, Function1<CertSignResult, Unit> block) {
        STShield.INSTANCE.certSign(context, imageUrl, "default", "4", "", block);
    }

    /**
     * 查询服务器端是否已经存在证书
     */
    public static void checkCert(Activity context, Function1<CommonResult, Unit> block) {
        // Unlike the other calls, this one is static and does not go through the shared instance.
        STShield.INSTANCE.checkCert(context, block);
    }
}
