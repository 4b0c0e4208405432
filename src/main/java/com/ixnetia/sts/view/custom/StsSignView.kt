/*
 * Captures a handwritten signature: each finger stroke is stored as a list of points and committed
 * into an offscreen bitmap on lift, while the stroke in progress is drawn live over that bitmap in
 * onDraw. A cumulative bounding box of all strokes is snapshotted per stroke in viewSizes, kept
 * index-aligned with pointsArray so undo can restore it and cropping can use it. Undo, resize and
 * cropping all rebuild paths from the stored points with the same midpoint smoothing rather than
 * reading pixels back. The offscreen canvas only exists after onSizeChanged has run, so clear,
 * stepBack and touchUp need a laid-out view.
 */
package com.ixnetia.sts.view.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixnetia.sts.util.StsLogUtil

/**
 * 签字View
 */
class StsSignView : View {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    companion object {

        /**
         * Stroke width in pixels as seen on a 1080-pixel-wide view; the paint width is scaled by
         * view width / 1080, so on a 540-pixel view a value of 10 becomes 5.
         */
        const val standardPaintStrokeWidth = 10f
        private const val standardCanvasWidth = 1080f
        private fun logI(msg: String) {
            StsLogUtil.logI("StsSignView: $msg")
        }
    }

    // 画布
    private var bitmap: Bitmap? = null
    private var paint: Paint? = null
    /**
     * Draws into bitmap; it is created in onSizeChanged and then retargeted to each new bitmap by
     * clear and stepBack.
     */
    private var canvas: Canvas? = null
    /**
     * Reused for the live stroke: it is reset and rebuilt from points in onDraw and touchUp, and
     * is non-null only after the first touch down.
     */
    private var path: Path? = null
    private var posX: Float = 0f
    private var posY: Float = 0f

    //View大小，和画笔坐标保存
    class SignViewSize(var left: Float, var right: Float, var top: Float, var bottom: Float)

    /**
     * Mutable so onSizeChanged can rescale stored points in place.
     */
    class SignPoint(var x: Float, var y: Float)

    // 手指触碰事件
    var isTouch = false
        /**
         * Becomes true only on a move event, so a tap without movement leaves it false; only clear
         * sets it back.
         */
        private set

    // 画笔参数
    private var paintStrokeWidth = standardPaintStrokeWidth
    private var paintColor = Color.BLACK
    private var imgBackgroundColor: Int = 0

    // 用户画笔坐标集合
    private val viewSizes = ArrayList<SignViewSize>()
    /**
     * Points of the current stroke; touchDown replaces it with a new list and touchUp appends that
     * same list object to pointsArray, so after lifting it still refers to the last committed
     * stroke.
     */
    private var points = ArrayList<SignPoint>()
    /**
     * One point list per committed stroke, in drawing order; each index matches the entry at the
     * same index in viewSizes.
     */
    private val pointsArray = ArrayList<ArrayList<SignPoint>>()
    /**
     * Running bounding box of all strokes so far, with -1 meaning a side is not set yet; it is not
     * reset between strokes, only by clear or by restoring from viewSizes.
     */
    private var leftPoint = -1f
    private var rightPoint = -1f
    private var topPoint = -1f
    private var bottomPoint = -1f

    /**
     * 重新设置画笔颜色
     */
    fun setPaintColor(color: Int) {

        // Applied to the paint at once, so later strokes and any repaint by stepBack or
        // onSizeChanged use the new color, while pixels already in the bitmap keep theirs.
        paintColor = color
        // 如果初始化成功后 再更改颜色
        this.paint?.color = paintColor
    }

    /**
     * 重新设置画笔大小
     */
    fun setPaintStrokeWidth(width: Float) {
        // Non-positive widths are ignored. Before layout the view width is 0, so the scaled value
        // is applied later by onSizeChanged instead.
        if (width > 0) {

            paintStrokeWidth = width
            //如果初始化成功后 再更改画笔大小，否则没有意义
            if (this.paint != null && this.width != 0)
                this.paint!!.strokeWidth = paintStrokeWidth / (standardCanvasWidth / this.width)
        }
    }

    /**
     * 重新设置背景颜色
     */
    fun setImgBackgroundColor(color: Int) {

        // Only used when a bitmap is next created (clear, stepBack, onSizeChanged, getCropBitmap);
        // the current bitmap is not repainted.
        imgBackgroundColor = color
    }

