/*
 * Shows a top-anchored confirmation dialog. The user requests a code, waits out a 60 second resend
 * countdown and types the code back, while the caller handles request, confirm and cancel through
 * OnClickListener. The confirm tap reaches the listener only after the input passes local checks.
 * The back key and outside taps cannot close the dialog, so within it only cancel closes it.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.medical.R;
import com.cynerio.newlib.utils.UtilApp;

public class ReserveConfirmDialog extends BaseDialog {

    private View mRoot;
    TextView tvCode;
    EditText etCode;
    private ReserveConfirmDialog.OnClickListener clickListener;

    public ReserveConfirmDialog(Context context){
        super(context);
        this.init();
        this.setCanceledOnTouchOutside(false);

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }


    @Override
    protected void init() {
        Window window = getWindow();
        // 取得该窗口的布局参数
        WindowManager.LayoutParams wl = window.getAttributes();

        window.getDecorView().setPadding(0, 0, 0, 0); // 去除默认 padding
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);

        mRoot = View.inflate(getContext(), R.layout.view_reserve_confirm,null);
        setContentView(mRoot);

        // This view is both the get-code button and the text the typed code is matched against.
        tvCode = (TextView) mRoot.findViewById(R.id.frag_confirm_btn);
        etCode = (EditText) mRoot.findViewById(R.id.et_code);
        TextView commit = (TextView) mRoot.findViewById(R.id.commit);
        mRoot.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancleClick();
                }
                // Stopping a running countdown and resetting the fields leaves the dialog in its
                // initial state for the next showing.
                if (timer != null) {
                    timer.cancel();
                    getCode();
                }

                dismiss();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a confirm tap does nothing, not even the checks.
                if (clickListener != null) {
                    String str = etCode.getText().toString();
                    if(TextUtils.isEmpty(str)){
                        UtilApp.showToast("请输入验证码");
                        return;
                    }
                    // Example: with tvCode showing "AB12CD34", typing "AB12CD34" passes. "AB12"
                    // fails this length check, and "ZZ12CD34" fails the contains check below.
                    if(str.length() < 8){
                        UtilApp.showToast("请输入正确验证码");
                        return;
                    }
                    if(!tvCode.getText().toString().contains(str)){
                        UtilApp.showToast("请输入正确验证码");
                        return;
                    }
                    clickListener.onDetaileClick(str);
                }
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGetCodeClick();
                }
            }
        });
    }

    private CountDownTimer timer;
    /**
     * Stops any running countdown before replacing the text, so a later tick cannot overwrite it.
     */
    public void setTvCode(String str){
        if(timer != null){
            timer.cancel();
        }
        tvCode.setText(str);
    }

    /**
     * Clears the typed code and restores the clickable get-code label. Both the countdown's
     * onFinish and cancel end up here.
     */
    public void getCode(){
        etCode.setText("");
        tvCode.setEnabled(true);
        tvCode.setText("获取验证码");
    }

    public void setClickListener(ReserveConfirmDialog.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onDetaileClick(String code);

        void onCancleClick();

        void onGetCodeClick();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Disables the get-code view for 60 seconds and relabels it once per second; onFinish
     * re-enables it through getCode. The field keeps only the latest timer, so an earlier one
     * still running can no longer be cancelled through it.
     */
    public void startCounting(){
        tvCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            int allTime = 60;

            @Override
            public void onTick(long l) {
                // The count starts at 60 and drops before each label, so the first label reads 59
                // s.
                allTime --;
                tvCode.setText("("+allTime+" s)"+"重试");
            }

            @Override
            public void onFinish() {
                getCode();
            }
        };
        timer.start();
    }
}
