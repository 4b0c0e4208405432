/*
 * Turns touch events into handwritten strokes and erasures, keeps them in penPaths, and records
 * every change on undo and redo stacks. onTouchEvent routes each event by tool type, mode and
 * writeTouchMode to handlePenTouch or handleEraserTouch. A stroke starts in startPenPath and grows
 * in appendPenPoint, which passes the previous and current point to OfdViewUtils.appendStrokeArc
 * and splits long strokes into sub-paths that share one id. Erasing removes every path whose
 * bounds touch the eraser square and records it. revoke and unRevoke move operations between the
 * stacks and add or remove their paths, with the stacks guarded by lock.
 */
package com.dorvador.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvador.ofdview.annotation2.OfdViewUtils;
import com.dorvador.ofdview.interfaces.OnRecoveryChangeListener;
import com.dorvador.ofdview.models.OperationAnnotation;
import com.dorvador.ofdview.pen.AnnoPath;
import com.dorvador.ofdview.pen.PenPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 手写笔迹视图，支持书写、擦除以及撤销/恢复
 */
public class HandWriteView extends View {
    public static final int MODE_EREASER = 2;// 橡皮擦
    public static final int MODE_PEN = 1;// 钢笔模式
    /**
     * 5 | 3 equals 7, the "both" value, but the checks compare whole values: only exactly 3, 5 or
     * 7 enable input, and a value such as 1 enables neither.
     */
    public static final int WRITE_FINGER_MODE = 5;// 手指笔迹
    public static final int WRITE_PEN_MODE = 3;// 触屏笔笔迹
    private PenPoint lastPoint; //记录上一点
    private Paint mPenPaint;
    private float mPenWidth;
    private int mode = MODE_PEN;
    private OnRecoveryChangeListener recoveryListener;
    private SharedPreferences sharePreferences;
    private boolean softPen; //是否启用软笔笔宽
    private List<AnnoPath> penPaths; // 所有绘制形成的 Path
    /**
     * Split point for long strokes: with the pen-down sample counted, a 1,200-sample stroke
     * becomes sub-paths of 500, 500 and 200 samples.
     */
    private int maxPathPoints = 500;// 每条子路径的最大点数
    /**
     * Incremented once per pen-down; every sub-path of that stroke reuses the value, which is how
     * addAnnotPath and removePenPath group the pieces.
     */
    private int pathIdCounter;//笔画ID起始
    private int pointCount = 0;// 计数器
    private int writeTouchMode = 7;//笔迹录入模式[Finger:5,触屏笔:3,两者:7]
    /**
     * Guards revokeStack and unRevokeStack in every method that reads or changes them.
     */
    private Object lock = new Object();
    private int mPaintColor;
    /**
     * Undo history, newest last; revoke only ever acts on the last entry.
     */
    private ArrayList<OperationAnnotation> revokeStack;
    /**
     * Redo history, newest last; entries arrive from revokeStack in revoke and go back in
     * unRevoke.
     */
    private ArrayList<OperationAnnotation> unRevokeStack;

    public HandWriteView(Context context) {
        super(context);
        // The lists are created before init so they exist before any touch or draw can reach them.
        this.penPaths = new ArrayList<>();
        this.revokeStack = new ArrayList<>();
        this.unRevokeStack = new ArrayList<>();
        init();
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.penPaths = new ArrayList<>();
        this.revokeStack = new ArrayList<>();
        this.unRevokeStack = new ArrayList<>();
        init();
    }

    private void eraseAt(MotionEvent event) {
        // Reset as in startPenPath, so a later stroke does not inherit a partial count.
        pointCount = 0;// 重置计数器
        // pressureAware is false, so the eraser square's half-size is simply half the current pen
        // width.
        removePenPath(getPoint(event, 0, 0, getPaintWidth(), false));
        invalidate();
    }

