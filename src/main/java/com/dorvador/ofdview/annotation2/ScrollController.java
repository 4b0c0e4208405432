/*
 * Drives all animated movement of an OFDView: eased horizontal, vertical, point-to-point and zoom
 * transitions through one ValueAnimator, and inertial flings through a Scroller stepped by a
 * second animator. Every public animate and fling call first runs stopAnimations(), so at most one
 * transition and one fling animator are referenced at a time. On each frame the inner listeners
 * push positions into the view with moveTo() or zoomCenteredTo(). When a transition ends, most
 * listeners call view.loadPages(); the vertical one only moves.
 */
package com.dorvador.ofdview.annotation2;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dorvador.ofdview.OFDView;

/**
 * 管理OFDView的滑动、缩放与惯性滚动动画
 */
public class ScrollController {

    /**
     * Holds the fling physics; fling() starts it and FlingListener reads its current position on
     * every frame.
     */
    private Scroller scroller;
    private OFDView view;
    /**
     * The one non-fling animation in progress; each animate call replaces it after cancelling the
     * previous one.
     */
    private ValueAnimator animator;

    /**
     * Frame clock for the current fling; null when no fling is running.
     */
    private ValueAnimator flingAnimator;

    public ScrollController(OFDView view) {
        this.view = view;
        // Null selects the Scroller's default interpolator; true enables flywheel, so a new fling
        // can add to the speed of one still running.
        scroller = new Scroller(this.view.getContext(), null, true);
    }

    /**
     * 取消Fling
     */
    public void cancelFling() {
        if (flingAnimator != null) {
            // Forcing the scroller finished first makes FlingListener skip any further moves.
            // cancel() still delivers onAnimationEnd, so loadPages() runs for a cancelled fling
            // too.
            scroller.forceFinished(true);
            flingAnimator.cancel();
            flingAnimator = null;
        }
    }

