// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, served by no registry): a touch listener
// that reports a tap on an item of the RecyclerView's BaseQuickAdapter.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A tap on a data row goes to onItemChildClick when it lands inside a shown child registered with
 * addOnClickListener, else to onSimpleItemClick; header and empty rows fail the position check.
 * Unlike the library, it has no long-press callbacks.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    int position = rv.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
                    if (position < 0 || position >= adapter.getData().size()) return false;
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                    if (holder instanceof BaseViewHolder) {
                        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                            View target = child.findViewById(id);
                            if (target != null && target.isShown() && inside(target, ev)) {
                                onItemChildClick(adapter, target, position);
                                return true;
                            }
                        }
                    }
                    onSimpleItemClick(adapter, child, position);
                    return true;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private static boolean inside(View view, MotionEvent ev) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return ev.getRawX() >= at[0] && ev.getRawX() < at[0] + view.getWidth()
                && ev.getRawY() >= at[1] && ev.getRawY() < at[1] + view.getHeight();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
