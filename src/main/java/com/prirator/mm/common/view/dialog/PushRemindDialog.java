/*
 * Shows a centered dialog whose one button opens SettingActivity and then closes it. The
 * constructor enables closing on an outside tap and builds the window and content in init.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.module.activity.SettingActivity;

/**
 * Description : 消息提醒
 */
public class PushRemindDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    public PushRemindDialog(Context context){
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(true);
        init();
    }

    private View mRoot;

    @Override
    protected void init() {
        Window window = getWindow();
        // 取得该窗口的布局参数
        WindowManager.LayoutParams wl = window.getAttributes();

        // Example: on a screen 1080 px wide at density 3, padding is 150 px per side. The width is
        // then 780 px, and the height is 780 × 1.08, cut to 842 px by the int cast.
        int pading = AppUtil.dp2px(getContext(), 50);
        window.getDecorView().setPadding(pading, 0, pading, 0); // 左右留白
        //width是固定的
        int width = AppUtil.getScreenDispaly(context)[0] - pading * 2;
        float height = width * 1.08f;
        // The window width wraps its content, so the computed width only feeds the height.
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = (int) height;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER); // 居中显示

        mRoot = View.inflate(getContext(), R.layout.view_dia_push_remind, null);

        ((Button) mRoot.findViewById(R.id.open_btn)).setOnClickListener(this);

        setContentView(mRoot);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.open_btn){
            context.startActivity(new Intent(context, SettingActivity.class));
            dismiss();
        }
    }
}