    private void handleEraserTouch(MotionEvent event) { //橡皮擦触摸处理
        // getAction, not getActionMasked, is compared here, so a secondary-pointer action matches
        // its case only when the raw action value equals the constant.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down erases at once and each move erases again at the new point, so dragging
                // wipes every stroke along the way.
                eraseAt(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The eraser never reads lastPoint; clearing it only stops a later pen move from
                // continuing an old stroke.
                lastPoint = null;
                break;
            case MotionEvent.ACTION_MOVE:
                eraseMove(event);

                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastPoint = null;
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                lastPoint = null;

                break;
        }
    }


    private void eraseMove(MotionEvent event) {
        // Same as eraseAt except that pointCount is left unchanged.
        removePenPath(getPoint(event, 0, 0, getPaintWidth(), false));
        invalidate();
    }

    /**
     * 启动新path
     *
     * @param event 落笔事件
     */
    private void startPenPath(MotionEvent event) {
        pathIdCounter++;// 新路径ID自增
        pointCount = 0;// 重置计数器

        // pressureAware is true: for a soft pen on a down event the width is 0.8 × width / 2, so a
        // width of 10 gives 4.
        PenPoint firstPt = getPoint(event, 0, 0, getPaintWidth(), true);// 使用当前坐标点
        // A copy is stored, so lastPoint never shares an object with the point built above.
        lastPoint = new PenPoint(firstPt.x, firstPt.y, firstPt.width);  // 记录当前点

        // 创建新的 AnnoPath 并添加到 penPaths 列表
        AnnoPath newPath = new AnnoPath();
        newPath.setPathId(pathIdCounter);
        // The new path goes into both penPaths and the undo stack at once, so an undo right after
        // a tap removes it even if no move followed.
        penPaths.add(newPath);
        addAnnotPath(newPath);// 记录新路径
        pointCount++;// 更新计数器
        invalidate();// 触发重绘
    }


