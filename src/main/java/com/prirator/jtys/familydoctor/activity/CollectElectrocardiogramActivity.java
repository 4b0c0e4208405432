/*
 * Collects a patient's details for an ECG recording and hands them to DigestMainActivity. start
 * packs the doctor id, patient name, ID-card number and phone into the intent, and onCreate reads
 * them back. onCreate then derives sex and birthday from the ID number through execute and
 * getBirthDate, and makes a doctor folder on external storage. The radio group sets the pacemaker
 * flag, and the confirm button bundles every field with the fixed mode and card settings.
 * checkEcgReport asks EcgReportPresenter for the patient's reports on create and on each restart,
 * and shows a red dot when a report has state "1"; the history button opens EcgReportActivity for
 * the same ID.
 */
package com.prirator.jtys.familydoctor.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selredor.lib.DigestMainActivity;
import com.prirator.jtys.familydoctor.service.entity.EcgReportInfo;
import com.prirator.jtys.familydoctor.service.presenter.EcgReportPresenter;
import com.prirator.jtys.familydoctor.service.view.EcgReportView;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectElectrocardiogramActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set to 1 in onCreate and sent unchanged as ecg_mode; mGenLocalImage and mUploadEcgData below
     * follow the same pattern for gen_local_ecg_report and upload_ecg_data.
     */
    private int mEcgMode;
    private int mGenLocalImage;
    private String mUploadResponseStr;
    private String mImageAddressStr;
    /**
     * The patient's ID-card number from the patientId extra, and it has several uses: it is parsed
     * for sex and birthday, sent as id_card, sent with an "nj" suffix as user_id, and used as the
     * key for the report query and the history screen.
     */
    private String mUserId;
    private int mUploadEcgData;
    private String mName;
    private RadioButton checked;
    private RadioButton unChecked;
    /**
     * "1" for male, "2" for female, and also "1" when execute returns an empty string for an ID of
     * the wrong length.
     */
    private String mSex;
    private BluetoothAdapter mBTAdapter;
    private String mPhone;
    private RadioGroup radiogroup;
    /**
     * Sent as "pacemaker_ind": 0 无起搏器, 1 有起搏器; it stays -1 until one is picked.
     */
    private int mPacemaker = -1;
    private static final String mAppId = "YOUR_APP_ID";
    private static final String mAppSecret = "YOUR_APP_SECRET";
    private static final int REQUESTCODE = 101;
    private TextView collector;
    private String mPhysicInfo;
    private String mIdCard;
    private String docId;
    private String mAppEcgId;
    private static final String mEcgCardNo = "YOUR_ECG_CARD_NO";
    private static final String mEcgCardKey = "YOUR_ECG_CARD_KEY";
    /**
     * The birth digits of the ID number in yyyy-MM-dd form; it stays null when there is no ID or
     * the digits do not parse, and is then sent as null.
     */
    private String mBirthday;
    private String mServiceTotalNum;
    private String mServiceUsedNum;
    private String mServiceStopDate;
    /**
     * Shown when at least one fetched report has state "1"; hidden on a fetch error.
     */
    private ImageView redPoint;
    private EcgReportPresenter ecgReportPresenter;

    /**
     * Callers must pass the patient's ID-card number as patientId, since onCreate derives sex and
     * birthday from it.
     */
    public static void start(Context context, String docId, String patientName, String patientId, String phone) {
        Intent intent = new Intent(context, CollectElectrocardiogramActivity.class);
        intent.putExtra("docId", docId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientId", patientId);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Each check requests only when its first permission is missing. A missing coarse-location
     * grant also triggers the Bluetooth request under code 2, so the Bluetooth request can be made
     * twice with different request codes (2 and 5).
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_PRIVILEGED}, 2);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_PRIVILEGED}, 5);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 3);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 31);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three settings are fixed at 1 for every launch; nothing on this screen changes
        // them.
        mEcgMode = 1;
        mGenLocalImage = 1;
        mUploadEcgData = 1;

        initView();
        initListener();

        Intent intent = getIntent();
        if (null != intent) {
            docId = intent.getStringExtra("docId");
            mUserId = intent.getStringExtra("patientId");
            mName = intent.getStringExtra("patientName");
            mPhone = intent.getStringExtra("phone");

        }
        // setText runs after the extras are read, so the collector label shows the patient name
        // passed to start.
        collector.setText(mName);
        String execute = "";
        if(!TextUtils.isEmpty(mUserId)){
            execute = execute(mUserId);
        }
        // Maps execute's result to the code sent as sex: for example a sex digit of 3 is odd, so
        // execute returns "男" and mSex becomes "1".
        if (!TextUtils.isEmpty(execute)&&execute.equals("男")) {
            mSex = "1";
        }
        if (!TextUtils.isEmpty(execute)&&execute.equals("女")) {
            mSex = "2";
        }
        if(TextUtils.isEmpty(execute)){
            mSex= "1";
        }
        Date birthDate = null;
        if(!TextUtils.isEmpty(mUserId)){
            birthDate = getBirthDate(mUserId);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (birthDate != null) {
            mBirthday = sdf.format(birthDate);
        }

        // The folder is created only if it is absent, and mkdir makes just this one level under
        // the external storage root.
        String dir = Environment.getExternalStorageDirectory() + "/doctor/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        // The first report check runs here; onRestart repeats it whenever the screen comes back
        // into view.
        checkEcgReport();
    }

    private void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CollectElectrocardiogramActivity.this, DigestMainActivity.class);
                Bundle extras = new Bundle();
                extras.putString("app_id", mAppId);
                extras.putString("app_secret", mAppSecret);
                // user_id carries the ID number with an "nj" suffix, while id_card below carries
                // it unchanged.
                extras.putString("user_id", mUserId + "nj");
                extras.putString("user_name", mName);
                extras.putString("sex", mSex);              //性别
                extras.putString("birthday", mBirthday);
                extras.putString("phone_number", mPhone);
                extras.putInt("pacemaker_ind", mPacemaker);
                extras.putString("id_card", mUserId);
                extras.putInt("ecg_mode", mEcgMode);
                extras.putInt("gen_local_ecg_report", mGenLocalImage);
                extras.putInt("upload_ecg_data", mUploadEcgData);
                extras.putString("ecg_card_no", mEcgCardNo);
                extras.putString("ecg_card_key", mEcgCardKey);
                extras.putString("app_ecg_id", mAppEcgId);
                i.putExtras(extras);
                // onActivityResult only forwards to super, so the result for REQUESTCODE is not
                // read here; the red dot is refreshed by the onRestart check when this screen
                // reappears.
                startActivityForResult(i, REQUESTCODE);
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CollectElectrocardiogramActivity.this, EcgReportActivity.class);
                intent.putExtra("iden", mUserId);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_elect;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the yes or no buttons, such as the -1 sent when the group is cleared,
        // resets mPacemaker to -1.
        if (checkedId == R.id.no) {
            mPacemaker = 0;
        } else if (checkedId == R.id.yes) {
            mPacemaker = 1;
        } else {
            mPacemaker = -1;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the report query so the red dot matches reports created while another screen was
        // on top.
        checkEcgReport();
    }

    private void checkEcgReport() {
        ecgReportPresenter = new EcgReportPresenter(this);
        ecgReportPresenter.onCreate();
        // Queries by the patient's ID with an empty second argument, and then attaches the view
        // that receives the reply.
        ecgReportPresenter.getEcgReports(mUserId, "");
        ecgReportPresenter.attachView(new EcgReportView() {
            @Override
            public void onSuccess(EcgReportInfo response) {
                if (response != null && response.getResultStatus() == 0) {
                    List<EcgReportInfo.ResultDataBean> resultData = response.getResultData();
                    // Visibility is set only when the list has items. For states ["0","1","0"] the
                    // dot is first hidden, then shown at the second item, and the loop breaks. For
                    // an empty or null list the dot keeps its previous state.
                    if (resultData != null && resultData.size() > 0) {
                        for (int i = 0; i < resultData.size(); i++) {
                            String state = resultData.get(i).getState();
                            if (!TextUtils.isEmpty(state) && state.equals("1")) {
                                redPoint.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                redPoint.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String throwable) {
                // A failed fetch hides the dot even if an earlier check had shown it.
                redPoint.setVisibility(View.INVISIBLE);
                UtilApp.showToast("请检查网络是否连接...");
            }
        });
    }

    private Date getBirthDate(String idCard) {

        Date birthDate = null;
        String birth = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Characters 6 through 13 of the ID are read as yyyyMMdd; for example birth digits
            // 19900115 parse to 15 January 1990, which onCreate formats as 1990-01-15.
            birth = idCard.substring(6, 6 + 8);

            birthDate = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (birthDate == null) {
            return null;
        }
        // Returns a new Date with the same time value as the parsed one.
        return new Date(birthDate.getTime());
    }

    private void initView() {
        collector = (TextView) findViewById(R.id.collector);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup_id);
        radiogroup.setOnCheckedChangeListener(this);
        // The red dot id comes from the library's R class, not the app's.
        redPoint = (ImageView) findViewById(com.cynerio.newlib.R.id.red_point);
        checked = (RadioButton) findViewById(R.id.yes);
        unChecked = (RadioButton) findViewById(R.id.no);
    }

    //根据身份证的号码算出当前身份证持有者的性别
    public static String execute(String idcard) {
        int sex = -1;
        String id = idcard.trim();
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "";
        }

        if (id.length() != 15 && id.length() != 18) {//当身份证号码不是15位也不是18位的时候
            return "";
        }

        //判断性别
        String sexStr;
        // For 18 characters the sex digit is the second-to-last one, ahead of the final check
        // character; for 15 characters it is the last one.
        if (id.length() == 18) {
            sexStr = id.substring(id.length() - 2, id.length() - 1);
        } else {
            sexStr = id.substring(id.length() - 1, id.length());
        }
        //通过对性别位数字除2看有无余数判断出性别
        if (sexStr != null && sexStr.trim().toLowerCase().equals("x")) {
            sex = 1;
        } else if (sexStr != null && sexStr.trim().toLowerCase().equals("e")) {
            sex = 1;
        } else {
            // An odd digit maps to sex 1 and an even one to sex 2, so a digit of 4 yields "女".
            sex = Integer.parseInt(sexStr) % 2 != 0 ? 1 : 2;
        }

        return sex == 1 ? "男" : "女";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter created by the last checkEcgReport call and clears the field so the
        // stop runs only once.
        if (ecgReportPresenter != null) {
            ecgReportPresenter.onStop();
            ecgReportPresenter = null;
        }
    }
}
