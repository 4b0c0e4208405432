/*
 * Application base class. It keeps a static instance, tracks live activities, and manages one
 * shared loading dialog. Lifecycle callbacks add each created activity to the list and remove each
 * destroyed one. When the destroyed activity owns the loading dialog, they also clear the dialog
 * references. The show and dismiss calls hop to the main thread when needed, and exit finishes
 * every tracked activity.
 */
package com.prirator.mm;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：全局实例、加载框、提示、退出
 */
public class MmApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MmApplication instance;

    /**
     * 当前显示的加载框
     */
    private ProgressDialog progressDialog;

    /**
     * 加载框所在的页面
     */
    private Activity progressOwner;

    /**
     * 未销毁的 Activity，退出应用时逐个关闭
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static MmApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The callbacks keep activities and progressOwner in step with the real lifecycle. This
        // stops a finished activity from being finished again by exit or held through the dialog
        // reference.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // 加载框所在页面关闭后不再引用它
                if (progressOwner == activity) {
                    progressDialog = null;
                    progressOwner = null;
                }
            }
        });
    }

    /**
     * 显示加载框（可取消）；页面已关闭时不显示
     */
    public void showProgressDialog(Context context) {
        // Every show variant except showNormalProgressDialog is cancelable.
        showDialog(context, true);
    }

    /**
     * 显示加载框（不可取消）
     */
    public void showNormalProgressDialog(Context context) {
        showDialog(context, false);
    }

    public void showLoading(Context context) {
        showDialog(context, true);
    }

    public void showLoadingDialog(Context context) {
        showDialog(context, true);
    }

    public void showProgress(Context context) {
        showDialog(context, true);
    }

    private void showDialog(Context context, boolean cancelable) {
        // 加载框只在主线程创建和关闭
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The call is reposted with the same arguments on the main looper, because dialogs may
            // only be touched from the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> showDialog(context, cancelable));
            return;
        }
        // A non-Activity context cannot host a dialog window, and a finishing activity would fail
        // to show one. In both cases the call does nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Any earlier dialog is closed first, so at most one loading dialog exists at a time.
        dismissProgressDialog();
        progressOwner = (Activity) context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismissProgressDialog);
            return;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // dismiss can throw if the owning window has already gone away. The exception is
                // printed, and the references are still cleared below.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
            progressOwner = null;
        }
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void showToast(String msg, int duration) {
        // Null or empty messages are ignored instead of showing a blank toast.
        if (msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(this, msg, duration).show();
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exit() {
        dismissProgressDialog();
        // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
