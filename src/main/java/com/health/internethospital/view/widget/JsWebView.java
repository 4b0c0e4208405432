/*
 * Extends WebView with JavaScript, DOM storage and geolocation turned on, four bridge objects
 * registered through setJs, and its own chrome and view clients. When a page asks for a file,
 * JsWebChromeClient stores the page's callback in fielCallback or oldFielCallback and shows a
 * PhotoSelectDialog. The camera choice goes through photo(), which saves a target uri and starts
 * capture with request code 108. The album choice starts a picker with CHOISE_PIC or
 * CHOISE_PIC_OLD. The host Activity must forward results to onActivityResult_2, which answers the
 * stored callback, while performFiel answers any pending one with null.
 */
package com.health.internethospital.view.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.health.internethospital.view.js.BaseJs;
import com.health.internethospital.view.js.CallBack.BaseCallBack;
import com.health.internethospital.view.js.DownLoad;
import com.health.internethospital.view.js.JkwyJsBridge;
import com.health.internethospital.view.js.NewsJsInterface;
import com.health.internethospital.view.js.Refresh;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.cynerio.umeng.util.UtilShare;

import java.io.File;
import java.util.List;

public class JsWebView extends WebView {
    /**
     * Request codes for the album picker: CHOISE_PIC belongs to the Uri[] callback from
     * onShowFileChooser and CHOISE_PIC_OLD to the single-Uri callback from openFileChooser;
     * onActivityResult_2 matches results on them.
     */
    private static final int CHOISE_PIC = 3541;
    private static final int CHOISE_PIC_OLD = 3542;
    /**
     * Optional listener told of each http(s) address passed to loadUrl, after the WebView has
     * started loading it.
     */
    private LoadUrl loadUrl;
    /**
     * Set by the first http-prefixed loadUrl call and not changed after that; getOriginalUrl
     * returns it.
     */
    private String originalUrl;//原始地址
    /**
     * Updated on each http-prefixed loadUrl, including links followed through
     * shouldOverrideUrlLoading, which also go through loadUrl; getUrl returns it.
     */
    private String currentUrl;//当前地址
    /**
     * Pending callback from onShowFileChooser; it is set to null right after it receives a value,
     * so each request is answered once.
     */
    private ValueCallback<Uri[]> fielCallback;
    /**
     * Pending single-Uri callback from the openFileChooser overloads, answered and cleared the
     * same way.
     */
    private ValueCallback<Uri> oldFielCallback;
    private TunToLogin tunToLogin;
    /**
     * Kept as a field so onActivityResult_2 can reach the JS callback stored in the bridge.
     */
    private JkwyJsBridge jkwyJsBridge;
    protected ILoginEvent mLoginEvent;

