package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.prirator.medical.R;

/**
 * 截屏预览：显示截图，点“保存”交给调用方保存后关闭
 */
public class ShakeDialog extends BaseDialog {

    private Bitmap bitmap;

    public ShakeDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        init();
    }

    @Override
    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.dialog_shake, null);
        setContentView(mRoot);
        if (bitmap != null) {
            ((ImageView) mRoot.findViewById(R.id.iv_shake_snapshot)).setImageBitmap(bitmap);
        }
        mRoot.findViewById(R.id.tv_shake_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_shake_save).setOnClickListener(this);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shake_save && listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }
}
