/*
 * Presents a centred dialog whose open button pulses until tapped; the tap posts OpenRedEv for
 * orderNo while a progress dialog shows. On a response the amount is written with a 元 suffix, and
 * openResult hides the progress, swaps the open panel for the result panel and calls the optional
 * success callback. The close button dismisses, tv_to_yzt starts YZTHomeActivity, and dismiss
 * cancels whichever animations were created. Taps outside the dialog do not close it.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.flj.OpenRedEv;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.yzt.activity.YZTHomeActivity;

public class FljDialog extends BaseDialog {
    private ImageView ivOpen, ivClose;
    private LinearLayout llOpen, llResult;
    private TextView textMoney, toYzt;
    private ScaleAnimation animation;
    private RotateAnimation rotateAnimation;
    private String orderNo;
    private OnSucessCallBack mOnSucessCallBack;

    /**
     * Start and end colours of the top-to-bottom gradient behind tv_to_yzt.
     */
    private int[] colors = new int[]{
            Color.parseColor("#FEEE54"),
            Color.parseColor("#FDAB04")
    };

    public FljDialog(Context context, String orderNo, OnSucessCallBack mOnSucessCallBack) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.orderNo = orderNo;
        this.mOnSucessCallBack = mOnSucessCallBack;
        init();
    }

    @Override
    protected void init() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);   // 设置内边距为0,布局宽度才会填充满屏幕,一下是设置宽和高的属性才能起作用
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, with height sized to the content, centred.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_flj, null, false);
        setContentView(mRoot);
        initView();
    }

    private void initView() {
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        textMoney = (TextView) findViewById(R.id.tv_money);
        toYzt = (TextView) findViewById(R.id.tv_to_yzt);
        llOpen = (LinearLayout) findViewById(R.id.ll_open);
        llResult = (LinearLayout) findViewById(R.id.ll_result);
        ivClose.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        toYzt.setOnClickListener(this);
        //渐变
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 20dp converted to pixels; at density 3 the corner radius is 60px.
        int cornerRadius = dp2px(getContext(), 20);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        toYzt.setBackground(gradientDrawable);

        startAnim();
    }

    private void startAnim() {
        // Scales x from 0.8 to 1.1 and y from 0.7 to 1.1 about the view's centre, 500ms each way,
        // reversing forever, so the button pulses until dismiss cancels it.
        animation = new ScaleAnimation(0.8f, 1.1f, 0.7f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        ivOpen.setAnimation(animation);
    }

    /**
     * Creates the rotation animation and shows the progress dialog. 5000ms later it runs
     * openResult from the open button's message queue, which hides the progress.
     */
    private void startRotateAnim() {
        rotateAnimation = new RotateAnimation();
        MmApplication.getInstance().showProgressDialog(getContext());
        ivOpen.postDelayed(() -> {
            openResult();
        }, 5000);
    }

    @Override
    public void onClick(View view) {
        // Routes by clicked view id; this dialog is the listener for all three views.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_open:
                openRedEv();
                break;
            case R.id.tv_to_yzt:
                YZTHomeActivity.start(getContext());
                break;
        }

    }

    /**
     * The progress dialog stays up until onResponse reaches openResult; only the response path is
     * handled here.
     */
    private void openRedEv() {
        MmApplication.getInstance().showProgressDialog(getContext());
        OpenRedEv openRedEv = new OpenRedEv(orderNo);
        openRedEv.post(new CallBack<OpenRedEv.Rsp>() {

            @Override
            protected void onResponse(Response<OpenRedEv.Rsp> response) {
                // For a value of 8.8 the text reads 8.8元.
                textMoney.setText(response.getRspData().getYzt_red() + "元");
                openResult();
            }
        });


    }

    /**
     * Shared end step for the request path and the delayed path: clears the progress, shows the
     * result panel in place of the open panel and notifies the caller if a callback was given.
     */
    private void openResult() {
        MmApplication.getInstance().dismissProgressDialog();
        llResult.setVisibility(View.VISIBLE);
        llOpen.setVisibility(View.GONE);
        if (mOnSucessCallBack != null) {
            mOnSucessCallBack.onSucess();
        }
    }

    @Override
    public void dismiss() {
        if (animation != null) {
            animation.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        super.dismiss();
    }

    /**
     * Adds 0.5 before truncating so the result rounds; 20dp at density 2.75 is 55.5, which gives
     * 56.
     */
    private static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnSucessCallBack {
        void onSucess();
    }

    /**
     * Spins a view around its vertical axis once per second, restarting forever. Duration and
     * repeat are set in initialize, so they apply whenever it is attached.
     */
    public static class RotateAnimation extends Animation {
        Camera camera = new Camera();
        int centerX;
        int centerY;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Half the view size, so the turn happens about the view's centre.
            centerX = width / 2;
            centerY = height / 2;
            setDuration(1000);
            setRepeatCount(Animation.INFINITE);
            setRepeatMode(Animation.RESTART);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            camera.save();
            // The angle grows with progress: at interpolatedTime 0.25 the view is turned 90
            // degrees.
            camera.rotateY(360 * interpolatedTime);
            camera.getMatrix(matrix);
            // Moving the centre to the origin before the camera rotation and back after it makes
            // the pivot the centre instead of the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            camera.restore();

        }
    }
}
