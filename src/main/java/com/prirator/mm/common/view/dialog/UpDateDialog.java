/*
 * Asks the server for the "app_upgrade_android" parameter and, if it names a newer build, shows an
 * update prompt that cannot be cancelled. onSuccess parses the parameter value as JSON into the
 * fields and compares versionCode with the installed code read in the constructor before calling
 * showDialog. A static flag keeps at most one prompt open across all instances. Both the confirm
 * and the skip actions store the installed version code, as key and value, in the helper's shared
 * preferences.
 */
package com.prirator.mm.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

public class UpDateDialog {

    private Context ctx;
    private String desc = "";
    private String versionName = "";
    private int versionCode = 0;
    private String mode = "0";// 1:为强制更新
    private String url = "";
    /**
     * Stays 0 if the package lookup throws; any positive versionCode from the server then triggers
     * the prompt.
     */
    private int currentCode;

    public UpDateDialog(Context ctx) {
        this.ctx = ctx;
        try {
            currentCode = this.ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        ImpHttpEvent impHttpEvent = new ImpHttpEvent(null);
        impHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("app_upgrade_android"), ProductParam.class,
                new OnBaseResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent httpEvent, Object result, int total, String errmsg) {
                // Only a result count of exactly one is handled, and onFailure is empty, so every
                // other outcome leaves the prompt unshown.
                if (total == 1) {
                    try {
                        String json = ((ProductParam) result).getParamValue();

                        // Missing keys give an empty string or 0, so JSON without versionCode
                        // never beats currentCode. Malformed JSON throws into the catch. Example:
                        // server code 12 against installed 10 shows the prompt; 10 against 10 does
                        // not.
                        JSONObject data = new JSONObject(json);
                        desc = data.optString("desc");
                        versionName = data.optString("versionName");
                        versionCode = data.optInt("versionCode");
                        mode = data.optString("mode");
                        url = data.optString("url");
                        if (versionCode > currentCode) {
                            showDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    /**
     * Static, so it covers every instance; it is set just before show() and cleared only by the
     * dismiss listener.
     */
    private static boolean isShow = false;

    private void showDialog() {
        // 避免重复弹出多个对话框
        if (isShow) {
            return;
        }

        String des = "最新版本:" + versionName;
        AlertDialog.Builder tDialog =
                new AlertDialog.Builder(ctx).setCancelable(false).setTitle("更新提示")
                        .setMessage(des + "\n" + desc).setNegativeButton("确定", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isShow = false;
                            }
                        });

        // Any mode other than "1", including the empty string from a missing key, adds the skip
        // button.
        if (!mode.equals("1")) {

            tDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences.Editor editor =
                            SharePrefereceHelper.getInstance().getSp().edit();

                    editor.putString("" + currentCode, "" + currentCode);

                    editor.commit();

                }
            });
        }

        isShow = true;

        // The confirm button exists only after show(), so its listener is replaced afterwards. The
        // replacement bypasses the default close-on-click: confirming runs doUpdate and leaves the
        // dialog open.
        final AlertDialog alertDialog = tDialog.create();

        alertDialog.show();
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdate(alertDialog);
            }
        });
    }

    private void doUpdate(DialogInterface dialog) {
        try {
            
            // NEW_TASK lets a non-activity context start the store page. If no activity handles
            // the intent, the exception is printed and the version code is still recorded.
            Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        SharedPreferences.Editor editor = SharePrefereceHelper.getInstance().getSp().edit();
        editor.putString("" + currentCode, "" + currentCode);
        editor.commit();

    }
}
