/*
 * Runs a face verification screen that shows the stored patient name, masked ID number and masked
 * phone, then captures a face photo from the camera preview and sends it to the presenter's
 * checkFace. The camera is only built after the preview view has been laid out and the camera
 * permission is granted. Preview frames are sampled, and one is handed to a single background
 * thread that turns it into a rotated, possibly mirrored JPEG file. The needCollect flag stops
 * further captures while a result is pending, and a non-"Y" answer turns it back on so another
 * frame is tried.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraDevice;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.UserVerifyPresenter;
import com.health.internethospital.baseframework.view.UserContract;
import com.health.internethospital.entity.UserVerify;
import com.health.internethospital.utils.BitmapUtil;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ThreadUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.camera.AutoFitTextureView;
import com.health.internethospital.view.camera.Camera2Helper;
import com.prirator.mm.common.view.camera.Camera2Listener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the presenter's view, the camera frame listener and the first-layout listener for the
 * preview, so all three callback streams meet in this one object.
 */
@CreatePresenter(UserVerifyPresenter.class)
public class VerifyActivity extends BaseActivity<UserContract.UserVerifyView, UserVerifyPresenter> implements View.OnClickListener, UserContract.UserVerifyView, ViewTreeObserver.OnGlobalLayoutListener, Camera2Listener {

    /**
     * compressImageUrl is written inside the first ThreadUtil runnable and read back by the one
     * passed to ui.
     */
    private String imageUrl, compressImageUrl;


    /**
     * Counts every preview frame; only frames whose count is a multiple of PROCESS_INTERVAL go on
     * to the beginFlag check.
     */
    private int currentIndex = 0;
    /**
     * Counts sampled frames so the first two are skipped: with an interval of 30, frames 0 and 30
     * pass over and frame 60 is the first one captured.
     */
    private int beginFlag = 0;
    /**
     * Cleared on the UI thread once a photo has been sent, and set again in verifySuccess when the
     * answer is not "Y".
     */
    private boolean needCollect = true;

    /**
     * 所需的所有权限信息
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };
    /**
     * 请求权限的请求码
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;

    /**
     * The camera id requested from the helper; it is also compared with the opened id when
     * deciding whether to mirror a captured frame.
     */
    private static final String CAMERA_ID = "1";
    private static final int PROCESS_INTERVAL = 30;

    private Camera2Helper camera2Helper;
    /**
     * These three are written in onCameraOpened and read on the executor thread when the captured
     * frame is rotated and flipped.
     */
    private int displayOrientation;
    private boolean isMirrorPreview;
    private String openedCameraId,userFlow;
    /**
     * Being single-threaded, it handles captured frames one at a time in submission order; it is
     * created in initData and shut down in onDestroy.
     */
    private ExecutorService imageProcessExecutor;
    private ImageView ivPreviewFrame, ivOriginFrame;
    private AutoFitTextureView textureView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        ((TextView) $(R.id.tv_title)).setText(R.string.verify);

        TextView tv_patient_name = (TextView) $(R.id.tv_patient_name);
        TextView tv_id_card = (TextView) $(R.id.tv_id_card);
        TextView tv_phone = (TextView) $(R.id.tv_phone);

        // Missing preferences default to an empty string, which both masking helpers turn into an
        // empty result.
        tv_patient_name.setText((String) SpUtil.get("user_name", ""));
        tv_id_card.setText(hideIdNo((String) SpUtil.get("user_idno", "")));
        tv_phone.setText(hidePhoneNumber((String) SpUtil.get("user_phone", "")));
        // Sent with every checkFace call, from both the manual submit path and the camera path.
        userFlow = (String) SpUtil.get("user_flow", "");

