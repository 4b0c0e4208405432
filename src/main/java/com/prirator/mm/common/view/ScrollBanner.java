/*
 * A vertically cycling banner that shows one adapter item at a time and, every intervalTime ms,
 * slides it out the top while the next item slides in from below. It keeps only two child views
 * and alternates between them with a boolean, asking the adapter each tick to bind the next
 * position into the other slot. setAdapter must run before the first tick, since scrollNext reads
 * mAdapter without a null check. The runnable reschedules itself until stopScroll is called or the
 * hosting Activity is finishing.
 */
package com.prirator.mm.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

/**
 * 上下滚动广告
 */
public class ScrollBanner extends RelativeLayout {

    private BaseAdapter mAdapter;

    private int position = 0;
    /**
     * Two recycled slots; currentIndex true means slot 0 holds the shown view, false means slot 1.
     */
    private View[] views = new View[2];
    private boolean currentIndex = true;
    private int intervalTime = 3000;//滚动间隔时间
    private int scrollTime = 300;//滚动动画时间

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void scrollNext() {
        if (mAdapter.getCount() == 0) {
            this.removeAllViews();
            return;
        }
        View currentVIew = getCurrentVIew();
        // Wraps around: with 3 items the positions go 0, 1, 2, 0.
        if (position == (mAdapter.getCount() - 1))
            position = 0;
        else
            position++;
        View nextView = getNextView();
        // The adapter handed back the view already on screen, so there is nothing to animate.
        if (currentVIew == nextView)
            return;
        // Both animations use the current view's measured height: with height 80 the current view
        // moves from 0 to -80 while the next moves from 80 to 0, both over scrollTime.
        ObjectAnimator.ofFloat(currentVIew, "translationY",
                new float[]{0, -currentVIew.getMeasuredHeight()}).setDuration(scrollTime).start();
        ObjectAnimator.ofFloat(nextView, "translationY",
                new float[]{currentVIew.getMeasuredHeight(), 0}).setDuration(scrollTime).start();
    }

    /**
     * 设置位置已经添加到ViewGroup中，反之get出来
     *
     * @return 当前显示的view
     */
    private View getCurrentVIew() {
        View currentView = views[currentIndex ? 0 : 1];
        if (currentView != null) {
            return currentView;
        }

        // Only the first call creates and adds the shown view; later calls return the stored slot.
        currentView =
                mAdapter.getView(position, currentView, this);
        views[currentIndex ? 0 : 1] = currentView;
        addView(currentView);
        return currentView;
    }

    /**
     * 相比当前View下一个View。 <br>
     * 1、切换下标<br>
     * 2、另一个View为null时添加到ViewGroup中
     *
     * @return 下一个显示的view
     */
    private View getNextView() {
        // Flips first, so after this call the returned view counts as the current one and the next
        // tick slides it out.
        currentIndex = !currentIndex;
        View nextView = views[currentIndex ? 0 : 1];
        View getView =
                mAdapter.getView(position, nextView, this);
        // A slot is added to the layout only the first time it is filled; later ticks let the
        // adapter rebind into the existing view.
        if (nextView == null) {
            views[currentIndex ? 0 : 1] = getView;
            addView(getView);
        }

        return getView;
    }

    private void startScroll() {
        postDelayed(runnable, intervalTime);
    }

    public void setAdapter(BaseAdapter adpter) {
        // Removes any pending tick so repeated setAdapter calls do not stack timers.
        stopScroll();
        mAdapter = adpter;
        if (mAdapter.getCount() > 0) {
            getCurrentVIew();
        }
        startScroll();
    }

    public void stopScroll() {
        removeCallbacks(runnable);
    }

    /**
     * 广告滚动动画定时器
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Context context = getContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    stopScroll();
                    return;
                }
            }
            scrollNext();
            postDelayed(runnable, intervalTime);
        }
    };

}