    private void handlePenTouch(MotionEvent event) {// 处理笔或手指的书写触摸
        // The masked action lets secondary-pointer events match their cases whatever the pointer
        // index.
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startPenPath(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // After a second pointer clears lastPoint, moves do nothing until the next down,
                // which ends the stroke for that gesture.
                if (lastPoint == null) {
                    break;// 错误处理
                }
                appendPenPoint(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPoint = null;//脱笔
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastPoint = null;
                break;
            case MotionEvent.ACTION_UP:
                // 标记path结束
                if (penPaths.size() > 0) {
                    AnnoPath annotPath = penPaths.get(penPaths.size() - 1);
                    annotPath.setEnd(true);

                }
                lastPoint = null;
                invalidate();
        }
    }

    /**
     * 当没有上一点时，不记录
     *
     * @param event Move扩展点
     */
    private void appendPenPoint(MotionEvent event) {

        if (lastPoint == null) {
            return;
        }
        // 计算当前点与上一点之间的距离
        double distance = java.lang.Math.hypot(event.getX() - lastPoint.x, event.getY() - lastPoint.y);// 取点
        // The pixel gap is scaled by 0.02 and passed as both decay inputs; a 50-pixel jump gives
        // 1.0.
        distance *= 0.02f;
        // 获取当前点的坐标和笔宽
        PenPoint currentPoint = getPoint(event, distance, distance, getPaintWidth(), true);
        // Checked before the arc is appended, so the arc for this sample lands in the new
        // sub-path.
        if (pointCount >= maxPathPoints) {
            // 当子路径超过最大点数，创建新的 path
            AnnoPath newPath = penPaths.get(penPaths.size() - 1);
            newPath.setEnd(true);

            pointCount = 0;// 重置计数器
            newPath = new AnnoPath();
            newPath.setPathId(pathIdCounter);// 设置子路径的 ID
            penPaths.add(newPath);// 添加子路径
            addAnnotPath(newPath);
        }

        // Must run before lastPoint is replaced, since the arc joins the previous point to the
        // current one.
        OfdViewUtils.appendStrokeArc(this.penPaths, lastPoint, currentPoint);//更新末尾
        pointCount++;// 子路径计数器自增
        lastPoint = new PenPoint(currentPoint.x, currentPoint.y, currentPoint.width);
        invalidate();
    }

    public void addAnnotPath(AnnoPath input) { // 添加注释路径
        // Scans from the oldest entry for a draw entry whose first after-path has this id; on a
        // match it appends the path once, skipping duplicates, and returns without notifying the
        // listener. Only when nothing matches is a new single-path entry pushed and the listener
        // told. One long stroke with id 7 split three times therefore gives one entry holding four
        // paths.
        synchronized (this.lock) {
            for (int i = 0; i < this.revokeStack.size(); i++) {
                OperationAnnotation localOperationAnnotation = this.revokeStack.get(i);
                if ((localOperationAnnotation.getAnnotType() == 1) && (localOperationAnnotation.getModifyType() == 1)) {
                    List<AnnoPath> localList = localOperationAnnotation.getAfterPaths();// 获取当前注释路径列表
                    if (localList != null)
                    {
                        if (localList.size() > 0)
                        {
                            if (localList.get(0).getPathId() == input.getPathId())// 检查是否已存在相同 ID 的路径
                            {
                                if (localList.contains(input))
                                    return;
                                localList.add(input);
                                return;
                            }
                        }
                    }
                }
            }
            OperationAnnotation localOperationAnnotation =new OperationAnnotation(1, 1);// 创建新的批注操作
            List<AnnoPath> localList = new ArrayList<>();
            localList.add(input);
            localOperationAnnotation.setAfterPaths(localList);
            this.revokeStack.add(localOperationAnnotation);// 加入到撤销栈
            if (this.recoveryListener != null)// 通知撤销状态变化
                this.recoveryListener.onRecoveryChange();
        }
    }

    public void addEraserPath(AnnoPath input) {
        // Mirrors addAnnotPath for erasures, grouping removed paths by id in an entry's pre-paths
        // list. removePenPath calls it once per removed sub-path: the first call pushes a new
        // entry and notifies, and the rest of the same id join that entry.
        synchronized (this.lock) {
            for (int i = 0; i < this.revokeStack.size(); i++) {
                OperationAnnotation localOperationAnnotation = this.revokeStack.get(i);
                if ((localOperationAnnotation.getAnnotType() == 1) && (localOperationAnnotation.getModifyType() == 2)) {
                    List<AnnoPath> localList = localOperationAnnotation.getPrePaths();
                    if (localList != null)
                    {
                        if (localList.size() > 0)
                        {
                            if (localList.get(0).getPathId() == input.getPathId())
                            {
                                if (localList.contains(input))
                                    return;
                                localList.add(input);
                                return;
                            }
                        }
                    }
                }
            }

            OperationAnnotation localOperationAnnotation = new OperationAnnotation(2, 1);
            List<AnnoPath> localList = new ArrayList<>();
            localList.add(input);
            localOperationAnnotation.setPrePaths(localList);
            this.revokeStack.add(localOperationAnnotation);
            if (this.recoveryListener != null)
                this.recoveryListener.onRecoveryChange();
        }
    }

    /**
     * 清除撤销/恢复栈中的笔迹操作
     */
    public void cleanPath() {
        // Drops every entry whose annot type is 1 from both stacks, keeps entries of other types,
        // and notifies the listener once even when nothing was removed.
        synchronized (this.lock) {
            Iterator<OperationAnnotation> iterator = this.revokeStack.iterator();
            while (iterator.hasNext()) {
                int annotType = iterator.next().getAnnotType();
                if (annotType == 1) {
                    iterator.remove();
                }
            }
            Iterator<OperationAnnotation> iterator2 = this.unRevokeStack.iterator();
            while (iterator2.hasNext()) {
                if (iterator2.next().getAnnotType() == 1) {
                    iterator2.remove();
                }
            }
            if (this.recoveryListener != null) {
                this.recoveryListener.onRecoveryChange();
            }
        }
    }

    /**
     * 清除当前 penPaths 的所有批注
     */
    public void clear() {
        // Strokes and their history are cleared together, so undo cannot bring cleared strokes
        // back through a type-1 entry.
        this.penPaths.clear();
        cleanPath();
        invalidate(); //刷新当前视图
    }

    /**
     * 把当前 HandWriteView 的所有path上的笔画生成为Bitmap
     *
     * @return 笔画位图，没有笔画或创建失败时为 null
     */
    public Bitmap exportBitmap() {
        Path linePaths = new Path();// 创建一个新的 Path 对象，用于存放所有的笔画路径
        int i = 0;
        // With strokes present but every Path null, the bounds are empty and a blank 20 × 20
        // bitmap results instead of null.
        if (this.penPaths.size() == 0) {
            return null;// 如果没有路径，返回 null
        }
        for (; i < this.penPaths.size(); i++) { // 遍历所有笔画路径并将它们添加到 linePaths 中
            if (this.penPaths.get(i).getPath() != null) {
                linePaths.addPath(this.penPaths.get(i).getPath());
            }
        }
        RectF rectF = new RectF();// 创建一个 RectF 对象，用于存储路径的边界
        linePaths.computeBounds(rectF, true);// 计算笔画的边界
        Bitmap bitmap; // 声明一个 Bitmap 对象，用于存放生成的笔画位图
        try {// 尝试根据笔画的边界大小创建一个 Bitmap，内存不够时捕获异常
            // The +20 leaves 10 pixels on each side: bounds 100..300 by 50..150 give a 220 × 120
            // bitmap.
            bitmap = Bitmap.createBitmap((int) (rectF.right - rectF.left + 20),
                    (int) (rectF.bottom - rectF.top + 20),
                    Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;// 如果创建失败，返回 null
        }
        Canvas canvas = new Canvas(bitmap);// 将 Bitmap 包装到 Canvas 中，准备绘制
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));//开启抗锯齿和位图过滤
        // 将画布的绘制起点向左和向上偏移，四周各留 10 像素边距
        canvas.translate(-rectF.left + 10, -rectF.top + 10);
        for (i = 0; i < this.penPaths.size(); i++) {
            // 使用画笔 mPenPaint，逐条绘制路径
            if (this.penPaths.get(i).getPath() != null) {
                // Every stroke is drawn with the single live paint, so the current colour and
                // shadow apply, not the colour a stroke had when it was written.
                canvas.drawPath(this.penPaths.get(i).getPath(), this.mPenPaint);
            }
        }
        return bitmap;
    }