    /**
     * 清空画布
     */
    fun clear() {

        isTouch = false
        leftPoint = -1f
        rightPoint = -1f
        topPoint = -1f
        bottomPoint = -1f
        // A fresh bitmap filled with the background color replaces the old one, and all strokes
        // and bounds are dropped; this needs the canvas from onSizeChanged.
        bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        canvas!!.setBitmap(bitmap)
        canvas!!.drawColor(imgBackgroundColor)
        canvas!!.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        viewSizes.clear()
        pointsArray.clear()
        // points is cleared as well so onDraw stops redrawing the last stroke as live.
        points.clear()
        invalidate()
    }


    /**
     * 签字界面回退
     */
    fun stepBack() {

        // With two or more strokes the last is dropped and the rest repainted; with one or none,
        // undo is the same as clear.
        if (pointsArray.size > 1) {

            val lastPathIndex = pointsArray.size - 1
            // Both lists are trimmed at the same index to keep them aligned.
            viewSizes.removeAt(lastPathIndex)
            pointsArray.removeAt(lastPathIndex)

            // Since boxes are cumulative, the snapshot of the new last stroke becomes the running
            // box again.
            val size = viewSizes[lastPathIndex - 1]
            leftPoint = size.left
            rightPoint = size.right
            topPoint = size.top
            bottomPoint = size.bottom

            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            canvas!!.setBitmap(bitmap)
            canvas!!.drawColor(imgBackgroundColor)
            canvas!!.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            // Every remaining stroke is replayed onto the fresh bitmap with the same smoothing as
            // touchUp.
            for (p in pointsArray) {

                val path = Path()
                var mX = 0f
                var mY = 0f
                for (index in p.indices) {

                    val point = p[index]
                    if (index == 0) {

                        mX = point.x
                        mY = point.y
                        path.moveTo(mX, mY)
                    } else {

                        // Smoothing: the previous point is the control point and the curve ends
                        // halfway to the new point. For (0,0),(10,0),(20,10) the path is
                        // moveTo(0,0), quadTo(0,0,5,0), quadTo(10,0,15,5), so the last raw point
                        // itself is not reached.
                        path.quadTo(mX, mY, (point.x + mX) / 2f, (point.y + mY) / 2f)
                        mX = point.x
                        mY = point.y
                    }
                }
                this.canvas!!.drawPath(path, this.paint!!)
            }
            // points still refers to the removed stroke's list; emptying it stops onDraw from
            // drawing that stroke as live.
            points.clear()
            super.invalidate()
        } else {

            clear()
        }
    }

    //所画内容的边界，计算边界信息
    private fun calculationBoundary(x: Float, y: Float) {
        // Points whose stroke would reach past any edge are left out of the box, with the margin
        // taken from the unscaled paintStrokeWidth. On a 500-pixel view with width 10, x = 3 is
        // skipped and x = 5 counts.
        if (x - paintStrokeWidth / 2 < 0 || x + paintStrokeWidth / 2 > width || y - paintStrokeWidth / 2 < 0 || y + paintStrokeWidth / 2 > height) {
            return
        }
        // -1 marks an unset side, so the first accepted point sets all four sides.
        if (leftPoint == -1f || (x < leftPoint && x >= 0)) {

            leftPoint = x
        }

        if (rightPoint == -1f || (x > rightPoint && x <= width)) {

            rightPoint = x
        }

        if (topPoint == -1f || (y < topPoint && y >= 0)) {

            topPoint = y
        }

        if (bottomPoint == -1f || (y > bottomPoint && y <= height)) {

            bottomPoint = y
        }
    }

    fun init() {

        logI(" ")
        logI("init()")
        // Only the paint is set up here; stroke width, bitmap and canvas depend on the view size
        // and are set in onSizeChanged.
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.style = Paint.Style.STROKE
        paint!!.color = paintColor
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the move and up events coming after a down. Other actions are
        // ignored, so a cancelled stroke is never committed to pointsArray.
        when (event.action) {

            MotionEvent.ACTION_DOWN -> touchDown(event)
            MotionEvent.ACTION_MOVE -> touchMove(event)
            MotionEvent.ACTION_UP -> touchUp()
        }
        super.invalidate()
        return true
    }


