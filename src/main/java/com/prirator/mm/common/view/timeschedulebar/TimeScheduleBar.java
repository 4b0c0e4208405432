/*
 * Draws a horizontal progress bar for reminder times in a day: a line partly filled in a cover
 * colour, with up to four circles above their HH:mm labels. initRemindTime parses and sorts the
 * times. refreshView then rebuilds the nodes and the line from the measured size, works out a step
 * rate from the current time, and marks the reached nodes as arrived. onSizeChanged runs
 * refreshView again once a size is known. onDraw draws the line and then the nodes from that
 * stored state, so nodes appear only after both the times and a size have been set.
 */
package com.prirator.mm.common.view.timeschedulebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.ab.util.AbDateUtil;
import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TimeScheduleBar extends View {

    private static int DEFAULT_MAX = 100;
    private static int DEFAULT_CONNECT_LINE_BG_COLOR = R.color.theme_activity_grey_bg;
    private static int DEFAULT_CONNECT_LINE_COVER_COLOR = R.color.theme_color3;

    private static int DEFAULT_NODE_RADIUS;
    private static int DEFAULT_NODE_BG_COLOR = R.color.theme_activity_grey_bg;
    private static int DEFAULT_NODE_COVER_COLOR = R.color.theme_color3;
    /**
     * Only the first four sorted times become nodes; getLoadingRate counts only those times.
     */
    private static int DEFAULT_NODE_MAX_COUNT = 4;
    private static int DEFAULT_NODE_MIN_COUNT = 0;

    private static int DEFAULT_PIN_BG_TXT_COLOR = R.color.theme_activity_grey_bg;
    private static int DEFAULT_PIN_COVER_TXT_COLOR = R.color.theme_color3;
    /**
     * Defaults in dp, converted to pixels in initCustomPbView when the attributes leave them
     * unset.
     */
    private static float DEFAULT_PIN_SIZE = 35;
    private static float DEFAULT_MID_PADDING = 30;


    /**每个节点的步数*/
    private float stepAccuracy = 2f;
    /**
     * getLoadingRate starts counting from this value and drawLine subtracts it, so a rate equal to
     * it covers nothing.
     */
    private float startStepRate = 1;
    /** 重要，打NODE之前 是从头开始覆盖*/
    private float DEFAULT_START_COVER_WIDTH = 0;


    private int connect_line_bg_color;//连线背景色
    private int connect_line_cover_color;//进度条覆盖色
    /**
     * Rebuilt by createLine on every refreshView; it is null until then, and drawLine draws
     * nothing while it is null.
     */
    private TimeScheduleLine timeScheduleLine;

    private int node_bg_color;
    private int node_cover_color;
    private int pin_bg_color;
    private int pin_cover_color;
    private float pinSize;
    private float midPadding;

    /**
     * Rebuilt by createNode from at most the first four sorted dates; it keeps its old contents
     * when date is null or empty.
     */
    private List<TimeScheduleNode> timeScheduleNodeList;

    /**
     * Reminder times in ascending order; they are parsed with the same HH:mm format as the current
     * time in getLoadingRate, so the two compare directly.
     */
    private List<Date> date;


    /**
     * Reads no attributes, so with this constructor the colours, pinSize and midPadding stay 0.
     */
    public TimeScheduleBar(Context context) {
        super(context);
    }

    public TimeScheduleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomPbView(context, attrs);
    }

    public TimeScheduleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomPbView(context, attrs);
    }

    private void initCustomPbView(Context context, AttributeSet attrs) {

        // The indices below are positions in this styleable array; each attribute that is not set
        // falls back to a theme colour or a dp default.
        TypedArray array = context.obtainStyledAttributes(attrs, com.prirator.medical.R.styleable.TimeScheduleBarStyle, 0, 0);

        try {
            connect_line_bg_color = array.getColor(0, context.getResources().getColor(DEFAULT_CONNECT_LINE_BG_COLOR));
            connect_line_cover_color = array.getColor(1, context.getResources().getColor(DEFAULT_CONNECT_LINE_COVER_COLOR));
            node_bg_color = array.getColor(3, context.getResources().getColor(DEFAULT_NODE_BG_COLOR));
            node_cover_color = array.getColor(4, context.getResources().getColor(DEFAULT_NODE_COVER_COLOR));
            pin_bg_color = array.getColor(6, context.getResources().getColor(DEFAULT_PIN_BG_TXT_COLOR));
            pin_cover_color = array.getColor(7, context.getResources().getColor(DEFAULT_PIN_COVER_TXT_COLOR));
            pinSize = array.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PIN_SIZE, getResources().getDisplayMetrics()));
            midPadding = array.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_MID_PADDING, getResources().getDisplayMetrics()));
            Log.d("aaa", "pinSize:" + pinSize
                    + "; midPadding:" + midPadding);

        } finally {
            // Recycled in finally, so the TypedArray is released even if a lookup throws.
            array.recycle();
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // AT_MOST and EXACTLY both take the full offered width; UNSPECIFIED falls back to 500 px.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY){
            width = widthSize;
        }else {
            width = 500;
        }
        // Height defaults to 150 px and is capped by an AT_MOST limit; for example, AT_MOST 120
        // gives 120 and AT_MOST 300 gives 150.
        if (heightMode == MeasureSpec.AT_MOST){
            height = Math.min(150, heightSize);
        }else if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }else {
            height = 150;
        }
        setMeasuredDimension(width,height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressBarView(canvas);
    }

    private void drawProgressBarView(Canvas canvas) {
        drawLine(canvas);
        drawNode(canvas);

    }

    private void drawNode(Canvas canvas) {

        if (timeScheduleNodeList == null || timeScheduleNodeList.size() == 0) {
            return;
        }

        Log.d("aaa", "drawNode pbNodeList.size():" + timeScheduleNodeList.size());
        int pbNodeCount = timeScheduleNodeList.size();
        // Integer division gives one equal slot per node; for example, a width of 600 with 4 nodes
        // gives 150.
        int nodePadding = (timeScheduleLine.getLineWidth()) / pbNodeCount;
        // Half a slot past the left padding; e.g. paddingLeft 20 and nodePadding 150 give 75 + 20 = 95.
        float startPadding = nodePadding / 2f + getPaddingLeft();
        float circleX = startPadding;

        for (int i = 0; i < timeScheduleNodeList.size(); i++) {

            Paint nodePaint = new Paint();
            nodePaint.setColor(timeScheduleNodeList.get(i).getShowColor());
            nodePaint.setAntiAlias(true);

            Paint pinPaint = new Paint();
            pinPaint.setTextAlign(Paint.Align.CENTER);
            pinPaint.setTextSize(pinSize);
            pinPaint.setColor(timeScheduleNodeList.get(i).getShowPinColor());

            Log.d("aaa", "pin color i:" + i + "  " + timeScheduleNodeList.get(i).getShowPinColor());

            // The circle centre sits one radius below the top padding, so the circle touches it;
            // the label baseline sits below the circle by midPadding plus half the pin size.
            float circleY = timeScheduleNodeList.get(i).getRadius() + getPaddingTop();
            float circleTxtY = timeScheduleNodeList.get(i).getRadius() * 2 + getPaddingTop() + midPadding + pinSize / 2;


            // Node 0 is drawn at startPadding and each later node one slot to its right, which
            // gives 95, 245, 395 and 545 in the example above.
            if (i == 0) {

                canvas.drawCircle(circleX, circleY, timeScheduleNodeList.get(i).getRadius(), nodePaint);
                canvas.drawText(timeScheduleNodeList.get(i).getPinTxt(), circleX, circleTxtY, pinPaint);

            } else {

                circleX += nodePadding;
                canvas.drawCircle(circleX, circleY, timeScheduleNodeList.get(i).getRadius(), nodePaint);
                canvas.drawText(timeScheduleNodeList.get(i).getPinTxt(), circleX, circleTxtY, pinPaint);
            }


        }
    }

    private void drawLine(Canvas canvas) {
        if (timeScheduleLine == null) {
            return;
        }

        Log.d("aaa", "line height:" + timeScheduleLine.getLineHeight());

        // Two half-slots per node put the half-slot boundaries on the node centres; with 3 nodes
        // and a 600 px line, each half-slot is 100 and the centres are at 100, 300 and 500 from
        // the padding. With no node list, the whole line is one range.
        int coverLineDiv;
        if (timeScheduleNodeList == null) {
            coverLineDiv = 1;
        } else {
            coverLineDiv = timeScheduleNodeList.size() * 2;
        }

        float coverLineRangeWidth = timeScheduleLine.getLineWidth() / coverLineDiv;

        Log.d("aaa", "coverLineRangeWidth:" + coverLineRangeWidth);


        float coverLineWidth = DEFAULT_START_COVER_WIDTH;
        // A rate below 2 means no time has been reached, so the cover stays at zero; otherwise the
        // cover is (rate - 1) half-slots. For example, times 08:00, 12:00 and 18:00 at 13:00 give
        // rate 5 and 400 px, past the second node; at exactly 12:00 the rate is 4, which gives
        // 300, the second node's centre.
        if (timeScheduleLine.getStepRate() >= (startStepRate * stepAccuracy)) {
            coverLineWidth = (timeScheduleLine.getStepRate() - startStepRate) * coverLineRangeWidth;
        }

        /** bg的宽度*/
        float bgStartX = timeScheduleLine.getLineWidth() + getPaddingLeft();

        /** cover color的起始位置开始x坐标*/
        float coverStartX = 0 + getPaddingLeft();
        /** cover color的结束位置的开始x坐标*/
        float coverStopX = coverLineWidth + getPaddingLeft();
        /** bg 开始位置的x坐标*/
        float bgStopX = coverLineWidth + getPaddingLeft();

        // The line height is a fifth of the node height, so 2.5 line heights equals the node
        // radius and the line runs through the circle centres; startY and stopY are equal, so both
        // segments are horizontal.
        float startY = timeScheduleLine.getLineHeight() * 2f + timeScheduleLine.getLineHeight() / 2f + getPaddingTop();
        float stopY = timeScheduleLine.getLineHeight() * 2f
                + timeScheduleLine.getLineHeight() / 2f + getPaddingTop();


        //    画覆盖色线
        Paint p = new Paint();
        p.setColor(timeScheduleLine.getLineCoverColor());
        p.setStrokeWidth(timeScheduleLine.getLineHeight());
        //  画灰色线
        Paint bp = new Paint();
        bp.setColor(timeScheduleLine.getLineBgColor());
        bp.setStrokeWidth(timeScheduleLine.getLineHeight());

        canvas.drawLine(coverStartX, startY, coverStopX, stopY, p);
        // The grey part runs from the end of the cover to the end of the line.
        canvas.drawLine(bgStopX, startY, bgStartX, stopY, bp);
    }

    private void createLine(int width, int height) {

        // The height left after labels and padding is split into fifths; for example, height 150
        // with midPadding 30 px, pinSize 35 px and no padding gives 85 / 5 = 17.
        float lineHeight = (height - midPadding - pinSize - getPaddingTop() - getPaddingBottom()) / 5;
        Log.d("aaa", "createLine w" + width +
                "; h:" + height
                + "; lineHeight:" + lineHeight);

        timeScheduleLine = new TimeScheduleLine();
        timeScheduleLine.setLineBgColor(connect_line_bg_color);
        timeScheduleLine.setLineCoverColor(connect_line_cover_color);

        // The line spans the width between the left and right padding.
        int connectLineWidth = width - getPaddingLeft() - getPaddingRight();
        timeScheduleLine.setLineWidth(connectLineWidth);
        timeScheduleLine.setLineHeight(lineHeight);
    }

    private void createNode(int width, int height) {
        if (date == null || date.size() == 0) {
            return;
        }
        // Each node's diameter fills this height, so createNode sets the radius to half of it.
        float nodeHeight = (height - midPadding - pinSize - getPaddingTop() - getPaddingBottom());
        Log.d("aaa", "createNode w" + width +
                "; h:" + height
                + "; nodeHeight:" + nodeHeight);
        int nodeCount;
        // At most four dates become nodes; later dates stay in date but are not drawn or counted.
        if (date.size() <= DEFAULT_NODE_MAX_COUNT) {
            nodeCount = date.size();
        } else {
            nodeCount = DEFAULT_NODE_MAX_COUNT;
        }

        // A new list is built on every call, so refreshView must set the arrived flags again after
        // each rebuild.
        timeScheduleNodeList = new ArrayList<>(nodeCount);

        for (int i = 0; i < nodeCount; i++) {
            TimeScheduleNode node = new TimeScheduleNode();
            node.setBgColor(node_bg_color);
            node.setCoverColor(node_cover_color);
            node.setRadius(nodeHeight / 2);
            node.setPinBgColor(pin_bg_color);
            node.setPinCoverColor(pin_cover_color);
            node.setPinTxt(AbDateUtil.getStringByFormat(date.get(i), "HH:mm"));


            timeScheduleNodeList.add(node);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilds the nodes and line now that a measured size exists, so times set before layout
        // are placed correctly.
        refreshView();
    }


    public void initRemindTime(String[] dateStr) {
        Log.d("aaa", "setRemindTime");
        // Null or empty input leaves the previous dates and nodes unchanged.
        if (dateStr == null || dateStr.length == 0) {
            return;
        }
        if (date == null) {
            date = new ArrayList<>();
        } else {
            date.clear();
        }

        // Strings that do not parse as HH:mm are dropped.
        for (int i = 0; i < dateStr.length; i++) {
            if (AbDateUtil.getDateByFormat(dateStr[i], "HH:mm") != null) {
                date.add(AbDateUtil.getDateByFormat(dateStr[i], "HH:mm"));
            }
        }

        // Sorts earliest first; getLoadingRate relies on this order to stop at the first time that
        // is not before now.
        sortDateDesc(date);
        refreshView();
    }


    /**
     * 按时间先后排序
     *
     * @param list
     */
	private void sortDateDesc(List list) {
		// Orders by Date.compareTo, earliest first; the list must hold only Date objects, or the
		// cast in compare fails.
		Collections.sort(list, new Comparator<Date>() {
			@Override
			public int compare(Date o1, Date o2) {
				return o1.compareTo(o2);
			}
		});
	}

    public void refreshView() {

        // Both use the measured size, which is 0 before the first measure pass, so onSizeChanged
        // redoes calls that came before layout.
        createNode(getMeasuredWidth(), getMeasuredHeight());
        createLine(getMeasuredWidth(), getMeasuredHeight());


        if (timeScheduleNodeList == null || timeScheduleNodeList.size() == 0 || timeScheduleLine == null) {
            return;
        }
        Log.d("aaa", "refreshView");

        // stepPos counts reached nodes in halves: rate 5 gives 2.5, so the nodes at i 0 and 1 are
        // arrived; rate 4, from a time equal to now, gives 2 and also marks the second node as
        // arrived.
        float stepRate = getLoadingRate();
        float stepPos = stepRate / stepAccuracy;
        Log.d("aaa", "setRemindTime stepPos: " + stepPos);

        for (int i = 0; i < timeScheduleNodeList.size(); i++) {
            if ((i + 1) <= stepPos) {
                timeScheduleNodeList.get(i).setIsArrived(true);
            } else {
                timeScheduleNodeList.get(i).setIsArrived(false);
            }
        }

        timeScheduleLine.setStepRate(stepRate);
        invalidate();

    }

    /***
     * 返回加载率
     *
     * @return
     */
    private float getLoadingRate() {
        // Adds 2 for each sorted time before now and 1 for a time equal to now, then stops at the
        // first time that is not before now; only as many times as there are nodes are counted.
        float stepRate = startStepRate;
        // Formatting to HH:mm and parsing with the same format as the stored times drops the
        // seconds before the comparison.
        String curDateStr = AbDateUtil.getStringByFormat(new Date(System.currentTimeMillis()), "HH:mm");
        Date curDate = AbDateUtil.getDateByFormat(curDateStr, "HH:mm");
        Log.d("aaa", "curDateStr:" + curDateStr);

        for (int i = 0; i < date.size() && i < timeScheduleNodeList.size(); i++) {

            Log.d("aaa", "i:" + i + "; date: " + AbDateUtil.getStringByFormat(date.get(i), "HH:mm"));

            if (date.get(i).getTime() > curDate.getTime()) {
                break;
            } else if (date.get(i).getTime() == curDate.getTime()) {
                stepRate += 1;
                break;
            }

            stepRate += 2;

        }
        Log.d("aaa", "stepRate:" + stepRate);
        return stepRate;
    }

}
