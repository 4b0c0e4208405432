/*
 * Photo source chooser under this package name. It adds nothing to PhotoSelectDialog and only
 * passes the callback through.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;

import com.prirator.mm.common.view.PhotoSelectDialog;

/**
 * 拍照或从相册选图（即 PhotoSelectDialog，先申请相机、存储权限），选择结果回调 PhotoSelectDialog.CallBack。
 */
public class PhotoPickerDialog extends PhotoSelectDialog {

    public PhotoPickerDialog(Context context, CallBack callBack) {
        super(context, callBack);
    }
}
