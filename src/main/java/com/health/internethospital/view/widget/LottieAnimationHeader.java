/*
 * Refresh header for SmartRefreshLayout that shows a looping Lottie animation. The layout calls
 * the RefreshHeader methods as the user pulls and releases. onStateChanged starts the animation on
 * ReleaseToRefresh and cancels it on None. The other callbacks only log or do nothing, and
 * setPrimaryColors ignores its colors.
 */
package com.health.internethospital.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.health.internethospital.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class LottieAnimationHeader extends LinearLayout implements RefreshHeader {
    private LottieAnimationView animationView;

    public LottieAnimationHeader(Context context) {
        super(context);
        initView(context);
    }

    public LottieAnimationHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LottieAnimationHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_refresh_header, this);
        animationView = findViewById(R.id.lottie_view);
        // Image assets are read from the assets folder named images, and the animation from
        // refresh_loading.json. Looping keeps the animation playing until cancelAnimation is
        // called.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("refresh_loading.json");
        animationView.loop(true);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedBehind keeps the header still behind the content, which slides down to reveal it.
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        Log.d("smartrefresh", "onInitialized");
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.d("smartrefresh", "onReleased");
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.d("smartrefresh", "onStartAnimator");
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Log.d("smartrefresh", "onFinish");
        // The returned 1200 is the delay in ms that the layout waits after the refresh finishes
        // before closing the header, so the animation keeps running for that time.
        return 1200;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The animation starts when the pull passes the release threshold, not during the pull
        // itself. It keeps running through Refreshing and stops only when the state returns to
        // None; every other state just logs.
        switch (newState){
            case None:
                Log.d("smartrefresh", "None");
                animationView.cancelAnimation();
                break;
            case PullDownToRefresh:
                Log.d("smartrefresh", "PullDownToRefresh");
                break;
            case Refreshing:
                Log.d("smartrefresh", "Refreshing");
                break;
            case PullDownCanceled:
                Log.d("smartrefresh", "PullDownCanceled");
                break;
            case ReleaseToRefresh:
                Log.d("smartrefresh", "ReleaseToRefresh");
                animationView.playAnimation();
                break;
        }
    }
}
