/*
 * Validates the caller's intent extras, then runs an ECG capture screen and returns its outcome to
 * the calling activity. The capture view is an InteractPreViewData subclass. Its callbacks update
 * status text views, and when data is ready they open a dialog that either uploads the generated
 * .bin file or returns right away. In online mode (upload_ecg_data 1), a quota request is sent to
 * the server first, and capture starts only after its reply passes the count and stop-date checks.
 * OkHttp callbacks run off the main thread. They store fields, put extras on mResultIntent, and
 * post message codes to mHandlerNotifyResult, which shows dialogs on the main thread. Every exit
 * path sets result code 101 with a notify_msg extra before a delayed FINISH_SIGNAL.
 */
package com.selredor.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tools.GetAgeFromBirthday;
import tools.InteractPreViewData;
import tools.MeasurParaBean;
import tools.PrintBeanInfo;
import tools.SelfDialogs;
import tools.ValidateSourceInfo;

public class DigestMainActivity extends Activity {

    /**
     * Appears in the printed report's version line and is sent as the sdk_version form field with
     * each upload.
     */
    private static final String SDK_VERSION = "0.9.1";

    /**
     * Base address for mEcgMode 1. The quota request also uses it for any mode other than 0, while
     * uploadFile sends nothing for modes other than 0 and 1.
     */
    private static final String mWebServer = "https://axd.ecg-sdk.example/api/sdk/0_1_0/";
    private static final String mTestWebServer = "https://knx.ecg-sdk.example/agent_sdk/0_1_0/sdk/";
    /**
     * Base address for mEcgMode 0, in both the quota request and the upload.
     */
    private static final String mTestWebServer1 = "https://api.ecg-sdk.example/api/sdk/0_1_0/";
    /**
     * Set by pictureIsReady and cleared to "" by binFileIsReady. Returned to the caller as the
     * initial_ecg_url extra.
     */
    private String mLocalAbsImagePath = "";

    /**
     * Millisecond timestamp taken on each digest click. It is given to startDigestHeartRateData
     * and reused by the upload as the file name, so a prefix of 1234 uploads "1234.bin".
     */
    private long mBinFileNamePreFix;

    //status views
    private TextView mHeartRateData, mBlueToothStatus, mLeadFallStatus, mPowerStatus;
    /**
     * mDigestPicture starts a digest and mExitView posts FINISH_SIGNAL. Both are wired in
     * initialProperties.
     */
    private TextView mDigestPicture, mExitView;

    //params received from intent
    private String mUserName;
    private String mSex;
    private String mBirthday;
    private String mPhoneNumber;
    /**
     * Defaults to -1 when the extra is absent, and the validator receives that value as the string
     * "-1".
     */
    private int mPaceMaker;
    private String mBodySituation;
    private String mAppId;
    private String mAppSecret;
    private String mEcgCardNo;
    private String mEcgCardKey;
    private String mEcgServiceId;
    private String mEcgServiceKey;
    private String mMemberId;
    private String mUserId;
    private String mUserIdCard;
    private String mAppEcgId;
    /**
     * Read only in upload mode, so it stays 0 offline. It selects the server base address.
     */
    private int mEcgMode;
    /**
     * When 1, a PrintBeanInfo report header is built and the digest is asked for a local image.
     * Offline mode always forces it to 1.
     */
    private int mGenLocalImageFlag;
    private boolean mCalculateHeartRateFlag;
    /**
     * 1 selects the online path (quota request, then upload), 0 the offline path. It is read
     * before any other extra.
     */
    private int mUploadEcgData;
    /**
     * Defaults to true when show_log is absent. It gates only the logging inside the network and
     * upload code.
     */
    private boolean mLogFlag;

    //pop notification
    private SelfDialogs mExitDialog;
    private SelfDialogs mDataDigestFinish;
    private SelfDialogs mServiceNoticeDialog;
    private SelfDialogs mDeviceDisconnectedDialog;
    /**
     * Shown while an upload is running. Its back-key override and outside-touch setting mean only
     * the handler's cancel() calls close it.
     */
    private Dialog mLoadingDialog;

    /**
     * Accumulates every extra returned to the caller. It must exist before getPropertyFromIntent
     * runs, because validation failures write notify_msg into it.
     */
    private Intent mResultIntent;

    //generate ecg picture
    private int mAverageHeartRate;
    /**
     * Stays null unless mGenLocalImageFlag is 1, and is passed to startDigestHeartRateData either
     * way.
     */
    private PrintBeanInfo mPrintBeanInfo;
    /**
     * Nulled after a successful upload. The FINISH_SIGNAL branch and onDestroy both check it for
     * null before calling destroyResource.
     */
    private InteractPreViewData mInteractPreViewData;

    //remote server
    private String mServerTotalNum;
    private String mServerUsedNum;
    private String mServerStopDate;
    private String mServerStartDate;

    /**
     * Copied from the quota reply, but not read elsewhere in this class.
     */
    private String mVerifyTotalNum;
    private String mVerifyUsedNum;

