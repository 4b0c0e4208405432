/*
 * Captures one frame of the user's face and posts it, together with the user's id number and name,
 * for identity verification. After the texture view's first layout it checks the camera
 * permission, requesting it if needed, then builds a Camera2Helper that streams frames to
 * onPreview, which keeps every thirtieth frame. Tapping submit hands the last kept frame to a
 * single-thread executor. The executor converts it to NV21, encodes it as JPEG, downsamples,
 * rotates and mirrors it, then saves and compresses a file. Back on the UI thread the file is
 * Base64-encoded and sent by auth; success opens SmrzResultActivity and closes this screen.
 */
package com.prirator.mm.module.activity.smrz;

import android.Manifest;
import android.content.Intent;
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.api.smrz.JlwzFaceAuth;
import com.prirator.mm.common.view.camera.AutoFitTextureView;
import com.health.internethospital.utils.BitmapUtil;
import com.health.internethospital.view.camera.Camera2Helper;
import com.prirator.mm.common.view.camera.Camera2Listener;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JlwzAuthActivity extends YZTBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, Camera2Listener {

    /**
     * 所需的所有权限信息
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };
    /**
     * Request code that ties onRequestPermissionsResult back to the request made in
     * onGlobalLayout.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;

    AutoFitTextureView textureView;
    ImageView ivExchange;
    TextView tvSubmit;
    /**
     * Set in onCameraOpened and read later on the worker thread in dataProcessing to choose the
     * rotation sign and whether to mirror.
     */
    private String openedCameraId;
    private int displayOrientation;
    private boolean isMirrorPreview;
    private Camera2Helper camera2Helper;
    private String compressImageUrl;
    private String imageUrl;
    TextView tv;
    /**
     * A single worker thread, so submitted frames are processed one at a time in the order of the
     * taps. It is created in initData and shut down in onDestroy.
     */
    private ExecutorService imageProcessExecutor;
    private String userFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitle("");
        tv.setText("拍摄您本人人脸，请确保正对手机，光线充足\n"+hideIdName(user().getName())+"，"+user().getIdNoWithEncrypt());
        // The camera needs the texture view's real size, so start-up waits for the first global
        // layout.
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initData();
    }

    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Locking the orientation keeps the display rotation that initCamera reads once valid for
        // the whole capture.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        imageProcessExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jlwz_auth;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivExchange:
                // 切换前后摄像头
                switchCamera();

                break;
            case R.id.tv_submit:
                // previewSize stays null until onPreview has kept a first frame, so a tap before
                // any frame has arrived does nothing.
                if (previewSize != null) {
                    dataProcessing(data, yPlane, uPlane, vPlane, previewSize, rowStride);
                }

                break;
            default:
        }

    }

    /**
     * @return 所有需要的权限是否都已被授予
     */
    private boolean checkPermissions(String[] neededPermissions) {
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            // The &= keeps the result false once any permission is missing, so a single denial
            // decides the outcome.
            allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * {@link ActivityCompat.OnRequestPermissionsResultCallback} 处理权限请求结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isAllGranted = grantResults.length > 0;
            // An empty grantResults array leaves isAllGranted false.
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                initCamera();
            } else {
                UtilApp.showToast("权限被拒绝");
            }
        }
    }

    void initCamera() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The bound is square because the screen width is used for both sides. On a screen 1080
        // pixels wide the preview is at most 1080 by 1080 and at least 720 by 720.
        Point previewViewSize = new Point(metrics.widthPixels,metrics.widthPixels);

        camera2Helper = new Camera2Helper.Builder()
                .cameraListener(this)
                .maxPreviewSize(previewViewSize)
                .minPreviewSize(new Point(720, 720))
                .specificCameraId(CAMERA_ID)
                .context(getApplicationContext())
                .previewOn(textureView)
                .previewViewSize(new Point(textureView.getWidth(), textureView.getHeight()))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        camera2Helper.start();
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed at once, so the permission check and camera start run on the
        // first layout pass only.
        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        } else {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        // The null check covers a pause that comes before the first layout or before permission is
        // granted, when no helper exists yet.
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
        this.openedCameraId = cameraId;
    }

    /**
     * This is the camera id requested at start. The id actually opened is the one stored in
     * openedCameraId.
     */
    private static final String CAMERA_ID = "1";
    private byte[] nv21;
    private int currentIndex = 0;

    byte[] data;
    byte[] yPlane;
    byte[] uPlane;
    byte[] vPlane;
    Size previewSize;
    int rowStride;

    @Override
    public void onPreview(final byte[] data, final byte[] yPlane, final byte[] uPlane, final byte[] vPlane, final Size previewSize, final int rowStride) {
        // The post-increment tests the old value, so frames 0, 30, 60 and so on are kept and the
        // 29 frames in between are dropped. The arrays are stored by reference.
        if (currentIndex++ % 30 == 0) {
            this.data = data;
            this.yPlane = yPlane;
            this.uPlane = uPlane;
            this.vPlane = vPlane;
            this.previewSize = previewSize;
            this.rowStride = rowStride;
        }

    }

    private boolean needCollect = true;
    private int beginFlag = 0;

    private static final int PROCESS_INTERVAL = 30;


    private byte[][] yuvBytes = new byte[3][];

    private void dataProcessing(final byte[] data, final byte[] yPlane, final byte[] uPlane, final byte[] vPlane, final Size previewSize, final int rowStride) {
        imageProcessExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The NV21 buffer is rowStride times height times 3/2 bytes: stride 1280 and
                // height 720 give 1,382,400 bytes.
                if (nv21 == null) {
                    // 首次处理时为NV21数据分配空间
                    nv21 = new byte[rowStride * previewSize.getHeight() * 3 / 2];
                }

                // The ratio of plane sizes picks the path. Y twice the size of U means the planes
                // are converted into nv21; four times means the combined data array is used as it
                // is. With a 1280 by 720 frame, Y of 921,600 bytes and U of 230,400 bytes give 4.
                // Any other ratio leaves nv21 unchanged.
                if (yPlane.length / uPlane.length == 2) {
                    BitmapUtil.yuv422ToYuv420sp(yPlane, uPlane, vPlane, nv21, rowStride, previewSize.getHeight());
                } else if (yPlane.length / uPlane.length == 4) {
                    if (data == null) {
                        return;
                    }
                    nv21 = data;
                }

                // The stride is passed as the image width, so each row includes any padding. The
                // crop rectangle passed to compressToJpeg limits the output to the real preview
                // width.
                YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, rowStride, previewSize.getHeight(), null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                yuvImage.compressToJpeg(new Rect(0, 0, previewSize.getWidth(), previewSize.getHeight()), 100, baos);
                yuvImage.compressToJpeg(new Rect(0, 0, previewSize.getWidth() - 1, previewSize.getHeight()), 100, baos);
                byte[] bytes = baos.toByteArray();

                BitmapFactory.Options options1 = new BitmapFactory.Options();
                // An inSampleSize of 4 decodes at a quarter of each side, so 1280 by 720 becomes
                // 320 by 180.
                options1.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);

                Matrix matrix = new Matrix();
                // Camera "0" rotates by displayOrientation and any other camera by its negative,
                // so 270 becomes -270.
                matrix.postRotate("0".equals(openedCameraId) ? displayOrientation : -displayOrientation);
                // 前置摄像头与镜像预览不一致时水平翻转
                if ("1".equals(openedCameraId) ^ isMirrorPreview) {
                    matrix.postScale(-1, 1);
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                long timeMillis = System.currentTimeMillis();
                // The millisecond timestamp in the name puts each capture in its own file under
                // the app's external files directory.
                File outputFile = new File(getExternalFilesDir(null), timeMillis + "pic.jpg");
                BitmapUtil.saveImage(outputFile.getPath(), bitmap);
                final String compressImageUrl = BitmapUtil.compressImage(outputFile.getAbsolutePath());

                // Encoding and the request run on the UI thread because auth shows a progress
                // view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String encode = BitmapUtil.imageToBase64(compressImageUrl);
                        auth(encode);
                    }
                });
            }
        });
    }

    private void auth(String encode) {
        showProgress();
        // The id number and name come from the logged-in user; only the face image changes between
        // attempts.
        new JlwzFaceAuth(user().getIdNo(),user().getName(),encode).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                // On success the result screen opens and this one finishes, which leads to the
                // cleanup in onDestroy.
                startActivity(new Intent(JlwzAuthActivity.this,SmrzResultActivity.class));
                finish();
            }

            @Override
            protected void onFail(Response response) {
                // On failure the screen stays open, so the user can tap submit again.
                UtilApp.showToast(response.getRspMsg());
            }
        });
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
        // The toast is posted to the UI thread rather than shown directly from the helper's
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilApp.showToast("相机打开失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (imageProcessExecutor != null) {
            // shutdown lets any task already queued finish but accepts no new ones.
            imageProcessExecutor.shutdown();
            imageProcessExecutor = null;
        }
        if (camera2Helper != null) {
            // release, not stop, is used here, which ends the helper for good.
            camera2Helper.release();
        }
        super.onDestroy();
    }

    public void switchCamera() {
        if (camera2Helper != null) {
            camera2Helper.switchCamera();
        }
    }

    private String hideIdName(String name) {
        // Empty and one-character names are returned unchanged. Longer names keep only their last
        // character, so a four-character name becomes three asterisks followed by its last
        // character.
        if (name.length() > 1) {
            int length = name.length() - 1;
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < length; i++) {
                buffer.append("*");
            }
            name = new StringBuffer(name).replace(0, name.length()-1, buffer.toString()).toString();
        }
        return name;
    }
}
