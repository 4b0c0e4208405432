/*
 * Stand-in for AndBase (com.ab, not served by any registry): a vertical container around one content view
 * (a list or scroll view) with a pull-down header and a pull-up footer. Pulling the content down at its
 * top far enough and letting go calls OnHeaderRefreshListener; pulling it up at its bottom calls
 * OnFooterLoadListener. The caller ends each with onHeaderRefreshFinish / onFooterLoadFinish.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final AbListViewHeader headerView;
    private TextView footerView;
    private View contentView;
    private int headerHeight;
    private int footerHeight;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private int pullState = PULL_NONE;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean headerRefreshing;
    private boolean footerLoading;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new AbListViewHeader(context);
        headerHeight = AbViewUtil.getViewHeight(headerView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            contentView = getChildAt(1);
        }
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("载入更多");
        footerHeight = AbViewUtil.getViewHeight(footerView);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        footerView.setVisibility(loadMoreEnable ? VISIBLE : GONE);
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    /** Shows the image (the pull animation) in the header. */
    public void addGifResToHeaderView(ImageView imageView) {
        headerView.addImage(imageView);
        headerHeight = AbViewUtil.getViewHeight(headerView);
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = headerHeight;
        setHeaderTopMargin(headerRefreshing ? 0 : -headerHeight);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (footerView != null) {
            footerView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /** Shows the header as refreshing and calls the refresh listener. */
    public void headerRefreshing() {
        headerRefreshing = true;
        headerView.setState(AbListViewHeader.STATE_REFRESHING);
        setHeaderTopMargin(0);
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    public void onHeaderRefreshFinish() {
        headerRefreshing = false;
        headerView.setState(AbListViewHeader.STATE_NORMAL);
        setHeaderTopMargin(-headerHeight);
    }

    private void footerLoading() {
        footerLoading = true;
        footerView.setText("正在加载...");
        setHeaderTopMargin(-headerHeight - footerHeight);
        if (onFooterLoadListener != null) {
            onFooterLoadListener.onFooterLoad(this);
        }
    }

    public void onFooterLoadFinish() {
        footerLoading = false;
        if (footerView != null) {
            footerView.setText("载入更多");
        }
        setHeaderTopMargin(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(y);
            default:
                break;
        }
        return false;
    }

    /** Starts pulling when the finger has moved far enough towards an edge the content is at. */
    private boolean startPull(float y) {
        float deltaY = y - downY;
        if (headerRefreshing || footerLoading || Math.abs(deltaY) < touchSlop) {
            return false;
        }
        if (deltaY > 0 && pullRefreshEnable && !canContentScroll(-1)) {
            pullState = PULL_DOWN;
        } else if (deltaY < 0 && loadMoreEnable && footerView != null && !canContentScroll(1)) {
            pullState = PULL_UP;
        }
        if (pullState != PULL_NONE) {
            lastY = y;
        }
        return pullState != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        int margin = headerTopMargin();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullState == PULL_NONE && !startPull(y)) {
                    return true;
                }
                // Half the finger's way, as the content is pulled against resistance.
                int newMargin = margin + (int) ((y - lastY) / 2);
                lastY = y;
                if (pullState == PULL_DOWN) {
                    newMargin = Math.max(newMargin, -headerHeight);
                    headerView.setState(newMargin >= 0 ? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
                } else {
                    newMargin = Math.min(newMargin, -headerHeight);
                    footerView.setText(newMargin <= -headerHeight - footerHeight ? "松开载入更多" : "载入更多");
                }
                setHeaderTopMargin(newMargin);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int state = pullState;
                pullState = PULL_NONE;
                boolean up = e.getAction() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN && up && margin >= 0) {
                    headerRefreshing();
                } else if (state == PULL_UP && up && margin <= -headerHeight - footerHeight) {
                    footerLoading();
                } else if (state != PULL_NONE) {
                    headerView.setState(AbListViewHeader.STATE_NORMAL);
                    onFooterLoadFinish();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canContentScroll(int direction) {
        return contentView != null && contentView.canScrollVertically(direction);
    }

    private int headerTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
    }
}