    /**
     * Message codes handled by mHandlerNotifyResult. Each network callback sends exactly one of
     * them for each outcome it handles.
     */
    private final static int UPLOAD_BIN_FILE_SUCCESS = 121;
    private final static int UPLOAD_BIN_FILE_FAILED = 122;
    private final static int FINISH_SIGNAL = 123;
    private final static int GET_SERVER_COUNT_SUCCESS = 124;
    private final static int GET_SERVER_COUNT_FAILED = 125;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. So handleMessage can touch dialogs and views even when messages come from OkHttp
     * threads.
     */
    private Handler mHandlerNotifyResult = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the raw server response, returned as upload_result. Nulling
            // mInteractPreViewData means a later FINISH_SIGNAL, such as from the exit view, calls
            // finish(), and onDestroy skips a second release.
            if(msg.what == UPLOAD_BIN_FILE_SUCCESS){
                mLoadingDialog.cancel();
                mResultIntent.putExtra("notify_msg", 11500);
                mResultIntent.putExtra("upload_result", (String) msg.obj);
                setResult(101, mResultIntent);
                if(mInteractPreViewData != null){
                    mInteractPreViewData.destroyResource();
                    mInteractPreViewData = null;
                }

            }else if(msg.what == UPLOAD_BIN_FILE_FAILED){
                mLoadingDialog.cancel();

                mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                mResultIntent.putExtra("notify_msg", 11401);
                mResultIntent.putExtra("upload_result", (String)msg.obj);
                setResult(101, mResultIntent);
            }else if(msg.what == FINISH_SIGNAL){
                // The upload's error codes come here without the failure branch, so the loading dialog
                // is closed here too.
                mLoadingDialog.cancel();
                // While the capture object is still present, this signal releases its resources.
                // Once the object is null, it finishes the activity.
                if(mInteractPreViewData != null){
                    mInteractPreViewData.destroyResource();
                }else{
                    finish();
                }

            }else if(msg.what == GET_SERVER_COUNT_FAILED){
                mServiceNoticeDialog.setMessage("获取服务次数失败");
                mServiceNoticeDialog.setYesOnclickListener("我知道了", new SelfDialogs.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        mServiceNoticeDialog.dismiss();
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }
                });
                mServiceNoticeDialog.show();
            }else if(msg.what == GET_SERVER_COUNT_SUCCESS){
                // These three extras are added before the checks, so every outcome of a successful
                // quota reply returns them.
                mResultIntent.putExtra("service_stop_date", mServerStopDate);
                mResultIntent.putExtra("service_total_num", mServerTotalNum);
                mResultIntent.putExtra("service_used_num", mServerUsedNum);

                Log.i("blb", "----total num:" + mServerTotalNum + ", used num :" + mServerUsedNum);
                if(Integer.parseInt(mServerTotalNum) <= Integer.parseInt(mServerUsedNum)){
                    mServiceNoticeDialog.setMessage("心电采集次数已经用完");
                    mServiceNoticeDialog.setYesOnclickListener("我知道了", new SelfDialogs.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            mServiceNoticeDialog.dismiss();
                            mResultIntent.putExtra("notify_msg", 11302);
                            setResultIntent_Exit();
                        }
                    });
                    mServiceNoticeDialog.show();
                }else if(!checkStopDate(mServerStopDate)){
                    mServiceNoticeDialog.setMessage("心电服务已到期");
                    mServiceNoticeDialog.setYesOnclickListener("我知道了", new SelfDialogs.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            mServiceNoticeDialog.dismiss();
                            mResultIntent.putExtra("notify_msg", 11303);
                            setResultIntent_Exit();
                        }
                    });
                    mServiceNoticeDialog.show();
                }else{
                    // Five or fewer remaining uses show the counts and stop date in place of the
                    // generic prompt. For example, total 20 and used 16 leave 4 and show the
                    // counts, while used 10 leaves 10 and shows the prompt.
                    if((Integer.parseInt(mServerTotalNum) - Integer.parseInt(mServerUsedNum)) <= 5){
                        mServiceNoticeDialog.setMessage("总次数" + mServerTotalNum + ", 已用" + mServerUsedNum + "次, 到期时间：" + mServerStopDate);
                    }else{
                        mServiceNoticeDialog.setMessage("请确认心电采集设备打开");
                    }
                    mServiceNoticeDialog.setYesOnclickListener("开始采集", new SelfDialogs.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            mServiceNoticeDialog.dismiss();
                            // Device search begins only after the user confirms, never straight
                            // from the quota reply.
                            mInteractPreViewData.startSearch();
                        }
                    });
                    mServiceNoticeDialog.show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.i("blb", "-------get package name:" + getPackageName());
        // Resources are looked up by name in the running package with getIdentifier, so this
        // activity takes its layout, ids, styles and strings from the package that hosts it.
        setContentView(getResources().getIdentifier("digest_activity_main", "layout", getPackageName()));
        requestPermission();

        mResultIntent = new Intent();

        // On failure, a notify code has already been set and FINISH_SIGNAL is already queued for
        // 500 ms later. The value is kept so capture is not started below.
        boolean propertyFromIntent = getPropertyFromIntent(getIntent());

        initialProperties();

        if(mLogFlag){
            try {
                Log.i("blb", "--------getPackage:" + DigestMainActivity.this.getPackageName()
                        + ", manifest package:" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName
                        + ", context:" + DigestMainActivity.this.getApplicationContext().getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Capture is offered only when every required extra passed. Online mode waits for the
        // server quota reply, and offline mode prompts at once.
        if(propertyFromIntent){
            if(mUploadEcgData == 1){
                requestServerGetServerCount();
            }else if(mUploadEcgData == 0){
                mServiceNoticeDialog.setMessage("心电采集离线模式准备就绪");
                mServiceNoticeDialog.setYesOnclickListener("开始采集", new SelfDialogs.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        mServiceNoticeDialog.dismiss();
                        mInteractPreViewData.startSearch();
                    }
                });
                mServiceNoticeDialog.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mInteractPreViewData != null){
            mInteractPreViewData.destroyResource();
        }
    }

    /**
     * Callers put their notify_msg extra first. This sets result 101 and closes through
     * FINISH_SIGNAL 500 ms later rather than calling finish() directly.
     */
    private void setResultIntent_Exit(){
        setResult(101, mResultIntent);
        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 500);
    }

    /**
     * Builds the optional report header, looks up views, creates the dialogs and the capture
     * object, and wires their listeners. It relies on mGenLocalImageFlag and mUploadEcgData
     * already being read from the intent.
     */
    private void initialProperties(){

        if(mGenLocalImageFlag == 1){
            mPrintBeanInfo = new PrintBeanInfo();
            mPrintBeanInfo.setPrintTitle("心电图报告");
            mPrintBeanInfo.setVersionData("爱心电 " + "V" + SDK_VERSION);
            // mGenLocalImageFlag becomes 1 only after sex was validated, so mSex is set here. "1",
            // compared ignoring case, gives the male label, and any other value gives the female
            // label.
            mPrintBeanInfo.setSex(mSex.equalsIgnoreCase("1") ? "男":"女");
            try {
                // A birthday that fails to parse or convert only logs the exception, and the
                // report is still built without an age.
                mPrintBeanInfo.setAge("" + GetAgeFromBirthday.getAge(GetAgeFromBirthday.parse(mBirthday)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPrintBeanInfo.setName("" + mUserName);
            // Concatenating with "" turns a null field into the text "null"; mPhoneNumber is read
            // from the intent in both modes.
            mPrintBeanInfo.setPhoneNumber("" + mPhoneNumber);
            mPrintBeanInfo.setStatusBeforeTest("" + mBodySituation);
        }


        // Each id is found by name in the hosting package's resources. The fields are used later
        // by the capture callbacks and click listeners.
        mHeartRateData = (TextView) findViewById(getResources().getIdentifier("heartRate",  "id",  getPackageName()));
        mBlueToothStatus = (TextView) findViewById(getResources().getIdentifier("bluetoothStatus", "id", getPackageName()));
        mLeadFallStatus = (TextView) findViewById(getResources().getIdentifier("leadFallStatus", "id", getPackageName()));
        mPowerStatus = (TextView) findViewById(getResources().getIdentifier("powerStatus", "id", getPackageName()));
        mDigestPicture = (TextView) findViewById(getResources().getIdentifier("digestPicture", "id", getPackageName()));
        mExitView = (TextView) findViewById(getResources().getIdentifier("wr_exit", "id", getPackageName()));

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(getResources().getIdentifier("wr_loading_layout", "layout", getPackageName()), null);
        // The anonymous subclass consumes the back key (returns true), so the user cannot dismiss
        // the dialog while an upload is in progress.
        mLoadingDialog = new Dialog(this,
                getResources().getIdentifier("wr_common_dialog", "style", getPackageName())) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("blb", "-----key event back");
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(v);
        Window window = mLoadingDialog.getWindow();
        // Zero decor padding and centre gravity keep the loading layout centred with no frame
        // inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        //cancel discovery dialog
        mExitDialog = new SelfDialogs(this, false);
        mExitDialog.setMessage("没有搜索到心电设备!");
        mExitDialog.setYesOnclickListener("我知道了", new SelfDialogs.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                mExitDialog.dismiss();
                finish();
            }
        });

        //service notice dialog
        mServiceNoticeDialog = new SelfDialogs(this, false);

        //device disconnected dialog
        mDeviceDisconnectedDialog = new SelfDialogs(this, false);
        mDeviceDisconnectedDialog.setMessage("心电设备已经断开");
        mDeviceDisconnectedDialog.setYesOnclickListener("我知道了", new SelfDialogs.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                mDeviceDisconnectedDialog.dismiss();
                finish();
            }
        });

        //set exit text view listener
        mExitView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
            }
        });

        //initial heart rate dashboard
        mInteractPreViewData = new InteractPreViewData(this,
                getResources().getIdentifier("digestMainView", "id", getPackageName()),
                getResources().getIdentifier("wr_rootView", "id", getPackageName()), "cc1612", null, true, 2, mCalculateHeartRateFlag){
            @Override
            public void heartRateChangeCallBack(int i) {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The value is shown with a "bpm" suffix, for example 72 becomes "72bpm".
                        mHeartRateData.setText(i + "bpm");
                    }
                });
            }

            @Override
            public void discoveryFinish(int code) {
                // Only code 1 reacts, by offering the no-device dialog. Other codes leave the
                // screen unchanged.
                if(code == 1){
                    mExitDialog.show();
                }
            }

            @Override
            public void pictureIsReady(String fileName, int averageHeartRate) {
                // The image path and average are stored first, because the dialog's buttons read
                // them when pressed.
                mAverageHeartRate = averageHeartRate;
                mLocalAbsImagePath = fileName;
                Log.i("blb", "----------picture is ready");

                mDataDigestFinish.show();
            }

            @Override
            public void binFileIsReady(String binFileName, int averageHeartRate) {
                mAverageHeartRate = averageHeartRate;
                // With only a .bin file, the path is cleared, so initial_ecg_url returns "" for
                // this capture.
                mLocalAbsImagePath = "";
                Log.i("blb", "-----------bin file is ready");

                mDataDigestFinish.show();
            }

            @Override
            public void refreshPower_LeadFall(int power, int[] leadFall) {
                String powerStatus;
                String leadFallStatus = new String("");

                // Levels 0 to 4 map to five battery labels. Any other value leaves the previous
                // text unchanged.
                if(power == 0) {
                    powerStatus = "没电";
                    mPowerStatus.setText(powerStatus);
                }else if(power == 1){
                    powerStatus = "低电量";
                    mPowerStatus.setText(powerStatus);
                }else if(power == 2){
                    powerStatus = "中电量";
                    mPowerStatus.setText(powerStatus);
                }else if(power == 3){
                    powerStatus = "高电量";
                    mPowerStatus.setText(powerStatus);
                }else if(power == 4){
                    powerStatus = "满电量";
                    mPowerStatus.setText(powerStatus);
                }

                // Index i of leadFall maps to a lead label (0 to "1", 1 to "2", 2 to 7 to "V1" to
                // "V6"), and indexes above 7 are skipped. For example, {0,1,0,0,0,0,0,0} collects
                // "2,".
                for(int i = 0; i < leadFall.length; i++){
                    if(leadFall[i] == 1){
                        switch(i){
                            case 0:
                                leadFallStatus += "1,";
                                break;
                            case 1:
                                leadFallStatus += "2,";
                                break;
                            case 2:
                                leadFallStatus += "V1,";
                                break;
                            case 3:
                                leadFallStatus += "V2,";
                                break;
                            case 4:
                                leadFallStatus += "V3,";
                                break;
                            case 5:
                                leadFallStatus += "V4,";
                                break;
                            case 6:
                                leadFallStatus += "V5,";
                                break;
                            case 7:
                                leadFallStatus += "V6,";
                                break;
                        }
                    }
                }
                // Whether any label was collected decides between the abnormal and normal status
                // strings, both string resources looked up by name.
                if((leadFallStatus != null) & (leadFallStatus.length() != 0)){
                    leadFallStatus.substring(0, leadFallStatus.length() - 1);
                    leadFallStatus = getResources().getString(getResources().getIdentifier("wr_abnormal_lead_fall_status", "string", getPackageName()));
                }else{
                    leadFallStatus = getResources().getString(getResources().getIdentifier("wr_normal_lead_fall_status", "string", getPackageName()));
                }

                mLeadFallStatus.setText(leadFallStatus);
            }

            @Override
            public void foundDevice() {

            }

            // The Bluetooth adapter and connection callbacks each write one fixed status text into
            // mBlueToothStatus.
            @Override
            public void bluetoothOn() {
                String statusString = "蓝牙已打开";
                mBlueToothStatus.setText(statusString);
            }

            @Override
            public void bluetoothOning() {
                String statusString = "蓝牙正在打开";
                mBlueToothStatus.setText(statusString);
            }

            @Override
            public void bluetoothOff() {
                String statusString = "蓝牙已关闭";
                mBlueToothStatus.setText(statusString);
            }

            @Override
            public void bluetoothOffing() {
                String statusString = "蓝牙正在关闭";
                mBlueToothStatus.setText(statusString);
            }

            @Override
            public void startDiscovery() {
                String statusString = "搜索中";
                mBlueToothStatus.setText(statusString);
            }

            @Override
            public void connectedRemoteDevice() {
                String statusString = "已连接";
                mBlueToothStatus.setText(statusString);
            }

            @Override
            public void disconnectedRemoteDevice() {
                String statusString = "已断开";
                mBlueToothStatus.setText(statusString);

                mLeadFallStatus.setText("---");
                mPowerStatus.setText("---");

                mHandlerNotifyResult.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if (!isFinishing()) mDeviceDisconnectedDialog.show();
                    }
                }, 1000);
            }
        };

        //initial data digest complete
        mDigestPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDigestPicture.setClickable(false);

                // A fresh timestamp is taken on each click, so repeated captures produce
                // differently named .bin files.
                mBinFileNamePreFix = System.currentTimeMillis();
                mInteractPreViewData.startDigestHeartRateData(mBinFileNamePreFix, mPrintBeanInfo, mGenLocalImageFlag == 1);
            }
        });

        // Which positive button is installed depends on mUploadEcgData at the time this runs.
        // Online mode uploads, and offline mode returns at once.
        mDataDigestFinish = new SelfDialogs(this, true);
        mDataDigestFinish.setMessage("采集成功，心电报告已经生成");
        if(mUploadEcgData == 1){
            mDataDigestFinish.setYesOnclickListener("上传心电文件", new SelfDialogs.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    mDataDigestFinish.dismiss();

                    // These extras are put before the upload starts, so the caller gets them
                    // whether the upload succeeds or fails.
                    mResultIntent.putExtra("initial_ecg_url", mLocalAbsImagePath);
                    mResultIntent.putExtra("average_heart_rate", mAverageHeartRate);

                    mLoadingDialog.show();

                    // The upload runs on a new thread. It reads <external
                    // storage>/doctor/<prefix>.bin, and mEcgMode 0 or 1 picks the server.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();

                            if(mEcgMode == 0){
                                uploadFile(mTestWebServer1, Environment.getExternalStorageDirectory() + "/doctor/", mBinFileNamePreFix + ".bin", mAverageHeartRate);
                            }else if(mEcgMode == 1){
                                uploadFile(mWebServer, Environment.getExternalStorageDirectory() + "/doctor/", mBinFileNamePreFix + ".bin", mAverageHeartRate);
                            }
                        }
                    }.start();

                }
            });
        }else if(mUploadEcgData == 0){
            // Offline completion returns notify_msg 11501 with the path and average, then closes
            // through FINISH_SIGNAL.
            mDataDigestFinish.setYesOnclickListener("结束采集", new SelfDialogs.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    mResultIntent.putExtra("initial_ecg_url", mLocalAbsImagePath);
                    mResultIntent.putExtra("average_heart_rate", mAverageHeartRate);
                    mResultIntent.putExtra("notify_msg", 11501);
                    setResult(101, mResultIntent);
                    mDataDigestFinish.dismiss();
                    mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                }
            });
        }
        // Keeps the activity open and re-enables the digest button, so another capture can
        // overwrite the stored path and average.
        mDataDigestFinish.setNoOnclickListener("继续采集", new SelfDialogs.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDataDigestFinish.dismiss();
                mDigestPicture.setClickable(true);
            }
        });
    }


    /**
     * Reads and validates extras one by one. The first invalid one gets its own notify_msg,
     * numbered 11200 to 11215 in the order checked, then schedules the exit and returns false. For
     * example, a valid name with an invalid sex returns 11202 and reads nothing further.
     */
    private boolean getPropertyFromIntent(Intent intent){

        // Defaults to 0, offline mode, when the caller omits the extra. The validator receives the
        // number as a string.
        mUploadEcgData = intent.getIntExtra("upload_ecg_data", 0);
        if(!ValidateSourceInfo.isValidUploadEcgDataParam("" + mUploadEcgData)){
            mResultIntent.putExtra("notify_msg", 11200);
            setResultIntent_Exit();
            return false;
        }

        mUserName = intent.getStringExtra("user_name");
        if(!ValidateSourceInfo.isValidUserName(mUserName)){
            mResultIntent.putExtra("notify_msg", 11201);
            setResultIntent_Exit();
            return false;
        }

        mSex = intent.getStringExtra("sex");
        if(!ValidateSourceInfo.isValidSex(mSex)){
            mResultIntent.putExtra("notify_msg", 11202);
            setResultIntent_Exit();
            return false;
        }

        mBirthday = intent.getStringExtra("birthday");
        if(!ValidateSourceInfo.isValidDate(mBirthday)){
            mResultIntent.putExtra("notify_msg", 11203);
            setResultIntent_Exit();
            return false;
        }

        mPhoneNumber = intent.getStringExtra("phone_number");
        if(!ValidateSourceInfo.isValidPhone(mPhoneNumber)){
            mResultIntent.putExtra("notify_msg", 11204);
            setResultIntent_Exit();
            return false;
        }

        mPaceMaker = intent.getIntExtra("pacemaker_ind", -1);
        if(!ValidateSourceInfo.isValidPaceMaker("" + mPaceMaker)){
            mResultIntent.putExtra("notify_msg", 11205);
            setResultIntent_Exit();
            return false;
        }

        mBodySituation = intent.getStringExtra("phys_sign");
        if(!ValidateSourceInfo.isValidPhysicSign(mBodySituation)){
            mResultIntent.putExtra("notify_msg", 11206);
            setResultIntent_Exit();
            return false;
        }

        // Read without validation and defaults to false. It is passed to the capture component's
        // constructor.
        mCalculateHeartRateFlag = intent.getBooleanExtra("cal_heart_rate_flag", false);

        // Credentials, identity and server settings are required only for online mode. Offline
        // mode skips all of them.
        if(mUploadEcgData == 1){
            mAppId = intent.getStringExtra("app_id");
            if(!ValidateSourceInfo.isValidAppId(mAppId)){
                mResultIntent.putExtra("notify_msg", 11207);
                setResultIntent_Exit();
                return false;
            }

            mAppSecret = intent.getStringExtra("app_secret");
            if(!ValidateSourceInfo.isValidAppSecret(mAppSecret)){
                mResultIntent.putExtra("notify_msg", 11208);
                setResultIntent_Exit();
                return false;
            }

            mUserId = intent.getStringExtra("user_id");
            if(!ValidateSourceInfo.isValidUserId(mUserId)){
                mResultIntent.putExtra("notify_msg", 11209);
                setResultIntent_Exit();
                return false;
            }

            mUserIdCard = intent.getStringExtra("id_card");
            if(!ValidateSourceInfo.isValidUserIdCard(mUserIdCard)){
                mResultIntent.putExtra("notify_msg", 11210);
                setResultIntent_Exit();
                return false;
            }

            // Defaults to 0 when absent, which selects the mode-0 server.
            mEcgMode = intent.getIntExtra("ecg_mode", 0);
            if(!ValidateSourceInfo.isValidEcgMode(""+ mEcgMode)){
                mResultIntent.putExtra("notify_msg", 11211);
                setResultIntent_Exit();
                return false;
            }

            // Online mode lets the caller choose a local report. Offline mode below always builds
            // one.
            mGenLocalImageFlag = intent.getIntExtra("gen_local_ecg_report", 0);
            if(!ValidateSourceInfo.isValidGenLocalEcgReport("" + mGenLocalImageFlag)){
                mResultIntent.putExtra("notify_msg", 11212);
                setResultIntent_Exit();
                return false;
            }

            mEcgCardNo = intent.getStringExtra("ecg_card_no");
            if(!ValidateSourceInfo.isValidEcgCardNo(mEcgCardNo)){
                mResultIntent.putExtra("notify_msg", 11213);
                setResultIntent_Exit();
                return false;
            }

            mEcgCardKey = intent.getStringExtra("ecg_card_key");
            if(!ValidateSourceInfo.isValidEcgCardKey(mEcgCardKey)){
                mResultIntent.putExtra("notify_msg", 11214);
                setResultIntent_Exit();
                return false;
            }

            mAppEcgId = intent.getStringExtra("app_ecg_id");
            if(!ValidateSourceInfo.isValidAppEcgId(mAppEcgId)){
                mResultIntent.putExtra("notify_msg", 11215);
                setResultIntent_Exit();
                return false;
            }
        }else if(mUploadEcgData == 0){
            mGenLocalImageFlag = 1;
        }

        mLogFlag = intent.getBooleanExtra("show_log", true);

        return true;
    }


    /**
     * Sends an asynchronous multipart form with method "sdk.start" and the user's credentials. The
     * reply arrives on an OkHttp thread, which stores fields and sets the result, then posts
     * GET_SERVER_COUNT_SUCCESS or GET_SERVER_COUNT_FAILED for the handler.
     */
    private void requestServerGetServerCount(){
        // Mode 0 selects the mode-0 server, and any other mode the main one. The chosen base
        // passes through AppConfig.url before use.
        String urlString = AppConfig.url(mEcgMode == 0 ? mTestWebServer1 : mWebServer);

        Log.i("blb", "---app user id:" + mUserId);

        RequestBody requestBodyMultipartBuild = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("app_id", mAppId)                                  //应用编号
                .addFormDataPart("app_secret", mAppSecret)                          //应用密码
                .addFormDataPart("method", "sdk.start")                             //获取心电采集服务次数
                .addFormDataPart("ecg_card_no", mEcgCardNo)                         //心电卡号
                .addFormDataPart("ecg_card_key", mEcgCardKey)                       //心电卡密码
                .addFormDataPart("user_name", mUserName)                            //真实姓名
                .addFormDataPart("sex", mSex)                                       //性别
                .addFormDataPart("birthday", mBirthday)                             //生日
                .addFormDataPart("phone_number", mPhoneNumber)                      //手机号
                .addFormDataPart("app_user_id", mUserId)                            //用户ID
                .addFormDataPart("id_card", mUserIdCard)                            //身份证号
                .build();
        Request request = new Request.Builder()
                .url(urlString)
                .post(requestBodyMultipartBuild)
                .build();
        Log.i("blb", "appId:" + mAppId + ", appSecret:***" + ", cardNo:" + mEcgCardNo + ", card key:***" + ", userName:" + mUserName + ", sex:" + mSex + "birthday:" + mBirthday + ", phone number:" + mPhoneNumber
                + ", app userId:" + mUserId + ", id card:" + mUserIdCard);

        // Sets connect and write timeouts of 10 and 15 seconds. The read timeout stays at OkHttp's
        // default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(mLogFlag){
                    Log.i("blb", "---------request server count's response failed:" + e.getMessage());
                }

                mResultIntent.putExtra("notify_msg", 11301);
                setResult(101, mResultIntent);

                mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                String resultString = response.body().string();

                if(mLogFlag){
                    Log.i("blb", "-------request server count's response string:" + resultString);
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(resultString);
                    if(mLogFlag){
                        Log.i("blb", "--------response object result:" + jsonObj.toString());
                    }

                    // A zero code reads the quota data. Each listed error code is copied into
                    // notify_msg as is, for example code 11003 returns 11003. Any other code, or a
                    // body that is not JSON, returns 11301.
                    if(jsonObj.optInt("code") == 0){
                        if(mLogFlag){
                            Log.i("blb", "----------response successful");
                        }

                        // The service fields come from the nested "data" object, and optString
                        // gives "" for any missing key.
                        JSONObject jsonObjChild = jsonObj.optJSONObject("data");

                        mServerTotalNum = jsonObjChild.optString("diag_total_num");                 //会诊服务总次数
                        mServerUsedNum = jsonObjChild.optString("diag_used_num");                   //会诊服务已使用次数
                        mServerStopDate = jsonObjChild.optString("stop_date");                      //服务到期时间
                        mServerStartDate = jsonObjChild.optString("start_date");                    //服务开始时间
                        mVerifyTotalNum = jsonObjChild.optString("verify_total_num");               //身份验证总次数
                        mVerifyUsedNum = jsonObjChild.optString("verify_used_num");                 //身份验证已使用次数
                        mEcgServiceId = jsonObjChild.optString("ecg_service_id");                   //心电服务编号
                        mEcgServiceKey = jsonObjChild.optString("ecg_service_key");                 //心电服务密码
                        mMemberId = jsonObjChild.optString("member_id");                            //会员号

                        // The fields above are assigned before this message is sent, so the
                        // handler sees them when it handles GET_SERVER_COUNT_SUCCESS.
                        Message msg = mHandlerNotifyResult.obtainMessage();
                        msg.what = GET_SERVER_COUNT_SUCCESS;
                        mHandlerNotifyResult.sendMessage(msg);
                    }else if(jsonObj.optInt("code") == 11001){
                        mResultIntent.putExtra("notify_msg", 11001);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11002){
                        mResultIntent.putExtra("notify_msg", 11002);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11003){
                        mResultIntent.putExtra("notify_msg", 11003);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11004){
                        mResultIntent.putExtra("notify_msg", 11004);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11005){
                        mResultIntent.putExtra("notify_msg", 11005);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11006){
                        mResultIntent.putExtra("notify_msg", 11006);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11011){
                        mResultIntent.putExtra("notify_msg", 11011);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11012){
                        mResultIntent.putExtra("notify_msg", 11012);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11013){
                        mResultIntent.putExtra("notify_msg", 11013);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11014){
                        mResultIntent.putExtra("notify_msg", 11014);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else if(jsonObj.optInt("code") == 11020){
                        mResultIntent.putExtra("notify_msg", 11020);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }else{
                        if(mLogFlag){
                            Log.i("blb", "--------request server count's response successful, but analysis failed");
                        }

                        mResultIntent.putExtra("notify_msg", 11301);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if(mLogFlag){
                        Log.i("blb", "-------request server count's response exception:" + e.getMessage());
                    }
                    mResultIntent.putExtra("notify_msg", 11301);
                    setResult(101, mResultIntent);
                    mHandlerNotifyResult.sendEmptyMessage(GET_SERVER_COUNT_FAILED);
                }
            }
        });
    }




    /**
     * Builds the upload form around the digested .bin file and sends it asynchronously. The OkHttp
     * callback then routes the result to the handler: success, a listed server code, or a failure.
     */
    private void uploadFile(String urlString, String filePath, String fileName, int averageHeartRate) {

        File file = new File(filePath, fileName);
        // The existence check only logs. The request is built and sent either way.
        if (file.exists()) {
            if(mLogFlag){
                Log.i("blb", "file exist");
            }
        }else{
            if(mLogFlag){
                Log.i("blb", "----file not exist");
            }
        }

        if(mLogFlag){
            Log.i("blb", "--------filePath:" + filePath + ", name:" + fileName);
        }


        // Only the average heart rate is filled in, and the interval and axis fields are sent as
        // empty strings. Gson turns the bean into the JSON text of the measure_para field.
        MeasurParaBean measurePara = new MeasurParaBean();
        measurePara.setPRInt("");
        measurePara.setQRSInt("");
        measurePara.setPRTAxis("");
        measurePara.setQTInt("");
        measurePara.setQTCInt("");
        measurePara.setAvgHeartRate("" + averageHeartRate);

        //向开发者平台上传用户和心电文件
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = null;

        // Uses method "sdk.upload" with member_id from the quota reply. Online mode always
        // receives that reply before capture can start.
        body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("app_id", mAppId)
                    .addFormDataPart("app_secret", mAppSecret)
                    .addFormDataPart("method", "sdk.upload")                            //上传心电文件接口
                    .addFormDataPart("member_id", mMemberId)                            //会员号
                    .addFormDataPart("pacemaker_ind", "" + mPaceMaker)                   //起搏器标示
                    .addFormDataPart("phys_sign", mBodySituation == null ? "":mBodySituation)          //生理状态
                    .addFormDataPart("ecg_card_no", mEcgCardNo)                         //心电卡号
                    .addFormDataPart("ecg_card_key", mEcgCardKey)                       //心电卡密码
                    .addFormDataPart("app_ecg_id", mAppEcgId)                           //应用方心电ID
                    .addFormDataPart("measure_para", new Gson().toJson(measurePara))    //心电文件测量参数
                    .addFormDataPart("sdk_version", SDK_VERSION)                                      //SDK版本号
                    .addFormDataPart("sdk_platform", "0")                               //应用方平台
                    .addFormDataPart("ecg", fileName, requestFile)                      //心电文件
                    .build();

        if(mLogFlag){
            Log.i("blb", "----request body content: user_id," + mUserId + ", user_name, " + mUserName + ", sex, " + mSex + ", birthday, " + mBirthday + ", phone, " + mPhoneNumber
                    + ", measure_para, " + new Gson().toJson(measurePara) + ", pacemaker_ind, " + mPaceMaker + ", phys_sign, " + mBodySituation + ", ecg_mode, " + mEcgMode
                    + ", id_card, " + mUserIdCard + ", app_id, " + mAppId + ", app_secret, ***" + ", file_name:" + fileName);
        }

        Request request = new Request.Builder()
                .url(AppConfig.url(urlString))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // Every outcome but success posts the finish signal, and some do so without
        // UPLOAD_BIN_FILE_FAILED.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(mLogFlag){
                    Log.i("blb", "---------upload file's response failed:" + e.getMessage());
                }

                Message msg = mHandlerNotifyResult.obtainMessage();
                msg.what = UPLOAD_BIN_FILE_FAILED;
                msg.obj = e.getMessage();
                mHandlerNotifyResult.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultString = response.body().string();

                if(mLogFlag){
                    Log.i("blb", "-------upload file's response string:" + resultString);
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(resultString);

                    // Code 0 adds the returned ecg_id extra and posts success with the whole
                    // response. Listed error codes become notify_msg and close after 300 ms, and
                    // other codes post UPLOAD_BIN_FILE_FAILED with the body.
                    if(jsonObj.optInt("code") == 0){
                        if(mLogFlag){
                            Log.i("blb", "----------upload file successful");
                        }

                        JSONObject jsonObj1 = jsonObj.optJSONObject("data");
                        String ecgId = jsonObj1.optString("ecg_id");
                        mResultIntent.putExtra("ecg_id", ecgId);

                        Message msg = mHandlerNotifyResult.obtainMessage();
                        msg.what = UPLOAD_BIN_FILE_SUCCESS;
                        msg.obj = resultString;
                        mHandlerNotifyResult.sendMessage(msg);
                    }else if(jsonObj.optInt("code") == 11001){
                        mResultIntent.putExtra("notify_msg", 11001);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11002){
                        mResultIntent.putExtra("notify_msg", 11002);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11003){
                        mResultIntent.putExtra("notify_msg", 11003);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11004){
                        mResultIntent.putExtra("notify_msg", 11004);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11005){
                        mResultIntent.putExtra("notify_msg", 11005);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11006){
                        mResultIntent.putExtra("notify_msg", 11006);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11011){
                        mResultIntent.putExtra("notify_msg", 11011);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11012){
                        mResultIntent.putExtra("notify_msg", 11012);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11013){
                        mResultIntent.putExtra("notify_msg", 11013);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11014){
                        mResultIntent.putExtra("notify_msg", 11014);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else if(jsonObj.optInt("code") == 11020){
                        mResultIntent.putExtra("notify_msg", 11020);
                        setResult(101, mResultIntent);
                        mHandlerNotifyResult.sendEmptyMessageDelayed(FINISH_SIGNAL, 300);
                    }else{
                        if(mLogFlag){
                            Log.i("blb", "--------upload file failed");
                        }

                        Message msg = mHandlerNotifyResult.obtainMessage();
                        msg.what = UPLOAD_BIN_FILE_FAILED;
                        msg.obj = resultString;
                        mHandlerNotifyResult.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if(mLogFlag){
                        Log.i("blb", "-------upload file's response exception:" + e.getMessage());
                    }

                    // unparsable response: report failure so the loading dialog is closed
                    Message msg = mHandlerNotifyResult.obtainMessage();
                    msg.what = UPLOAD_BIN_FILE_FAILED;
                    msg.obj = resultString;
                    mHandlerNotifyResult.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Returns true only while the current time is strictly before the stop date, parsed as
     * yyyy-MM-dd at the start of that day in the default time zone. So the service counts as
     * expired from the first moment of the stop day. An unparseable date counts as expired.
     */
    private boolean checkStopDate(String stopDate){
        boolean validateDate = true;

        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();

        try{
            if(currentDate.before(format.parse(stopDate))){
                validateDate = true;
            }else{
                validateDate = false;
            }
        }catch(ParseException e){
            e.printStackTrace();
            validateDate = false;
        }

        return validateDate;
    }

    public void requestPermission() {
    }
}
