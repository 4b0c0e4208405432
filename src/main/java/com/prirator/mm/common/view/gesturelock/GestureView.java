/*
 * Implements a 3x3 gesture lock pad. The nine node bitmaps are drawn directly, while lines and
 * direction arrows are drawn into two off-screen bitmaps that onDraw lays over and under the
 * nodes. Touch events select nodes and append each node's 0-based index to a digit string. When a
 * stroke jumps over an unselected node along a row, column or diagonal, that middle node is
 * selected automatically. On release, the string is either compared with a stored password or
 * handed to the callback, depending on the mode set by setGestureCallBack. Drawn state stays until
 * clearDrawlineState runs its reset, which can first show the path in error colors for a delay.
 */
package com.prirator.mm.common.view.gesturelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureView extends View {
    /**
     * 1,2,3 4,5,6 7,8,9
     */
    private GesturePoint[] mGesturePs = new GesturePoint[9];
    /**
     * Filled once in the constructor. Element 0 is used as the width for node sizing and for the
     * measured view size.
     */
    private int[] screenDispaly;

    private int pointWidth; // 每一个点的图片宽度
    private int paddingWidth; // 左右间距
    private boolean isVerify;// 是否校验九宫格
    private String passWord; // 密码
    private Paint paint;
    private GestureCallBack callBack;

    /**
     * Starts as 2 and is converted to pixels in initView.
     */
    private int lineWidth = 2;

    /**
     * 手指按下时的位置
     */
    private int movX, movY;

    /**
     * 中间传递值 最终返回给用户的
     */
    private StringBuilder passWordSb = new StringBuilder();
    /**
     * lineCanvas draws into lineBitmap and arrowCanvas into arrowBitmap. Both are created in
     * onSizeChanged, so touch handling that draws on them relies on the view having been laid out
     * first.
     */
    private Canvas lineCanvas;
    private Bitmap lineBitmap;
    private Canvas arrowCanvas;
    private Bitmap arrowBitmap;

    /**
     * Used in initAutoCheckPoint to scale nodeRadius down.
     */
    private float pecentR = 0.6f;

    private Bitmap gestureNodeNormal = null;
    private Bitmap gestureNodePressed = null;
    private Bitmap gestureNodeWrong = null;

    private Bitmap arrowNormal = null;
    private Bitmap arrowWrong = null;

    private int lineColor = Color.rgb(76, 148, 243);
    private int lineErrColor = Color.rgb(253, 72, 101);
    /**
     * baseNum shrinks nodeRadius in initAutoCheckPoint. offsetX is a pixel shift applied outward
     * to the first and third columns.
     */
    private int baseNum = 6;
    private int offsetX = 25;

    // 箭头到点中心的距离
    private int nodeRadius;

    /**
     * 1-3 2
     * 1-7 4
     * 1-9 5
     * 2-8 5
     * 3-7 5
     * 3-9 6
     * 4-6 5
     * 7-9 8
     */
    private Map<String, GesturePoint> autoCheckPointMap = new HashMap<>();// 两端点编号(从1开始) -> 中间点

    /**
     * 已连接的线段
     */
    private List<Pair<GesturePoint, GesturePoint>> lineList = new ArrayList<>();
    /**
     * 显示错误状态时不允许绘线
     */
    private boolean isDrawEnable = true;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each styleable attribute falls back to a bundled drawable or to the field's default color.
     * Drawables are cast to BitmapDrawable, so the referenced resources must be bitmap images.
     */
    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenDispaly = AppUtil.getScreenDispaly(context);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GestureView, defStyle, 0);
        int gesture_normalId = typedArray.getResourceId(R.styleable.GestureView_gesture_node_normal, R.drawable.s8_gesture_node_normal);
        gestureNodeNormal = ((BitmapDrawable) getResources().getDrawable(gesture_normalId)).getBitmap();
        int gesture_pressedId = typedArray.getResourceId(R.styleable.GestureView_gesture_node_pressed, R.drawable.s8_gesture_node_pressed);
        gestureNodePressed = ((BitmapDrawable) getResources().getDrawable(gesture_pressedId)).getBitmap();
        int gesture_wrongId = typedArray.getResourceId(R.styleable.GestureView_gesture_node_wrong, R.drawable.s8_gesture_node_wrong);
        gestureNodeWrong = ((BitmapDrawable) getResources().getDrawable(gesture_wrongId)).getBitmap();

        int image_line_normalId = typedArray.getResourceId(R.styleable.GestureView_arrow_normal, R.drawable.s8_gesture_arrow_normal);
        arrowNormal = ((BitmapDrawable) getResources().getDrawable(image_line_normalId)).getBitmap();
        int image_line_wrongId = typedArray.getResourceId(R.styleable.GestureView_arrow_wrong, R.drawable.s8_gesture_arrow_wrong);
        arrowWrong = ((BitmapDrawable) getResources().getDrawable(image_line_wrongId)).getBitmap();

        lineColor = typedArray.getInt(R.styleable.GestureView_line_color, lineColor);
        lineErrColor = typedArray.getInt(R.styleable.GestureView_line_error_color, lineErrColor);

        // Integer division happens before the multiplication. For a 1080-pixel width, 1080/17 =
        // 63, giving pointWidth 189 and paddingWidth 126.
        pointWidth = screenDispaly[0] / 17 * 3;
        paddingWidth = screenDispaly[0] / 17 * 2;
        // 回收
        typedArray.recycle();
        // initView creates the nodes with empty rects; their real positions are filled in later by
        // onSizeChanged.
        initView();
    }

    public void initView() {
        // Index i is the node's number and its password digit. Its row is i/3 and its column is
        // i%3.
        for (int i = 0; i < mGesturePs.length; i++) {
            mGesturePs[i] = new GesturePoint(null, i);
        }
        // The map is filled only once. Keys are 1-based numbers written low first as "low,high",
        // and each value is the node lying between that pair.
        if(autoCheckPointMap.size() == 0){
            autoCheckPointMap.put("1,3", getGestureByNum(2));
            autoCheckPointMap.put("1,7", getGestureByNum(4));
            autoCheckPointMap.put("1,9", getGestureByNum(5));
            autoCheckPointMap.put("2,8", getGestureByNum(5));
            autoCheckPointMap.put("3,7", getGestureByNum(5));
            autoCheckPointMap.put("3,9", getGestureByNum(6));
            autoCheckPointMap.put("4,6", getGestureByNum(5));
            autoCheckPointMap.put("7,9", getGestureByNum(8));
        }

        // Converts 2 dp to pixels with rounding. For example, density 3 gives 2*3+0.5 = 6.5, which
        // becomes 6.
        lineWidth = (int) (lineWidth * getContext().getResources().getDisplayMetrics().density + 0.5f);

        Point lastViewSize = new Point();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(lastViewSize);

        // One shared paint is used for lines, node bitmaps and arrows. Its color switches between
        // lineColor and lineErrColor.
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
    }
    
    /**
     * Takes a 1-based number and returns the node whose 0-based num equals num-1, or null for
     * numbers outside 1..9.
     */
    public GesturePoint getGestureByNum(int num){
        for (GesturePoint point : mGesturePs) {
            if (point.getNum() == num - 1) {
                return point;
            }
        }
        return null;
    }

    /**
     * 查找两点之间的中间点
     * @param num
     * @param num1
     * @return
     */
    public GesturePoint getBetweenCheckPoint(GesturePoint num, GesturePoint num1){
        // Converts both nodes to 1-based numbers and orders them low first, so either stroke
        // direction gives the same key. For example, nums 8 and 6 become 9 and 7, giving key "7,9"
        // and the node at index 7. Adjacent pairs, the same node twice, or any pair not in the map
        // give null.
        int key1 = num.getNum() + 1;
        int key2 = num1.getNum() + 1;

        String key = "";
        if (key1 < key2){
            key = key1 + "," + key2;
        }else{
            key = key2 + "," + key1;
        }
        return autoCheckPointMap.get(key);
    }

    /**
     * Same lookup as above, but the caller passes 1-based numbers directly.
     */
    public GesturePoint getBetweenCheckPoint(int key1, int key2){
        String key = "";
        if (key1 < key2){
            key = key1 + "," + key2;
        }else{
            key = key2 + "," + key1;
        }
        return autoCheckPointMap.get(key);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = screenDispaly[0];
        // The width comes from the screen and ignores the measure spec. The height is that width
        // minus two paddings, for example 1080 - 252 = 828.
        setMeasuredDimension(width, width - (paddingWidth * 2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New bitmaps are made on every size change, so lines and arrows already drawn are lost.
        // lineList keeps the segments, and the next move redraws them.
        lineBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        lineCanvas = new Canvas();
        lineCanvas.setBitmap(lineBitmap);

        arrowBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        arrowCanvas = new Canvas();
        arrowCanvas.setBitmap(arrowBitmap);

        initAutoCheckPoint(w, h);
    }

    /**
     * 计算九个点的位置
     *
     * @param w
     * @param h
     */
    private void initAutoCheckPoint(int w, int h) {
        int lgth = w / 3;
        // For w = 1080: lgth is 360, and (180 - 60) * 0.6 gives a nodeRadius of 72.
        nodeRadius = (int) (((lgth / 2) - (lgth / baseNum)) * pecentR);

        for (int i = 0; i < mGesturePs.length; i++) {
            int currentRow = i / 3;
            int currentColumn = i % 3;

            // With pointWidth 189 and paddingWidth 126, column 0 spans 126..315 and column 2 spans
            // 756..945 before the offsetX shift moves them to 101..290 and 781..970.
            int leftX = currentColumn * pointWidth + (currentColumn + 1) * paddingWidth;
            // This equals currentRow*(pointWidth+paddingWidth), so the first row starts at y 0
            // with no top padding. Row 0 spans 0..189, and row 2 spans 630..819, which fits inside
            // the 828 measured height.
            int topY = currentRow * pointWidth + (currentRow + 1) * paddingWidth - paddingWidth;
            int rightX = (currentColumn + 1) * (pointWidth + paddingWidth);
            int bottomY = (currentRow + 1) * (pointWidth + paddingWidth) - paddingWidth;
            // 第一列左移，第三列右移
            if (currentColumn == 0) {
                leftX -= offsetX;
                rightX -= offsetX;
            }

            if (currentColumn == 2) {
                leftX += offsetX;
                rightX += offsetX;
            }

            // initView already fills every slot, so the else branch normally runs. It changes the
            // existing rects in place, which keeps the node objects referenced by
            // autoCheckPointMap the same ones that get drawn and hit-tested.
            if (mGesturePs[i] == null) {
                Rect rect = new Rect(leftX, topY, rightX, bottomY);
                mGesturePs[i] = new GesturePoint(rect, i);
            } else {
                Rect mrect = mGesturePs[i].getRect();
                mrect.left = leftX;
                mrect.top = topY;
                mrect.right = rightX;
                mrect.bottom = bottomY;
            }
        }
    }

    /**
     * A null callBack keeps the previous one. When isVerify is true, the gesture is compared with
     * passWord on release.
     */
    public void setGestureCallBack(boolean isVerify, String passWord, GestureCallBack callBack) {
        this.isVerify = isVerify;
        this.passWord = passWord;
        if (callBack != null) {
            this.callBack = callBack;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
      // The order is lines first, then nodes on top of them, then arrows on top of everything.
      drawLine(canvas);
      drawArc(canvas);
      drawArrow(canvas);
    }

    /**
     * 画线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        canvas.drawBitmap(lineBitmap, 0, 0, null);
    }

    /**
     * 画点
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        for (GesturePoint point : mGesturePs) {
            // Each node bitmap for its current state is scaled into the node's rect.
            canvas.drawBitmap(point.getBitmap(getContext()), null, point.getRect(), paint);
        }
    }

    private void drawArrow(Canvas canvas) {
        canvas.drawBitmap(arrowBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the error path is shown, every touch is consumed and ignored.
        if(!isDrawEnable){
            return true;
        }

        // The color is reset here because drawErrorPathTip leaves the paint set to the error
        // color.
        paint.setColor(lineColor);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                movX = (int) event.getX();
                movY = (int) event.getY();
                // A down event outside every node leaves currentPoint null. The first node entered
                // during a move then becomes the start.
                currentPoint = getPointAt(movX, movY);
                if (currentPoint != null) {
                    currentPoint.setPointState(State.SELECTED);// 点背景图改变
                    passWordSb.append(currentPoint.getNum());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // 先在自己的位图上重画已有的线段，再由onDraw将位图画出来
                clearScreenAndDrawList();

                // Committed segments were just redrawn from lineList, so the line following the
                // finger from the previous move is gone before the new one is drawn.
                GesturePoint movePonit = getPointAt((int) event.getX(), (int) event.getY());
                // 在格子的外面，并且currentPonit为Null
                if(currentPoint == null && movePonit == null){
                    return true;
                }

                if(currentPoint == null){
                    currentPoint = movePonit;
                    currentPoint.setPointState(State.SELECTED);
                    passWordSb.append(currentPoint.getNum());
                }

                // The branch runs only when the finger is on a different node that is not yet
                // selected. Moving back over a selected node falls to the else branch and just
                // draws a line to the finger.
                if( movePonit != null
                        && !currentPoint.equals(movePonit)
                        && State.SELECTED != movePonit.getPointState() ){
                    // 连到新的点上，若中间有未选中的点则一并选中
                    lineCanvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), movePonit.getCenterX(),
                            movePonit.getCenterY(), paint);

                    drawArrow(currentPoint, event.getX(), event.getY(), State.SELECTED);

                    movePonit.setPointState(State.SELECTED);
                    // Example: from index 0 to index 2, the key "1,3" gives index 1. If index 1 is
                    // unselected, segments 0-1 and 1-2 are stored and "012" is appended. Otherwise
                    // a single 0-2 segment is stored and "02" is appended.
                    GesturePoint betweenPoint = getBetweenCheckPoint(currentPoint, movePonit);

                    if(betweenPoint == null ||  State.SELECTED == betweenPoint.getPointState() ){
                        Pair<GesturePoint, GesturePoint> pair = new Pair<>(currentPoint, movePonit);
                        lineList.add(pair);
                        passWordSb.append(movePonit.getNum());
                        currentPoint = movePonit;
                    }else{//需要画中间点
                        Pair<GesturePoint, GesturePoint> pair = new Pair<>(currentPoint, betweenPoint);
                        lineList.add(pair);
                        passWordSb.append(betweenPoint.getNum());

                        pair = new Pair<>(betweenPoint, movePonit);
                        lineList.add(pair);
                        passWordSb.append(movePonit.getNum());

                        // The middle node is marked selected so a later jump cannot add it to the
                        // digit string a second time.
                        betweenPoint.setPointState(State.SELECTED);
                        currentPoint = movePonit;
                    }
                } else {
                    // 从当前点画到手指位置
                    lineCanvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(),
                            event.getY(), paint);
                    // The arrow points toward the finger and uses the normal state.
                    drawArrow(currentPoint, event.getX(), event.getY(), State.NORMAL);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The whole digit string is compared at once, so callBack must be set, and in
                // verify mode passWord must be set, before the first release. Nothing here clears
                // the gesture, so the next press continues the same string until
                // clearDrawlineState has run.
                if (isVerify) {
                    if (passWord.equals(passWordSb.toString())) {
                        // 成功
                        callBack.checkedSuccess();
                    } else {
                        // 失败
                        callBack.checkedFail();
                    }
                } else {
                    // 设置
                    callBack.onGestureCodeInput(passWordSb.toString());
                }
                break;
        }
        return true;
    }

    // time大于0时先显示错误状态，time毫秒后清除
    public void clearDrawlineState(long time) {
        // A time above zero first redraws the path in error colors and blocks touches. A time of 0
        // skips the error display, and the reset runs on a later pass of the message queue.
        if(time > 0){
            isDrawEnable = false;
            drawErrorPathTip();
        }
        postDelayed(clearStateRunnable, time);
    }

    /**
     * Clears the digit string, segments, both buffers and node states, and only then re-enables
     * drawing.
     */
    private Runnable clearStateRunnable = new Runnable() {
        @Override
        public void run() {
            // 清理状态，画线状态
            passWordSb = new StringBuilder();
            lineList.clear();
            clearScreenAndDrawList();
            for (GesturePoint p : mGesturePs) {
                p.setPointState(State.NORMAL);
            }
            invalidate();
            isDrawEnable = true;
        }
    };

    private GesturePoint currentPoint;// 最后选中的点

    /**
     * The ranges are half-open, so a point on a shared edge matches only one node. The first node
     * in index order wins.
     */
    private GesturePoint getPointAt(int x, int y) {
        for (GesturePoint point : mGesturePs) {
            int lf = point.getLeftX();
            int tr = point.getRightX();
            if (x >= lf && x < tr) {
                int tp = point.getTopY();
                int bm = point.getBottomY();
                if (y >= tp && y < bm) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * Both buffers are wiped fully before the stored segments are redrawn with arrows in the
     * normal state.
     */
    private void clearScreenAndDrawList() {
        lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        arrowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> p : lineList) {
            lineCanvas.drawLine(p.first.getCenterX(), p.first.getCenterY(), p.second.getCenterX(), p.second.getCenterY(),
                    paint);
            drawArrow(p.first, p.second, State.NORMAL);
        }
    }

    /**
     * 绘制错误提示
     */
    private void drawErrorPathTip() {
        // Every node that appears in lineList becomes WRONG. A single tapped node with no segment
        // stays SELECTED.
        lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        arrowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setColor(lineErrColor);
        for (Pair<GesturePoint, GesturePoint> p : lineList) {
            p.first.setPointState(State.WRONG);
            p.second.setPointState(State.WRONG);
            lineCanvas.drawLine(p.first.getCenterX(), p.first.getCenterY(), p.second.getCenterX(), p.second.getCenterY(),
                    paint);
            drawArrow(p.first, p.second, State.WRONG);
        }
        invalidate();
    }

    private void drawArrow(GesturePoint center, float centerX, float centerY, State state) {
        // Wraps the finger position as a zero-size GesturePoint; only its center is read.
        drawArrow(center, new GesturePoint((int) centerX, (int) centerY, 0), state);
    }

    /**
     * 箭头画在距离中心点nodeRadius处，指向point
     */
    private void drawArrow(GesturePoint center, GesturePoint point, State state) {
        // Null means the target is closer than nodeRadius, so no arrow is drawn until the finger
        // leaves that radius.
        Point cpoint = Util.calculationPoint(nodeRadius, center, point);
        if (cpoint == null) {
            return;
        }
        float degree = Util.calculationAngle(center, point);
        Arrow arrow = new Arrow(getContext(), cpoint, degree, arrowNormal, arrowWrong);
        // The translate is undone by restore, so later arrows start from the canvas origin again.
        arrowCanvas.save();
        arrowCanvas.translate(cpoint.x, cpoint.y);
        arrowCanvas.drawBitmap(arrow.getBitmap(state), arrow.getMatrix(), paint);
        arrowCanvas.restore();
    }

    /**
     * onGestureCodeInput is called on release when isVerify is false. The two checked methods are
     * called when it is true.
     */
    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        /**
         * 校验
         */
        void checkedSuccess();

        void checkedFail();
    }

    class GesturePoint {
        private Rect rect;
        private Bitmap normal;
        private Bitmap selected;
        private Bitmap wrong;
        private State pointState = State.NORMAL;
        private int num;

        public GesturePoint(Rect rect, int num) {
            super();
            if (rect == null) {
                rect = new Rect();
            }
            this.rect = rect;
            this.num = num;
        }

        /**
         * Builds a zero-size rect at one point, so the center equals (left, top).
         */
        public GesturePoint(int left, int top, int num) {
            this(new Rect(left, top, left, top), num);
        }

        /**
         * Copies the enclosing view's three node bitmaps, which were chosen in the constructor.
         */
        public void initBitmap(Context context) {
            normal = gestureNodeNormal;
            selected = gestureNodePressed;
            wrong = gestureNodeWrong;
        }

        public void setPointState(State pointState) {
            this.pointState = pointState;
        }

        public State getPointState() {
            return pointState;
        }

        /**
         * Picks the bitmap that matches the current state; each call copies the view's three
         * bitmaps again first.
         */
        public Bitmap getBitmap(Context context) {
            initBitmap(context);
            Bitmap bitmap = null;
            switch (pointState) {
                case NORMAL:
                    bitmap = normal;
                    break;
                case SELECTED:
                    bitmap = selected;
                    break;
                case WRONG:
                    bitmap = wrong;
                    break;
                default:
                    break;
            }
            return bitmap;
        }

        public Rect getRect() {
            return rect;
        }

        public int getLeftX() {
            return rect.left;
        }

        public void setLeftX(int leftX) {
            this.rect.left = leftX;
        }

        public int getRightX() {
            return rect.right;
        }

        public void setRightX(int rightX) {
            this.rect.right = rightX;
        }

        public int getTopY() {
            return rect.top;
        }

        public void setTopY(int topY) {
            this.rect.top = topY;
        }

        public int getBottomY() {
            return rect.bottom;
        }

        public void setBottomY(int bottomY) {
            this.rect.bottom = bottomY;
        }

        // 一个返回X
        public int getCenterX() {
            // The center is calculated from the rect each time, so it follows the position updates
            // made in initAutoCheckPoint.
            return rect.centerX();
        }

        // 一个返回Y
        public int getCenterY() {
            return rect.centerY();
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Compares rect, state and num. The move handler uses it to tell whether the finger is
         * still on currentPoint.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GesturePoint)) {
                return false;
            }
            GesturePoint p = (GesturePoint) o;
            if (!rect.equals(p.rect)) {
                return false;
            }
            if (pointState != p.pointState) {
                return false;
            }
            if (num != p.num) {
                return false;
            }
            return true;
        }
    }

}
