/*
 * Two-button message dialog that also carries a text field whose input can be read back with
 * getContent. The caller constructs it and must then call initMyDialog, because the message,
 * button and text-field views are only looked up there. The left button runs doSthLeft and then
 * dismisses, while the right button only runs doSthRight and leaves closing to the callback. The
 * context given to initDialog must be an Activity, since the window width is taken from it.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

public class Dialog_Simple_Register extends Dialog {

    EditText et_dialog_content2;
    Context context;
    IDialog_Simple_ButtonDo iDia_BtnDo;

    protected TextView tv_message, tv_left, tv_right;
    protected String msg;
    protected Window window;

    public Dialog_Simple_Register(Context context) {
        super(context, R.style.dialog_simple_style);
        this.context = context;
    }

    /**
     * View ids that every layout passed to initDialog must contain for the message and the two
     * buttons.
     */
    public final static int BASE_TV_MESSAGE_ID = R.id.tv_dialog_content;
    public final static int BASE_TV_LEFTBTN = R.id.tv_dialog_left;
    public final static int BASE_TV_RIGHTBTN = R.id.tv_dialog_right;

    protected void initDialog(Context context, View view, String msg, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        setContentView(view);
        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        this.msg = msg;
        tv_message.setText(msg);
        tv_left = (TextView) view.findViewById(BASE_TV_LEFTBTN);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners capture the iDia_BtnDo parameter, so it must be non-null, and a
                // later setIDialog_Simple_ButtonDo call does not change what the buttons invoke.
                iDia_BtnDo.doSthLeft();
                dismiss();
            }
        });
        tv_right = (TextView) view.findViewById(BASE_TV_RIGHTBTN);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the left button, this button does not dismiss the dialog.
                iDia_BtnDo.doSthRight();
            }
        });

        // 调整dialog背景大小
        setDialogWindow((Activity) context);

        // 设置点击dialog之外不影响
        setCanceledOnTouchOutside(false);

        this.iDia_BtnDo = iDia_BtnDo;
    }

    protected void setDialogWindow(Activity activity) {
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Widens the dialog window to the pixel width that AppUtil reports for the activity's
        // window.
        lp.width = AppUtil.getWindowWidthPix(activity);
        window.setAttributes(lp);
    }

    public void initMyDialog(String msg, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simple, null, false);
        initDialog(context, view, msg, iDia_BtnDo);
        // Looked up after initDialog has installed the view, so getContent works only once
        // initMyDialog has run.
        et_dialog_content2= (EditText)view.findViewById(R.id.et_dialog_content2);

    }


    public String getContent(){
        String _text= et_dialog_content2.getText().toString();

        if(_text == null){
            _text = "";
        }

        return _text;
    }

    public void setLRButtonText(String strLeft, String strRight){
        tv_left.setText(strLeft);
        tv_right.setText(strRight);
    }

    /**
     * Despite the name, this overload sets the text colours; the arguments are colour ints passed
     * straight to setTextColor, not resource ids.
     */
    protected void setLRButtonText(int colorLeft, int colorRight){
        tv_left.setTextColor(colorLeft);
        tv_right.setTextColor(colorRight);
    }

    protected void setIDialog_Simple_ButtonDo(IDialog_Simple_ButtonDo iDia_BtnDo){
        this.iDia_BtnDo = iDia_BtnDo;
    }
}
