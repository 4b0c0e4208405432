/*
 * Draws a circular progress ring with a text label centred inside it, in a square fitted to the
 * view's smaller side. onDraw paints a full background circle, then a progress arc whose sweep is
 * progress over max, then a label that is either the set text or the progress number plus unit.
 * The setters only store values, and only the two progress setters ask for a redraw: one from the
 * UI thread, the other via postInvalidate for other threads.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final String TAG = "CircleProgressBar";
    /**
     * 圆环宽度
     */
    private final int mCircleLineStrokeWidth = 5;
    private final int mTxtStrokeWidth = 2;
    /**
     * 最大进度
     */
    private int mMaxProgress = 100;
    /**
     * 当前进度
     */
    private int mProgress = 30;
    /**
     * 显示的文字
     */
    String mText = "";
    private String unit = "%";
    /**
     * 圆环的颜色
     */
    private int progressColor = Color.rgb(248, 96, 48);
    /**
     * 圆环背景的颜色
     */
    private int progressBgColor = Color.rgb(224, 224, 224);
    /**
     * 字的颜色
     */
    private int textColor = Color.rgb(255, 255, 255);
    int textHeight;
    /**
     * 用于定义的圆弧的形状和大小的界限
     */
    private final RectF mRectF;
    private final Paint mPaint;

    public CircleProgressView(Context context) {
        super(context);
        mRectF = new RectF();
        mPaint = new Paint();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectF = new RectF();
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        // Only the smaller side is used, anchored at the top-left, so a 200x120 view draws in the
        // left 120x120 square.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }

        mPaint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        // The rectangle is inset by half the stroke (5 / 2 = 2 in integer maths) so the ring's
        // stroke is not clipped at the view edges.
        mRectF.left = mCircleLineStrokeWidth / 2; // 左上角x
        mRectF.top = mCircleLineStrokeWidth / 2; // 左上角y
        mRectF.right = width - mCircleLineStrokeWidth / 2; // 右下角x
        mRectF.bottom = height - mCircleLineStrokeWidth / 2; // 右下角y

        mPaint.setColor(progressBgColor);
        // 绘制圆圈，进度条背景
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(progressColor);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; 30 of 100 gives 0.3 * 360
        // = 108 degrees.
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint);
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(mTxtStrokeWidth);

        String test;
        if (TextUtils.isEmpty(mText)) {
            test = mProgress + unit;
        } else {
            test = mText;
        }
        // A zero height defaults to a third of the side and is stored, so later size changes keep
        // the first value unless setTextHeight resets it to 0.
        if (textHeight == 0) {
            textHeight = height / 3;
        }
        mPaint.setTextSize(textHeight);
        int len = (int) mPaint.measureText(test, 0, test.length());
        mPaint.setStyle(Paint.Style.FILL);

        // The x centres the measured width; the baseline is the centre plus half the text size, so
        // side 120 with size 40 gives baseline 80.
        canvas.drawText(test, width / 2 - len / 2, height / 2 + textHeight / 2, mPaint);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * A null or empty text makes onDraw fall back to the progress value plus unit.
     */
    public void setText(String text) {
        this.mText = text;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * 对外接口，设置最大进度数
     */
    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    /**
     * 对外接口，设置进度数
     */
    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        invalidate();
    }

    /**
     * 对外接口，刷新进度页面(用于子线程)
     */
    public void setProgressNotInUiThread(int progress) {
        this.mProgress = progress;
        // postInvalidate queues the redraw on the UI thread, so this setter can be called from a
        // worker thread.
        postInvalidate();
    }
}