    public int getMode() {
        return this.mode;
    }

    public int getPaintColor() {
        return this.mPaintColor;
    }

    public float getPaintWidth() {
        return this.mPenWidth;
    }

    public List<AnnoPath> getPenPaths() {
        return this.penPaths;
    }


    /**
     * Only the position comes from the event, and the width is always halved so it acts as a
     * radius. A soft pen uses 0.8 of the width on down and computeDecayedWidth with factor 1.5 on
     * moves. Otherwise a stylus gives width × pressure / 2, for example 10 × 0.6 / 2 = 3, and any
     * other tool, or pressureAware false, gives width / 2.
     */
    public PenPoint getPoint(MotionEvent event, double distanceDecay, double timeDecay, float paintWidth, boolean pressureAware) {
        PenPoint point = new PenPoint();

        point.x = event.getX();
        point.y = event.getY();

        if (pressureAware) {
            // 如果启用了基于压力的笔宽调整
            if (this.isSoftPen()) {
                // 如果是软笔，根据落笔状态和移动距离调整笔宽
                double finalWidth;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    finalWidth = paintWidth * 0.8; // 刚落笔时使用较小的笔宽
                } else {
                    finalWidth = OfdViewUtils.computeDecayedWidth(paintWidth, distanceDecay, timeDecay,1.5);
                }
                point.width = (float) finalWidth / 2f;
            } else {
                // 如果不是软笔，触屏笔按压力调整笔宽，其他工具使用固定笔宽

                int toolType = event.getToolType(0);
                if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    float pressure = event.getPressure();
                    point.width = (paintWidth * pressure) / 2f;
                } else {
                    point.width = paintWidth / 2f;
                }
            }
        } else {
            // 如果未启用压力调整，固定笔宽
            point.width = paintWidth / 2f;
        }
        return point;
    }

    public Paint getmPenPaint() { return this.mPenPaint;}

    public void init() {
        // Mode 0 is private mode; blue and 10 are the defaults when nothing is stored.
        this.sharePreferences = getContext().getSharedPreferences("Paint", 0); //获取app画笔数据
        this.mPaintColor = this.sharePreferences.getInt("mPaintColor", Color.BLUE);
        this.mPenWidth = this.sharePreferences.getFloat("mPenWidth", 10);
        this.mPenPaint = new Paint();// 创建 Paint 对象
        // With fill style each Path is painted as a filled shape, so the stroke width set in
        // setPaintWidth does not thicken existing paths.
        this.mPenPaint.setStyle(Paint.Style.FILL); //填充样式
        this.mPenPaint.setStrokeCap(Paint.Cap.ROUND);//转角圆状，对于与落笔和抬笔处的笔画样式很重要
        this.mPenPaint.setStrokeJoin(Paint.Join.ROUND); //折点处圆角
        this.mPenPaint.setAntiAlias(true); //抗锯齿
        this.mPenPaint.setStrokeMiter(1.f);// 设置斜接样式的倾斜度为1
        // The paint and its shadow take mPaintColor here. The paint's own colour later changes
        // through setPaintColor, which does not update this shadow.
        this.mPenPaint.setColor(mPaintColor);
        this.mPenPaint.setDither(true); //设置抖动模式
        // 设置阴影，阴影颜色为当前画笔颜色
        this.mPenPaint.setShadowLayer(2, 0, 0, mPaintColor);//添加阴影
    }

    public boolean isEmptyRevoke() {
        synchronized (this.lock) {
            // 检查撤销栈是否为空，如果为空则返回 true，表示没有可撤销的操作
            boolean empty;
            if (this.revokeStack.size() == 0) {
                empty = true; // 如果撤销栈为空，返回 true
            } else {
                empty = false; // 如果撤销栈不为空，返回 false
            }
            // 返回撤销栈是否为空的结果
            return empty;
        }
    }

    public boolean isEmptyUnRevoke() {
        synchronized (this.lock) {
            boolean empty;
            if (this.unRevokeStack.size() == 0) {
                empty = true; // 如果恢复栈为空，返回 true
            } else {
                empty = false; // 如果恢复栈不为空，返回 false
            }
            // 返回恢复栈是否为空的结果
            return empty;
        }
    }

    /**
     * 是否允许手指书写
     */
    public boolean isFingerWriteTouch() { //手指录入
        // Finger input is allowed only when the mode is exactly 5 or 7.
        return writeTouchMode == WRITE_FINGER_MODE || writeTouchMode == (WRITE_FINGER_MODE | WRITE_PEN_MODE);
    }

    public boolean isPenWriteTouch() { //笔录入
        return writeTouchMode == WRITE_PEN_MODE || writeTouchMode == (WRITE_FINGER_MODE | WRITE_PEN_MODE);
    }

    public boolean isSoftPen() {
        return this.softPen;
    }

    /**
     * 绘制所有笔画路径
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 遍历并绘制所有的笔画路径
        for (int i = 0; i < penPaths.size(); i++) {
            // 获取每一条笔画路径
            Path rawPath = penPaths.get(i).getPath();
            if (rawPath != null) {
                // 使用指定画笔 mPenPaint 绘制路径
                canvas.drawPath(rawPath, this.mPenPaint);
            }
        }
    }

    /**
     * 监听用户触摸事件，分别处理笔触和橡皮擦触摸。
     * @param event 用户触摸事件，包含触摸的坐标、工具类型等信息
     * @return 返回 `true`，表示事件已经被处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触摸事件的工具类型（笔、橡皮擦、手指等）
        int toolType = event.getToolType(0);
        // 如果工具是钢笔，且处于钢笔触摸模式，但不是橡皮擦模式，则处理笔触
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS && isPenWriteTouch() && this.mode != MODE_EREASER) {
            // A stylus writes here in any mode except the eraser, including mode values that are
            // neither pen nor eraser.
            handlePenTouch(event); // 处理钢笔触摸事件
            return true; // 事件已处理，返回 true
        }

        // 如果工具是橡皮擦，处理橡皮擦触摸事件
        if (toolType == MotionEvent.TOOL_TYPE_ERASER) {
            // The eraser end of a stylus always erases, regardless of mode or writeTouchMode.
            handleEraserTouch(event); // 处理橡皮擦触摸事件
            return true; // 事件已处理，返回 true
        }
        // 如果工具是触屏笔或手指，根据当前模式处理触摸事件
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_FINGER) {
            // A stylus reaches this block only when pen input is off or the mode is eraser. In pen
            // mode it then writes only if finger input is on, so with writeTouchMode 5 a stylus
            // writes as if it were a finger.
            if (this.mode == MODE_PEN) { // 如果是钢笔模式
                if (isFingerWriteTouch()) { // 检查是否为手指触摸模式
                    handlePenTouch(event); // 处理手指触摸事件
                }
            } else if (this.mode == MODE_EREASER) { // 如果是橡皮擦模式
                handleEraserTouch(event); // 处理橡皮擦触摸事件
            }
        }
        // Touches from every tool are consumed, including ones that were ignored above.
        return true; // 无论哪种情况，最终都返回 true，表示事件已处理
    }

    /**
     * 移除指定的笔划路径。
     */
    public void removePenPath(PenPoint localObject) {
        // For each hit, every path in penPaths with the same id is removed and recorded, so
        // touching one sub-path erases the whole stroke. A later hit whose id was already removed
        // finds nothing, so no path is recorded twice.
        List<AnnoPath> localList = findPathsAt(this.penPaths, localObject);//查找与擦除点相交的路径

        for (int i = 0; i < localList.size(); i++) {
            Iterator<AnnoPath> iterator = this.penPaths.iterator(); // 获取笔画路径列表的迭代器
            while (iterator.hasNext()) { // 遍历所有笔画路径
                AnnoPath annotPath = iterator.next(); // 获取下一条笔画路径
                // 如果找到与相交列表项 ID 匹配的路径
                if (annotPath.getPathId() == localList.get(i).getPathId()) {
                    iterator.remove(); // 从路径列表中移除该笔画路径
                    addEraserPath(annotPath); // 将该路径添加到橡皮擦批注栈中
                }
            }
        }
    }

    public void revoke() {
        // Undoes only the newest entry: a modify type 1 entry's after-paths leave penPaths, and a
        // modify type 2 entry's pre-paths are appended back, so restored strokes draw on top. The
        // entry then moves to the redo stack. A null list returns early without notifying. Any
        // other modify type leaves both stacks as they are but still notifies.
        synchronized (this.lock) {
            if (this.revokeStack.size() > 0) {
                OperationAnnotation localOperationAnnotation = this.revokeStack.get(this.revokeStack.size() - 1);
                if (localOperationAnnotation.getModifyType() == 1) {
                    List<AnnoPath> localList = localOperationAnnotation.getAfterPaths();
                    if (localList == null) {
                        return; // 手绘类待撤销项为空
                    }

                    // removeAll matches by object identity, as AnnoPath does not override equals.
                    this.penPaths.removeAll(localList);
                    this.revokeStack.remove(localOperationAnnotation);
                    this.unRevokeStack.add(localOperationAnnotation);
                    invalidate();
                } else if (localOperationAnnotation.getModifyType() == 2) {
                    List<AnnoPath> localList = localOperationAnnotation.getPrePaths();
                    if (localList == null) {
                        return; // 手绘类待撤销项为空
                    }

                    this.penPaths.addAll(localList);
                    this.revokeStack.remove(localOperationAnnotation);
                    this.unRevokeStack.add(localOperationAnnotation);
                    invalidate();
                }
                if (this.recoveryListener != null) {
                    this.recoveryListener.onRecoveryChange();
                }
            }
        }
    }

    /**
     * 设置所有笔画的画笔颜色，并更新当前画笔的颜色和视图
     */
    public void setAllPaintColor(int color) {
        // One Paint draws every path, so this recolours all existing strokes and redraws at once.
        this.mPenPaint.setColor(color); //设置画笔颜色
        this.mPaintColor = color;
        this.invalidate(); //刷新当前视图
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnRecoveryChangeListener(OnRecoveryChangeListener listener) {
        this.recoveryListener = listener;
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(int color) {
        // This also recolours existing strokes, but no redraw is requested, so the change shows on
        // the next invalidate.
        this.mPenPaint.setColor(color);//设置用户绘制的画笔颜色。
        this.mPaintColor = color;
    }

    /**
     * 设置画笔宽度
     */
    public void setPaintWidth(float width) {
        this.mPenPaint.setStrokeWidth(width); //画笔宽度
        // New points take their width from this value through getPoint; points already recorded
        // keep their widths.
        this.mPenWidth = width;
    }

    public void setSoftPen(boolean softPen) {
        this.softPen = softPen;
    }

    /**
     * 此方法用于设置写入模式
     *
     * @param touchMode 录入模式（5 手指，3 触屏笔，7 两者）
     */
    public void setWriteTouchMode(int touchMode) {
        // Any value other than 3, 5 or 7 turns off both writing inputs, while the eraser tool
        // keeps working.
        this.writeTouchMode = touchMode;
    }

    public void unRevoke() {
        // Reverse of revoke: a type 1 entry's after-paths are re-added, a type 2 entry's pre-paths
        // are removed again, and the entry returns to the undo stack.
        synchronized (this.lock) {
            if (this.unRevokeStack.size() > 0) {
                OperationAnnotation localOperationAnnotation = this.unRevokeStack.get(this.unRevokeStack.size() - 1);
                if (localOperationAnnotation.getModifyType() == 1) {
                    List<AnnoPath> localList = localOperationAnnotation.getAfterPaths();
                    if (localList == null) {
                        return;
                    }

                    this.penPaths.addAll(localList);
                    this.unRevokeStack.remove(localOperationAnnotation);
                    this.revokeStack.add(localOperationAnnotation);
                    invalidate();
                } else if (localOperationAnnotation.getModifyType() == 2) {
                    List<AnnoPath> localList = localOperationAnnotation.getPrePaths();
                    if (localList == null) {
                        return; // 手绘类待恢复项为空
                    }

                    this.penPaths.removeAll(localList);
                    this.unRevokeStack.remove(localOperationAnnotation);
                    this.revokeStack.add(localOperationAnnotation);
                    invalidate();
                }
                if (this.recoveryListener != null) {
                    this.recoveryListener.onRecoveryChange();
                }
            }
        }
    }

    /**
     * 查找包围盒与擦除点区域相交的路径
     */
    private List<AnnoPath> findPathsAt(List<AnnoPath> paths, PenPoint point) {
        // Only bounding boxes are tested, so touching empty space inside a large curve's bounds
        // still selects it.
        List<AnnoPath> foundPaths = new ArrayList<>();
        // The square spans width on each side of the point, truncated to int: width 5 at (100.7,
        // 40.2) covers 95..105 by 35..45.
        Rect pointRect = new Rect((int)(point.x - point.width), (int)(point.y - point.width), (int)(point.x + point.width), (int)(point.y + point.width));
        RectF pathRect = new RectF();
        for (int i = 0; i < paths.size(); i++) {
            Path path = paths.get(i).getPath();
            if (path != null) {
                // Compute the path's bounding box
                path.computeBounds(pathRect, true);
                // Check if the point's bounding box intersects with the path's bounding box
                if (intersects(pathRect, pointRect)) {
                    foundPaths.add(paths.get(i)); // Path is under the point, erase it
                }
            }
        }
        return foundPaths;
    }

    private boolean intersects(RectF rectF, Rect rect) {
        // Edges that only touch count as intersecting, because a pair is ruled out only by strict
        // comparisons.
        return !(rectF.left > rect.right || rectF.right < rect.left || rectF.top > rect.bottom || rectF.bottom < rect.top);
    }
}
