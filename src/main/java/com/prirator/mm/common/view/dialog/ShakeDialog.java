/*
 * Shows a bitmap preview with cancel and save buttons. Both buttons dismiss the dialog, and save
 * first calls the listener set with setListener.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.prirator.medical.R;

/**
 * 截屏预览：显示截图，“保存”回调 setListener 的监听后关闭，“取消”直接关闭。
 */
public class ShakeDialog extends BaseDialog {

    private View.OnClickListener saveListener;

    public ShakeDialog(Context context, Bitmap bitmap) {
        super(context);
        // init() must come before setContentView.
        init();
        mRoot = View.inflate(context, R.layout.dialog_shake, null);
        setContentView(mRoot);
        ImageView iv = (ImageView) mRoot.findViewById(R.id.iv_shake_image);
        iv.setImageBitmap(bitmap);
        mRoot.findViewById(R.id.tv_shake_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_shake_save).setOnClickListener(this);
    }

    public void setListener(View.OnClickListener listener) {
        this.saveListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shake_save && saveListener != null) {
            // The listener receives the save button view.
            saveListener.onClick(v);
        }
        dismiss();
    }
}
