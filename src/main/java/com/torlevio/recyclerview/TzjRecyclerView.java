/*
 * RecyclerView that owns one TzjAdapter, wraps it in an AdapterDelegate so an empty list shows a
 * placeholder row, and draws configurable dividers through a private ItemDecoration. The data and
 * view-type setters hand off to the inner adapter but do not refresh the list; callers follow them
 * with notifyDataSetChanged. That call goes through getAdapter to the delegate, because the view
 * is attached only to the delegate. The divider setters change the decoration's fields and then
 * invalidate the decorations, so offsets and drawing are worked out again.
 */
package com.torlevio.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.List;

/**
 * 列表：setViewType 给布局和 ViewHolder，setList/addList 给数据，为空时显示 view_empty。
 */
public class TzjRecyclerView extends RecyclerView {

    private final TzjAdapter adapter = new TzjAdapter();
    private final Divider divider = new Divider();

    public TzjRecyclerView(Context context) {
        this(context, null);
    }

    public TzjRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts with a vertical linear layout. The view observes the delegate, so change notices must
     * be sent to the delegate and not to the inner adapter.
     */
    public TzjRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLineLayoutManager();
        setAdapter(new AdapterDelegate(adapter));
        addItemDecoration(divider);
    }

    public void setLineLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayoutManager(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setViewType(int layoutId, Class<? extends TzjViewHolder> holderClass) {
        adapter.setViewType(layoutId, holderClass);
    }

    public void setList(List list) {
        adapter.setList(list);
    }

    public void addList(List list) {
        adapter.addList(list);
    }

    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    public void setClickListener(TzjAdapter.OnClickIndexListener listener) {
        adapter.setClickListener(listener);
    }

    /** 分割线高度（像素），默认灰色 */
    public void setDivider(int height) {
        setDivider(height, 0xffe5e5e5);
    }

    public void setDivider(int height, int color) {
        divider.height = height;
        // Alpha is forced to opaque, so 0x00e5e5e5 and 0xffe5e5e5 both draw as solid grey.
        divider.drawable = new ColorDrawable(color | 0xff000000);
        invalidateItemDecorations();
    }

    /** null 时不画分割线 */
    public void setDivider(Drawable drawable) {
        divider.drawable = drawable;
        // A drawable that reports no intrinsic height (zero or negative) still gets a 1 pixel gap,
        // so it stays visible.
        divider.height = drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 1);
        invalidateItemDecorations();
    }

    /** 第一项之前、最后一项之后是否画分割线 */
    public void setDivider(boolean first, boolean last) {
        divider.first = first;
        divider.last = last;
        invalidateItemDecorations();
    }

    /**
     * A height of 0 or a null drawable turns off both the offsets and the drawing. The height
     * starts at 0, so nothing shows until setDivider is called. The gap above the first item needs
     * first; the gap after the last item needs last.
     */
    private static class Divider extends ItemDecoration {
        int height;
        Drawable drawable;
        boolean first;
        boolean last = true;

        /**
         * Every item except the adapter's last one gets a gap below it, and the last one gets it
         * too when last is set. The count comes from the delegate, so an empty list's placeholder
         * row counts as one item.
         */
        private boolean after(RecyclerView parent, View child) {
            int pos = parent.getChildAdapterPosition(child);
            return last || pos < parent.getAdapter().getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (height <= 0 || drawable == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // A top offset goes only to adapter position 0 when first is on; the bottom offset
            // follows after and reserves the space that onDraw fills.
            outRect.set(0, first && parent.getChildAdapterPosition(view) == 0 ? height : 0, 0, after(parent, view) ? height : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            if (height <= 0 || drawable == null) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (after(parent, child)) {
                    // Drawn into the bottom offset, from the child's left edge to its right edge.
                    drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
                    drawable.draw(c);
                }
                if (first && parent.getChildAdapterPosition(child) == 0) {
                    drawable.setBounds(child.getLeft(), child.getTop() - height, child.getRight(), child.getTop());
                    drawable.draw(c);
                }
            }
        }
    }
}
