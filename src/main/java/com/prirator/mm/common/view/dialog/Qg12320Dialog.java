/*
 * Shows an image dialog. Its confirm button saves the bundled image to the external storage root
 * and asks the media scanner to index it so gallery apps list it. It then shows a hint toast and
 * closes.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.cynerio.newlib.R;

import java.io.File;

/**
 * Description : 12320二维码弹框
 */
public class Qg12320Dialog extends Dialog {


    public Qg12320Dialog(Context context) {
        super(context, R.style.dialog_simple_style);
        init();
    }

    private View mRoot;

    protected void init() {
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.dialog_qg12320, null);
        setContentView(mRoot);

        mRoot.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存到本地,欲使用户在相册中可见,需要执行广播
                Bitmap bitmap = BitmapFactory.decodeResource(v.getResources(), com.prirator.medical.R.drawable.qr_12320);
                // The same fixed file name and directory are passed on every tap.
                File f = BitmapHelpUtil.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getPath(), "qr_12320.jpg");
                Uri uri = Uri.fromFile(f);
                // The scan broadcast is what makes the saved file show up when the user picks a
                // local picture, as the toast asks.
                v.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                AbToastUtil.showToast(MmApplication.getInstance(), "用微信扫一扫，选择本地图片");
                dismiss();
            }
        });
    }
}
