/*
 * Turns touches on an OFD page view into annotation edits: freehand pen strokes, erasing,
 * drag-drawn shapes and text markup, tapping seals and annotations, and moving, resizing and
 * rotating a selected annotation. handleTouchEvent picks a handler by the view's mode, except
 * while operating is true, when every event goes to onSelectTouch; beginOperation sets that flag
 * when a press lands on a handle or on an editable image annotation. Pen strokes collect in
 * annoPaths in view-content coordinates, each tagged with a page, and savePenPaths later turns
 * them into one stamp annotation per page. Most entry points call updateScrollOffset first,
 * because the coordinate conversions add scrollX and scrollY. Fields such as pageNum, lastX/lastY,
 * accumDx/accumDy, handleIndex and operateMode carry state from the DOWN event of a gesture to its
 * MOVE and UP events.
 */
package com.dorvador.ofdview.annotation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.annotation2.AnnotationPaths;
import com.dorvador.ofdview.annotation2.OfdViewUtils;
import com.dorvador.ofdview.document.models.SealImage;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OFDSignature;
import com.dorvador.ofdview.models.OFDText;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.models.graphic.GraphicUnit;
import com.dorvador.ofdview.pen.AnnoPath;
import com.dorvador.ofdview.pen.PenPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Works for exactly one OFDView, given to the constructor. It reads layout, mode, paint settings
 * and page geometry from that view, and hands its results back through setters such as setPenPaths
 * and setAnnotationModel, usually followed by redraw.
 */
class AnnotationManager{

        private OFDView ofdView;
        public AnnotationManager(OFDView ofdView){
            this.ofdView=ofdView;
        }
        /**
         * True while a selected annotation is being dragged, resized or rotated. While it is set,
         * handleTouchEvent sends every event to onSelectTouch whatever the mode, and selectTextAt
         * returns false. beginOperation sets it and the ACTION_UP branch of onSelectTouch clears
         * it.
         */
        public boolean operating;

        /**
         * Entry point for eraser input that does not go through handleTouchEvent. The scroll
         * offset is refreshed first because buildPenPoint adds scrollX/scrollY to every point.
         */
        public void onEraserEvent(MotionEvent event) {
            updateScrollOffset();
            onEraserTouch(event);
        }

        /**
         * 笔记涂写路径集
         */
        private List<AnnoPath> annoPaths = new ArrayList<>();
        /**
         * A null value also makes onPenTouch ignore ACTION_MOVE. It is reset to null on ACTION_UP
         * and whenever a second pointer goes down or up, so a stroke never continues across those
         * events.
         */
        private PenPoint lastPoint; // 上一事件点（可为 null）
        /**
         * Shared by the pen, eraser and selection gestures. Each DOWN event overwrites it, and pen
         * and eraser moves compare the page under the finger against it.
         */
        private int pageNum = -1; // 当前绘制路径的页码（可为 -1）
        /**
         * Incremented once per started stroke. Segments made when a stroke is split at
         * maxPointsPerPath reuse the same id, so erasePathsAt, which removes paths by id, removes
         * all segments of that stroke together.
         */
        private long pathId; //自定义路径id
        /**
         * Page coordinates of the first corner of a shape being drawn. They come from getDocXYPage
         * on ACTION_DOWN and are reset to 0 on ACTION_UP.
         */
        private float startX;
        private float startY;
        /**
         * Ratio of rendered page width to theoretical page width, set in beginOperation.
         * onSelectTouch divides screen deltas by it to get page-unit deltas.
         */
        private float scale;
        /**
         * Overshoot that adjustBoundary has collected on each axis after it refused or clamped a
         * step. beginOperation resets both axes to 0.
         */
        private float accumDx;
        private float accumDy;
        /**
         * Previous touch point of a selection drag, in view-content coordinates: event position
         * minus the content rect origin plus the scroll offset.
         */
        private float lastX;
        private float lastY;

        /**
         * Scroll offset that converts screen positions to scrolled content positions.
         * updateScrollOffset sets it.
         */
        private float scrollX;
        private float scrollY;

        /**
         * Set when a pen or eraser move leaves the page the gesture began on. The next in-page pen
         * move then starts a fresh path through startPenPath instead of joining points across
         * pages.
         */
        boolean newStroke;
        /**
         * When pointCount reaches this value, extendPenPath marks the current AnnoPath as ended
         * and opens a new one with the same pathId. Every segment therefore holds a bounded number
         * of points.
         */
        private int maxPointsPerPath = 500; // 每条路径最多写多少个点
        private int pointCount = 0; // 当前路径已记录的点数
        private boolean paused = false; // 路径是否已转换
        /**
         * Shape or markup annotation being drawn between ACTION_DOWN and ACTION_UP of
         * onShapeTouch. It is null when no shape gesture is active or when the press missed every
         * page.
         */
        private AnnotationModel drawingModel;

        /**
         * Example: a current X offset of -300 and a content-rect left of 20 give scrollX = -(-300
         * - 20) = 320, so adding scrollX to a content-relative x turns it into a position in the
         * scrolled content. Any exception leaves the previous values in place.
         */
        private void updateScrollOffset() {
            try {
                scrollX = -(ofdView.getCurrentXOffset() - ofdView.getContentRect().left);
                scrollY = -(ofdView.getCurrentYOffset() - ofdView.getContentRect().top);
            } catch (Exception ex) {
            }
        }

        /**
         * Starts an eraser gesture. Pressure is not used, so the point's width is half the eraser
         * width. The page under the touch is recorded, and the position is passed to the view
         * through setMoveXY.
         */
        private void beginEraser(MotionEvent event){
            new Path();
            pointCount = 0;
            PenPoint pp = buildPenPoint(event, 0, 0, ofdView.getEraserWidth(), false);
            pageNum = getPageAt(pp.x, pp.y);
            ofdView.setMoveXY(pp.x, pp.y);
        }

        private void onEraserTouch(MotionEvent event) {
            // 手指触摸类型检查：如果是手指触摸但未开启手指写字功能，则忽略
            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER && !ofdView.isFingerWriteTouch()) {
                return;
            }

