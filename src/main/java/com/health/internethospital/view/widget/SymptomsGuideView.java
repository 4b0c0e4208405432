/*
 * Maps a tap on a body image to one of four body parts by its height in the view. initMyView loads
 * the image and clears the choice. Each release stores the band it falls in, redraws that band
 * tinted, and names it to OnClickUpBack, using the head names when side is 3.
 */
package com.health.internethospital.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 人体部位图：initMyView 按图名（如 man_front_bg）显示人体图并记下性别、正反面，
 * 点击部位时回调 OnClickUpBack（部位按图的高度分区）
 */
public class SymptomsGuideView extends ImageView {

    /** 1-男 2-女 3-儿童 */
    public int sex = 1;
    /** 1-正面 2-背面 3-头部 */
    public int side = 1;

    private static final String[] BODY_REGIONS = {"头", "胸部", "腹部", "四肢"};
    /**
     * Lower edge of each band as a fraction of view height; the last is 1, so the four bands cover
     * the whole view.
     */
    private static final float[] BODY_BOUNDS = {0.18f, 0.4f, 0.6f, 1f};
    private static final String[] HEAD_REGIONS = {"头部", "眼", "口鼻", "颈部"};

    /**
     * -1 means nothing is chosen, so onDraw paints no highlight; otherwise the value is 0 to 3.
     */
    private int somepartChoosed = -1;
    private OnClickUpBack onClickUpBack;
    private final Paint paint = new Paint();

    public SymptomsGuideView(Context context) {
        this(context, null);
    }

    public SymptomsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(96, 255, 0, 0));
    }

    public void initMyView(String imgName) {
        // The name needs at least one underscore because names[1] is read; woman_back_bg gives sex
        // 2 and side 2, and unknown words give 1.
        String[] names = imgName.split("_");
        sex = "woman".equals(names[0]) ? 2 : "children".equals(names[0]) ? 3 : 1;
        side = "back".equals(names[1]) ? 2 : "head".equals(names[1]) ? 3 : 1;
        somepartChoosed = -1;
        int resId = getResources().getIdentifier(imgName, "drawable", getContext().getPackageName());
        setImageResource(resId);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the press so that the release that follows is delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // A release at y 300 in a 1000px view gives 0.3, which is past 0.18 but not past 0.4, so
        // part 1; a point below the bottom stops at part 3.
        float y = event.getY() / getHeight();
        int part = 0;
        while (part < BODY_BOUNDS.length - 1 && y > BODY_BOUNDS[part]) {
            part++;
        }
        somepartChoosed = part;
        invalidate();
        if (onClickUpBack != null) {
            String region = side == 3 ? HEAD_REGIONS[part] : BODY_REGIONS[part];
            // The sex code goes in the part argument, and closemySelf is passed as false.
            onClickUpBack.onClickUp(side == 3 ? "头" : region, region, sex, false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (somepartChoosed >= 0) {
            float top = somepartChoosed == 0 ? 0 : BODY_BOUNDS[somepartChoosed - 1] * getHeight();
            canvas.drawRect(0, top, getWidth(), BODY_BOUNDS[somepartChoosed] * getHeight(), paint);
        }
    }

    public int getSomepartChoosed() {
        return somepartChoosed;
    }

    public void setSomepartChoosed(int somepartChoosed) {
        this.somepartChoosed = somepartChoosed;
    }

    public void setOnClickUpBack(OnClickUpBack onClickUpBack) {
        this.onClickUpBack = onClickUpBack;
    }

    public void Destroy() {
        onClickUpBack = null;
        setImageDrawable(null);
    }

    public interface OnClickUpBack {
        /**
         * @param bodyRegion  所在区域（头部图中均为"头"）
         * @param bodyPart    部位
         * @param part        身体类型 1-男 2-女 3-儿童
         * @param closemySelf 是否关闭本页
         */
        void onClickUp(String bodyRegion, String bodyPart, int part, boolean closemySelf);
    }
}