    /**
     * 水平滑动
     *
     * @param xOffset 水平方向的偏移量
     * @param xOffset2offset 目标量
     */
    public void animateHorizontal(float xOffset, float xOffset2offset) {
        // Cancels any running transition or fling so two animators never drive moveTo() against
        // each other.
        stopAnimations();
        animator = ValueAnimator.ofFloat(xOffset, xOffset2offset);
        animator.setInterpolator(new DecelerateInterpolator());
        HorizontalListener listener = new HorizontalListener();
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        // 300 ms with deceleration: the view moves quickly at first and eases into the target
        // offset.
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 上下切换过度动画
     *
     * @param yOffset 垂直方向的偏移量
     * @param yOffset2offset 目标量
     */
    public void animateVertical(float yOffset, float yOffset2offset) {
        stopAnimations();
        animator = ValueAnimator.ofFloat(yOffset, yOffset2offset);
        animator.setInterpolator(new DecelerateInterpolator());
        // Only an update listener is attached, so unlike the other transitions nothing calls
        // updaterPage() or loadPages() when this one ends.
        animator.addUpdateListener(new VerticalListener());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 缩放
     *
     * @param fromScale 起始Scale
     * @param toScale 终止Scale
     */
    public void animateZoom(float focusX, float focusY, float fromScale, float toScale) {
        stopAnimations();
        animator = ValueAnimator.ofFloat(fromScale, toScale);
        animator.setInterpolator(new DecelerateInterpolator());
        ZoomListener listener = new ZoomListener(focusX, focusY);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 执行移动定位动画
     *
     * @param xOffset 起始水平偏移位置
     * @param yOffset 起始垂直偏移位置
     * @param xOffset2Offset 终点水平偏移位置
     * @param yOffset2Offset 终点垂直偏移位置
     */
    public void animatePoint(float xOffset, float yOffset, float xOffset2Offset, float yOffset2Offset) {
        stopAnimations();
        FloatPoint floatPoint = new FloatPoint(xOffset, yOffset);
        FloatPoint floatPoint2 = new FloatPoint(xOffset2Offset, yOffset2Offset);
        // ofObject with PointEvaluator interpolates x and y with the same eased fraction, so the
        // view moves along a straight line.
        animator = ValueAnimator.ofObject(new PointEvaluator(), floatPoint, floatPoint2);
        animator.setInterpolator(new DecelerateInterpolator());
        PointListener pointListener = new PointListener();
        animator.addUpdateListener(pointListener);
        animator.addListener(pointListener);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 停止动画
     */
    public void stopAnimations() {
        if (animator != null) {
            // Cancelling a started animator also fires its listener's onAnimationEnd, so end work
            // such as ZoomListener clearing the scaling flag is not skipped.
            animator.cancel();
            animator = null;
        }
        // Also stops any fling, so every animate call and fling() begin from a still view.
        cancelFling();
    }

    /**
     * 触发Fling事件
     *
     * @param startX 起始水平量
     * @param startY 起始垂直量
     * @param velocityX 水平方向速度
     * @param velocityY 垂直方向速度
     * @param minX 最小Scroller X
     * @param maxX 最大Scroller X
     * @param minY 最小Scroller Y
     * @param maxY 最大Scroller Y
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stopAnimations();
        // The animated 0..1 value is never read; the animator only supplies frame callbacks while
        // the Scroller computes the positions.
        flingAnimator = ValueAnimator.ofFloat(0, 1);
        FlingListener flingListener = new FlingListener(startX);
        flingAnimator.addUpdateListener(flingListener);
        flingAnimator.addListener(flingListener);
        // The X limits are widened by 500 on each side and the horizontal branch of FlingListener
        // clamps on its own; the Y limits are passed unchanged.
        scroller.fling(startX, startY, velocityX, velocityY, minX - 500, maxX + 500, minY, maxY);
        // Matching the scroller's duration makes the animator end at the same time as the fling,
        // when onAnimationEnd loads pages.
        flingAnimator.setDuration(scroller.getDuration());
        flingAnimator.start();
    }

    public boolean isAnimating() {
        // True only while an animator is actually running, not merely assigned.
        return (this.animator != null && this.animator.isRunning()) || (this.flingAnimator != null && this.flingAnimator.isRunning());
    }

    public class PointEvaluator implements TypeEvaluator<FloatPoint> {
        @Override
        public FloatPoint evaluate(float fraction, FloatPoint startValue, FloatPoint endValue) {
            // Plain linear interpolation of the already-eased fraction. For example, fraction 0.5
            // from (0, 0) to (100, -40) gives (50, -20).
            float x = startValue.getX() + (fraction * (endValue.getX() - startValue.getX()));
            float y = startValue.getY() + (fraction * (endValue.getY() - startValue.getY()));

            FloatPoint point = new FloatPoint(x, y);

            return point;
        }
    }


    class FloatPoint {
        float x;
        float y;

        public FloatPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        float getX() {
            return x;
        }

        float getY() {
            return y;
        }
    }

    class FlingListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        /**
         * The scroller X seen on the previous frame, so each frame offsets the content by the
         * change only, not by the total distance.
         */
        private int lastX;

        public FlingListener(int startX) {
            this.lastX = startX;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.loadPages();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // In vertical mode the scroller position is applied directly. Horizontal mode must
            // also keep the content rectangle and the current page inside the view.
            if (view.isSwipeVertical()) {
                if (!scroller.isFinished()) {
                    scroller.computeScrollOffset();
                    view.moveTo(scroller.getCurrX(), scroller.getCurrY(), false);
                    view.updaterPage();//刷新页码
                }
            } else {
                if (!scroller.isFinished()) {
                    // 检查移动距离
                    scroller.computeScrollOffset(); // 记录移动距离
                    // Per-frame X delta. For example, lastX 100 and currX 130 give dx 30.
                    float dx = scroller.getCurrX() - lastX;
                    // Clamps dx so the content's left edge never passes 0 and its right edge never
                    // passes measured width minus revise width. For example, left -10 and dx 30
                    // give dx 10, so left lands on 0.
                    if (view.getContentRect().left + dx > 0) {
                        dx = -view.getContentRect().left;
                    } else if (view.getContentRect().right + dx < view.getMeasuredWidth() - view.getReviseWidth()) {
                        dx = view.getMeasuredWidth() - view.getReviseWidth() - view.getContentRect().right;
                    }
                    view.getContentRect().offset(dx, 0);
                    lastX = scroller.getCurrX();
                    int pageIndex = view.getCurrentPage();//定位page
                    float[] pageWH = view.getMapOptimalPagesWH().get(pageIndex);
                    // The current page's left and right edges in view coordinates, including its
                    // gap, give the range that destX is clamped to.
                    float left = view.getHorizontalPageLeft(pageIndex) - view.getContentRect().left + view.calculateGabW(pageIndex, true);
                    float right = view.toCurrentScale(pageWH[0]) + left;
                    // minX lets the page's right edge reach the content width. maxX aligns the
                    // page's left edge with the origin.
                    float minX = -(right - view.getContentRect().width());//拖拽时的左边限制
                    float maxX = -left;//拖拽的右边限制
                    //左右边界的判断
                    int destX = lastX < (int) minX ? (int) minX : lastX;
                    destX = destX > MathUtils2.roundToInt(maxX) ? MathUtils2.roundToInt(maxX) : destX;
                    view.moveTo(destX, scroller.getCurrY(), false);//move action
                    view.updaterPage();//更新页码
                }
            }
        }
    }

    class PointListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.loadPages();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The PointEvaluator supplies a FloatPoint; the true flag is passed through to moveTo,
            // while the other listeners pass false.
            FloatPoint val = (FloatPoint) animation.getAnimatedValue();
            view.moveTo(val.getX(), val.getY(), true);
        }
    }

    class VerticalListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float val = (Float) animation.getAnimatedValue();
            // Keeps the current X offset so only Y is animated.
            view.moveTo(view.getCurrentXOffset(), val, false);
        }
    }

    class HorizontalListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        @Override
        public void onAnimationEnd(Animator animation) {
            // The page number is updated before loadPages(), so pages are loaded for the page
            // reached at the end of the slide.
            view.updaterPage();
            view.loadPages();
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float val = (Float) animation.getAnimatedValue();
            view.moveTo(val, view.getCurrentYOffset(), false);
        }
    }

    class ZoomListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        private final float focusX;
        private final float focusY;
        /**
         * Index of the page under the focus point, computed once at construction so it stays fixed
         * for the whole zoom.
         */
        private int pivot;

        public ZoomListener(float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            if (view.isSwipeVertical()) {
                // Distance from the content's top edge to the focus point. abs() makes it positive
                // whichever of the offset and top is larger.
                pivot = view.getPagePivotY(Math.abs(view.getCurrentYOffset() - view.getContentRect().top) + focusY);
            } else {
                pivot = view.getPagePivotX(Math.abs(view.getCurrentXOffset() - view.getContentRect().left) + focusX);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Scaling is cleared before pages are loaded, then rectifyScalePage() adjusts the
            // final position.
            view.setScaling(false);
            view.loadPages();
            view.rectifyScalePage();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Marks the view as scaling for the whole animation; onAnimationEnd clears the flag,
            // including after a cancel.
            view.setScaling(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float val = (Float) animation.getAnimatedValue();
            // Each frame applies the interpolated absolute scale around the same focus point and
            // pivot page.
            view.zoomCenteredTo(val, new PointF(focusX, focusY), pivot);
        }
    }

}
