/*
 * Builds a tip dialog with a content line and two optional buttons. Chained setters only store the
 * texts, the content color and the listeners; show() pushes them into the views that init()
 * inflated in the constructor. Clicks on all three views go to the one onClick, which forwards
 * each to its listener, and no click dismisses the dialog by itself.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cynerio.newlib.R;

/**
 * 弹框
 *
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener onContentClickListener;
    private String mContentText;
    private TextView tvContent;
    /**
     * -1 means no color was chosen; because -1 is also the int for opaque white, that color cannot
     * be applied through setContentTextColor.
     */
    private int tvContentColor = -1;

    public TipDialog(Context context) {
        super(context, R.style.dialog_simple_style);
        init();
    }

    /**
     * Runs in the constructor, so the views exist before any setter or show() call.
     */
    protected void init() {
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_tip, null);
        tvContent = mRoot.findViewById(R.id.tv_dialog_content);
        tvDialogLeft = mRoot.findViewById(R.id.tv_dialog_left);
        tvDialogRight = mRoot.findViewById(R.id.tv_dialog_right);

        setContentView(mRoot);

        tvContent.setOnClickListener(this);
        tvDialogLeft.setOnClickListener(this);
        tvDialogRight.setOnClickListener(this);
    }

    private View mRoot;
    private String mLeftText;
    private String mRightText;
    private TextView tvDialogLeft;
    private TextView tvDialogRight;
    private DialogInterface.OnClickListener onLeftClickListener;
    private DialogInterface.OnClickListener onRightClickListener;

    public TipDialog setRightText(String text, DialogInterface.OnClickListener onClickListener) {
        mRightText = text;
        onRightClickListener = onClickListener;
        return this;
    }

    public TipDialog setLeftText(String text, DialogInterface.OnClickListener onClickListener) {
        mLeftText = text;
        onLeftClickListener = onClickListener;
        return this;
    }

    public TipDialog setContentText(String text, View.OnClickListener onClickListener) {
        mContentText = text;
        onContentClickListener = onClickListener;
        return this;
    }

    public TipDialog setContentTextColor(int color) {
        tvContentColor = color;
        return this;
    }

    /**
     * A null label hides its button, and nothing here makes a button visible again, so once hidden
     * it stays hidden on later shows. A null content text keeps whatever the layout holds.
     */
    public void show() {
        if (mLeftText != null) {
            tvDialogLeft.setText(mLeftText);
        } else {
            tvDialogLeft.setVisibility(View.GONE);
        }

        if (mRightText != null) {
            tvDialogRight.setText(mRightText);
        } else {
            tvDialogRight.setVisibility(View.GONE);
        }
        if (null != mContentText) {
            tvContent.setText(mContentText);
        }

        if (tvContentColor != -1) {
            tvContent.setTextColor(tvContentColor);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Left reports BUTTON_NEGATIVE and right BUTTON_POSITIVE, with this dialog as the
        // DialogInterface, so one listener can branch on the which value.
        switch (v.getId()) {
            case R.id.tv_dialog_left:
                if (null != onLeftClickListener) {
                    onLeftClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.tv_dialog_right:
                if (null != onRightClickListener) {
                    onRightClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;


            case R.id.tv_dialog_content:
                if (null != onContentClickListener) {
                    // The content listener receives the content TextView, not the dialog.
                    onContentClickListener.onClick(tvContent);
                }
                break;
        }
    }
}