    private fun touchDown(event: MotionEvent) {
        // Each touch down starts a fresh path and a fresh point list, so the previous stroke's
        // list already held in pointsArray is left unchanged.
        path = Path()
        posX = event.x
        posY = event.y
        calculationBoundary(posX, posY)
        points = ArrayList()
        points.add(SignPoint(posX, posY))
    }

    private fun touchMove(event: MotionEvent) {

        isTouch = true
        val x = event.x
        val y = event.y
        // Each move records one point from the event's current coordinates; historical samples
        // batched into the event are not read.
        calculationBoundary(x, y)
        posX = x
        posY = y
        points.add(SignPoint(posX, posY))
    }

    private fun touchUp() {

        // The bounds snapshot is taken at lift, after all of this stroke's points have widened the
        // running box.
        viewSizes.add(SignViewSize(leftPoint, rightPoint, topPoint, bottomPoint))
        if (path != null && points.size > 0) {
            this.path!!.reset()

            var mX = points[0].x
            var mY = points[0].y
            this.path!!.moveTo(mX, mY)
            for (i in 1 until points.size) {

                val point = points[i]
                this.path!!.quadTo(mX, mY, (point.x + mX) / 2f, (point.y + mY) / 2f)
                mX = point.x
                mY = point.y
            }
            // The finished stroke is drawn into the offscreen bitmap once; later frames show it
            // from there.
            this.canvas!!.drawPath(this.path!!, this.paint!!)
        }

        // Added right after the box snapshot so viewSizes and pointsArray grow together.
        pointsArray.add(points)
    }

