/*
 * Insets every RecyclerView item by the same amount on all four sides, so neighbouring items end
 * up twice that far apart.
 */
package com.health.internethospital.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔
 */
public class GridDividerDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public GridDividerDecorator(Context context) {
        // 4dp in pixels, so a density of 3 gives 12.
        space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
