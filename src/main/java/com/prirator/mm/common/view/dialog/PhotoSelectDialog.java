/*
 * Shows a bottom sheet with camera, album and cancel choices, and reports a camera or album pick
 * through a CallBack. The constructor sets the content, applies the window settings in init, then
 * wires each option and the blank top area to onClick. Any tap closes the sheet. show can close
 * the sheet right away when the host activity reports missing storage permission.
 */
package com.prirator.mm.common.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

/**
 * 选择图像 的 dialog
 */
public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * 拍照、相册、取消 选项
     */
    private TextView fromPhotoTv, fromAlbumTv, cancelTv;
    /**
     * Tapping this empty strip above the options acts the same as cancel.
     */
    private View blankView;//顶部空白区域

    private Context mContext;
    private View rootView;

    private CallBack callBack;

    public PhotoSelectDialog(Context context, CallBack callBack) {
        super(context, R.style.dialog_simple_style);
        this.mContext = context;
        this.callBack = callBack;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_select, null);
        setContentView(rootView);
        init();
        blankView = findViewById(R.id.v_blank);
        fromPhotoTv = (TextView) findViewById(R.id.from_photo);
        fromAlbumTv = (TextView) findViewById(R.id.from_album);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);

        fromPhotoTv.setOnClickListener(this);
        fromAlbumTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        blankView.setOnClickListener(this);
    }

    /**
     * Makes the window full width and as tall as its content. Removing the decor padding lets the
     * sheet touch the screen edges, and it is pinned to the bottom with the custom animation
     * style.
     */
    protected void init() {
        Window window = getWindow();
        // 取得该窗口的布局参数
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = R.style.mydialog;// 这里引入的是自定义的style

        window.getDecorView().setPadding(0, 0, 0, 0); // 去除默认 padding
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM); // 底部出现
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every branch falls through to the shared dismiss, so a pick closes the sheet after the
        // callback runs. With a null callback the tap only closes it.
        switch (v.getId()) {
            case R.id.from_photo:
                if (callBack != null) {
                    callBack.selectFromPhoto();
                }
                break;
            case R.id.from_album:
                if (callBack != null) {
                    callBack.selectFromAlbum();
                }
                break;
            case R.id.tv_cancel:
            case R.id.v_blank:
                cancel();
                break;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The permission check runs only when the context is a BasicActivity; with any other
        // context the sheet stays open.
        if (mContext instanceof BasicActivity
                && !((BasicActivity) mContext).getPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 如果没有SD卡权限，那么就直接把这个对话框给 dismiss
            this.dismiss();
        }
    }

    public interface CallBack {
        void selectFromPhoto();

        void selectFromAlbum();
    }

}
