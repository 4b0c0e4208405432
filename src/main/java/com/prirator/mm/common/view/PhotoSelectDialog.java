/*
 * Offers a bottom sheet with camera, album and cancel choices. Each tap forwards to CallBack,
 * where one was given, and then closes the dialog. Showing it also requests storage and camera
 * permissions through XXPermissions. A denial closes the dialog and reports noPermission, while a
 * grant changes nothing. The context passed in must be an Activity, because show casts it for the
 * permission request.
 */
package com.prirator.mm.common.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 拍照选项
 */
public class PhotoSelectDialog extends Dialog implements View.OnClickListener, OnPermission {
    
    private View blankView;
    private TextView fromPhotoTv, fromAlbumTv, cancelTv;
    private Context mContext;
    private CallBack callBack;
    private View contentView;
    
    public interface CallBack {
        void selectFromPhoto();
        
        void selectFromAlbum();

        void noPermission();

    }
    
    public PhotoSelectDialog(Context context, CallBack callBack) {
        super(context, R.style.dialog_simple_style);
        mContext = context;
        this.callBack = callBack;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_select, null);
        setContentView(contentView);
        // Window attributes are set before the views are looked up.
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
     * Makes the window full width, as tall as its content and anchored to the bottom edge with the
     * mydialog animation. Zero decor padding lets it reach both sides.
     */
    protected void init() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.mydialog;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.from_photo) {
            if (callBack != null) {
                callBack.selectFromPhoto();
            }
        } else if (id == R.id.from_album) {
            if (callBack != null) {
                callBack.selectFromAlbum();
            }
        } else if (id == R.id.tv_cancel || id == R.id.v_blank) {
            // cancel() notifies any cancel listener and closes the dialog, so the dismiss below
            // finds it already closed.
            cancel();
        }
        // Runs for every tap, so the dialog closes right after a choice is passed on.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The request is made after super.show, so the system prompt appears over the open dialog.
        XXPermissions.with((Activity)mContext)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .request(this);

    }

    @Override
    public void hasPermission(List<String> granted, boolean all) {

    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        // The quick flag and the denied list are not used. Any denial closes the dialog and
        // notifies the caller.
        dismiss();
        if(callBack != null){
            callBack.noPermission();
        }
    }
}
