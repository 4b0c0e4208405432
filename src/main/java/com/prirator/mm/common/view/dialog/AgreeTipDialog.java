/*
 * Privacy-consent dialog that cannot be closed by the back key or an outside touch, and switches
 * between two screens within one layout. The first screen shows the notice with two tappable links
 * and offers 不同意/同意. 不同意 swaps in a refusal screen whose buttons read 退出应用/再次查看, and 再次查看 swaps
 * back. onClick picks each button's role from its current label, so the labels set by setContent
 * and setAgreeContent must match the case strings exactly. 同意 notifies the listener and closes,
 * while 退出应用 closes and exits the app.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.module.activity.JsWebViewActivity;

public class AgreeTipDialog extends BaseDialog {
    private TextView mTvContent, mTvTitle;
    private Button mBtnCancle, mBtnCommit;

    public AgreeTipDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
        initListener();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agree_tip, null, false);
        setContentView(mRoot);
        mTvContent = findViewById(R.id.tv_content);
        mTvTitle = findViewById(com.cynerio.newlib.R.id.tv_title);
        mBtnCancle = findViewById(R.id.cancle);
        mBtnCommit = findViewById(R.id.commit);
        setContent();
    }

    private void initListener() {
        mBtnCancle.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The clicked view's label, not its id, selects the action, because the same two buttons
        // change meaning between screens; a label matching no case does nothing.
        String tag = ((Button) v).getText().toString();
        switch (tag) {
            case "再次查看":
                setContent();
                break;
            case "同意":
                // The listener is optional; with none set, 同意 just closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
                break;
            case "不同意":
                setAgreeContent();
                break;
            case "退出应用":
                dismiss();
                MmApplication.getInstance().exit();
                break;
        }
    }

    public void setContent() {
        mTvTitle.setText("温馨提示");
        mTvContent.setText(getTextColorAndCilck());
        // LinkMovementMethod lets the ClickableSpans receive taps, and the fully transparent
        // highlight color removes the background flash on a tapped link.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHighlightColor(Color.parseColor("#00000000"));
        mBtnCancle.setText("不同意");
        mBtnCommit.setText("同意");
    }

    public void setAgreeContent() {
        mTvTitle.setText("您需要同意本隐私政策才能继续使用健康南京");
        mTvContent.setText("若您不同意本隐私权政策，很遗憾我们将无法为您提供服务。");
        mBtnCancle.setText("退出应用");
        mBtnCommit.setText("再次查看");
    }


    /**
     * Builds the notice text with the two bracketed titles made clickable, each opening a document
     * page in JsWebViewActivity.
     */
    public static SpannableString getTextColorAndCilck() {

        String tips = "亲，感谢您对健康南京一直以来的信任！ 我们依据最新的监管要求更新了健康南京《用户协议》《隐私政策》，特向您说明如下： \n" +
                "1.为向您提供交易相关基本功能，我们会收集、使用必要的信息； \n" +
                "2.基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权； \n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全； \n" +
                "4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；";

        SpannableString ss = new SpannableString(tips);


        ClickableSpan protocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JsWebViewActivity.start(widget.getContext(), "http://app-docs.example/app/article_detail?id=106901");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00AAFF"));
            }
        };
        ClickableSpan policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JsWebViewActivity.start(widget.getContext(), "http://app-docs.example/app/article_detail?id=106900");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00AAFF"));
            }
        };
        // Offsets are character indices into tips: the 《 of 《用户协议》 is at 37 and its 》 at 42, so
        // [37,43) covers it and [43,49) covers 《隐私政策》. Any edit before or inside these titles
        // shifts the indices, and they must be updated to match.
        ss.setSpan(protocol, 37, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(policy, 43, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


}
