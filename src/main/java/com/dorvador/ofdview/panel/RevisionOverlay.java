/*
 * Draws a grey panel labelled 修订内容 that slides in from the right edge of an OFDView. animateSlide
 * runs a 400 ms decelerating ValueAnimator from the current slideOffset to 500 or 0. On each frame
 * the listener stores the offset, rebuilds the panel bounds from the view's measured size and asks
 * the view to redraw. draw then paints the panel inside those bounds. The open flag changes only
 * when an animation ends.
 */
package com.dorvador.ofdview.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.dorvador.ofdview.OFDView;

public class RevisionOverlay {
    private OFDView view;
    /**
     * Starts as an empty rectangle, so draw before the first animation frame paints nothing
     * visible.
     */
    private RectF bounds = new RectF();
    private Paint backgroundPaint;
    private int backgroundColor = Color.parseColor("#dedede");
    private Paint textPaint;
    public int slideOffset = 0;
    /**
     * Changes only in onAnimationEnd, so isOpen still reports the previous state while a slide
     * runs.
     */
    private boolean open = false;
    private ValueAnimator slideAnimator;

    public RevisionOverlay(OFDView view) {
        this.view = view;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);
        textPaint.setStrokeWidth(10f);
        textPaint.setStrokeMiter(1);
        textPaint.setDither(true);
    }

    public boolean isOpen (){
        return open;
    }
    public void animateSlide (boolean open){
        // Android still calls onAnimationEnd on a cancelled animation, so the old listener sets
        // open to its own target before the new slide starts.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        ValueAnimator va;
        if (open) {
            // Starting from the current offset lets a reversed slide continue from where the last
            // one stopped, e.g. cancelling at 300 and then closing animates from 300 to 0.
            va = ValueAnimator.ofInt(slideOffset, 500);
        }else {
            va = ValueAnimator.ofInt(slideOffset, 0);
        }
        int mDuration = 400; //in millis
        va.setDuration(mDuration);
        va.setInterpolator(new DecelerateInterpolator());
        SlideListener listener = new SlideListener(open);
        va.addUpdateListener(listener);
        va.addListener(listener);
        slideAnimator = va;
        va.start();
    }
    public void setOpen (boolean open){
        animateSlide(open);
    }
    public void draw(Canvas canvas){
        view.getCurrentXOffset();
        view.getCurrentYOffset();
        RectF realBounds = bounds;
        // The layer limits drawing to the panel's bounds, and restoreToCount composites the layer
        // back and discards everything saved after it.
        int layerId = canvas.saveLayer(realBounds.left, realBounds.top, realBounds.right,realBounds.bottom, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(bounds, backgroundPaint);
        canvas.drawText("修订内容", realBounds.left,  realBounds.centerY(), textPaint);
        canvas.restoreToCount(layerId);
    }
    public class SlideListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        boolean targetOpen;

        public SlideListener(boolean targetOpen) {
            super();
            this.targetOpen = targetOpen;
        }
        @Override
        public void onAnimationStart(Animator animation) {
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            open = targetOpen;
        }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int offset = (Integer) animation.getAnimatedValue();
            slideOffset = offset;
            int width = view.getMeasuredWidth();
            // With width 1080 and offset 500, left is 580 and right is 1080, so the open panel
            // meets the right edge; at offset 0 it lies off screen, from 1080 to 1580.
            float left = width - slideOffset;
            float top = 0;
            float right = left + 500;
            float bottom = view.getMeasuredHeight();
            bounds = new RectF(left, top, right, bottom);
            view.redraw();
        }
    }

    public float getSlideOffset() {
        return slideOffset;
    }
}
