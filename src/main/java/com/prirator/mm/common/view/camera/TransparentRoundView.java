/*
 * Draws an opaque light-grey (#f7f7f7) layer over its whole area with a transparent circle cut out
 * of the centre, so whatever lies behind the view shows through a round hole. onMeasure caches the
 * measured size. Each onDraw builds two bitmaps of that size, a white filled circle and a full
 * rectangle, composites them in an offscreen layer with SRC_OUT, then recycles both.
 */
package com.prirator.mm.common.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class TransparentRoundView extends View {
    /**
     * 圆形中心X坐标
     */
    private int centerX;
    /**
     * 圆形中心Y坐标
     */
    private int centerY;
    /**
     * 圆形半径
     */
    private int radius;

    /**
     * 测量好的宽度
     */
    private int measuredWidth ;
    /**
     * 测量好的高度
     */
    private int measuredHeight ;

    /**
     * 区分要显示的作为目标(dst)的图形和作为源(src)的图形
     */
    Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT );

    public TransparentRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public TransparentRoundView(Context context)
    {
        this(context, null);
    }

    public TransparentRoundView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    private void init() {


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw and both bitmap builders read these cached sizes, so drawing relies on measuring
        // having happened first; a zero width or height makes Bitmap.createBitmap throw.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap rectBitmap = createRectBitmap();//创建矩形位图

        Bitmap circleBitmap = createCircleBitmap();//创建圆形位图

        Paint paint = new Paint();
        paint.setFilterBitmap(false);

        //使用离屏缓冲
        canvas.saveLayer(0, 0, measuredWidth, measuredHeight, null, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(circleBitmap, 0, 0, paint);

        // SRC_OUT keeps the rectangle only where the circle left the layer transparent and clears
        // the circle area, which opens the hole; the order matters, because the circle must
        // already be in the layer as the destination when the rectangle is drawn.
        paint.setXfermode(xfermode);

        canvas.drawBitmap(rectBitmap, 0, 0, paint);

        rectBitmap.recycle();//回收

        circleBitmap.recycle();//回收

        invalidate();
    }

    /**
     * 制造圆形
     *
     * @return
     */

    private Bitmap createCircleBitmap() {

        Bitmap target = Bitmap.createBitmap(measuredWidth,measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        //TODO  扫描框位置调整与样式调整
        centerX = (int) (measuredWidth / 2.0f);
        centerY = (int) (measuredHeight / 2.0f);
        // The radius is half the width, so the circle's diameter equals the view width; e.g. a
        // 1080×1920 view gives centre (540, 960) and radius 540.
        radius = measuredWidth/2 ;//圆形直径和 视图占视屏宽度有关
        canvas.drawCircle(centerX,centerY,radius, paint);

        return target;
    }
    /**
     * 制造矩形
     *
     * @return
     */
    private Bitmap createRectBitmap() {

        Bitmap target = Bitmap.createBitmap(measuredWidth,measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#f7f7f7"));
        RectF rectF = new RectF(0, 0, measuredWidth,measuredHeight);
        canvas.drawRect(rectF, paint);

        return target;
    }
}
