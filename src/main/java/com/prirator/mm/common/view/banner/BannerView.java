/*
 * An image carousel built from a ViewPager and a row of indicator dots in a FrameLayout. Callers
 * set images, a loader and a click listener, then call start(), which creates the adapter and dots
 * and schedules the auto-advance. The main-thread handler reruns the task every DELAY ms, and a
 * page-change listener keeps the dots in step with both automatic and swiped page changes. The
 * image list is read when pages are created, so later setImages calls show up only after another
 * start().
 */
package com.prirator.mm.common.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setImages 给图片，setImageLoader 显示图片，start 后每 3 秒翻一页，底部圆点指示当前页；点击回调 setOnBannerListener。
 */
public class BannerView extends FrameLayout {

    /**
     * Auto-advance interval in milliseconds.
     */
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so the advance task runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private AdapterView.OnItemClickListener listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // The task posts itself again only while there is more than one image, so with zero or
            // one image the chain stops after the first run.
            if (images.size() > 1) {
                // The page wraps around: with 3 images and current page 2, (2 + 1) % 3 = 0 returns
                // to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        // Dots sit at the bottom centre, 8 dp above the edge.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        // Dots follow every page change, whether it comes from the timer or from a swipe.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Converts dp to pixels and rounds to the nearest integer: at density 1.5, dp(3) is 4.5 + 0.5
     * = 5.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 指示圆点的位置，如 Gravity.CENTER */
    public BannerView setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // BOTTOM is always kept. CENTER is replaced with CENTER_HORIZONTAL so that its vertical
        // part cannot move the dots off the bottom. Gravity.LEFT, for example, gives bottom-left.
        lp.gravity = Gravity.BOTTOM | (gravity == Gravity.CENTER ? Gravity.CENTER_HORIZONTAL : gravity);
        indicator.setLayoutParams(lp);
        return this;
    }

    public BannerView withGravity(int gravity) {
        return setIndicatorGravity(gravity);
    }

    public BannerView withImageUrls(List<String> urls) {
        return setImages(urls);
    }

    public BannerView withImageLoader(ImageLoader imageLoader) {
        return setImageLoader(imageLoader);
    }

    public BannerView withItemListener(AdapterView.OnItemClickListener listener) {
        return setOnBannerListener(listener);
    }

    /**
     * Copies the elements into the carousel's own list. A null list leaves the list empty.
     */
    public BannerView setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public BannerView setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public BannerView setOnBannerListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** 显示图片并开始轮播 */
    public BannerView start() {
        // A new adapter is created on each call, so the pager starts again at page 0 with the
        // current images.
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        // Dots are created only when there is more than one image. A single image gets no
        // indicator.
        for (int i = 0; i < images.size() && images.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        selectDot(0);
        // Removes any pending task first, so repeated start() calls keep one chain instead of
        // stacking several that would advance faster.
        stop();
        handler.postDelayed(task, DELAY);
        return this;
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a fresh oval drawable: opaque white for the selected page, translucent
            // white for the others.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    /** 停止轮播 */
    public void stop() {
        handler.removeCallbacks(task);
    }

    /** 停止轮播并释放 */
    public void releaseBanner() {
        // A null token removes every callback and message on this handler, not just the advance
        // task.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Pages are built on demand. The loader and the listener are read when a page is created or
     * clicked, not when they are set.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Without a loader the page is a plain ImageView with no image.
            ImageView iv = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), iv);
            }
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the page index as both position and id, with no parent view.
                        listener.onItemClick(null, v, position, position);
                    }
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
