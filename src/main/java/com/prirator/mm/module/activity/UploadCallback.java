/*
 * Handles the reply to uploading one ID card photo. The activity sets selectedImage to the side
 * being filled before the upload. On code 1 that view shows the bitmap and keeps the returned
 * image id as its tag, and then selectedImage is cleared for the next pick.
 */
package com.prirator.mm.module.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 身份证图片上传应答：图片显示在所选的一面，返回的图片 id 记在它的 tag 上（提交时读取）
 */
class UploadCallback extends RequestCallback {

    private final ApplyJkkAcitivity activity;
    private final Bitmap bitmap;

    UploadCallback(ApplyJkkAcitivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        // On a code other than 1, or on a network failure, the view keeps its previous picture and
        // tag, and selectedImage stays set.
        if (code != 1) {
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
            return;
        }
        Bimp.clearBimp();
        activity.selectedImage.setImageBitmap(bitmap);
        activity.selectedImage.setTag(((MyRecordImage) data).getImageId());
        activity.selectedImage = null;
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        MmApplication.getInstance().showToast("网络异常，请重试", Toast.LENGTH_SHORT);
    }
}
