/*
 * Shows a web page in a WebView, titled and addressed by the intent extras, and exposes an
 * "android" bridge through which page script asks for images. Those images come from the album or
 * the camera, are base64-encoded and handed back to the page's uploadImg function. Alongside, it
 * listens on a RabbitMQ routing key for the stored user; a doctor-call message opens an
 * accept/refuse dialog. Accepting goes to the presenter, whose answer leads to a room request. The
 * room reply then opens either a text-chat WebActivity or a VideoRoomActivity.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.internethospital.R;
import com.health.internethospital.api.AppConst;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.OutHosWebPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoMsgCall;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rabbitmq.RabbitMQManager;
import com.health.internethospital.helper.softinput.SoftInputHelper;
import com.health.internethospital.ui.dialog.ReserveHisCommonDialog;
import com.health.internethospital.ui.dialog.ReserveHisVideoDialog;
import com.health.internethospital.utils.BitmapUtil;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts both as the MQ listener registered in initData and as the view whose callbacks answer the
 * presenter's agree-visit and video-room requests.
 */
@CreatePresenter(OutHosWebPresenter.class)
public class WebActivity extends BaseActivity<OrderContract.OutHosWebView, OutHosWebPresenter> implements RabbitMQManager.ReceiveMessageListener, OrderContract.OutHosWebView {

    private WebView webView;
    /**
     * Start address from the "data" extra; the WebViewClient's parameter of the same name shadows
     * it for in-page navigation.
     */
    private String url;
    private TextView tvTitle;

    /**
     * Always uses request code 0, which onActivityResult treats as the cue to rerun initData;
     * getZjVideoParmsSuccess also starts a nested WebActivity this way.
     */
    public static void startFor(Activity activity, String actTitle, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("actTitle", actTitle);
        intent.putExtra("data", url);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = (TextView) $(R.id.tv_title);
        // The on-screen back button goes through exit so page history is unwound before the
        // activity closes.
        $(R.id.rl_back).setOnClickListener((view) -> exit());
        webView = (WebView) $(R.id.web_view);
        SoftInputHelper.assistActivity(this);
        url = getIntent().getStringExtra("data");
        String actTitle = getIntent().getStringExtra("actTitle");
        tvTitle.setText(actTitle);
        initWebView(url);
    }

    /**
     * Steps one page back while the WebView has history. It finishes only from the first page,
     * returning AppConst.ActResCode.needRefresh to the activity that started it.
     */
    private void exit() {
        if (webView.canGoBack())
            webView.goBack();
        else {
            setResult(AppConst.ActResCode.needRefresh);
            finish();
        }
    }

    @Override
    protected void initData() {
        // The routing key below is the video_type string resource formatted with the stored
        // user_flow value, so messages published for this user reach receiveMessage.
        String userFlow = (String) SpUtil.get("user_flow", "");
        RabbitMQManager.getInstance().receiveRoutingKeyMessage(getString(R.string.video_type, userFlow), this);
    }

