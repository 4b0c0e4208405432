/*
 * A text view with a rounded gradient background running from the start color at the bottom-right
 * to the end color at the top-left, plus two translucent filled circles clipped at its top and
 * bottom edges. Colors and corner radius come from styled attributes, with the field values as
 * defaults.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.prirator.medical.R;

public class ShapeDotView extends AppCompatTextView {

    Paint paint = new Paint();

    /** 渐变色开始*/
    private int mStartColor = 0xFFFFA63F;
    /** 渐变色结束*/
    private int mEndColor = 0xFFFA8133;

    /** 圆点 小球颜色*/
    private int mDotColor = 0x1AFFFFFF;

    private int mRadius = 6;

    public ShapeDotView(Context context) {
        this(context, null);
    }

    public ShapeDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeDotsView);
        // Reads the ShapeDotsView attributes by raw index, so the mapping depends on the order of
        // the attributes in that styleable.
        mStartColor = a.getColor(3, mStartColor);
        mEndColor = a.getColor(1, mEndColor);
        mDotColor = a.getColor(0, mDotColor);
        // The default of 6 dp becomes pixels; at density 2 that is 12.
        mRadius = (int) a.getDimension(2, dp2px(context, mRadius));
        a.recycle();

        // colors is already allocated here: field initializers run after super() and before the
        // rest of the constructor body, wherever they appear in the class.
        colors[0] = mStartColor;
        colors[1] = mEndColor;
        paint.setColor(mDotColor);
        paint.setStyle(Paint.Style.FILL);

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(mRadius);
        gd.setColors(colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.BR_TL);

        setBackground(gd);

    }
    int[] colors = new int[2];

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画 大圆、小圆
        int big = getHeight() / 3;
        int small = getHeight() / 5;
        canvas.drawCircle(getWidth()-big*4/3,0,big,paint);
        canvas.drawCircle(small*2, getHeight(), small,paint);
    }

    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before the cast truncates.
        return (int) (dp * scale + 0.5f);
    }
}