    public JsWebView(Context context) {
        super(context);
        init();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Settings apply in order, so the later setUseWideViewPort(true) replaces the false set a few
     * lines above.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        this.getSettings().setLoadsImagesAutomatically(true);
        this.getSettings().setUseWideViewPort(false);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The app cache directory serves as both the geolocation database path and the app cache
        // path.
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        this.getSettings().setGeolocationEnabled(true);
        this.getSettings().setGeolocationDatabasePath(appCachePath);
        this.getSettings().setAppCachePath(appCachePath);
        // 5 * 1024 * 1024 = 5,242,880 bytes, a 5 MB limit for the app cache.
        this.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTPS pages may not load HTTP subresources.
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ third-party cookies are accepted for this view; older versions only
            // switch on cookies in the shared CookieManager.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Script in file: pages may not read other file: URLs or any other origin; these
            // settings exist from API 16.
            this.getSettings().setAllowFileAccessFromFileURLs(false);
            this.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        this.getSettings().setBuiltInZoomControls(true); //设置支持缩放
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.getSettings().setLoadWithOverviewMode(true);

        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setAllowFileAccess(true);
        // Downloads are not fetched inside the view: the link is handed to the system as a VIEW
        // intent, and FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not
        // an Activity.
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String
                    contentDisposition, String mimetype,
                                        long contentLength) {
                if (url != null) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(intent);
                }
            }
        });
        // Both clients hold this view so their callbacks can use its private fields and methods.
        this.setWebChromeClient(new JsWebChromeClient(this));
        this.setWebViewClient(new JsWebViewClient(this));
        // setJs gives each object this view, and a context if it has none, before registering it
        // under its own interface name.
        setJs(jkwyJsBridge = new JkwyJsBridge(getContext()));
        setJs(new Refresh(getContext()));
        setJs(new NewsJsInterface(getContext()));
        setJs(new DownLoad(getContext()));
    }

    /**
     * Must be called from the host Activity's onActivityResult and returns true when the result
     * was consumed here. Every call first goes to UtilShare, whatever the request code. Album
     * results pass data.getData() to the waiting callback. Camera results (108) pass the uri that
     * photo() stored before launching, because the capture writes to that file. Any non-OK result
     * sends null. Code 99 with result 999 runs the bridge's stored JS callback and returns true
     * only if one exists.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        UtilShare.onActivityResult(getContext(), requestCode, resultCode, data);
        if (CHOISE_PIC == requestCode) {
            if (fielCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = data.getData();
                    fielCallback.onReceiveValue(new Uri[]{result});
                } else {
                    fielCallback.onReceiveValue(null);
                }

                // Cleared after answering so a later result cannot reply to the same callback
                // twice.
                fielCallback = null;
            }
            // Returns true even when no callback was pending, because the request code still
            // belongs to this view.
            return true;
        } else if (CHOISE_PIC_OLD == requestCode) {
            if (oldFielCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = data.getData();
                    oldFielCallback.onReceiveValue(result);
                } else {
                    oldFielCallback.onReceiveValue(null);
                }

                oldFielCallback = null;
            }
            return true;
        }else if (108 == requestCode){
            if (fielCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    fielCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    fielCallback.onReceiveValue(null);
                }

                fielCallback = null;
            }
            if (oldFielCallback != null) {
                oldFielCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? uri : null);
                oldFielCallback = null;
            }
            return true;
        } else if (99 == requestCode && 999 == resultCode) {
            if (jkwyJsBridge != null) {
                BaseCallBack baseCallBack = jkwyJsBridge.getJsCall();
                if (baseCallBack != null) {
                    baseCallBack.doJSCallBack();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers any pending chooser callback with null and clears it. It runs on dialog cancel,
     * permission denial and unmounted storage, so the page's file input is released and can be
     * opened again.
     */
    private void performFiel() {
        if (fielCallback != null) {
            fielCallback.onReceiveValue(null);
            fielCallback = null;
        }
        if (oldFielCallback != null) {
            oldFielCallback.onReceiveValue(null);
            oldFielCallback = null;
        }

    }


    /**
     * Static, with an explicit reference to the JsWebView, so its callbacks act on that view's
     * settings and loadJs.
     */
    public static class JsWebViewClient extends WebViewClient {
        private JsWebView mWebView;

        private Context getContext() {
            return mWebView.getContext();
        }

        public JsWebViewClient(JsWebView mWebView) {
            this.mWebView = mWebView;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // With no network, the bundled error page is loaded in place of the failed page;
            // otherwise default handling runs. The platform calls this overload only from API 23.
            if (!AppUtil.isNetworkAvailable(getContext())) {
                view.loadUrl("file:///android_asset/net_error.html");
            } else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns automatic image loading back on if it was switched off before the page
            // finished.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(view, url);
            // 500 ms after each finished page, calls the page's getShareData() function through
            // loadJs.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadJs("javascript:getShareData()");
                }
            },500);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this view through the overridden loadUrl, so currentUrl and the
            // LoadUrl listener follow the navigation; returning true stops the default handling
            // from loading it a second time.
            view.loadUrl(url);
            return true;
        }
    }

    public static class JsWebChromeClient extends WebChromeClient {
        private JsWebView mWebView;

        public JsWebChromeClient(JsWebView mWebView) {
            super();
            this.mWebView = mWebView;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to any origin and retains the grant (third argument true),
            // without asking the user.
            callback.invoke(origin, true, true);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored before the dialog opens; the dialog callbacks and onActivityResult_2 answer
            // it later. Returning true tells WebView the request is being handled.
            mWebView.fielCallback = filePathCallback;
            PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(mWebView.getContext(), new PhotoSelectDialog.CallBack() {
                @Override
                public void selectFromPhoto() {
                    photo();
                }

                @Override
                public void selectFromAlbum() {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    ((Activity) mWebView.getContext()).startActivityForResult(Intent.createChooser(i, "请选择图片"), CHOISE_PIC);
                }

                @Override
                public void noPermission() {
                    mWebView.performFiel();
                }
            });
            // Dismissing the dialog without a choice answers with null, so the page's file input
            // is not left waiting.
            photoSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mWebView.performFiel();
                }
            });
            photoSelectDialog.show();
            return true;
        }

        /**
         * Requests storage read and write before using the camera. On grant it calls
         * Bimp.clearBimp() and then JsWebView.photo(); on denial it releases the pending callback.
         */
        private void photo() {
            XXPermissions.with((Activity) mWebView.getContext())
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            Bimp.clearBimp();
                            mWebView.photo();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            mWebView.performFiel();
                        }
                    });
        }

        /**
         * Both shorter overloads forward to the three-argument form, passing null for the
         * arguments they lack.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            openFileChooser(filePathCallback, null, null);
        }

        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
            openFileChooser(filePathCallback, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            // Same flow as onShowFileChooser, but with the single-Uri callback, CHOISE_PIC_OLD,
            // and the page's acceptType when one is given.
            mWebView.oldFielCallback = filePathCallback;
            PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(mWebView.getContext(), new PhotoSelectDialog.CallBack() {
                @Override
                public void selectFromPhoto() {
                    photo();
                }

                @Override
                public void selectFromAlbum() {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    if (!TextUtils.isEmpty(acceptType)) {
                        i.setType(acceptType);
                    } else {
                        i.setType("image/*");
                    }
                    ((Activity) mWebView.getContext()).startActivityForResult(Intent
                            .createChooser(i, "请选择图片"), CHOISE_PIC_OLD);

                }
                @Override
                public void noPermission() {
                    mWebView.performFiel();
                }
            });
            photoSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mWebView.performFiel();
                }
            });
            photoSelectDialog.show();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a 1x1 ALPHA_8 bitmap as the video poster, so a near-empty image is used in
            // place of the default poster.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }


    }

    @Override
    public void loadUrl(String url) {
        if (url.toLowerCase().startsWith("http")) {
            if (originalUrl == null) {
                originalUrl = url;
            }
            currentUrl = url;
            super.loadUrl(url);
            if (loadUrl != null) {
                loadUrl.loadUrl(url);
            }
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void destroy() {
        // about:blank goes through the overridden loadUrl but does not start with http, so the
        // stored addresses stay as they were. The view is then hidden and its children removed
        // before the platform's destroy.
        this.loadUrl("about:blank");
        this.zoomOut();
        this.setVisibility(View.GONE);
        this.removeAllViews();
        super.destroy();
    }

    public void loadJs(String javascript) {
        // Calls the superclass loadUrl directly, so javascript: strings skip the address tracking
        // and the listener.
        super.loadUrl(javascript);
    }

    //这里是加载网页数据的方法
    public void loadData(String data) {
        String mimeType = "text/html; charset=UTF-8";
        // With a null encoding the data is not read as base64; the charset is carried in the MIME
        // type.
        String encoding = null;
        super.loadData(data, mimeType, encoding);
    }


    /**
     * 获取最初加载的网页
     */
    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public String getUrl() {
        // Returns currentUrl, the last http(s) address given to loadUrl, in place of the address
        // the platform reports; it is null before any such call.
        return currentUrl;
    }


    public void setJs(BaseJs baseJs) {
        // Fills in this view's context only when the object has none, then binds the object to
        // this view and exposes it to page script under the name it supplies.
        if (baseJs.gitCtx() == null) {
            baseJs.sitCtx(getContext());
        }
        baseJs.sitWebView(this);
        addJavascriptInterface(baseJs, baseJs.gitInterfaceName());
    }

    public void onBackPressed() {
        // Steps back in page history; on the first page it finishes the hosting Activity, which
        // must be the view's context.
        if (canGoBack()) {
            goBack();
        } else {
            ((Activity) getContext()).finish();
        }
    }

    public interface TunToLogin {
        void tunToLogin();
    }

    public void setTunToLogin(TunToLogin tunToLogin) {
        this.tunToLogin = tunToLogin;
    }

    public void setLoadUrl(LoadUrl loadUrl) {
        this.loadUrl = loadUrl;
    }

    public interface LoadUrl {
        void loadUrl(String url);
    }

    /**
     * Target of the latest camera capture; photo() sets it and onActivityResult_2 reads it for
     * code 108.
     */
    private Uri uri;
    private void photo() {
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Creates the image directory when storage is mounted. Otherwise it shows a toast and
            // releases the pending callback, because the photo has nowhere to be written.
            File file = new File (AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        }else {
            AbToastUtil.showToast ((Activity) getContext (),"无法保存上传的头像，请检查SD卡是否挂载");
            performFiel();
            return;
        }
        //拍照结果写入uri对应的文件
        Intent intent = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current time in milliseconds, so each capture gets a new file.
        File out = new File (AppConfig.APP_IMG_SAVE_PATH,System.currentTimeMillis() + ".jpg");
        final String path = out.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile (getContext(), "com.ysx.fileproviderserver.fileprovider", out);
            intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(out);
        }
        intent.putExtra (MediaStore.EXTRA_OUTPUT,uri);
        ((Activity) getContext ()).startActivityForResult (intent,108);
    }

}
