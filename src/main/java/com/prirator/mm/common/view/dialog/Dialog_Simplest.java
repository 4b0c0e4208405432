/*
 * A two-button message dialog. The public constructor inflates a default layout and calls
 * initDialog. Subclasses can use the theme-only constructor and pass their own layout to
 * initDialog, which must contain views with the three ids below. Each button runs its callback, if
 * there is one, and then dismisses.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

/**
 * 简单对话框：一段提示，左（取消）右（确定）两个按钮，点击后执行 IDialog_Simple_ButtonDo 并关闭。
 */
public class Dialog_Simplest extends Dialog {

    /**
     * Ids that initDialog looks up in any layout passed to it.
     */
    protected static final int BASE_TV_MESSAGE_ID = R.id.tv_message;
    protected static final int BASE_TV_LEFTBTN = R.id.tv_dialog_left;
    protected static final int BASE_TV_RIGHTBTN = R.id.tv_dialog_right;

    protected TextView tv_message;
    protected TextView tv_left;
    protected TextView tv_right;

    /**
     * Builds no views. initDialog must run before setLRButtonText, or the button fields are still
     * null.
     */
    public Dialog_Simplest(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Dialog_Simplest(Context context, String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simpler, null, false);
        initDialog(context, view, msg, iDia_BtnDo);
    }

    protected void initDialog(Context context, View view, String msg, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        setContentView(view);
        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        tv_message.setText(msg);
        tv_left = (TextView) view.findViewById(BASE_TV_LEFTBTN);
        tv_right = (TextView) view.findViewById(BASE_TV_RIGHTBTN);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the button then only dismisses.
                if (iDia_BtnDo != null) {
                    iDia_BtnDo.doSthLeft();
                }
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDia_BtnDo != null) {
                    iDia_BtnDo.doSthRight();
                }
                dismiss();
            }
        });
    }

    public void setLRButtonText(String strLeft, String strRight) {
        tv_left.setText(strLeft);
        tv_right.setText(strRight);
    }
}
