/*
 * Callback for ItemTouchHelper that lets a row be dragged in any direction after a long press. It
 * moves the item in the backing list of a TzjAdapter, found directly or inside an AdapterDelegate.
 * Swiping is off: there are no swipe flags, and onSwiped does nothing.
 */
package com.torlevio;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.List;

/**
 * 长按拖动列表项调整顺序（上下左右），不支持侧滑删除。
 */
public class DrawCallBack extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        TzjAdapter tzjAdapter = adapter instanceof AdapterDelegate ? ((AdapterDelegate) adapter).getAdapter()
                : adapter instanceof TzjAdapter ? (TzjAdapter) adapter : null;
        if (tzjAdapter == null) {
            return false;
        }
        // A position of -1 during layout changes, or one past the end of the list, refuses the
        // move.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List list = tzjAdapter.getList();
        if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return false;
        }
        // E.g. moving from 1 to 3 on [a,b,c,d] removes b and reinserts it, giving [a,c,d,b].
        list.add(to, list.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
