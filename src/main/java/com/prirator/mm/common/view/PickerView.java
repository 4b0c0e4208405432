/*
 * A vertical wheel picker that draws up to five items around the selected one, with the middle
 * item larger and darker. A drag shifts the rows by mMoveLen and steps the selection each time the
 * offset passes half a row. On release the offset snaps to zero and the listener receives the
 * current index and item. With cycle on, indexes wrap around the list both when drawing and when
 * dragging.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，选中项居中放大，松手后回调 onSelect(位置, 内容)。
 */
public class PickerView extends View {

    /**
     * Items are drawn through String.valueOf, so any object can be an item.
     */
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Index into mDataList. setSelected and the drag loops keep it in range, and it is 0 for an
     * empty list.
     */
    private int mCurrentSelected;
    private boolean cycle = true;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last finger Y, so each move adds only the change since the previous event.
     */
    private float mLastDownY;
    /**
     * Drag offset in pixels from the resting position; positive moves the rows down.
     */
    private float mMoveLen;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setData(List datas) {
        // Copying means later changes to the caller's list are not shown until setData runs again.
        // The selection starts in the middle: 5 items select index 2, 4 items also index 2.
        mDataList = datas == null ? new ArrayList<>() : new ArrayList<Object>(datas);
        mCurrentSelected = mDataList.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indexes are ignored, and the listener is not called here.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    /** 选中内容为 text 的一项 */
    public void setSelected(String text) {
        for (int i = 0; i < mDataList.size(); i++) {
            // Matches on the same String.valueOf text that is drawn. The first match wins, and no
            // match leaves the selection unchanged.
            if (String.valueOf(mDataList.get(i)).equals(text)) {
                setSelected(i);
                return;
            }
        }
    }

    /** 循环滚动 */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** 回调当前选中项 */
    public void performSelect() {
        // The bound check covers an empty list, where the index is 0.
        if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mCurrentSelected, mDataList.get(mCurrentSelected));
        }
    }

    private float itemHeight() {
        // Five rows fill the height. The floor of 1 guards the divisions below when the height is
        // still 0.
        return Math.max(getHeight() / 5f, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f + mMoveLen;
        for (int i = -2; i <= 2; i++) {
            int index = mCurrentSelected + i;
            if (cycle && !mDataList.isEmpty()) {
                // The double modulo keeps the index non-negative: with size 5, index -2 gives (-2
                // % 5 + 5) % 5 = 3.
                index = (index % mDataList.size() + mDataList.size()) % mDataList.size();
            }
            // Without cycling, rows past either end are left blank.
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            // The scale falls linearly from 1 at the center to 0.5 at 2.5 rows away. At rest the
            // row above (i = -1) gets 1 - 0.4 * 0.5 = 0.8.
            float scale = 1 - Math.min(Math.abs(i * h + mMoveLen) / (2.5f * h), 1) * 0.5f;
            mPaint.setTextSize(h * 0.6f * scale);
            mPaint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xaa, 0xaa, 0xaa));
            String text = String.valueOf(mDataList.get(index));
            // Subtracting half of descent plus ascent centers the text vertically on the row.
            float y = centerY + i * h - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(text, (getWidth() - mPaint.measureText(text)) / 2, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, touches are not consumed.
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float h = itemHeight();
                // Dragging down past half a row selects the previous item and pulls the offset
                // back by one row: with h = 40, an offset of 50 steps once and leaves 10. Without
                // cycle the loop stops at index 0, and any remaining offset just moves the text
                // until release.
                while (mMoveLen > h / 2 && (cycle || mCurrentSelected > 0)) {
                    mCurrentSelected = cycle ? (mCurrentSelected - 1 + mDataList.size()) % mDataList.size() : mCurrentSelected - 1;
                    mMoveLen -= h;
                }
                // The mirror case for dragging up, toward later items; without cycle it stops at
                // the last index.
                while (mMoveLen < -h / 2 && (cycle || mCurrentSelected < mDataList.size() - 1)) {
                    mCurrentSelected = cycle ? (mCurrentSelected + 1) % mDataList.size() : mCurrentSelected + 1;
                    mMoveLen += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps the rows back without animation and reports the selection, even if
                // it did not change.
                mMoveLen = 0;
                invalidate();
                performSelect();
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(int index, Object text);
    }
}