        $(R.id.rl_back).setOnClickListener(this);
        $(R.id.tv_submit).setOnClickListener(this);
        $(R.id.fl_chose_photo).setOnClickListener(this);
        textureView = findViewById(R.id.surface_view);
        // initCamera reads the texture view's width and height, so the camera waits for this first
        // layout pass rather than starting in bindView.
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        findViewById(R.id.ivExchange).setOnClickListener(view -> switchCamera());
    }

    @Override
    protected void initData() {
        // 保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 锁定当前屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        imageProcessExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Nothing is submitted until imageUrl holds a path.
                if (!TextUtils.isEmpty(imageUrl)) {
                    submitImg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 压缩图片并提交人脸认证
     */
    private void submitImg() {
        // The compression runs in the first runnable and the presenter call in the one passed to
        // ui; the second only acts when a non-empty path came back.
        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                compressImageUrl = BitmapUtil.compressImage(imageUrl);
            }
        }).ui(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(compressImageUrl)) {
                    File file = new File(compressImageUrl);
                    getMvpPresenter().checkFace(userFlow, file);
                }
            }
        });
    }

    /**
     * 检查权限
     *
     * @param neededPermissions 需要的权限
     * @return 检查结果
     */
    private boolean checkPermissions(String[] neededPermissions) {
        // A null or empty list counts as fully granted.
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            // The &= keeps checking every entry, and a single denied permission leaves the result
            // false.
            allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * 初始化相机
     */
    void initCamera() {
        // The helper picks a preview size between 1280x720 and 1920x1080 for the given view size
        // and display rotation, and reports back through this activity's Camera2Listener methods.
        camera2Helper = new Camera2Helper.Builder()
                .cameraListener(this)
                .maxPreviewSize(new Point(1920, 1080))
                .minPreviewSize(new Point(1280, 720))
                .specificCameraId(CAMERA_ID)
                .context(getApplicationContext())
                .previewOn(textureView)
                .previewViewSize(new Point(textureView.getWidth(), textureView.getHeight()))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        camera2Helper.start();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isAllGranted = grantResults.length > 0;
            // If the request was cancelled, grantResults is empty, isAllGranted is false, and
            // initCamera does not run.
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                initCamera();
            } else {
                ToastUtils.show("权限被拒绝");
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener is removed first to make the
        // permission request or camera start happen once.
        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        } else {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        // On the first onResume camera2Helper is still null, so the first start comes from
        // onGlobalLayout; later pause/resume pairs stop and restart it.
        if (camera2Helper != null) {
            camera2Helper.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera2Helper != null) {
            camera2Helper.start();
        }
    }

    @Override
    public void onCameraOpened(CameraDevice cameraDevice, String cameraId, Size previewSize, int displayOrientation, boolean isMirrorPreview) {
        this.displayOrientation = displayOrientation;
        this.isMirrorPreview = isMirrorPreview;
        this.openedCameraId=cameraId;
        // Posted with runOnUiThread so the toast is shown on the main thread whichever thread
        // delivers this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("请对准屏幕,3秒后开始认证");
            }
        });

    }

    /**
     * Conversion buffer kept across frames, sized once to stride * height * 3 / 2, the NV21 size:
     * for stride 1280 and height 720 that is 1,382,400 bytes.
     */
    private byte[] nv21;


    /**
     * 处理相机返回的数据，采集人脸图片并提交认证
     *
     * @param nv21                yuv420 时的完整数据
     * @param y                   y 分量
     * @param u                   u 分量
     * @param v                   v 分量
     * @param previewSize         预览尺寸
     * @param stride              步长
     */
    @Override
    public void onPreview(final byte[] nv21, final byte[] y, final byte[] u, final byte[] v, final Size previewSize, final int stride) {
        // Post-increment means frame 0 is sampled, then 30, 60, and so on.
        if (currentIndex++ % PROCESS_INTERVAL == 0) {
            if (beginFlag++ >= 2) {
                if (needCollect) {
                    // The JPEG work runs off the preview callback thread on the single worker.
                    imageProcessExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (VerifyActivity.this.nv21 == null) {
                                VerifyActivity.this.nv21 = new byte[stride * previewSize.getHeight() * 3 / 2];
                            }
                            // The Y-to-U length ratio picks the layout: for 1280x720, Y is 921,600
                            // bytes, so U at 460,800 gives 2 (converted into the field buffer) and
                            // U at 230,400 gives 4 (the full array passed in is used).
                            if (y.length / u.length == 2) {
                                // only y,u,v three targets and format is yuv422
                                BitmapUtil.yuv422ToYuv420sp(y, u, v, VerifyActivity.this.nv21, stride, previewSize.getHeight());
                            }else if (y.length / u.length == 4) {
                                //four target and format is yuv420
                                if (nv21 == null) {
                                    // With a ratio of 4 and no full array, the frame is dropped
                                    // and nothing is sent.
                                    return;
                                }
                                VerifyActivity.this.nv21 = nv21;
                            }

                            // The row stride is given as the image width, and the crop rectangles
                            // below limit the JPEG to the real preview width.
                            YuvImage yuvImage = new YuvImage(VerifyActivity.this.nv21, ImageFormat.NV21, stride, previewSize.getHeight(), null);
                            ByteArrayOutputStream ops = new ByteArrayOutputStream();
                            yuvImage.compressToJpeg(new Rect(0, 0, previewSize.getWidth(), previewSize.getHeight()), 100, ops);
                            yuvImage.compressToJpeg(new Rect(0, 0, previewSize.getWidth() - 1, previewSize.getHeight()), 100, ops);
                            byte[] bmp = ops.toByteArray();
                            BitmapFactory.Options options = new BitmapFactory.Options();

                            // Decodes at a quarter of each side, so a 1280x720 frame becomes a
                            // 320x180 bitmap, one sixteenth of the pixels.
                            options.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bmp, 0, bmp.length, options);

                            // 按相机方向旋转图片，并按需镜像
                            Matrix rotateMatrix = new Matrix();
                            // Camera "0" is turned by displayOrientation and any other camera by
                            // its negative, so 90 becomes -90.
                            rotateMatrix.postRotate("0".equals(openedCameraId) ? displayOrientation : -displayOrientation);
                            // The horizontal flip applies when exactly one of the two holds:
                            // opened camera "1" with a mirrored preview gives no flip, and camera
                            // "1" without one gives a flip.
                            if (CAMERA_ID.equals(openedCameraId) ^ isMirrorPreview) {
                                rotateMatrix.postScale(-1, 1);
                            }
                            final Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, false);

                            long currentTime = System.currentTimeMillis();
                            // The name is the current time in milliseconds plus "pic.jpg", placed
                            // in the app's external files folder.
                            File file = new File(getExternalFilesDir(null), currentTime + "pic.jpg");
                            BitmapUtil.saveImage(file.getPath(), finalBitmap);
                            // The presenter call and the needCollect change both run on the UI
                            // thread, the same thread that verifySuccess uses to set the flag
                            // again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getMvpPresenter().checkFace(userFlow,file);
                                    needCollect=false;
                                }
                            });
                        }
                    });


                }
            }
        }
    }

    @Override
    public void onCameraClosed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onCameraError(Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("相机打开失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (imageProcessExecutor != null) {
            // shutdown lets queued frame tasks finish but rejects new ones, and it runs before the
            // camera is released.
            imageProcessExecutor.shutdown();
            imageProcessExecutor = null;
        }
        if (camera2Helper != null) {
            camera2Helper.release();
        }
        super.onDestroy();
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (camera2Helper != null) {

            camera2Helper.switchCamera();
        }
    }

    private String hideIdNo(String idNo) {
        // 检查输入是否为空
        if (TextUtils.isEmpty(idNo)) {
            return "";
        }
        // 用****替换下标4到13的字符，保留前4位及其后的字符
        StringBuilder sb = new StringBuilder(idNo);
        // Characters at indices 4 to 13 become four asterisks, so an 18-character number turns
        // into its first four characters, ****, and its last four, 12 characters in all.
        sb.replace(4, 14, "****");
        return sb.toString();
    }

    private String hidePhoneNumber(String phoneNumber) {
        // 检查输入是否为空
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        // 用****替换中间的四位数字，保留前三位和后四位数字不变
// 构造正则表达式模式
        String pattern = "(\\d{3})\\d{4}(\\d{4})";
        // replaceAll masks every run of 11 digits, so 12345678901 becomes 123****8901; input
        // without such a run comes back unchanged.
        String replacement = "$1****$2";
        // 替换中间的四位数字
        return phoneNumber.replaceAll(pattern, replacement);
    }

    /**
     *     人脸认证结果返回
     * @param userVerifyinfo 认证结果
     */
    @Override
    public void verifySuccess(UserVerify userVerifyinfo) {
        String isSuccess = userVerifyinfo.getIsSuccess();
        // Only an exact "Y" counts as success; it returns result code 100 to the caller before
        // closing.
        if (!TextUtils.isEmpty(isSuccess) && isSuccess.equals("Y")) {
            ToastUtils.show("实名认证成功!");
            setResult(100);
            finish();
        } else {
            // Turning collection back on lets the next sampled preview frame be captured and sent
            // again.
            needCollect=true;
            ToastUtils.show("请对准屏幕,正在实名认证中...");
            Log.d("相机预览", "实名认证失败");
        }

    }

    /**
     *     人脸认证失败
     */
    @Override
    public void verifyFail() {
        // Closes the screen without calling setResult, unlike the success path.
        ToastUtils.show("实名认证失败,请重试");
        finish();
    }


}