            // The action is not masked here. Secondary-pointer events carry index bits and match
            // no case, so they are ignored.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    beginEraser(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    eraseMove(event);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // NaN replaces the last eraser position in the view when the finger lifts, and
                    // the redraw then shows the page without a live eraser point.
                    ofdView.setMoveXY(Float.NaN, Float.NaN);
                    ofdView.redraw();
                    break;
                }
            }
        }

        /**
         * Erasing happens on every move, even off the starting page. The eraser position is
         * updated only while the finger is still on pageNum; otherwise newStroke is set and the
         * position is left unchanged.
         */
        private void eraseMove(MotionEvent event) {
            PenPoint pp = buildPenPoint(event, 0, 0, ofdView.getEraserWidth(), false);
            erasePathsAt(pp);
            if (pageNum != -1 && pageNum == getPageAt(pp.x, pp.y)) {
                ofdView.setMoveXY(pp.x, pp.y);
                return;
            }
            newStroke = true;
        }

        /**
         * Handles one selected annotation during a drag. DOWN re-anchors the box, MOVE either
         * re-selects text, rotates, moves or resizes according to operateMode and handleIndex, and
         * UP re-anchors the box again and resets all gesture state. A null current model ends the
         * call at once.
         */
        private void onSelectTouch(MotionEvent event) {
            AnnotationModel annotationModel = ofdView.getAnnotationModel();
            if (annotationModel == null) {
                return;
            }
            // The page is taken from the model, not from the touch point, so every conversion in
            // this gesture stays tied to the annotation's own page.
            pageNum = annotationModel.getPage();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Stops ancestors such as scroll containers from taking over the drag;
                    // ACTION_UP gives interception back.
                    if (ofdView.getParent() != null) {
                        ofdView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Example for text mode: a first text box starting at (10, 20) and a last text
                    // box ending at (80, 30) snap the selection to (10, 20, 80, 30). An empty or
                    // null text list leaves the box as it was.
                    if (operateMode == 2) {
                        //文字模式，选区与首尾文字对齐
                        RectF boundary = annotationModel.getBoundary();
                        List<OFDText> ofdTexts = annotationModel.getOfdTexts();
                        if (ofdTexts != null && ofdTexts.size() > 0) {
                            OFDText ofdFirst = ofdTexts.get(0);
                            OFDText ofdEnd = ofdTexts.get(ofdTexts.size() - 1);
                            boundary.left = ofdFirst.getBoundary().left;
                            boundary.top = ofdFirst.getBoundary().top;
                            boundary.right = ofdEnd.getBoundary().right;
                            boundary.bottom = ofdEnd.getBoundary().bottom;
                            annotationModel.setBoundary(boundary);
                        }

                    } else if (handleIndex == -1 || handleIndex == 10) {
                        // For a body drag (-1) or the rotation handle (10), the box centre is
                        // mapped to zoomed coordinates and rotated about the stored rotation
                        // centre by theta. The difference, divided by the page ratio, shifts all
                        // four edges, and the rotated point becomes the new rotation centre. With
                        // theta 0 the rotated point equals the centre, so sx = sy = 0 and nothing
                        // moves.
                        RectF boundary = annotationModel.getBoundary();
                        float[] docXYPage = ofdView.getZoomXYPage(pageNum, boundary.centerX(), boundary.centerY());
                        float rotateCenterX = annotationModel.getRotateCenterX();
                        float rotateCenterY = annotationModel.getRotateCenterY();
                        PointF originalRotateCenter = new PointF(rotateCenterX, rotateCenterY);
                        PointF docPoint = new PointF(docXYPage[0], docXYPage[1]);
                        PointF rotatePoint = OfdViewUtils.rotatePoint(docPoint, originalRotateCenter, annotationModel.getTheta());
                        // Page ratio that converts zoomed distances back to page units. Example: a
                        // 10-unit zoomed shift at ratio 2 moves each edge by 5.
                        float radio = ofdView.getPageRadio(pageNum);
                        float sx = docPoint.x - rotatePoint.x;
                        float sy = docPoint.y - rotatePoint.y;
                        //保持中心点一致
                        boundary.left = boundary.left - sx / radio;
                        boundary.top = boundary.top - sy / radio;
                        boundary.right = boundary.right - sx / radio;
                        boundary.bottom = boundary.bottom - sy / radio;
                        annotationModel.setRotateCenterX(rotatePoint.x);
                        annotationModel.setRotateCenterY(rotatePoint.y);
                        // Publishing the angle at DOWN means the indicator is shown from the start
                        // of a rotate drag, not only after the first move.
                        if (handleIndex == 10) { //显示角度
                            RotateDegreeModel rotateDegreeModel = new RotateDegreeModel(pageNum,
                                    rotatePoint.x,
                                    rotatePoint.y, annotationModel.getTheta());
                            ofdView.setRotateDegreeModel(rotateDegreeModel);
                        }
                    }
                    // Uses the same formula as the MOVE branch, so the first MOVE delta is
                    // measured from the press point.
                    lastX = event.getX() - ofdView.getContentRect().left + scrollX;
                    lastY = event.getY() - ofdView.getContentRect().top + scrollY;

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Marks the box as changing. ACTION_UP resets the flag to false.
                    annotationModel.setChangeBoundary(true);
                    RectF boundary = annotationModel.getBoundary();
                    float x = event.getX() - ofdView.getContentRect().left+ scrollX;
                    float y = event.getY() - ofdView.getContentRect().top + scrollY;

                    // Example: a 30-pixel finger move at scale 1.5 gives a 20-unit page delta.
                    float dx = (x - lastX) / scale;
                    float dy = (y - lastY) / scale;

                    if (operateMode == 2) {
                        //文本模式：根据边框获取文字
                        float[] wh = ofdView.getMapOptimalPagesWH().get(pageNum);
                        float pageT;
                        float pageB;
                        float pageL;
                        float pageR;
                        if (ofdView.isSwipeVertical()) {
                            pageT = ofdView.getVerticalPageTop(pageNum) + ofdView.getContentRect().top;
                            pageB = pageT + ofdView.toCurrentScale(wh[1]);
                            pageL = ofdView.calculateGabW(pageNum,true)+ofdView.getContentRect().left;
                            pageR = pageL + ofdView.toCurrentScale(wh[0]);
                        } else {
                            pageL = ofdView.getHorizontalPageLeft(pageNum) + ofdView.calculateGabW(pageNum,true)+ ofdView.getContentRect().left;
                            pageT = ofdView.calculateGabW(pageNum,false)+ofdView.getContentRect().top;
                            pageB = pageT + ofdView.toCurrentScale(wh[1]);
                            pageR = pageL + ofdView.toCurrentScale(wh[0]) + ofdView.calculateGabW(pageNum,true);
                        }
                        if (x > pageL && x < pageR && y > pageT && y < pageB) {
                            // Tries the shifted box first. If it covers text, that text and box
                            // are adopted and lastX/lastY advance. If it covers none, a 2x2 probe
                            // at the fixed corner is queried instead (bottom-right for handle 0,
                            // top-left for handle 7), and the box keeps its old edges. lastX/lastY
                            // do not advance in that case, so the next delta is measured from the
                            // last accepted point.
                            RectF rectTemp = adjustBoundary(boundary, dx, dy, 0, annotationModel.getTheta());
                            List<OFDText> ofdTexts = ofdView.getDocumentTextInfo(pageNum, rectTemp, 0, 0);
                            if (ofdTexts == null || ofdTexts.size() == 0) {
                                RectF rectT = null;
                                if (handleIndex == 0) {
                                    //找边界右下角
                                    rectT = new RectF(boundary.right - 2, boundary.bottom - 2, boundary.right, boundary.bottom);
                                } else if (handleIndex == 7) {
                                    rectT = new RectF(boundary.left, boundary.top, boundary.left + 2, boundary.top + 2);
                                }
                                // A non-null result replaces the text list, but the boundary set
                                // below is still the unchanged one.
                                List<OFDText> ofdTextT = ofdView.getDocumentTextInfo(pageNum, rectT, 0, 0);
                                if (ofdTextT != null) {
                                    annotationModel.setOfdTexts(ofdTextT);
                                }

                            } else {
                                lastX = x;
                                lastY = y;
                                annotationModel.setOfdTexts(ofdTexts);
                                boundary = rectTemp;
                            }
                            annotationModel.setBoundary(boundary);
                            ofdView.setAnnotationModel(annotationModel);
                        }
                    } else if (handleIndex == 10) {
                        //角度
                        float xx = x - ofdView.getContentRect().left;
                        float yy = y - ofdView.getContentRect().top;
                        float[] docXYPage = ofdView.getRealXYPage(xx,yy,pageNum);
                        if(docXYPage[2] == pageNum){
                            float rotateCenterX = boundary.centerX();
                            float rotateCenterY = boundary.centerY();
                            double theta = 0;
                            // Theta is measured clockwise from straight up around the box centre,
                            // in [0, 2π). Examples, with y growing downward: point above-right (dx
                            // 1, dy -1) gives -atan(-1) = π/4; point to the right at the same
                            // height gives π - atan(+∞) = π/2; point straight below gives π; point
                            // above-left (dx -1, dy -1) gives 2π - π/4.
                            if (docXYPage[1] < rotateCenterY) { //上边
                                if (docXYPage[0] < rotateCenterX) {
                                    theta = Math.PI*2 - Math.atan((docXYPage[0] - rotateCenterX) / (docXYPage[1] - rotateCenterY));
                                } else {
                                    theta = 0-Math.atan((docXYPage[0] - rotateCenterX) / (docXYPage[1] - rotateCenterY));
                                }

                            } else if (docXYPage[1] >= rotateCenterY) {
                                theta = Math.PI - Math.atan((docXYPage[0] - rotateCenterX) / (docXYPage[1] - rotateCenterY));
                            }
                            // Truncating to whole degrees snaps any angle in [0°, 1°) to exactly
                            // 0. An angle such as 359.5° truncates to 359 and is kept.
                            if((int)Math.toDegrees(theta)==0){
                                theta = 0;
                            }
                            annotationModel.setTheta(theta);
                            RotateDegreeModel rotateDegreeModel = new RotateDegreeModel(pageNum,
                                    annotationModel.getRotateCenterX(),
                                    annotationModel.getRotateCenterY(), annotationModel.getTheta());
                            ofdView.setRotateDegreeModel(rotateDegreeModel);
                        }
                    } else {

                        // Body drag: the box is translated, and the rotation centre is recomputed
                        // from the new box centre so the two stay together.
                        if (handleIndex == -1) {
                            //移动
                            boundary = adjustBoundary(boundary, dx, dy, 0, annotationModel.getTheta());
                            float[] docXY = ofdView.getZoomXYPage(pageNum, boundary.centerX(), boundary.centerY());
                            annotationModel.setRotateCenterX(docXY[0]);
                            annotationModel.setRotateCenterY(docXY[1]);
                        } else {
                            // Handle resize under rotation: the current and previous touches go to
                            // page coordinates and are rotated about the rotation centre by 2π -
                            // theta, so the delta is measured along the box's own unrotated axes.
                            // With theta 0 the rotation is a full turn and the delta equals the
                            // raw page delta.
                            PointF o = new PointF(annotationModel.getRotateCenterX(), annotationModel.getRotateCenterY());
                            // Because scrollX equals content-rect left minus the current X offset,
                            // x1 here and lx below come out in the same frame: touch position
                            // minus content left minus offset.
                            float x1 = event.getX() - ofdView.getContentRect().left - ofdView.getCurrentXOffset();
                            float y1 = event.getY() - ofdView.getContentRect().top - ofdView.getCurrentYOffset();
                            float[] docXYPage1 = ofdView.getRealXYPage(x1,y1,pageNum);
                            PointF p1 = new PointF(docXYPage1[0], docXYPage1[1]);
                            float lx = lastX - ofdView.getContentRect().left;
                            float ly = lastY - ofdView.getContentRect().top;
                            float[] docXYPage2 = ofdView.getRealXYPage(lx,ly,pageNum);
                            PointF p2 = new PointF(docXYPage2[0], docXYPage2[1]);
                            //与角度相关
                            p1 = OfdViewUtils.rotatePoint(p1, o, Math.PI * 2 - annotationModel.getTheta());
                            p2 = OfdViewUtils.rotatePoint(p2, o, Math.PI * 2 - annotationModel.getTheta());
                            // 根据旋转角计算旋转后的dx dy
                            float ddx = p1.x - p2.x;
                            float ddy = p1.y - p2.y;
                            boundary = adjustBoundary(boundary, ddx, ddy, 0, annotationModel.getTheta());
                        }
                        // lastX/lastY advance only after a move or resize is applied. The rotate
                        // branch leaves them as they were, since it uses absolute positions.
                        annotationModel.setBoundary(boundary);

                        lastX = x;
                        lastY = y;
                    }
                    ofdView.redraw();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Clears the angle indicator and gives touch interception back to the parent
                    // before the final re-anchor.
                    ofdView.setRotateDegreeModel(null);
                    if (ofdView.getParent() != null) {
                        ofdView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // On release the box is re-anchored again so its centre and the stored
                    // rotation centre coincide. Again all four edges shift, so the size is
                    // kept.
                    RectF boundary = annotationModel.getBoundary();
                    //统一从角度=0转坐标
                    float[] ret;
                    ret = ofdView.getZoomXYPage(pageNum, boundary.centerX(), boundary.centerY());
                    float rotateCenterX = annotationModel.getRotateCenterX();
                    float rotateCenterY = annotationModel.getRotateCenterY();
                    PointF originalRotateCenter = new PointF(rotateCenterX, rotateCenterY);
                    PointF ptGlobal = new PointF(ret[0], ret[1]);
                    PointF rotateCenter = OfdViewUtils.rotatePoint(ptGlobal, originalRotateCenter, annotationModel.getTheta());
                    float radio = ofdView.getPageRadio(pageNum);
                    float sx = (ptGlobal.x - rotateCenter.x) / radio;
                    float sy = (ptGlobal.y - rotateCenter.y) / radio;
                    boundary.left = boundary.left - sx;
                    boundary.top = boundary.top - sy;
                    boundary.right = boundary.right - sx;
                    boundary.bottom = boundary.bottom - sy;
                    annotationModel.setRotateCenterX(rotateCenter.x);
                    annotationModel.setRotateCenterY(rotateCenter.y);

                    // Resets every piece of gesture state so the next event goes through normal
                    // mode dispatch. Rendering is switched back off, the counterpart of
                    // enableAnnotationRendering(true) in beginOperation.
                    pageNum = -1;
                    operating = false;
                    handleIndex = -1;
                    operateMode = 0;
                    ofdView.enableAnnotationRendering(false);
                    annotationModel.setChangeBoundary(false);
                    ofdView.redraw();
                    break;
                }
            }

        }

        /**
         * Index into the model's operation-point list for the handle being dragged. -1 means the
         * body is dragged, 10 drives rotation in onSelectTouch, and 0 to 7 are resize handles, as
         * named by the case labels in adjustBoundary. ACTION_UP resets it to -1.
         */
        private int handleIndex = -1;
        /**
         * beginOperation sets it, and 0 means no operation; ACTION_UP restores 0.
         */
        private int operateMode = 0;  //1->角度、位置、比例 2->文字 3->印章（无角度）

        /**
         * 形状类型标注的触摸事件
         *
         * @param event
         */
        private boolean onShapeTouch(MotionEvent event) {
            // Asks for no touch interception for the whole shape gesture, since a drag here draws
            // instead of scrolling.
            ofdView.requestDisallowInterceptTouchEvent(true);
            float x = event.getX();
            float y = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    int mode = ofdView.getMode();
                    // 获取画笔属性
                    int annoColor = ofdView.getPaintColor(mode);
                    float annoStrokeWidth = ofdView.getPaintWidth(mode);
                    // The result holds page x, page y and page index. A null result ends the call
                    // with false. A page index of -1 creates no model, so the following MOVE
                    // events return early.
                    float[] docXYPage = ofdView.getDocXYPage(x, y);//包含页码的坐标
                    if (docXYPage == null) {
                        return false;
                    }
                    int pageIndex = (int) docXYPage[2];
                    float currentScale = ofdView.getPageRadio(pageIndex);
                    if (pageIndex != -1) {
                        startX = docXYPage[0];
                        startY = docXYPage[1];
                        drawingModel = new AnnotationModel(pageIndex, mode, annoColor, annoStrokeWidth, currentScale);
                        // Highlight boxes are stored filled, while the other shape modes keep the
                        // default fill setting.
                        if(mode==OFDView.MODE_HIGH_LIGHT){
                            drawingModel.setFill(true);
                        }
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    AnnotationModel annotationModel = drawingModel;
                    if(annotationModel==null){
                        return true;
                    }
                    int mode = annotationModel.getMode();
                    int page = annotationModel.getPage();
                    //坐标转页面坐标
                    float[] docXYPage = ofdView.getDocXYPage(x, y);//包含页码的坐标
                    // Only touches on the page where the shape started update it. Moving onto
                    // another page leaves the box as last drawn.
                    if(docXYPage!=null && docXYPage[2]==page){
                        // Keeps the dragged corner inside the page; see clampToPage. A page with
                        // no size data stops the update.
                        PointF pt = clampToPage(page, docXYPage[0], docXYPage[1]);
                        if(pt==null){
                            return true;
                        }

                        // 绘制以startX、StartY和pt为对角的矩形
                        RectF rectF = new RectF(startX, startY, pt.x, pt.y);
                        // Modes 1 to 4, 10 and 11 keep start and end as given, so their rect can
                        // have a negative width or height, with left/top always holding the start
                        // point. Every other mode gets a rect with positive width and height.
                        if (mode != 10 && mode != 11 && (mode < 1 || mode > 4)) {
                            rectF = normalizeRect(rectF);
                        }
                        drawingModel.setBoundary(rectF);
                        // For modes 1 to 4 the text under the rect is queried on every move, so
                        // the model's text list follows the drag.
                        if (mode >= 1 && mode <= 4) {
                            //文字类型，根据框，获取文本
                            List<OFDText> ofdTextInfo = ofdView.getDocumentTextInfo(page,rectF,0,0);
                            drawingModel.setOfdTexts(ofdTextInfo);
                        }
                        ofdView.setAnnotationModel(drawingModel);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if(drawingModel!=null){
                        // Saving happens only if a model was created on DOWN. Start corner and
                        // model are cleared so the next gesture begins fresh.
                        ofdView.saveAnnotationModel();
                        startX = 0;
                        startY = 0;
                        drawingModel = null;
                    }

                    // In auto-clean mode one finished shape switches the view back to MODE_NONE
                    // and tells the mode listener, if there is one.
                    if (ofdView.isAutoCleanAnnotMode()){
                        ofdView.setMode(OFDView.MODE_NONE);
                        if(ofdView.getOnModeListener()!=null){
                            ofdView.getOnModeListener().setClearMode();
                        }
                    }
                    break;
                }
            }
            // handleTouchEvent passes this value on. It is false after DOWN, MOVE and UP, and true
            // only from the early returns in MOVE.
            return false;
        }

        /**
         * Returns a new rect and leaves the input untouched. Example: (50, 40, 10, 20) becomes
         * (10, 20, 50, 40).
         */
        private RectF normalizeRect(RectF rect) {
            RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            if (rect.width() < 0) {
                rectF.left = rect.right;
                rectF.right = rect.left;
            }
            if (rect.height() < 0) {
                rectF.top = rect.bottom;
                rectF.bottom = rect.top;
            }
            return rectF;
        }

        /**
         * Removes only the last AnnoPath entry. For a stroke split at maxPointsPerPath that is
         * only its final segment. Nothing is recorded in mRecoverManager here.
         */
        public void removeLastPath() {
            if (annoPaths.size() > 0) {
                // 移除最后一个笔记
                annoPaths.remove(annoPaths.size() - 1);
                // 将笔记添加到OFDView中
                ofdView.setPenPaths(annoPaths);
            }
        }

        /**
         * Groups the pending paths by page, keeping their order within each page, and saves one
         * stamp annotation per page through savePageAnnotation. The pages are visited in HashMap
         * order. After that the pending list and the pen undo records are both cleared, so saved
         * strokes can no longer be erased or undone from here.
         */
        public void savePenPaths() {
            Map<Integer, List<AnnoPath>> selPaths = new HashMap<>();
            for (int i = 0; i < annoPaths.size(); i++) {
                AnnoPath selPath = annoPaths.get(i);
                int pathPageNum = selPath.getPage();
                if (selPaths.containsKey(pathPageNum)) {
                    selPaths.get(pathPageNum).add(selPath);
                } else {
                    List<AnnoPath> list = new ArrayList<AnnoPath>();
                    list.add(selPath);
                    selPaths.put(pathPageNum, list);
                }
            }

            for (Integer pageIndex : selPaths.keySet()) {
                List<AnnoPath> paths = selPaths.get(pageIndex);
                savePageAnnotation(pageIndex, paths);
            }
            annoPaths.clear();
            ofdView.mRecoverManager.clearPenRecords();
        }

        /**
         * While operating is true, every event goes to the selection handler whatever the mode.
         * Shape and markup modes return onShapeTouch's result; pen, eraser and other modes return
         * true.
         */
        public boolean handleTouchEvent(MotionEvent event) {
            updateScrollOffset();
            if (operating) {
                onSelectTouch(event);
                return true;
            }
            switch (ofdView.getMode()) {
                case OFDView.MODE_HIGH_LIGHT:
                case OFDView.MODE_UNDER_LINE:
                case OFDView.MODE_DELETE_LINE:
                case OFDView.MODE_WAVE_LINE:
                case OFDView.MODE_RECTANGLE:
                case OFDView.MODE_OVAL:
                case OFDView.MODE_LINE:
                case OFDView.MODE_ARROW:
                    return onShapeTouch(event);
                case OFDView.MODE_PEN:
                    onPenTouch(event);
                    break;
                case OFDView.MODE_ERASER:
                    onEraserTouch(event);
                    break;
                default:
                    break;
            }
            return true;
        }


        /**
         * Selects the text under a touch: a 0.5 x 0.5 page-unit square centred on the point is
         * queried. Example: a touch at (100, 200) queries (99.75, 199.75, 100.25, 200.25). It
         * returns false while operating, off any page, or when the texts trim to nothing.
         */
        public boolean selectTextAt(MotionEvent event) {
            if (operating) {
                return false;
            }
            updateScrollOffset();
            float[] docXYPage = ofdView.getDocXYPage(event.getX(),event.getY());
            if (docXYPage == null) {
                return false;
            }
            int index = (int) docXYPage[2];
            if (index != -1) {
                float x = docXYPage[0];
                float y = docXYPage[1];
                RectF rect = new RectF(x - 0.25f, y - 0.25f, x + 0.25f, y + 0.25f);
                // 以长按处为中央的可选区域
                List<OFDText> ofdTextInfo = ofdView.getDocumentTextInfo(index,rect,0,0);
                if(ofdTextInfo==null){
                    return false;
                }
                // The joined string is used only to test whether any non-blank text was hit. The
                // model keeps the full text list as returned.
                StringBuffer sb = new StringBuffer();
                for(int i=0;i< ofdTextInfo.size();i++){
                    OFDText ofdText = ofdTextInfo.get(i);
                    try {
                        String trimText = ofdText.getText().trim();
                        if (!TextUtils.isEmpty(trimText)) {
                            sb.append(trimText);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(!TextUtils.isEmpty(sb.toString())){
                    // Any open annotation operation is dismissed before the selection model
                    // replaces it.
                    ofdView.disappearAnnotationOperation();
                    //创建选区
                    int selectColor = Color.parseColor("#90125cde");
                    AnnotationModel selectModel = new AnnotationModel(index,OFDView.MODE_SELECT_TEXT,selectColor,0,0);
                    View operationView = createSelectView(selectModel);
                    selectModel.setView(operationView);
                    selectModel.setOfdTexts(ofdTextInfo);
                    selectModel.setFill(true);
                    selectModel.setDrawBox(true);
                    selectModel.setBoundary(rect);
                    ofdView.setAnnotationModel(selectModel);
                    return true;
                }
            }
            return false;
        }
        /**
         * In read-only mode no annotation can be selected. A tap while an operation view is
         * showing only dismisses that view and reports the tap as handled.
         */
        public boolean onAnnotationClick(MotionEvent event) {
            if(ofdView.isReadOnlyMode()){
                return false;
            }
            updateScrollOffset();
            float[] docXYPage = ofdView.getDocXYPage(event.getX(),event.getY());
            if (docXYPage == null) {
                return false;
            }
            int index = (int)docXYPage[2];
            PointF pt = new PointF(docXYPage[0],docXYPage[1]);
            if (ofdView.disappearAnnotationOperation()) {
                return true;
            }

            if (index != -1) {
                List<OFDAnnotation> ofdAnnotations = ofdView.getOFDAnnotationByPage(index);
                // Hit-tests the page's annotations in list order; the first hit opens its
                // operation view.
                return hitAnnotation(pt, ofdAnnotations, index);
            }
            return false;
        }

        /**
         * Looks for a seal-type signature with a stamp on the tapped page whose rect contains the
         * page point. The listener gets the signature's 1-based position in the list. The tap
         * counts as handled even with no listener.
         */
        public boolean onSealClick(MotionEvent event) {
            updateScrollOffset();
            float[] docXYPage = ofdView.getDocXYPage(event.getX(),event.getY());
            if (docXYPage == null) {
                return false;
            }
            List<OFDSignature> signaturesInfo =  ofdView.getSignaturesInfo();
            for(int i=0;i<signaturesInfo.size();i++){
                OFDSignature signature = signaturesInfo.get(i);
                if(signature!=null && "Seal".equals(signature.getSignType())){
                    List<OFDSignature.PageInfo> signStampList = signature.getSignStampList();
                    for(int j=0;j<signStampList.size();j++){
                        OFDSignature.PageInfo pageInfo = signStampList.get(j);
                        RectF rectF = pageInfo.getRectF();
                        // Example: a stamp on page 1 is compared with page index 0 from
                        // getDocXYPage.
                        int indexOfSign = pageInfo.getPage()-1; //page从1开始
                        if(docXYPage[2]==indexOfSign){
                            if(rectF!=null && rectF.contains(docXYPage[0],docXYPage[1])){
                                //点击了签章
                                if(ofdView.getOnClickSealListener()!=null){
                                    ofdView.getOnClickSealListener().onClickSeal(i+1,signature);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Entry point for pen input outside handleTouchEvent; the scroll offset must be current
         * before buildPenPoint uses it.
         */
        public void onPenEvent(MotionEvent event) {
            updateScrollOffset();
            onPenTouch(event);
        }

        /**
         * A stylus is ignored unless pen writing or pen-to-finger is enabled, and a finger is
         * ignored unless finger writing is enabled. Other tool types are not filtered.
         */
        private void onPenTouch(MotionEvent event) {
            // 触摸类型判断（手指/笔）
            int toolType = event.getToolType(0);
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS
                    && !ofdView.isPenWriteTouch()
                    && !ofdView.isPenToFinger()) {
                return;
            }
            if (toolType == MotionEvent.TOOL_TYPE_FINGER) {
                if (!ofdView.isFingerWriteTouch()) {
                    return; // 未开启手指书写
                }
            }

            // Masked so ACTION_POINTER_DOWN and ACTION_POINTER_UP are recognised for any pointer
            // index.
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    startPenPath(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // A null lastPoint means no stroke is active: either the press missed every
                    // page or a second pointer interrupted the stroke.
                    if (lastPoint == null) break; // 未开始绘制则忽略
                    extendPenPath(event);
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    lastPoint = null;
                    break;
                case MotionEvent.ACTION_UP: {
                    // Only the newest path is marked as ended. Segments already closed by the
                    // point limit were marked when the split happened.
                    if (annoPaths.size() > 0) {
                        AnnoPath path = annoPaths.get(annoPaths.size() - 1);
                        path.setEnd(true);
                        ofdView.setPenPaths(annoPaths);
                    }
                    lastPoint = null;
                    ofdView.redraw();
                    break;
                }
            }
        }


        /**
         * Begins a stroke with a new id. The width and colour come from the view's settings for
         * mode 7, the value the pen code uses throughout. The id is incremented even when the
         * press misses every page; in that case no path is made and lastPoint is left untouched.
         */
        private void startPenPath(MotionEvent event) {
            pathId++;
            pointCount = 0;
            PenPoint pp = buildPenPoint(event, 0, 0, ofdView.getPaintWidth(7), true);
            pageNum = getPageAt(pp.x, pp.y);
            if (pageNum == -1) return;

            AnnoPath annoPath = new AnnoPath();
            annoPath.setPathId(pathId);
            annoPath.setPage(pageNum);
            annoPath.getPenPoints().add(pp);
            annoPath.setPenColor(ofdView.getPaintColor(7));
            annoPaths.add(annoPath);

            // A copy of the point, so later changes to pp or the stored path point do not move the
            // stroke's anchor.
            lastPoint = new PenPoint(pp.x, pp.y, pp.width);
            // Records the new path in the undo manager with 1; erasePathsAt records removals with
            // 2.
            ofdView.mRecoverManager.recordPenPath(annoPath, 1);
            pointCount++;

            // 广播给绘图层，触发重绘
            ofdView.setPenPaths(annoPaths);
        }

        /**
         * Adds a point to the active stroke. The touch is clamped to the current page, the path is
         * split at the point limit, and newStroke is set when the clamped point is no longer on
         * pageNum.
         */
        private void extendPenPath(MotionEvent event) {
            if (lastPoint == null) return;

            // 当前点（含当前触点相对坐标）
            float x = event.getX() + scrollX;
            float y = event.getY() + scrollY;
            float dx = x - lastPoint.x;
            float dy = y - lastPoint.y;
            double gap = Math.hypot(dx, dy); // 像素距离

            // Example: a 100-pixel gap becomes 2.0, which buildPenPoint passes as both distance
            // and time to the soft-pen width decay.
            gap *= 0.02f;//算法修正值
            // 页边界裁剪（保持在当前页内）
            float[] rect = ofdView.getMapOptimalPagesWH().get(pageNum);
            float pageLeft, pageRight, pageTop, pageBottom;
            if (ofdView.isSwipeVertical()) {
                pageTop = ofdView.getVerticalPageTop(pageNum) + ofdView.getContentRect().top;
                pageBottom = pageTop + ofdView.toCurrentScale(rect[1]);
                pageLeft = ofdView.calculateGabW(pageNum, true) + ofdView.getContentRect().left;
                pageRight = pageLeft + ofdView.toCurrentScale(rect[0]);
            } else {
                pageLeft = ofdView.getHorizontalPageLeft(pageNum) + ofdView.calculateGabW(pageNum, true) + ofdView.getContentRect().left;
                pageTop = ofdView.calculateGabW(pageNum, false) + ofdView.getContentRect().top;
                pageBottom = pageTop + ofdView.toCurrentScale(rect[1]);
                pageRight = pageLeft + ofdView.toCurrentScale(rect[0]) + ofdView.calculateGabW(pageNum, true);
            }

            // An overshoot is pulled back to the page edge in screen coordinates. Example: x =
            // pageRight + 15 becomes pageRight - scrollX. The caller's MotionEvent is changed in
            // place.
            float clampX = event.getX();
            float clampY = event.getY();
            if (x >= pageRight) {
                clampX = pageRight - scrollX;
            } else if (x <= pageLeft) {
                clampX = pageLeft - scrollX;
            }
            if (y <= pageTop) {
                clampY = pageTop - scrollY;
            } else if (y >= pageBottom) {
                clampY = pageBottom - scrollY;
            }
            event.setLocation(clampX, clampY);

            // 构建新的笔迹点（包含压感）
            PenPoint pp = buildPenPoint(event, gap, gap, ofdView.getPaintWidth(7), true);

            // The clamped point is tested again because the page under it can still differ, for
            // instance in the gap between pages.
            if (pageNum != -1 && pageNum == getPageAt(pp.x, pp.y)) {
                // After the finger returns from another page, a new path with a new id starts
                // instead of a joining line.
                if (newStroke) {
                    startPenPath(event);
                    newStroke = false;
                    return;
                }

                // 若达到单条路径上限，分段
                if (pointCount >= maxPointsPerPath) {
                    AnnoPath cur = annoPaths.get(annoPaths.size() - 1);
                    cur.setEnd(true);
                    pointCount = 0;

                    AnnoPath p = new AnnoPath();
                    p.setPathId(pathId);
                    p.setPage(pageNum);
                    p.setPenColor(ofdView.getPaintColor(7));
                    annoPaths.add(p);
                    ofdView.mRecoverManager.recordPenPath(p, 1);
                }

                // 追加点到当前路径
                OfdViewUtils.appendStrokeArc(annoPaths, lastPoint, pp);
                pointCount++;

                // 更新引用并通知重绘
                lastPoint = new PenPoint(pp.x, pp.y, pp.width);
                ofdView.setPenPaths(annoPaths);
                return;
            }
            newStroke = true;
        }

        /**
         * Subtracts the content rect origin and asks the view which page holds the point. Callers
         * treat -1 as no page.
         */
        private int getPageAt(float docX, float docY) {
            // 让坐标相对于内容区域原点
            final float localX = docX - ofdView.getContentRect().left;
            final float localY = docY - ofdView.getContentRect().top;
            return ofdView.getXYPage(localX, localY, false);
        }

        /**
         * Drops pending strokes without saving them or recording anything for undo.
         */
        public void clearPenPaths() {
            annoPaths.clear();
            pageNum = -1;
        }

        /**
         * Every path whose bounds meet the eraser square is found, then every path sharing its id
         * is removed, so all segments of a split stroke go together. Each removal is recorded with
         * 2. A repeated id finds nothing left on the second pass.
         */
        public void erasePathsAt(PenPoint pp) {

            //查询该坐标是否有附近的绘制路径
            List<AnnoPath> selPaths = findPathsNear(annoPaths, pp);
            for (int i = 0; i < selPaths.size(); i++) {
                Iterator<AnnoPath> iterator = annoPaths.iterator();
                while (iterator.hasNext()) {
                    AnnoPath path = iterator.next();
                    if (path.getPathId() == selPaths.get(i).getPathId()) {
                        iterator.remove();
                        ofdView.mRecoverManager.recordPenPath(path, 2);
                    }
                }
            }
            ofdView.setPenPaths(annoPaths);
        }

        /**
         * Runs OfdViewUtils.mapPathToView on every path and sets paused, which revertPenPaths
         * requires.
         */
        public void convertPenPaths() {
            // Each path object goes through mapPathToView and is added back in its original order.
            // The list is then sent to the view, and the undo manager hides its pen records until
            // revertPenPaths.
            paused = true;
            List<AnnoPath> splitPaths = new ArrayList<>();
            for (int i = 0; i < annoPaths.size(); i++) {
                AnnoPath path = annoPaths.get(i);
                OfdViewUtils.mapPathToView(ofdView,path);
                splitPaths.add(path);
            }
            annoPaths.clear();
            annoPaths.addAll(splitPaths);
            ofdView.setPenPaths(annoPaths);
            ofdView.mRecoverManager.hidePenPaths();
        }


        /**
         * Does nothing unless convertPenPaths ran since the last revert. It maps each path back
         * with mapPathFromView, shows the pen records again and clears paused, so a second call
         * has no effect.
         */
        public void revertPenPaths() {
            if (!paused) return;

            List<AnnoPath> splitPaths = new ArrayList<>();
            for (int i = 0; i < annoPaths.size(); i++) {
                AnnoPath path = annoPaths.get(i);
                OfdViewUtils.mapPathFromView(ofdView,path);
                splitPaths.add(path);
            }
            annoPaths.clear();
            annoPaths.addAll(splitPaths);
            ofdView.setPenPaths(annoPaths);
            ofdView.mRecoverManager.showPenPaths();
            paused = false;
        }

        /**
         * The test uses bounding boxes, not stroke geometry: a path counts as near when its exact
         * bounds meet a square of side twice the point width around the point. Example: point
         * (100.7, 50.2) with width 10 gives Rect(90, 40, 110, 60) after int truncation. Paths
         * without a Path object are skipped.
         */
        private List<AnnoPath> findPathsNear(List<AnnoPath> paths, PenPoint pp) {

            List<AnnoPath> nearPaths = new ArrayList<>();

            // 将点转换为矩形区域（考虑点的半径）
            Rect rect = new Rect(
                    (int) (pp.x - pp.width),
                    (int) (pp.y - pp.width),
                    (int) (pp.x + pp.width),
                    (int) (pp.y + pp.width)
            );

            RectF bounds = new RectF();

            for (int i = 0; i < paths.size(); i++) {
                Path path = paths.get(i).getPath();
                if (path != null) {
                    path.computeBounds(bounds, true);
                    if (intersects(bounds, rect)) {
                        nearPaths.add(paths.get(i));
                    }
                }
            }
            return nearPaths;
        }

        /**
         * Edges are inclusive, so boxes that only touch count as intersecting. Example: bounds
         * right = 90 and rect left = 90 intersect.
         */
        private boolean intersects(RectF rectF, Rect rect) {
            return !(rectF.left > rect.right ||
                    rectF.right < rect.left ||
                    rectF.top > rect.bottom ||
                    rectF.bottom < rect.top);
        }

        /**
         * 将触摸事件打包为 PenPoint（width 为笔宽的一半）。
         */
        public PenPoint buildPenPoint(MotionEvent event, double dist, double time, float penWidth, boolean includePressure) {
            PenPoint pp = new PenPoint();
            // View-content coordinates: the content rect origin is subtracted and the scroll
            // offset added.
            pp.x = event.getX() - ofdView.getContentRect().left + scrollX;
            pp.y = event.getY() - ofdView.getContentRect().top + scrollY;

            if (includePressure) {
                // A soft pen starts each stroke at full width and then narrows by
                // computeDecayedWidth with the scaled gap and a factor of 1.5.
                if (ofdView.isSoftPen()) {
                    float sw = (float) (event.getAction() == MotionEvent.ACTION_DOWN
                            ? penWidth
                            : OfdViewUtils.computeDecayedWidth(penWidth, dist, time, 1.5));
                    pp.width = sw / 2.0f;
                } else {
                    // When the view's eraser option is off, an eraser-tip tool is treated like a
                    // stylus, so its pressure scales the width. Example: pressure 0.5 and pen
                    // width 8 give a width of 2.
                    boolean stylusEraser = !ofdView.isEableEraser()
                            && event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER;
                    boolean stylus = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
                    if (stylus || stylusEraser) {
                        float pressure = event.getPressure();
                        pp.width = pressure * penWidth / 2.0f;
                    } else {
                        pp.width = penWidth / 2.0f; // 非笔类输入不使用压感
                    }
                }
            } else {
                pp.width = penWidth / 2.0f; // 橡皮擦等不需要压感的场景
            }
            return pp;
        }


        /**
         * Clamps a page-unit point into [0, width] x [0, height] of the page. Example: on a
         * 600-wide page, x = -5 becomes 0 and x = 650 becomes 600. It returns null when the view
         * has no size for the page.
         */
        private PointF clampToPage(int pageNum, float x, float y) {
            float[] wh = ofdView.getPageWH(pageNum);
            if (wh == null) {
                return null;
            }
            PointF result = new PointF();
            float pageW = wh[0];
            float pageH = wh[1];
            if (x < 0) {
                x = 0;
            }
            if (x > pageW) {
                x = pageW;
            }
            if (y < 0) {
                y = 0;
            }
            if (y > pageH) {
                y = pageH;
            }
            result.x = x;
            result.y = y;
            return result;
        }

        /**
         * Builds one stamp annotation from a page's strokes. toGraphicUnits fills pageRect, which
         * then serves as the annotation boundary and as the area passed to updateBoundary. The
         * creator, user id and data tag come from the view.
         */
        private void savePageAnnotation(int pageIndex, List<AnnoPath> paths) {
            RectF pageRect = new RectF();
            ArrayList<GraphicUnit> graphicUnits = AnnotationPaths.toGraphicUnits(pageIndex, paths, ofdView, pageRect);
            OFDAnnotation ofdAnnotation = new OFDAnnotation();
            ofdAnnotation.setType("Stamp");
            ofdAnnotation.setBoundary(pageRect);
            ofdAnnotation.setPage(pageIndex);
            ofdAnnotation.setCreator(ofdView.getUserName());
            // Formats the current time in the default time zone and locale.
            ofdAnnotation.setLastModDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));//修改时间
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("userinfo.userid", ofdView.getUserID());
            parameters.put("dataTag", ofdView.getDataTag());
            ofdAnnotation.setParameters(parameters);
            ofdAnnotation.setAppearance(graphicUnits);
            Log.i("AnnotationManager", "savePageAnnotation: " + ofdView.addAnnotation(pageIndex, ofdAnnotation));
            ofdView.updateBoundary(pageRect, pageIndex, true);
        }

        /**
         * 命中检测：点击坐标是否落在本页可操作的标注上
         */
        private boolean hitAnnotation(PointF origin,List<OFDAnnotation> ofdAnnotations,int pageIndex) {
            try {
                for (int j = 0; j < ofdAnnotations.size(); j++) {
                    OFDAnnotation ofdAnnotation = ofdAnnotations.get(j);
                    boolean success = false;
                    // Confirmed signatures (confirm = "1") are skipped, so they can never be
                    // picked for editing or deletion here.
                    if(ofdAnnotation.getSubtype().equals("SignName")){
                        Map<String, String> parameters = ofdAnnotation.getParameters();
                        if(parameters != null && "1".equals(parameters.get("confirm"))) {
                            //已确认的签名，不支持编辑删除
                            continue;
                        }
                    }
                    // Only annotations that isAnnotationOwner accepts for this view can be
                    // selected.
                    if(!OfdViewUtils.isAnnotationOwner(ofdAnnotation,ofdView)){
                        continue;
                    }
                    AnnotationModel annotationModel = toModel(ofdAnnotation);
                    int mode = annotationModel.getMode();
                    // Lines and arrows are hit-tested against a 20-unit band around the segment
                    // stored in sX, sY, eX and eY. Every other mode uses its boundary rect.
                    if(mode == OFDView.MODE_LINE || mode == OFDView.MODE_ARROW){
                        Map<String, String> pch = ofdAnnotation.getParameters();
                        if(pch == null){
                            continue;
                        }
                        float x0 = Float.valueOf(pch.get("sX"));
                        float y0 = Float.valueOf(pch.get("sY"));
                        float x1 = Float.valueOf(pch.get("eX"));
                        float y1 = Float.valueOf(pch.get("eY"));
                        success = hitThickLine(x0,y0,x1,y1,origin);
                    }else if (annotationModel.getBoundary().contains(origin.x, origin.y)) {
                        success = true;
                    }

                    // The first hit in list order is used. Any exception while scanning ends the
                    // whole scan, and the method returns false.
                    if (success) {
                        View operationView = createOperationView(annotationModel,pageIndex);
                        annotationModel.setView(operationView);
                        ofdView.setAnnotationModel(annotationModel);
                        ofdView.setOperateView(operationView);
                        return true;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }


        /**
         * Called at the start of a press on a selected annotation. It decides whether the press
         * grabs a handle or the body, setting operating, handleIndex and operateMode, and sets the
         * scale used for deltas. Example: a rendered width of 900 over a theoretical width of 600
         * gives scale 1.5. Without optimal page size data it returns with operating unchanged.
         */
        public void beginOperation(MotionEvent event) {
            updateScrollOffset();
            accumDy = 0;
            accumDx = 0;
            lastX = event.getX() - ofdView.getContentRect().left + scrollX;
            lastY = event.getY() - ofdView.getContentRect().top + scrollY;
            pageNum = getPageAt(lastX, lastY);
            float[] mapPagesWH = ofdView.getMapPagesWH().get(pageNum);
            float[] topIndexWHF = ofdView.getMapOptimalPagesWH().get(pageNum);
            if (topIndexWHF == null) return;
            scale = ofdView.toCurrentScale(topIndexWHF[0])/mapPagesWH[0]; //实际宽/理论宽=当前比例

            AnnotationModel annotationModel = ofdView.getAnnotationModel();
            List<RectF> listOperationPoints = annotationModel.getListOperationPoints();
            // Text selection can be grabbed only by a handle. Index 0 becomes handle 0 and any
            // other index becomes handle 7, so only two resize paths exist for text.
            if (annotationModel.getMode() == OFDView.MODE_SELECT_TEXT) {
                //文字模式
                for (RectF rectF : listOperationPoints) {
                    if (rectF.contains(lastX, lastY)) {
                        //在操作点内
                        ofdView.enableAnnotationRendering(true);
                        int index = listOperationPoints.indexOf(rectF);
                        if (index == 0) {
                            handleIndex = index;
                        } else {
                            handleIndex = 7;
                        }
                        operating = true;
                        operateMode = 2;
                    }
                }
            } else {
                // Stamps get mode 3, which resizes without rotation; every other annotation type
                // gets mode 1.
                if("Stamp".equals(annotationModel.getType())){
                    operateMode = 3;// 不支持角度
                }else {
                    operateMode = 1;
                }
                int modeAnnotation = annotationModel.getMode();
                // The rotation handle at index 10 is checked first, so it wins where it overlaps
                // another handle.
                if (listOperationPoints.size()>=11) {
                    RectF rectF = listOperationPoints.get(10);
                    if (rectF != null && rectF.contains(lastX, lastY)) {
                        //在操作点内
                        operating = true;
                        ofdView.enableAnnotationRendering(true);
                        handleIndex = listOperationPoints.indexOf(rectF);
                        return;
                    }
                }
                for (RectF rectF : listOperationPoints) {
                    if (rectF != null && rectF.contains(lastX, lastY)) {
                        //在操作点内
                        operating = true;
                        ofdView.enableAnnotationRendering(true);
                        handleIndex = listOperationPoints.indexOf(rectF);
                        return;
                    }
                }
                //在区域内
                RectF rectF = annotationModel.getBoundary();
                Path path = new Path();
                path.addRect(rectF, Path.Direction.CCW);
                //矩阵，坐标，页码得到当前坐标
                path.transform(ofdView.getMatrix(pageNum));
                RectF r = new RectF();
                path.computeBounds(r, true);
                if (r.contains(lastX, lastY)) {
                    if((modeAnnotation == OFDView.MODE_SIGN_PIC||modeAnnotation == OFDView.MODE_WATER_MARK) && annotationModel.isDrawAnnot()){
                        operating = true;
                        ofdView.enableAnnotationRendering(true);
                    }
                }
            }
        }

        /**
         * Builds a band 20 units wide around the segment and tests the point against it. Example:
         * (0, 0) to (100, 0) has tangent (1, 0), so offsetX = 0 and offsetY = 10; the quad is (0,
         * -10), (0, 10), (100, 10), (100, -10), and (50, 5) hits. The clip region and the test
         * point both use truncated ints.
         */
        private boolean hitThickLine(float x0, float y0, float x1, float y1, PointF point) {
            Path path = new Path();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);

            PathMeasure pathMeasure = new PathMeasure(path, false);
            float[] endPos = new float[2];
            float[] tangent = new float[2];
            pathMeasure.getPosTan(pathMeasure.getLength(), endPos, tangent);
            double angle = Math.atan2(tangent[1], tangent[0]);
            float offsetX = (float) (Math.sin(angle) * 10.0);
            float offsetY = (float) (Math.cos(angle) * 10.0);

            // 构造临时path
            Path tempPath = new Path();
            tempPath.moveTo(x0 + offsetX, y0 - offsetY);
            tempPath.lineTo(x0 - offsetX, y0 + offsetY);
            tempPath.lineTo(x1 - offsetX, y1 + offsetY);
            tempPath.lineTo(x1 + offsetX, y1 - offsetY);
            tempPath.close();

            RectF bounds = new RectF();
            tempPath.computeBounds(bounds, true);
            Region region = new Region();
            region.setPath(tempPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            return region.contains((int) point.x, (int) point.y);
        }

        /**
         * Maps a stored annotation's type and subtype to a view mode. A Link returns null. A text
         * markup type gets its mode and text only when the subtype repeats the type; otherwise the
         * mode stays MODE_NONE. The model is marked as saved (not drawn, not modified) with its
         * box shown.
         */
        private AnnotationModel toModel(OFDAnnotation ofdAnnotation){
            String annotationType = ofdAnnotation.getType();
            String annotationSubType = ofdAnnotation.getSubtype();
            int pageNum = ofdAnnotation.getPage();
            List<OFDText> ofdTexts = null;
            int mode = OFDView.MODE_NONE;
            switch (annotationType){
                case "Stamp":
                case "SignaturePen":
                    mode = OFDView.MODE_PEN;
                    break;
                case "Link":
                    return null;
                case "Watermark":
                    if ("Purpose".equals(annotationSubType)) {
                        mode = OFDView.MODE_PURPOSE;
                    }else{
                        mode = OFDView.MODE_WATER_MARK;
                    }
                    break;
                case "Highlight":
                    if("Highlight".equals(annotationSubType)){
                        ofdTexts = AnnotationPaths.getAnnotationTexts(ofdView, ofdAnnotation);
                        mode = OFDView.MODE_HIGH_LIGHT;
                    }
                    break;
                case "Underline":
                    if("Underline".equals(annotationSubType)){
                        ofdTexts = AnnotationPaths.getAnnotationTexts(ofdView,ofdAnnotation);
                        mode = OFDView.MODE_UNDER_LINE;
                    }
                    break;
                case "Strikeout":
                    if("Strikeout".equals(annotationSubType)){
                        ofdTexts = AnnotationPaths.getAnnotationTexts(ofdView,ofdAnnotation);
                        mode = OFDView.MODE_DELETE_LINE;
                    }
                    break;
                case "Squiggly":
                    if("Squiggly".equals(annotationSubType)){
                        ofdTexts = AnnotationPaths.getAnnotationTexts(ofdView, ofdAnnotation);
                        mode = OFDView.MODE_WAVE_LINE;
                    }
                    break;
                default:
                    break;
            }
            float radio = ofdView.getPageRadio(pageNum);
            RectF rectF = ofdAnnotation.getBoundary();
            AnnotationModel annotationModel = new AnnotationModel(pageNum,mode,0,0,radio);
            AnnotationPaths.applyAppearanceStyle(ofdView, ofdAnnotation, annotationModel);
            annotationModel.setId(ofdAnnotation.getId());
            annotationModel.setOfdTexts(ofdTexts);
            annotationModel.setType(annotationType);
            annotationModel.setPage(pageNum);
            annotationModel.setModify(false);
            annotationModel.setBoundary(rectF);
            annotationModel.setDrawAnnot(false);
            annotationModel.setDrawBox(true);
            return annotationModel;
        }

        /**
         * Places a watermark bitmap inside pageRect with the same aspect ratio. It fills one axis
         * fully and centres the other on the touch point, held inside the rect. Empty or null
         * pages mean every page, and the model is placed on the first page in the list. A recycled
         * bitmap or a mode other than watermark adds nothing.
         */
        public void addWatermark(int mode, List<Integer> pages, float pointX, float pointY, int opacity, RectF pageRect, Bitmap bitmap) {
            if(bitmap==null || bitmap.isRecycled()){
                return;
            }
            if (pages==null || pages.size()==0) {
                //全部
                pages = new ArrayList<>();
                for (int i = 0; i < ofdView.getPageCount(); i++) {
                    pages.add(i);
                }
            }
            float bW = bitmap.getWidth();
            float bH = bitmap.getHeight();
            float bitmapRation = bW / bH;
            float pageRation = pageRect.width() / pageRect.height();
            if (mode != OFDView.MODE_WATER_MARK) {
                return;
            }
            float boundaryLeft = 0;
            float boundaryTop = 0;
            float boundaryWidth = 0;
            float boundaryHeight = 0;
            // Example: pageRect (0, 0, 600, 800) has ratio 0.75 and a 400x200 bitmap has ratio 2,
            // so the box is 600x300. pointY 500 gives top 350, pointY 100 gives top 0, and pointY
            // 700 gives top 500.
            if (bitmapRation > pageRation) {
                //固定宽度
                boundaryWidth = pageRect.width();
                boundaryHeight = boundaryWidth / bitmapRation;
                boundaryLeft = pageRect.left;
                boundaryTop = pageRect.top;
                float halfbHeight = boundaryHeight / 2;
                if (pointY <= boundaryTop + halfbHeight) {
                    boundaryTop = pageRect.top;
                } else if (pointY > boundaryTop + halfbHeight
                        && pointY < pageRect.bottom - halfbHeight) {
                    boundaryTop = pointY - halfbHeight;
                } else {
                    boundaryTop = pageRect.bottom - boundaryHeight;
                }
            } else if (bitmapRation == pageRation) {
                //固定宽度或高度
                boundaryWidth = pageRect.width();
                boundaryHeight = pageRect.height();
                boundaryLeft = pageRect.left;
                boundaryTop = pageRect.top;
            } else if (bitmapRation < pageRation) {
                //固定高度
                boundaryWidth = pageRect.height() * bitmapRation;
                boundaryHeight = pageRect.height();
                boundaryLeft = pageRect.left;
                boundaryTop = pageRect.top;
                float halfbWidth = boundaryWidth / 2;
                if (pointX <= boundaryLeft + halfbWidth) {
                    boundaryLeft = pageRect.left;
                } else if (pointX > boundaryLeft + halfbWidth
                        && pointX < pageRect.right - halfbWidth) {
                    boundaryLeft = pointX - halfbWidth;
                } else {
                    boundaryLeft = pageRect.right - boundaryWidth;
                }
            }
            RectF boundaryF = new RectF(boundaryLeft, boundaryTop, boundaryLeft + boundaryWidth, boundaryTop + boundaryHeight);
            int nextPageIndex = pages.get(0);
            float radio = ofdView.getPageRadio(nextPageIndex);
            AnnotationModel annotationModel = new AnnotationModel(nextPageIndex, mode, 0, 0, radio);
            annotationModel.setBitmap(bitmap);
            annotationModel.setType("Watermark");
            annotationModel.setPointX(pointX);
            annotationModel.setPointY(pointY);
            annotationModel.setPages(pages);
            annotationModel.setBoundary(boundaryF);
            float[] xyPage = ofdView.getZoomXYPage(nextPageIndex, boundaryF.centerX(), boundaryF.centerY());
            annotationModel.setRotateCenterX(xyPage[0]);
            annotationModel.setRotateCenterY(xyPage[1]);
            annotationModel.setOpacity(opacity);
            annotationModel.setDrawBox(true);
            View operationView = createOperationView(annotationModel,nextPageIndex);
            annotationModel.setView(operationView);
            ofdView.setAnnotationModel(annotationModel);
            ofdView.setOperateView(operationView);
        }
        /**
         * Places a seal image centred on the given point, sized by the seal image the document
         * returns for the name, id and password. The bitmap is only what gets drawn. Example: a
         * 120x120 seal at (300, 400) gives (240, 340, 360, 460). Empty credentials or a mode other
         * than signature picture add nothing.
         */
        public void addSealStamp(int mode, List<Integer> pages, float pointX, float pointY, Bitmap bitmap, String oesName, String sealID, String password){
            if(bitmap==null || bitmap.isRecycled()){
                return;
            }
            if(TextUtils.isEmpty(oesName) || TextUtils.isEmpty(sealID) || TextUtils.isEmpty(password)){
                return;
            }
            if (pages==null || pages.size()==0) {
                //全部
                pages = new ArrayList<>();
                for (int i = 0; i < ofdView.getPageCount(); i++) {
                    pages.add(i);
                }
            }
            SealImage sealImage = ofdView.getDocument().getSealImage(oesName, sealID, password);
            float bW = sealImage.getImageWidth();
            float bH = sealImage.getImageHeight();
            float boundaryLeft = 0;
            float boundaryTop = 0;
            float boundaryWidth = 0;
            float boundaryHeight = 0;
            if (mode == OFDView.MODE_SIGN_PIC) {
                boundaryWidth = bW;
                boundaryHeight = bH;
                boundaryLeft = pointX-bW/2;
                boundaryTop = pointY-bH/2;
            } else{
                return;
            }
            RectF boundaryF = new RectF(boundaryLeft, boundaryTop, boundaryLeft + boundaryWidth, boundaryTop + boundaryHeight);
            int nextPageIndex = pages.get(0);
            float radio = ofdView.getPageRadio(nextPageIndex);
            AnnotationModel annotationModel = new AnnotationModel(nextPageIndex, mode, 0, 0, radio);
            annotationModel.setBitmap(bitmap);
            annotationModel.setType("Stamp");
            annotationModel.setPointX(pointX);
            annotationModel.setPointY(pointY);
            annotationModel.setPages(pages);
            annotationModel.setOesName(oesName);
            annotationModel.setSealId(sealID);
            annotationModel.setPassword(password);
            annotationModel.setBoundary(boundaryF);
            float[] xyPage = ofdView.getZoomXYPage(nextPageIndex, boundaryF.centerX(), boundaryF.centerY());
            annotationModel.setRotateCenterX(xyPage[0]);
            annotationModel.setRotateCenterY(xyPage[1]);
            annotationModel.setDrawBox(true);
            View operationView = createOperationView(annotationModel,nextPageIndex);
            annotationModel.setView(operationView);
            ofdView.setAnnotationModel(annotationModel);
            ofdView.setOperateView(operationView);
        }

        // ========== 在OFDView内部创建操作按钮视图 ==========
        private View createOperationView(final AnnotationModel annotationModel,final int page) {
            // A view the OFDView already has for this model is reused, so listeners and visibility
            // are set up only when the layout is inflated here.
            View operationView = ofdView.getAnnotOperationView(annotationModel);
            if (operationView != null) {
                return operationView;
            }
            operationView = LayoutInflater.from(ofdView.getContext()).inflate(R.layout.operation, null);
            TextView delete = operationView.findViewById(R.id.delete);
            TextView share = operationView.findViewById(R.id.share);
            TextView facade = operationView.findViewById(R.id.facade);
            TextView copy = operationView.findViewById(R.id.copy);
            TextView mask = operationView.findViewById(R.id.mask);
            TextView edit = operationView.findViewById(R.id.edit);
            TextView detail = operationView.findViewById(R.id.look);
            // Every button dismisses the operation view, but only delete does something else
            // first. A drawn, unsaved annotation is simply discarded; a saved one is deleted by id
            // and its area is refreshed through updateBoundary with false.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RectF boundary = annotationModel!=null?annotationModel.getBoundary():null;
                    if(boundary==null){
                        return;
                    }
                    int id = v.getId();
                    if(id == R.id.delete){
                        if(annotationModel.isDrawAnnot()){
                            ofdView.clearAnnotationModel();
                        }else {
                            ofdView.deleteAnnotation(page, annotationModel.getId());
                            ofdView.updateBoundary(annotationModel.getBoundary(), page,false);
                        }
                    }
                    ofdView.disappearAnnotationOperation();
                }
            };
            delete.setOnClickListener(listener);
            share.setOnClickListener(listener);
            facade.setOnClickListener(listener);
            copy.setOnClickListener(listener);
            mask.setOnClickListener(listener);
            edit.setOnClickListener(listener);
            detail.setOnClickListener(listener);
            //设置白名单
            int mode = annotationModel.getMode();
            // The delete button is made visible only for the listed modes; for other modes it
            // keeps the layout's own visibility.
            switch(mode){
                case OFDView.MODE_HIGH_LIGHT:
                case OFDView.MODE_UNDER_LINE:
                case OFDView.MODE_DELETE_LINE:
                case OFDView.MODE_WAVE_LINE:
                case OFDView.MODE_PEN:
                case OFDView.MODE_INSERT_PIC:
                case OFDView.MODE_SIGN_PIC:
                case OFDView.MODE_WATER_MARK:
                case OFDView.MODE_PURPOSE:
                    delete.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return operationView;
        }
        /**
         * Same caching as createOperationView. Here only delete acts, clearing the selection
         * model; the other buttons get the listener but do nothing and do not dismiss the view.
         */
        private View createSelectView(final AnnotationModel annotationModel) {
            View operationView = ofdView.getAnnotOperationView(annotationModel);
            if (operationView != null) {
                return operationView;
            }
            operationView = LayoutInflater.from(ofdView.getContext()).inflate(R.layout.operation_select, null);
            TextView delete = operationView.findViewById(R.id.delete);
            TextView copy = operationView.findViewById(R.id.copy);
            TextView share = operationView.findViewById(R.id.share);
            TextView highlight = operationView.findViewById(R.id.highlight);
            TextView underline = operationView.findViewById(R.id.underline);
            TextView lineThrough = operationView.findViewById(R.id.lineThrough);
            TextView remark = operationView.findViewById(R.id.remark);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if(id == R.id.delete){
                        ofdView.clearAnnotationModel();
                    }
                }
            };
            delete.setOnClickListener(listener);
            copy.setOnClickListener(listener);
            share.setOnClickListener(listener);
            highlight.setOnClickListener(listener);
            underline.setOnClickListener(listener);
            lineThrough.setOnClickListener(listener);
            remark.setOnClickListener(listener);
            //设置白名单
            delete.setVisibility(View.VISIBLE);
            return operationView;
        }
        /**
         * Applies a drag step to a box in page units and returns either a new rect or the
         * unchanged input when a step is refused. A refused or clamped step adds its overshoot to
         * accumDx/accumDy. A later step in the opposite direction first pays that overshoot back,
         * so the box moves again only when the finger returns past the point where it stopped.
         * Example: accumDx -5 and dx +3 give accumDx -2 and dx 0; accumDx -5 and dx +8 give
         * accumDx 0 and dx 3.
         */
        private RectF adjustBoundary(RectF boundary, float dx, float dy, float padding, double theta) {
            // 反向移动时先抵消之前累计的越界偏移
            if (accumDx < 0 && dx > 0) {
                float t = accumDx + dx;
                accumDx = t > 0 ? 0 : t;
                dx = t > 0 ? t : 0;
            } else if (accumDx > 0 && dx < 0) {
                float t = accumDx + dx;
                accumDx = t < 0 ? 0 : t;
                dx = t < 0 ? t : 0;
            }
            if (accumDy < 0 && dy > 0) {
                float t = accumDy + dy;
                accumDy = t > 0 ? 0 : t;
                dy = t > 0 ? t : 0;
            } else if (accumDy > 0 && dy < 0) {
                float t = accumDy + dy;
                accumDy = t < 0 ? 0 : t;
                dy = t < 0 ? t : 0;
            }
            RectF rectF = new RectF();
            if (handleIndex == -1) {
                rectF.left = boundary.left + dx;
                rectF.top = boundary.top + dy;
                rectF.right = boundary.right + dx;
                rectF.bottom = boundary.bottom + dy;
            } else {
                // In stamp mode the corner handles keep the aspect ratio, with the other edge
                // following dy (handles 0, 2, 7) or dx (handle 5). Example for handle 0: a 100x50
                // box (ratio 2) with dy = 5 gets top +5 and left +10, becoming 90x45. A step that
                // would shrink a side to minSize or less is refused.
                if(operateMode==3) {
                    //只有位置 大小 无角度
                    switch (handleIndex) {
                        case 0:
                            //保持宽高比 topLeft
                            float ratio0 = boundary.width() / boundary.height();
                            if (boundary.width() - ratio0 * dy <= AnnotationConfig.minSize || boundary.height() - dy <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left + ratio0 * dy;
                            rectF.top = boundary.top + dy;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 2:
                            // topRight
                            float ratio1 = boundary.width() / boundary.height();
                            if (boundary.width() - ratio1 * dy <= AnnotationConfig.minSize || boundary.height() - dy <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top + dy;
                            rectF.right = boundary.right - ratio1 * dy;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 5:
                            // bottomLeft
                            float ratio5 = boundary.height() / boundary.width();
                            if (boundary.width() - dx <= AnnotationConfig.minSize || boundary.height() - ratio5 * dx <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left + dx;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom - ratio5 * dx;
                            break;
                        case 7:
                            // bottomRight
                            float ratio7 = boundary.width() / boundary.height();
                            if (boundary.width() + ratio7 * dy <= AnnotationConfig.minSize || boundary.height() + dy <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right + ratio7 * dy;
                            rectF.bottom = boundary.bottom + dy;
                            break;
                        case 1:
                            // top+
                            if (boundary.height() - dy <= AnnotationConfig.minSize) {
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top + dy;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 3:
                            // left+
                            if (boundary.width() - dx <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                return boundary;
                            }
                            rectF.left = boundary.left + dx;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 6:
                            // bottom+
                            if (boundary.height() + dy <= AnnotationConfig.minSize) {
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom + dy;
                            break;
                        case 4:
                            // right+
                            if (boundary.width() + dx <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right + dx;
                            rectF.bottom = boundary.bottom;
                            break;
                    }
                    //正在改变某一个角的大小操作
                    //传来的是相对于当前页码的边界boundary, dx、dy是相对于当前页码即当前矩阵的偏移量
                    float[] mapPageWH = ofdView.getMapPagesWH().get(pageNum);
                    //判断是否超出页面，如果接下来会超出页面，则进行累计，而且不更新boundary
                    //否则boundary正常更新
                    if (rectF.left < 0 ||
                            rectF.top < 0 ||
                            rectF.right > mapPageWH[0] ||
                            rectF.bottom > mapPageWH[1]) {
                        accumDx += dx;
                        accumDy += dy;
                        return boundary;
                    }
                }else {
                    // Free resize without keeping the ratio. In text mode (2) the only guard is a
                    // 0.5 minimum height on handles 0 and 7; the other modes need each changed
                    // side to stay above minSize.
                    switch (handleIndex) {
                        case 0:
                            // topLeft
                            if (operateMode == 2) {
                                if (boundary.height() - dy <= 0.5) {
                                    accumDx += dx;
                                    accumDy += dy;
                                    return boundary;
                                }
                            } else if (boundary.width() - dx <= AnnotationConfig.minSize || boundary.height() - dy <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left + dx;
                            rectF.top = boundary.top + dy;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 1:
                            // top
                            if (operateMode != 2 && boundary.height() - dy <= AnnotationConfig.minSize) {
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top + dy;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 2:
                            // topRight
                            if (operateMode != 2 && (boundary.width() + dx <= AnnotationConfig.minSize || boundary.height() - dy <= AnnotationConfig.minSize)) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top + dy;
                            rectF.right = boundary.right + dx;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 3:
                            // left
                            if (operateMode != 2 && boundary.width() - dx <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                return boundary;
                            }
                            rectF.left = boundary.left + dx;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 4:
                            // right
                            if (operateMode != 2 && boundary.width() + dx <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right + dx;
                            rectF.bottom = boundary.bottom;
                            break;
                        case 5:
                            // bottomLeft
                            if (operateMode != 2 && (boundary.width() - dx <= AnnotationConfig.minSize || boundary.height() + dy <= AnnotationConfig.minSize)) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left + dx;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom + dy;
                            break;
                        case 6:
                            // bottom
                            if (operateMode != 2 && boundary.height() + dy <= AnnotationConfig.minSize) {
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right;
                            rectF.bottom = boundary.bottom + dy;
                            break;
                        case 7:
                            // bottomRight
                            if (operateMode == 2) {
                                if (boundary.height() + dy <= 0.5) {
                                    accumDx += dx;
                                    accumDy += dy;
                                    return boundary;
                                }
                            } else if (boundary.width() + dx <= AnnotationConfig.minSize || boundary.height() + dy <= AnnotationConfig.minSize) {
                                accumDx += dx;
                                accumDy += dy;
                                return boundary;
                            }
                            rectF.left = boundary.left;
                            rectF.top = boundary.top;
                            rectF.right = boundary.right + dx;
                            rectF.bottom = boundary.bottom + dy;
                            break;
                    }
                }
            }
            // Final clamp to the page with half the padding as margin; every call in this class
            // passes padding 0. For a move (handle -1) the opposite edge shifts too, so the size
            // is kept. For a resize only the crossing edge is clamped. Example: a move that puts
            // left at -4 becomes left 0 with accumDx -4 and the right edge moved to keep the
            // width.
            float[] mapPageWH = ofdView.getMapPagesWH().get(pageNum);
            //限制在页面内（留出一半边距），超出部分计入累计偏移
            if (rectF.left < padding/2) {
                float width = rectF.width();
                float left = rectF.left;
                rectF.left = padding/2;
                accumDx += left - padding/2;
                if(handleIndex==-1){
                    rectF.right = rectF.left + width;
                }
            }
            if (rectF.top < padding/2) {
                float height = rectF.height();
                float top = rectF.top;
                rectF.top = padding/2;
                accumDy += top - padding/2;
                if(handleIndex==-1) {
                    rectF.bottom = rectF.top + height;
                }
            }
            if (rectF.right > mapPageWH[0] -padding/2) {
                float width = rectF.width();
                float right = rectF.right;
                rectF.right = mapPageWH[0] -padding/2;
                accumDx += right - (mapPageWH[0] - padding/2);
                if(handleIndex==-1) {
                    rectF.left = rectF.right - width;
                }
            }
            if (rectF.bottom > mapPageWH[1]-padding/2) {
                float height = rectF.height();
                float bottom = rectF.bottom;
                rectF.bottom = mapPageWH[1]-padding/2;
                accumDy += bottom - (mapPageWH[1]-padding/2);
                if(handleIndex==-1){
                    rectF.top = rectF.bottom - height;
                }
            }
            return rectF;
        }
    }
