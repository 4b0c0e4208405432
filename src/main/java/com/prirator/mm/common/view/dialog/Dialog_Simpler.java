/*
 * Builds message dialogs on the dialog_simpler layout, which adds a title and an optional title
 * icon to the simple message-and-buttons layout. Each constructor picks a setup path. The
 * string-and-callback and resource-id constructors go through initDialog, which is overridden here
 * to also find the title views. The isOnlyDefine constructor builds a dialog with a single middle
 * button that dismisses it and is shown at once. The title-and-button-text constructors build a
 * dialog that cannot be cancelled, where both buttons run their callback and then dismiss.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

public class Dialog_Simpler extends Dialog_Simplest {

    public Dialog_Simpler(Context context, String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        initDialog(context, view, msg, iDia_BtnDo);
    }

    public Dialog_Simpler(Context context, int msg_res_id) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        initDialog(context, view, context.getString(msg_res_id), iDia_BtnDo);
    }

    /**
     * When isOnlyDefine is false the constructor returns before inflating anything, so the dialog
     * has no content view and none of its view fields are set.
     */
    public Dialog_Simpler(Context context, boolean isOnlyDefine, String msg) {
        super(context, R.style.dialog_simple_style);
        if (!isOnlyDefine) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        // initMidBtnDialog calls show, so this constructor displays the dialog immediately.
        initMidBtnDialog(view, msg);
    }

    public Dialog_Simpler(Context context, String strTitle,
                          String msg, String leftBtnText,
                          String rightBtnText,
                          final IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        // Passes true for isDefineMid, so this constructor always shows the dialog at
        // construction.
        initOffLineDialog(context, view, strTitle, msg, leftBtnText, rightBtnText, true, iDia_BtnDo);
    }

    public Dialog_Simpler(Context context, String strTitle,
                          String msg, String leftBtnText,
                          String rightBtnText, boolean isDefineMid,
                          final IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        // Here the caller decides through isDefineMid whether the dialog is shown at construction
        // or later.
        initOffLineDialog(context, view, strTitle, msg, leftBtnText, rightBtnText, isDefineMid, iDia_BtnDo);
    }

    TextView tv_mid;
    /**
     * Hides the title icon, the divider and the left and right buttons, leaving only the middle
     * button, which simply dismisses; the title is fixed to "温馨提示".
     */
    private void initMidBtnDialog(View view, String msg){
        setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        img_icontitle = (ImageView) view.findViewById(R.id.img_icontitle);
        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        tv_title.setText("温馨提示");
        img_icontitle.setVisibility(View.GONE);
        tv_message.setText(msg);

        View v_dialog_vline = view.findViewById(R.id.v_dialog_vline);
        v_dialog_vline.setVisibility(View.GONE);
        TextView tv_dialog_left = (TextView) view.findViewById(R.id.tv_dialog_left);
        tv_dialog_left.setVisibility(View.GONE);
        TextView tv_dialog_right = (TextView) view.findViewById(R.id.tv_dialog_right);
        tv_dialog_right.setVisibility(View.GONE);
        tv_mid = (TextView) view.findViewById(R.id.tv_dialog_mid);
        tv_mid.setVisibility(View.VISIBLE);
        tv_mid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        show();
    }

    RelativeLayout rl_title;
    ImageView img_icontitle;

    /**
     * img_icontitle is set only by one of the init paths, so this must be called after
     * construction has run one of them.
     */
    protected void setDialogIconTitle(Drawable drawable) {
        img_icontitle.setImageDrawable(drawable);
    }

    TextView tv_title;

    protected void setDialogTextTitle(String str) {
        tv_title.setText(str);
    }

    IDialog_Simple_ButtonDo iDia_BtnDo;

    /**
     * The parent setup runs first on the same view, then the title row, icon and title text are
     * looked up from it.
     */
    @Override
    protected void initDialog(Context context, View view, String msg, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        super.initDialog(context, view, msg, iDia_BtnDo);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        img_icontitle = (ImageView) view.findViewById(R.id.img_icontitle);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    private void initOffLineDialog(Context context, View view, String title, String msg,
                                   String leftBtnText, String rightBtnText, boolean isDefineMid,
                                   final IDialog_Simple_ButtonDo iDia_BtnDo) {
        setContentView(view);
        // The dialog cannot be cancelled by an outside touch or the back key, so the two buttons
        // are the only way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        img_icontitle = (ImageView) view.findViewById(R.id.img_icontitle);
        img_icontitle.setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        tv_message.setText(msg);
        tv_left = (TextView) view.findViewById(BASE_TV_LEFTBTN);
        tv_left.setText(leftBtnText);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDia_BtnDo.doSthLeft();
                dismiss();
            }
        });
        tv_right = (TextView) view.findViewById(BASE_TV_RIGHTBTN);
        tv_right.setText(rightBtnText);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDia_BtnDo.doSthRight();
                // Both buttons in this layout dismiss after their callback runs.
                dismiss();
            }
        });

        if (isDefineMid) {
            show();
        }
    }

}