    /**
     * 剪裁签字区域
     * @param standardWidth  签字图片宽度
     * @param standardHeight 签字图片高度
     */
    fun getCropBitmap(standardWidth: Int, standardHeight: Int): Bitmap? {

        // Crops to the last bounds snapshot, which spans every stroke, pads by the stroke width,
        // and scales down by a whole factor, so the result has exactly the requested size.
        if (standardWidth > 0 && standardHeight > 0 && viewSizes.isNotEmpty()) {

            val size = viewSizes[viewSizes.size - 1]

            // 保证签名区域的完整
            val strokeWidth: Float = paintStrokeWidth / 2
            // left and top shift by half a stroke; right and bottom hold the padded width and
            // height, not edge coordinates. A box from 100 to 800 with width 10 gives left 95 and
            // right 710.
            val left = (size.left - strokeWidth).toInt()
            val top = (size.top - strokeWidth).toInt()
            val right = (size.right - size.left + paintStrokeWidth).toInt()
            val bottom = (size.bottom - size.top + paintStrokeWidth).toInt()

            logI("签字范围 ：width = $right ；height = $bottom")

            // Ceiling of padded size over target size, at least 1, so content is only ever shrunk.
            // Example: 710 over 300 is 2 with remainder 110, giving 3; 260 over 150 gives 2.
            val multipleWidth: Int = if (right <= standardWidth) 1 else {

                var factor = right / standardWidth
                if (right % standardWidth > 0) {
                    factor += 1
                }
                factor
            }

            val multipleHeight: Int = if (bottom <= standardHeight) 1 else {

                var factor = bottom / standardHeight
                if (bottom % standardHeight > 0) {
                    factor += 1
                }
                factor
            }

            // The larger factor keeps both sides inside. With 3 and a 300×150 target the scaled
            // area is 900×450 and moreW is 190, split on both sides to center the signature.
            val multiple = Math.max(multipleWidth, multipleHeight)
            logI("倍数 ：multipleWidth = $multipleWidth ；multipleHeight = $multipleHeight")

            val tempWidth = multiple * standardWidth
            val tempHeight = multiple * standardHeight

            val moreW = tempWidth.toFloat() - right
            val moreH = tempHeight.toFloat() - bottom
            logI("宽高差值 ：w = $moreW ；h = $moreH")
            logI("扩大画布 ：width = $tempWidth ；height = $tempHeight")

            // 根据View宽度与缩放倍数，重新计算画笔粗细
            paint!!.strokeWidth = paintStrokeWidth / (standardCanvasWidth / this.width) / multiple
            val bitmap = Bitmap.createBitmap(standardWidth, standardHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(imgBackgroundColor)
            canvas.drawFilter = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            var mX = 0f
            var mY = 0f
            for (pp in pointsArray) {

                val p = Path()
                for (index in pp.indices) {

                    val point = pp[index]
                    // Each point is shifted so the padded box starts at moreW/2, moreH/2, then
                    // divided by the factor: with left 95, moreW 190 and factor 3, x = 100 maps to
                    // (100 - 95 + 95) / 3 ≈ 33.3.
                    val x = (point.x - left + moreW / 2) / multiple
                    val y = (point.y - top + moreH / 2) / multiple
                    if (index == 0) {

                        mX = x
                        mY = y
                        p.moveTo(mX, mY)
                    } else {

                        p.quadTo(mX, mY, (x + mX) / 2f, (y + mY) / 2f)
                        mX = x
                        mY = y
                    }
                }
                canvas.drawPath(p, this.paint!!)
            }
            paint!!.strokeWidth = paintStrokeWidth / (standardCanvasWidth / this.width)
            logI("最终生成 ：width = " + bitmap.width + " ；height = " + bitmap.height)
            return bitmap
        }
        // With a non-positive size or no stroke, the whole view bitmap is returned uncropped.
        return this.bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paint == null) {

            return
        }
        if (bitmap != null) {

            canvas.drawBitmap(bitmap!!, 0f, 0f, this.paint)
        }

        // Committed strokes come from the bitmap; the point list is smoothed and drawn on top,
        // which is the live stroke while the finger is down and a repeat of the last stroke after
        // lift.
        if (path != null && points.size > 0) {
            this.path!!.reset()

            var mX = points[0].x
            var mY = points[0].y
            this.path!!.moveTo(mX, mY)
            for (i in 1 until points.size) {

                val point = points[i]
                this.path!!.quadTo(mX, mY, (point.x + mX) / 2f, (point.y + mY) / 2f)
                mX = point.x
                mY = point.y
            }
            canvas.drawPath(this.path!!, this.paint!!)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        logI(" ")
        logI("onSizeChanged()")
        logI("画笔直径 = " + paintStrokeWidth / (standardCanvasWidth / this.width))
        logI("width = $w")
        logI("height = $h")
        logI("oldWidth = $oldw")
        logI("oldHeight = $oldh")
        logI("面板宽度 = " + this.width)
        logI("面板高度 = " + this.height)
        // Stroke width is rescaled for the new width before stored strokes are redrawn, and the
        // old bitmap is replaced, so all pixels are rebuilt from points.
        paint!!.strokeWidth = paintStrokeWidth / (standardCanvasWidth / this.width)
        bitmap = Bitmap.createBitmap(
            this.width, this.height,
            Bitmap.Config.ARGB_8888
        )
        // This is where canvas is first created; clear, stepBack and touchUp depend on it.
        canvas = Canvas(bitmap!!)
        canvas!!.drawColor(imgBackgroundColor)
        canvas!!.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )

        // On the first layout oldw and oldh are 0, so there is nothing to rescale.
        if (oldw != 0 && oldh != 0) {
            // Ratios are old over new and coordinates are divided by them: going from 1080 to 540
            // wide gives 2, so x = 400 becomes 200.
            val rateW = oldw.toFloat() / w.toFloat()
            val rateH = oldh.toFloat() / h.toFloat()
            logI("宽度变化比例 = $rateW")
            logI("高度变化比例 = $rateH")
            for (i in pointsArray.indices) {

                // viewSizes is read with pointsArray's indices, relying on both having the same
                // length; boxes and points are changed in place.
                val size = viewSizes[i]
                size.right = size.right / rateW
                size.left = size.left / rateW
                size.top = size.top / rateH
                size.bottom = size.bottom / rateH

                val points = pointsArray[i]
                val p = Path()
                var mX = 0f
                var mY = 0f
                for (index in points.indices) {

                    val point = points[index]
                    point.x = point.x / rateW
                    point.y = point.y / rateH
                    if (index == 0) {
                        mX = point.x
                        mY = point.y
                        p.moveTo(mX, mY)
                    } else {
                        p.quadTo(mX, mY, (point.x + mX) / 2f, (point.y + mY) / 2f)
                        mX = point.x
                        mY = point.y
                    }
                }
                this.canvas!!.drawPath(p, this.paint!!)
            }
            // The running box is restored from the rescaled last snapshot so new strokes extend it
            // in the new coordinates.
            if (viewSizes.size > 0) {

                val viewSize = viewSizes[viewSizes.size - 1]
                leftPoint = viewSize.left
                rightPoint = viewSize.right
                topPoint = viewSize.top
                bottomPoint = viewSize.bottom
            }
        }
    }
}
