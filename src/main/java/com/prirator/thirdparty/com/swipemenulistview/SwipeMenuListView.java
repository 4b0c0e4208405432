/*
 * ListView whose rows slide left to uncover a per-row menu. setAdapter wraps the given adapter so
 * each row is a SwipeLayout holding the adapter's view plus a menu from the SwipeMenuCreator. A
 * gesture picks its row on ACTION_DOWN, and the list takes over once the drag is clearly
 * horizontal. The row then scrolls with the finger and, on release, snaps open or shut. One row is
 * kept open, and touching another row closes it.
 */
package com.prirator.thirdparty.com.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可以向左滑出菜单的列表：setMenuCreator 建每行的菜单，点击菜单项回调 OnMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDisableTouchPosition = -1;
    private final int mTouchSlop;
    /**
     * After a swipe starts, mDownX includes the row's scroll, so the wanted scroll is mDownX minus
     * the current x.
     */
    private float mDownX, mDownY;
    private boolean mSwiping;
    private SwipeLayout mTouchRow;
    private SwipeLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movement in pixels below which a drag is not yet a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** 这一行不能滑出菜单 */
    public void setDisableTouchPosition(int position) {
        mDisableTouchPosition = position;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter() then returns the wrapper, not the adapter passed in.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            // Off any row, pointToPosition gives -1, getChildAt returns null for the bad index,
            // and mTouchRow stays null. Header rows are not SwipeLayouts and cannot swipe either.
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = getChildAt(position - getFirstVisiblePosition());
            // An empty menu has width 0 and never swipes.
            mTouchRow = isEnabled() && position != mDisableTouchPosition && child instanceof SwipeLayout
                    && ((SwipeLayout) child).menuWidth() > 0 ? (SwipeLayout) child : null;
            // The open row is closed on down, so touching any other row shuts it. Touching the
            // open row itself keeps it open.
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                mOpenRow.smoothTo(0);
                mOpenRow = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeStarts(ev)) {
            // Intercepting takes the gesture from the row's children; the rest of the gesture goes
            // to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean swipeStarts(MotionEvent ev) {
        // Horizontal travel must exceed both the slop and the vertical travel. E.g. with slop 16,
        // moving 20 left and 5 down starts a swipe, while 20 left and 25 down leaves the list to
        // scroll.
        if (mTouchRow != null && !mSwiping && Math.abs(ev.getX() - mDownX) > mTouchSlop
                && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
            // Rebasing keeps the row from jumping by the slop. E.g. a row open at scroll 120 with
            // the finger at x 300 gives mDownX 420.
            mDownX = ev.getX() + mTouchRow.getScrollX();
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeStarts(ev)) {
            // The scroll is clamped to 0..menu width. E.g. mDownX 420 and x 250 give 170, which is
            // cut to 150 for a 150-px menu.
            mTouchRow.scrollTo((int) Math.max(0, Math.min(mTouchRow.menuWidth(), mDownX - ev.getX())), 0);
            return true;
        }
        if (mSwiping && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            // Half-way rule: with a 150-px menu, scroll 76 opens the row fully and 75 closes it.
            boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
            mTouchRow.smoothTo(open ? mTouchRow.menuWidth() : 0);
            mOpenRow = open ? mTouchRow : null;
            mSwiping = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * position is the row's adapter position and index is the item's place in its menu. The return
     * value is not used by this list.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** 一行：内容占满宽度，菜单在右侧屏幕外，左滑显示 */
    private class SwipeLayout extends FrameLayout {
        View content;
        final LinearLayout menuView;
        final SwipeMenu menu;
        /**
         * Reset on every bind so menu clicks report the row's current position.
         */
        int position;

        SwipeLayout(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItem(i);
                // A view cannot have two parents, so the creator must make new items for each row.
                View v = item.getView();
                menuView.addView(v, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                // A view that has its own click listener keeps it and does not report to
                // onMenuItemClick.
                if (!v.hasOnClickListeners()) {
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnMenuItemClickListener != null) {
                                mOnMenuItemClickListener.onMenuItemClick(position, SwipeLayout.this.menu, index);
                            }
                            // Any menu click closes the row, whether or not a listener is set.
                            smoothTo(0);
                        }
                    });
                }
            }
            addView(menuView);
        }

        void setContent(View v) {
            if (content != v) {
                if (content != null) {
                    removeView(content);
                }
                content = v;
                // addView throws for a view that already has a parent, so the view is detached
                // first.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                addView(v, 0);
            }
        }

        int menuWidth() {
            return menuView.getWidth();
        }

        void smoothTo(int x) {
            scrollTo(x, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Content takes the list's width exactly and sets the height. The menu keeps its
            // natural width, the sum of its item widths, at that height.
            int w = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
            int h = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu sits just past the right edge. E.g. width 720 and a 150-px menu place it at
            // 720..870, and scroll 150 shows it whole.
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

    /** 把每一行放进 SwipeLayout */
    private class WrapAdapter extends BaseAdapter {
        private final ListAdapter inner;

        WrapAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through, so convertView comes from a row of the same inner type.
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a SwipeLayout is reused. Otherwise a new row gets a fresh menu from
            // mMenuCreator, or an empty one if no creator is set.
            SwipeLayout row = convertView instanceof SwipeLayout ? (SwipeLayout) convertView : null;
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeLayout(getContext(), menu);
            }
            row.position = position;
            // A recycled row may have been left open, so each bind closes it.
            row.scrollTo(0, 0);
            row.setContent(inner.getView(position, row.content, row));
            if (inner instanceof MenuAdapter) {
                ((MenuAdapter) inner).onViewMenu(position, row.menu);
            }
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the inner adapter, so its notifyDataSetChanged refreshes this list.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }
    }
}
