/*
 * Overlays a full-screen layer on an Activity's content view. The layer's background is a drawable
 * that paints the given text lines in a tilted, repeating grid. The singleton's show creates the
 * drawable and the layer, and keeps the layer so hide and visible can toggle it. Only the most
 * recently shown layer is kept, so earlier ones are not affected by hide or visible. Calling
 * setMarks on the returned drawable swaps the text and triggers a redraw.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 水印
 *
 */
public class WaterMark {

    /**
     * The holder class delays creating the single instance until getInstance first touches it, and
     * JVM class initialization makes that creation thread-safe.
     */
    private static class SingleHolder {
        private static WaterMark instance = new WaterMark();
    }

    public static WaterMark getInstance() {
        return SingleHolder.instance;
    }

    private FrameLayout layout;

    private WaterMark() {
    }

    public WaterMarkDrawable show(Activity activity, List<String> marks) {
        WaterMarkDrawable drawable = new WaterMarkDrawable(activity, marks);
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        layout = new FrameLayout(activity);
        layout.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        rootView.addView(layout);
        return drawable;
    }

    public void hide() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public void visible() {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    public static class WaterMarkDrawable extends android.graphics.drawable.Drawable {

        private Paint paint = new Paint();

        // 每个水印之间的距离 单位为 字符串的长度
        private float wSpacing = 2.4f;
        /**
         * fontSize is in sp and is converted to pixels on every draw. degress is the canvas
         * rotation in degrees; a negative value turns counterclockwise.
         */
        private int fontSize = 18;
        private int degress = -30;

        private Context context;
        private List<String> labels;

        public WaterMarkDrawable(Context context, List<String> labels) {
            this.context = context;
            this.labels = labels;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public void setDegress(int degress) {
            this.degress = degress;
        }

        public void setMarks(List<String> marks) {
            this.labels = marks;
            // invalidateSelf asks the host view, through the drawable's callback, to redraw, so
            // the new lines appear.
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (labels == null || labels.size() == 0) {
                return;
            }
            Rect bounds = getBounds();
            int width = bounds.right;
            // Width comes from the bounds, but height comes from the whole display, so the tiled
            // area spans the screen height whatever the layer's own height.
            int height = context.getResources().getDisplayMetrics().heightPixels;
            // 画布对角线的距离 确保背景画满
            int slopeWidth = (int) Math.sqrt(width * width + height * height);

            paint.setColor(Color.parseColor("#aeaeae"));
            paint.setAntiAlias(true);
            paint.setTextSize(sp2px(context, fontSize));
            // setAlpha must come after setColor, because setColor also replaces the alpha. A value
            // of 50 out of 255 keeps the text faint.
            paint.setAlpha(50);

            canvas.drawColor(Color.TRANSPARENT);
            // 画布倾斜 degress 度
            canvas.rotate(degress);

            // 获取水印的最大宽度
            float maxLabelWidth = paint.measureText(getLongestMeasureText(labels));

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // 获取每行文字的高度
            float labelHeight = fontMetrics.descent - fontMetrics.ascent;
            //水印区域的左上角坐标
            int x = -width, y;
            // 6 决定展示几行背景
            y = slopeWidth / 6;
            // Example: width 1080 and height 1920 give slopeWidth 2202 and a row step of 367. Rows
            // then sit at y = 367, 734 and so on up to 2202, six rows in all. x starts at -1080,
            // so the rotated grid still reaches the left side.
            int i = y;
            for (; y <= slopeWidth; y += i) {
                // 每一行背景展示多个东西
                for (float startX = x; startX < width; startX += maxLabelWidth * wSpacing) {
                    // Each cell stacks every label downward, one line height apart. Each label is
                    // centered in a cell as wide as the widest label, and cells repeat every 2.4
                    // of those widths.
                    int textTopMargin = 0;
                    for (String label : labels) {
                        // 每一行具体的多个东西的绘画位置
                        canvas.drawText(label, startX + (maxLabelWidth - paint.measureText(label)) / 2, y + textTopMargin, paint);
                        textTopMargin += labelHeight;
                    }
                }
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }


        /**
         * Adding 0.5 before truncating rounds the result: 18 sp at scaledDensity 2.625 gives 47.25
         * + 0.5 = 47.75, so 47 px.
         */
        private int sp2px(Context context, float spValue) {
            final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * fontScale + 0.5f);
        }

        /**
         * Picks the label with the greatest measured width at the current text size, not the one
         * with the most characters; on a tie the earlier label is kept. It must run after
         * setTextSize so the widths match the drawn text.
         */
        private String getLongestMeasureText(List<String> marks) {
            String text = "";
            for (int i = 0; i < marks.size(); i++) {
                String mark = marks.get(i);
                if (paint.measureText(mark) > paint.measureText(text)) {
                    text = mark;
                }
            }
            return text;
        }
    }
}