    private void initWebView(String url) {
        WebSettings web_settings = webView.getSettings();
        // Script must run for the "android" bridge and for the javascript:uploadImg calls that
        // deliver images.
        web_settings.setJavaScriptEnabled(true);
        web_settings.setBlockNetworkImage(false);
        web_settings.setSupportMultipleWindows(false);
        web_settings.setSupportZoom(true);
        web_settings.setDomStorageEnabled(true);
        web_settings.setBuiltInZoomControls(false);
        web_settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web_settings.setDefaultTextEncodingName("utf-8");
        // Pages are always fetched from the network, never served from the WebView cache.
        web_settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with overview mode, a wide page is laid out at its own width and scaled to fit
        // the screen.
        web_settings.setUseWideViewPort(true);
        web_settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Page script reaches JavaScriptinterface under this name, e.g.
        // android.jsCallUploadImage("1", 3) to pick up to three album images.
        webView.addJavascriptInterface(new JavaScriptinterface(), "android");
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps every clicked link inside this
            // WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        // Mirrors exit's history step for the hardware back key; returning false when there is no
        // history lets the key go on to the activity.
        webView.setOnKeyListener(new View.OnKeyListener() { // webview can go back
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN stops one press from going back twice, once on down
                // and again on up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

    }


    public class JavaScriptinterface {

        @JavascriptInterface
        public void jsCallUploadImage(String type, int num) {
            Log.d("JavaScriptinterface", type);
            //type 为对象类型 1 相册，2 相机
            if ("1".equals(type)) {
                // Runtime permissions exist only from Android M, so older devices go straight to
                // the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // The picker opens only in onGranted; on denial a toast is shown and the
                        // page gets no uploadImg call.
                        AndPermission.with(WebActivity.this)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        openAlbum(num);
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        ToastUtils.show("未获得存储权限");
                                    }
                                })
                                .start();
                    } else {
                        openAlbum(num);
                    }
                } else {
                    openAlbum(num);
                }
            } else if ("2".equals(type)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // Same permission gate as the album branch, but a grant leads to a single
                        // camera capture.
                        AndPermission.with(WebActivity.this)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        takePic();
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        ToastUtils.show("未获得存储权限");
                                    }
                                })
                                .start();
                    } else {
                        takePic();
                    }
                } else {
                    takePic();
                }
            }
        }

    }


    /**
     * Captures one photo and sends it to the page as a one-element array. For base64 text QUJD,
     * Gson quotes it as "QUJD" and Arrays.toString brackets it. The call becomes
     * javascript:uploadImg('["QUJD"]').
     */
    public void takePic() {
        Album.camera(WebActivity.this)
                .image()
                .filePath(null)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        // An empty path means no photo was produced, so the page is not called.
                        if (!TextUtils.isEmpty(result)) {
                            String base64Images = new Gson().toJson(BitmapUtil.imageToBase64(result));
                            String tempImage = Arrays.toString(new String[]{base64Images});
                            String url = "javascript:uploadImg('" + tempImage + "')";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            // Runs uploadImg in the page; its return value is not used.
                            webView.evaluateJavascript(url, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String fileUrl) {
                                }
                            });
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling the camera leaves the page without any uploadImg call.
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    /**
     * Lets the user pick several images, capped at nine, e.g. num 12 becomes 9 and num 3 stays 3.
     * A three-column grid with a camera entry is shown.
     */
    private void openAlbum(int num) {

        if (num > 9)
            num = 9;
        Album.image(this)
                .multipleChoice()
                .widget(
                        Widget.newLightBuilder(this)
                                .title("相册")
                                .statusBarColor(getResources().getColor(R.color.lightBlue))
                                .toolBarColor(getResources().getColor(R.color.lightBlue))
                                .navigationBarColor(getResources().getColor(R.color.lightBlue))
                                .build()
                )
                .selectCount(num)  // Choose up to NUM photos.
                .columnCount(3)  // Columns in the grid.
                .camera(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // A null or empty selection sends nothing to the page.
                        if (result != null && result.size() > 0) {
                            Gson gson = new Gson();
                            // One JSON-quoted base64 string per selected file, kept in the order
                            // the picker returned them.
                            String[] strings = new String[result.size()];
                            for (int i = 0; i < result.size(); i++) {
                                String base64Image = gson.toJson(BitmapUtil.imageToBase64(result.get(i).getPath()));
                                strings[i] = base64Image;
                            }
                            // Arrays.toString joins with ", ", so two files give ["A", "B"] and
                            // the call becomes uploadImg('["A", "B"]').
                            String tempImage = Arrays.toString(strings);
                            String url = "javascript:uploadImg('" + tempImage + "')";
                            Log.d("JavaScriptinterface", "'" + tempImage + "'");
                            // WebView calls belong on the UI thread, so the script is posted
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.evaluateJavascript(url, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                        }
                                    });
                                }
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start();
    }


    /**
     * Handles each raw MQ message for this user. An empty message is dropped; parsing and dialogs
     * run through runOnUiThread.
     */
    @Override
    public void receiveMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.d("MQ_MESSAGE_WEB", message);
            runOnUiThread(() -> {
                Gson gson = new Gson();
                try {
                    // A message that fails to parse, or parses to null, throws inside the try and
                    // is only logged.
                    VideoMsgCall videoMsgCall = gson.fromJson(message, new TypeToken<VideoMsgCall>() {
                    }.getType());
                    String type = videoMsgCall.getType();
                    String registerFlow = videoMsgCall.getRegisterFlow();
                    String docFlow = videoMsgCall.getDocFlow();
                    String docName = videoMsgCall.getDocName();
                    String settledCode = videoMsgCall.getSettledCode();
                    String visitTypeCode = videoMsgCall.getVisitTypeCode();
                    //DocCall 医生呼叫（接受后跳转到视频聊天室）
                    //DocComplete 问诊已结束
                    if ("DocCall".equals(type)) {
                        // The dialog shows the doctor's name. Confirm sends flag "1" and pass
                        // sends "0", but only when settledCode is "1"; otherwise just the toast
                        // appears.
                        ReserveHisVideoDialog.getInstance(docName, "", "", new ReserveHisVideoDialog.OnConfirmBtnClickListener() {
                            @Override
                            public void onConfirmBtnClick() {
                                ToastUtils.show("同意应诊");
                                if ("1".equals(settledCode))
                                    getMvpPresenter().zjAgreeVisit(registerFlow, docFlow, "1", visitTypeCode);
                            }

                            @Override
                            public void onPassBtnClick() {
                                ToastUtils.show("取消应诊");
                                if ("1".equals(settledCode))
                                    getMvpPresenter().zjAgreeVisit(registerFlow, docFlow, "0", visitTypeCode);
                            }
                        }).show(this);
                    } else if ("DocComplete".equals(type)) {
                        // Confirming this dialog finishes the activity; message types other than
                        // DocCall and DocComplete are ignored.
                        ReserveHisCommonDialog.getInstance("问诊已结束", "是否退出聊天?", false, () -> finish()).show(this);
                    }
                } catch (Exception e) {
                    Log.e("MQ_MESSAGE_WEB", "handle message failed", e);
                }
            });
        }
    }


    /**
     * Presenter callback for zjAgreeVisit. Only an acceptance ("1") whose result is "0" goes on to
     * request the video room; refusals and other results stop here.
     */
    @Override
    public void zjAgreeVisit(QueryResult queryResult, String registerFlow, String flag, String visitTypeCode) {
        if ("1".equals(flag)) {
            if ("0".equals(queryResult.getResult())) {
                // registerFlow and visitTypeCode from the original call are passed through, so the
                // room request matches the accepted visit.
                getMvpPresenter().getZjVideoRoom(registerFlow, visitTypeCode);
            }
        }
    }

    @Override
    public void zjReject() {
        ToastUtils.show(R.string.net_error_msg);
    }

    /**
     * Picks the next screen from the room's visit type; an empty type or one other than "Text" or
     * "Video" does nothing. A null room shows a toast.
     */
    @Override
    public void getZjVideoParmsSuccess(VideoRoom videoRoom, String registerFlow) {
        if (videoRoom != null) {
            String visitType = videoRoom.getVisitType();
            if (TextUtils.isEmpty(visitType))
                return;
            if (visitType.equals("Text")) {
                String h5Url = videoRoom.getH5Url();
                Log.d("图文", h5Url);
                // Text chat opens another WebActivity with request code 0, so its return reruns
                // initData here.
                WebActivity.startFor(this, "图文聊天", h5Url);
            } else if (visitType.equals("Video")) {
                VideoRoom.VideoConfig videoConfig = videoRoom.getVideoConfig();
                if (videoConfig == null)
                    return;
                String sdkAppId = videoConfig.getSdkAppId();
                String userId = videoConfig.getUserId();
                String userSig = videoConfig.getUserSig();
                String roomId = videoConfig.getRoomId();
                // Video needs all four config values non-empty; any blank one silently aborts.
                if (TextUtils.isEmpty(sdkAppId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig) || TextUtils.isEmpty(roomId))
                    return;
                Log.d("VideoConfig", videoConfig.toString());
                // sdkAppId must be decimal digits; Integer.parseInt throws NumberFormatException
                // otherwise.
                VideoRoomActivity.startFor(this, Integer.parseInt(sdkAppId), userId, userSig, roomId, "hos_type_out", registerFlow);
            }
        } else {
            ToastUtils.show("参数获取失败");
        }
    }

    @Override
    public void getZjVideoRoomFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's view is detached before the presenter itself is destroyed.
        getMvpPresenter().onDetachMvpView();
        getMvpPresenter().onDestroyPersenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child started with code 0 returning, whatever its result, reruns initData and
        // subscribes to this user's routing key again; other request codes are ignored.
        if (requestCode == 0)
            initData();
    }
}
