/*
 * Builds the launch extras for DigestMainActivity from one user's name, ID card number, phone and
 * pacemaker flag, and turns that activity's reply into an ECGResult. The constructor fills the
 * fields, taking birthday and sex from a User given the ID number. open() copies them into a
 * Bundle, with fixed app and card credentials and three mode flags, and starts the activity for
 * result. The caller's onActivityResult must then pass its three arguments to getResult.
 */
package com.prirator.jtys.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selredor.lib.DigestMainActivity;
import com.prirator.mm.entity.User;

/**
 * Puts the extras for DigestMainActivity and reads its result back; getResult only accepts the
 * request code that open() starts with.
 */
public class ECGOpen {

    private String app_ecg_id = "";

    private static final String app_id = "YOUR_APP_ID";
    private static final String app_secret = "YOUR_APP_SECRET";

    private String user_id;
    //身份证号码
    private String id_card;
    //姓名
    private String user_name;
    //手机号码
    private String phone_number;
    //0为无起搏器  1为有起搏器
    private String pacemaker_ind;
    //1为男  2为女
    private String sex;
    private String birthday;

    //采集模式
    private int ecg_mode = 1;
    //1=生成本地心电报告
    private int gen_local_ecg_report = 1;
    //1=上传本地心电数据
    private int upload_ecg_data = 1;

    private static final String ecg_card_no = "YOUR_ECG_CARD_NO";
    private static final String ecg_card_key = "YOUR_ECG_CARD_KEY";

    private static final int CODE = 101;

    public ECGOpen(String userName,  String IDCard, String phone, boolean hasPacemaker ) {
        this.id_card = IDCard;
        // The user id is the ID number with "nj" appended, so ID "A1" gives "A1nj".
        this.user_id = IDCard+"nj";
        this.user_name = userName;
        this.phone_number = phone;
        // Kept as "1" or "0" text; open() parses it back to an int, which cannot fail for these
        // two values.
        this.pacemaker_ind = hasPacemaker ? "1" : "0";

        //从身份证号码取出生日和性别
        User user = new User();
        user.setIdNo(IDCard);
        // setIdNo runs first because birthday and sex are read back from the User only after the
        // ID is set.
        this.birthday = user.getBirthday();
        this.sex = user.isMan()?"1":"2";

    }

    public ECGResult getResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal 101: request 101 with result 101 gives an ECGResult, while request
        // 101 with Activity.RESULT_OK (-1) gives null.
        if (requestCode == CODE && requestCode == resultCode) {
            return new ECGResult(data);
        }
        return null;
    }

    public void open(Activity activity) {
        Intent intent = new Intent(activity, DigestMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("app_id", app_id);
        bundle.putString("app_secret", app_secret);
        bundle.putString("user_id", user_id);
        bundle.putString("user_name", user_name);
        /*key,男1，女2*/
        bundle.putString("sex", sex);
        bundle.putString("birthday", birthday);
        bundle.putString("phone_number", phone_number);
        bundle.putInt("pacemaker_ind", Integer.parseInt(pacemaker_ind));
        bundle.putString("id_card", id_card);

        bundle.putInt("ecg_mode", ecg_mode);

        bundle.putInt("gen_local_ecg_report", gen_local_ecg_report);

        bundle.putInt("upload_ecg_data", upload_ecg_data);

        bundle.putString("ecg_card_no", ecg_card_no);

        bundle.putString("ecg_card_key", ecg_card_key);

        bundle.putString("app_ecg_id", app_ecg_id);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, CODE);
    }



}
