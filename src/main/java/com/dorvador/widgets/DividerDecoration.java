/*
 * Draws a thin filled vertical bar to the right of each item in a horizontal list: getItemOffsets
 * reserves dividerWidth pixels on each item's right side, and onDraw paints the colored rectangle
 * into that gap from the item's top to its bottom.
 */
package com.dorvador.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerWidth;

    public DividerDecoration(int color, int width){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.dividerWidth = width;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the right side gets an inset, so the gap appears between neighbouring items.
        outRect.set(0, 0, dividerWidth, outRect.height());
    }
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childSize = parent.getChildCount();
        // The loop stops one short of the attached child count, so the last visible child gets no
        // bar, and with zero or one child nothing is drawn.
        for(int i = 0; i < childSize - 1; i++){
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The bar starts past the child's right margin and is dividerWidth pixels wide.
            int childLeft = view.getRight() + layoutParams.rightMargin;
            int childRight = view.getRight() + layoutParams.rightMargin + dividerWidth;
            canvas.drawRect(childLeft, view.getTop(), childRight, view.getBottom(), paint);
        }
    }
}
