/*
 * Turns raw touch events on an OFDView into annotation edits, panning, flinging, pinch-zoom and
 * tap callbacks. The constructor installs the manager as the view's touch listener and as the
 * listener of a GestureDetector and a ScaleGestureDetector. onTouch keeps only events inside the
 * content rect and passes them to dispatchTouch, which lets the AnnotationManager claim stylus,
 * long-press or pen/eraser input first and otherwise feeds the two detectors. onScroll accumulates
 * scroll state that finishScroll consumes on ACTION_UP. Long-press state is shared between
 * dispatchTouch, a Timer thread and the UI thread through longPressTimer and the static
 * longPressed flag.
 */
package com.dorvador.ofdview.annotation;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.annotation2.MathUtils2;
import com.dorvador.ofdview.annotation2.OfdViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户交互
 */
public class DragPinchManager implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    private OFDView view;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    public AnnotationManager annotationHandler;
    /**
     * Set by an ACTION_DOWN inside the content rect and cleared by an ACTION_UP that reaches the
     * end of dispatchTouch. Events are dispatched only while it is set, and leaving the rect while
     * it is set produces a synthetic up.
     */
    private boolean touchInside;
    private boolean scaleEnabled = true;
    /**
     * Set by onScroll, and cleared by onScaleBegin and by ACTION_UP. On ACTION_UP, finishScroll
     * runs only when it is set. It also keeps the single-touch listener from firing after a
     * scroll.
     */
    private boolean scrolled = false;
    /**
     * When true and the view is not read-only, finger and stylus events go to annotation handling
     * in dispatchTouch. Single taps and the detector's long press are then ignored here.
     */
    private boolean annotationTouchEnabled;
    private MotionEvent lastDownEvent;
    private boolean annotationSelecting;
    /**
     * Set when a second pointer arrives in pen or eraser mode with moving enabled. While it is
     * set, events skip drawing and fall through to the detectors, so two fingers pan or zoom. It
     * is reset by the next ACTION_DOWN in that mode.
     */
    private boolean multiTouch = false;
    /**
     * Time of the last ACTION_DOWN in pen or eraser moving mode; it is compared with the arrival
     * of a second finger.
     */
    long lastTouchTime;


    /**
     * Registers this manager with the view and with both detectors. Because the manager also
     * implements OnDoubleTapListener, GestureDetector enables double-tap callbacks from
     * construction on.
     */
    public DragPinchManager(OFDView view) {
        this.view = view;
        view.setOnTouchListener(this);
        gestureDetector = new GestureDetector(view.getContext(), this);
        scaleGestureDetector = new ScaleGestureDetector(view.getContext(), this);
        annotationHandler = new AnnotationManager(view);
    }

    /**
     * Converts a tap to page coordinates and builds a box one third of the page's width and
     * height, centred on the tap and clamped to stay inside the page. It reports the box to the
     * annotation listener and returns the view to MODE_NONE. Example: a page 600 wide gives a box
     * 200 wide; a tap at x 50 (≤ 100) gives left 0, x 300 gives left 200, and x 560 (≥ 500) gives
     * left 400.
     */
    private void handleAnnotationTap(MotionEvent e) {
        // Position within the document content: the tap minus the content-rect origin minus the
        // current scroll offset.
        float relativeX = e.getX() - view.getContentRect().left - view.getCurrentXOffset();
        float relativeY = e.getY() - view.getContentRect().top - view.getCurrentYOffset();
        // -1 means the tap hit no page; nothing is reported and the mode stays as it is.
        int totalPage = view.getXYPage(relativeX, relativeY, false);
        if (totalPage != -1) {
            // realXY holds page-local x and y, plus the page number in index 2, which is passed to
            // the listener.
            float[] realXY = view.getRealXYPage(relativeX, relativeY, totalPage);
            float[] pageWH = view.getMapPagesWH().get(totalPage);
            float defaultW = pageWH[0] / 3;
            float defaultH = pageWH[1] / 3;
            float left = 0;
            if (realXY[0] <= defaultW / 2) {
                left = 0;
            } else if (realXY[0] > defaultW / 2 && realXY[0] < pageWH[0] - defaultW / 2) {
                left = realXY[0] - defaultW / 2;
            } else if (realXY[0] >= pageWH[0] - defaultW / 2) {
                left = pageWH[0] - defaultW;
            }
            float top = 0;
            if (realXY[1] <= defaultH / 2) {
                top = 0;
            } else if (realXY[1] > defaultH / 2 && realXY[1] < pageWH[1] - defaultH / 2) {
                top = realXY[1] - defaultH / 2;
            } else if (realXY[1] >= pageWH[1] - defaultH / 2) {
                top = pageWH[1] - defaultH;
            }
            RectF rectF = new RectF(left, top, left + defaultW, top + defaultH);
            if (view.getOFDAnnotationOperationListener() != null) {
                view.getOFDAnnotationOperationListener().onViewTouch(view.getMode(), (int) realXY[2], rectF, realXY[0], realXY[1]);
            }

            // Resetting the mode means each tap in sign-picture or watermark mode places a single
            // box.
            view.setMode(OFDView.MODE_NONE);
            if (view.getOnModeListener() != null) {
                view.getOnModeListener().setClearMode();
            }
        }
    }

    /**
     * Returns true for events inside the content rect and false outside it. While the view has a
     * load error, every event is consumed and ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (view.isLoadError()) {
            return true;
        }
        boolean handled = true;
        // 仅在内容矩形区域内响应操作事件
        if (OfdViewUtils.isEventInRect(event, view.getContentRect())) {
            // Holds a copy of the latest event inside the rect, not only the down event: the
            // framework recycles and reuses the original after dispatch.
            lastDownEvent = MotionEvent.obtain(event);
            // Only a down inside the rect starts a gesture; moves that enter the rect without one
            // are dropped.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchInside = true;
            }
            if (touchInside) {
                dispatchTouch(event);
            }
        } else {
            // A touch that started inside and then leaves the rect is ended with a synthetic
            // ACTION_UP built from the last inside event. The gesture is closed as if the finger
            // had lifted.
            if (touchInside && lastDownEvent != null) {
                lastDownEvent.setAction(MotionEvent.ACTION_UP);
                dispatchTouch(MotionEvent.obtain(lastDownEvent));
            }
            handled = false;
        }
        return handled;
    }

    /** Dispatch touch event to gesture */
    private boolean dispatchTouch(MotionEvent event) {
        //响应注释编辑操作，非只读模式下
        int toolType = event.getToolType(0);
        // Routing order: stylus writing first, then an annotation operation in progress, then
        // long-press or pen handling, and only if none of these returns early, the scale and
        // gesture detectors. With a stylus-writing option on and not read-only, a stylus always
        // draws or erases and never scrolls, whatever annotationTouchEnabled says.
        if (!view.isReadOnlyMode() && !view.isPenToFinger() && view.isPenWriteTouch() && toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            if (view.getMode() == OFDView.MODE_ERASER) {
                annotationHandler.onEraserEvent(event);
            } else {
                annotationHandler.onPenEvent(event);
            }
            return true;
        }
        // A down while an annotation model is present starts an annotation operation. onDown does
        // the same for events that reach the gesture detector.
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.getAnnotationModel() != null) {
            annotationHandler.beginOperation(event);
        }

        // Fingers and styluses qualify; the eraser tool type counts only when the view's eraser
        // option is off.
        if (!view.isReadOnlyMode() && annotationTouchEnabled) {
            if (toolType == MotionEvent.TOOL_TYPE_FINGER || toolType == MotionEvent.TOOL_TYPE_STYLUS || (!view.isEableEraser() && toolType == MotionEvent.TOOL_TYPE_ERASER)) {
                // While an annotation operation runs, every event goes to it, any pending long
                // press is cancelled, and the page never scrolls.
                if (annotationHandler.operating) {
                    longPressed = false;
                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                        longPressTimer = null;
                    }
                    annotationHandler.handleTouchEvent(event);
                    return true;
                }
                // Long-press mode outside pen and eraser: annotation handling starts only after a
                // brief hold, and until then events fall through to scrolling and zooming.
                if (view.isLongPressOperateAnno() && view.getMode() != OFDView.MODE_PEN &&
                        view.getMode() != OFDView.MODE_ERASER) {

                    // A second pointer cancels the pending long press and the magnifier so
                    // pinch-zoom can proceed.
                    if (event.getPointerCount() > 1) {
                        longPressed = false;
                        view.setMagnifierModel(null);
                        if (longPressTimer != null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Copied because the timer fires after this event has been dispatched.
                            final MotionEvent pressEvent = MotionEvent.obtain(event);
                            downX = event.getX();
                            downY = event.getY();
                            longPressTimer = new Timer();
                            // Fires after a quarter of the system long-press timeout; the
                            // Timer's thread posts the long press to the UI thread.
                            longPressTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // From here until the finger lifts, events are
                                            // consumed by annotation handling and bypass the
                                            // detectors.
                                            longPressed = true;
                                            annotationSelecting = false;
                                            annotationHandler.handleTouchEvent(pressEvent);
                                        }
                                    });
                                }
                            }, ViewConfiguration.getLongPressTimeout() / 4);
                            break;

                        case MotionEvent.ACTION_UP:
                            if (longPressTimer != null) {
                                longPressTimer.cancel();
                                longPressTimer = null;
                            }
                            // The release is forwarded only if the long press fired; a quick tap
                            // is left to the gesture detector.
                            if (longPressed) {
                                annotationHandler.handleTouchEvent(event);
                            }
                            longPressed = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moving more than 20 pixels from the down point cancels the timer, so
                            // a drag scrolls instead. Example: a move of 12 by 16 pixels is
                            // exactly 20 and keeps the timer; a move of 15 by 16 is about 21.9 and
                            // cancels it.
                            double distance = Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY) * (event.getY() - downY));
                            if (distance > 20) {
                                if (longPressTimer != null) {
                                    longPressTimer.cancel();
                                    longPressTimer = null;
                                }
                            }
                            if (longPressed) {
                                annotationHandler.handleTouchEvent(event);
                                longPressTimer = null;
                            }
                            break;
                    }
                    // Once the long press is active the event stops here; otherwise it continues
                    // to the detectors.
                    if (longPressed) {
                        return true;
                    }
                } else if (view.getMode() != OFDView.MODE_REVISE_INSERT && view.getMode() != OFDView.MODE_REVISE_MOVE_IN &&
                        (toolType == MotionEvent.TOOL_TYPE_FINGER || toolType == MotionEvent.TOOL_TYPE_STYLUS || (!view.isEableEraser() && toolType == MotionEvent.TOOL_TYPE_ERASER))) {
                    // In pen or eraser mode with moving enabled, one finger draws, and a second
                    // finger turns the gesture into a pan or zoom.
                    if (view.isPenModeEnableMove() && (view.getMode() == OFDView.MODE_PEN || view.getMode() == OFDView.MODE_ERASER)) {
                        // Masked so ACTION_POINTER_DOWN is recognised whatever pointer index it
                        // carries.
                        final int action = event.getAction() & MotionEvent.ACTION_MASK;
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                multiTouch = false;
                                lastTouchTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                multiTouch = true;
                                // A synthetic up at the first pointer's position ends the stroke
                                // in progress.
                                MotionEvent pressEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                                        MotionEvent.ACTION_UP, event.getX(), event.getY(), event.getMetaState());
                                annotationHandler.handleTouchEvent(pressEvent);
                                // In pen mode, a second finger within 100 ms of the first down
                                // makes the stroke just started count as accidental, and it is
                                // removed.
                                long t = System.currentTimeMillis() - lastTouchTime;
                                if (view.getMode() == OFDView.MODE_PEN && t <= 100) {
                                    annotationHandler.removeLastPath();
                                }
                                break;
                        }
                    }
                    // While multiTouch is clear, events go to annotation drawing and are consumed.
                    // After a second finger they fall through to the detectors until the next
                    // down.
                    if (!multiTouch) {
                        annotationHandler.handleTouchEvent(event);
                        return true;
                    }
                }
            }
        }
        // Starts true, so with scaling disabled the method still reports the event as handled.
        boolean scalingInProgress = true;
        if (scaleEnabled) {
            scalingInProgress = scaleGestureDetector.onTouchEvent(event);
        }

        boolean scrollingInProgress = gestureDetector.onTouchEvent(event);
        // Only a plain ACTION_UP ends the gesture here; a second finger lifting arrives as a
        // pointer-up action and does not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //如果是处于滚动中，放手时结束滚动
            if (scrolled) {
                scrolled = false;
                finishScroll(event);
            }
            // Later events need a new down inside the rect before they are dispatched.
            touchInside = false;
        }
        return scrollingInProgress || scalingInProgress;
    }

    /**
     * Non-null after a double tap zoomed in, so the next double tap zooms back out around the same
     * pivot.
     */
    MotionEvent doubleTapEvent;
    /**
     * Pivot of the last double-tap zoom-in, relative to the content rect's origin.
     */
    float zoomPivotX;
    float zoomPivotY;

    /**
     * Tap precedence: placing a sign picture or watermark, then annotation-touch mode (the tap is
     * ignored), then a seal click, then an annotation click, and finally hiding annotation
     * operations and telling the single-touch listener. The first two cases return false.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (!view.isReadOnlyMode() && (view.getMode() == OFDView.MODE_SIGN_PIC || view.getMode() == OFDView.MODE_WATER_MARK)) {
            view.clearAnnotationModel();
            handleAnnotationTap(event);
            return false;
        }
        if (annotationTouchEnabled) {
            return false;
        }

        if (annotationHandler.onSealClick(event)) {
            return true;
        }

        if (!view.isHideAnnotation() && view.isEnabledClickAnnot() && annotationHandler.onAnnotationClick(event)) {
            return true;
        }
        view.disappearAnnotationOperation();
        if (!scrolled && view.getOnSingleTouchListener() != null) {
            view.getOnSingleTouchListener().onSingleTouch(event);
        }
        return true;
    }

    /**
     * Toggles between maximum zoom around the tapped point and zoom 1. Zooming out reuses the
     * stored pivot when this method zoomed in; otherwise the view's own reset animation is used.
     * The double-touch listener is called whether or not zooming is enabled.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.isDoubleTabScale()) {
            notifyFullscreenChange();
            if (scaleEnabled) {
                if (view.getZoom() < view.getMaxZoom()) {
                    doubleTapEvent = e;
                    zoomPivotX = e.getX() - view.getContentRect().left;
                    zoomPivotY = e.getY() - view.getContentRect().top;
                    view.startZoomAnimation(zoomPivotX, zoomPivotY, view.getMaxZoom());
                } else {
                    if (doubleTapEvent != null) {
                        view.startZoomAnimation(zoomPivotX, zoomPivotY, 1.0f);
                    } else {
                        view.resetZoomWithAnimation();
                    }
                    doubleTapEvent = null;
                }
            }
        }
        if (view.getOnDoubleTouchListener() != null) {
            view.getOnDoubleTouchListener().onDoubleTouch(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Stops any running fling so a touch holds the page still.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        view.stopFling();
        if (view.getAnnotationModel() != null) {
            annotationHandler.beginOperation(event);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Reads the current offsets and starts a fling animation with limits that depend on the swipe
     * direction.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        float xOffset = view.getCurrentXOffset();
        float yOffset = view.getCurrentYOffset();
        notifyFullscreenChange();
        int contentHeight;
        int contentWidth;
        int currentPage;
        // Vertical mode passes x limits taken from the content rect, and y limits that reach 2000
        // pixels past the top of the page at index getPageCount and past the rect top.
        if (view.isSwipeVertical()) {
            contentHeight = (int) (view.getContentRect().right - view.toCurrentScale(view.getContentRect().width()));
            contentWidth = (int) (view.getContentRect().left);
            currentPage = view.getPageCount();
            view.startFlingAnimation((int) xOffset, (int) yOffset, (int) (velocityX), (int) (velocityY), contentHeight, contentWidth, (int) -view.getVerticalPageTop(currentPage) - (int) view.getContentRect().top - 2000, (int) view.getContentRect().top + 2000);
        } else {
            // Horizontal mode flings only when zoomed in and the viewport lies within the current
            // page's horizontal edges, or within 2 pixels of both. The fling is then confined to
            // that page; otherwise no fling starts.
            if (view.getZoom() >= 1) {
                float[] pageWH = view.getMapOptimalPagesWH().get(view.getCurrentPage());
                float crruntPageLeft = view.getHorizontalPageLeft(view.getCurrentPage()) - view.getContentRect().left + view.calculateGabW(view.getCurrentPage(), true);
                float crruntPageTop = view.calculateGabW(view.getCurrentPage(), false) - view.getContentRect().top + view.toCurrentScale(pageWH[1]);
                float crruntPageRight = view.toCurrentScale(pageWH[0]) + crruntPageLeft;
                Log.i("DragPinchManager", "onFling: " + xOffset + "   " + -crruntPageLeft + "   " + -(crruntPageRight - view.getContentRect().width()));
                // xOffset must lie between -left and -(right - width). Example: page left 100,
                // page right 1500 and rect width 1000 allow offsets from -500 to -100.
                if ((xOffset <= -crruntPageLeft && xOffset >= -(crruntPageRight - view.getContentRect().width()))||((Math.abs(crruntPageLeft + xOffset) <= 2
                        && Math.abs((crruntPageRight - view.getContentRect().width()) + xOffset) <= 2))) {
                    Log.i("DragPinchManager", "onFling: ");
                    view.startFlingAnimation((int) xOffset, (int) yOffset, (int) (velocityX), (int) (velocityY), (int) -(crruntPageRight - view.getContentRect().width()), MathUtils2.roundToInt(-crruntPageLeft), (int) -(crruntPageTop - view.getContentRect().height()), (int) view.getContentRect().top);
                }
            }
        }
        return true;
    }

    /**
     * Pending long-press timer, or null when none is scheduled; cancelling it stops the long press
     * from firing.
     */
    Timer longPressTimer = null;
    float downX = 0;
    float downY = 0;
    /**
     * Static, so it is shared by every instance. It is set on the UI thread when the timer fires,
     * and cleared on up or when a second pointer arrives.
     */
    private static boolean longPressed;

    /**
     * The detector's own long press stops rendering and selects text, unless annotation touch is
     * enabled.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (annotationTouchEnabled) {
            return;
        }
        notifyFullscreenChange();
        view.stopRender();
        annotationHandler.selectTextAt(e);
    }

    /**
     * Clearing scrolled means a pinch alone does not trigger finishScroll on release.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.setScaling(true);
        scrolled = false;
        notifyFullscreenChange();
        return true;
    }

    /**
     * Clamps the resulting zoom between the view's minimum and 7 by adjusting the factor, not the
     * zoom. Example: zoom 6 with factor 1.5 would give 9, so the factor becomes 7/6, about 1.167.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float currentZoom = view.getZoom() * scaleFactor;
        if (currentZoom < view.getMinZoom()) {
            scaleFactor = view.getMinZoom() / view.getZoom();
        } else if (currentZoom > 7f) {
            scaleFactor = 7f / view.getZoom();
        }
        // The focus is made relative to the content rect's origin, as the double-tap pivot is.
        view.zoomCenteredRelativeTo(scaleFactor, new PointF(detector.getFocusX() - view.getContentRect().left, detector.getFocusY() - view.getContentRect().top));
        return true;
    }

    /**
     * Sum of horizontal scroll deltas since the last finishScroll; it is passed to
     * rectifyScrollPage and reset to 0 there.
     */
    private float scrollDistance;

    /**
     * At zoom 1 in horizontal mode, a drag that is mostly vertical moves only vertically and adds
     * nothing to scrollDistance.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrolled = true;
        notifyFullscreenChange();
        if (view.isSwipeVertical()) {
            view.moveRelativeTo(distanceX, distanceY);
            scrollDistance += distanceX;
        } else if (view.getZoom() == 1 && Math.abs(distanceX) <= Math.abs(distanceY)) {
            view.moveRelativeTo(0, distanceY);
        } else {
            //左右限制，防止滑动字跑到右面去，看不到
            float offsetX = distanceX;
            // Before moving, the content rect shifts by distanceX against the drag, but only as
            // far as keeps its left edge at 0 or less and its right edge at or beyond the measured
            // width minus the revise width.
            if (view.getContentRect().left - distanceX > 0) {
                offsetX = view.getContentRect().left;
            } else if (view.getContentRect().right - distanceX < view.getMeasuredWidth() - view.getReviseWidth()) {
                offsetX = view.getContentRect().right - view.getMeasuredWidth() + view.getReviseWidth();
            }
            view.getContentRect().offset(-offsetX, 0);
            view.moveRelativeTo(distanceX, distanceY);
            scrollDistance += distanceX;
        }
        return true;
    }


    /**
     * Chooses a threshold from the view's landscape or portrait distance for the current
     * orientation. It falls back to the system touch slop when that distance is 0 or -1, which
     * includes other orientations. It then updates the current page, lets horizontal mode correct
     * the page using the accumulated scroll distance, and loads pages.
     */
    public void finishScroll(MotionEvent event) {
        final int i = view.getContext().getResources().getConfiguration().orientation;
        int distance = 0;
        if (i == Configuration.ORIENTATION_LANDSCAPE) {
            distance = view.getLandscapeDistance();
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            distance = view.getPortraitDistance();
        }
        if (distance == 0 || distance == -1) {
            distance = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }

        if (view.isSwipeVertical()) {
            view.updaterPage();
            view.loadPages();
        } else {
            view.updaterPage();
            view.rectifyScrollPage(scrollDistance,distance);
            view.loadPages();
        }
        scrollDistance = 0;
    }



    /**
     * Enable scaling for this manager
     *
     * @param scaleEnabled true if scaling should be enabled
     */
    public void setScaleEnabled(boolean scaleEnabled) {
        // When false, dispatchTouch skips the scale detector.
        this.scaleEnabled = scaleEnabled;

    }

    /**
     * Enable double tap for this manager
     *
     * @param enable true if double tap should be enabled
     */
    public void setDoubleTapEnabled(boolean enable) {
        // Removing the listener also stops onSingleTapConfirmed, because GestureDetector delivers
        // it through the double-tap listener; taps then reach only onSingleTapUp, which returns
        // false.
        if (enable) {
            gestureDetector.setOnDoubleTapListener(this);
        } else {
            gestureDetector.setOnDoubleTapListener(null);
        }
    }


    /**
     * Called on every scroll, fling and scale start, and in some cases on double tap and long
     * press; it only ever reports true.
     */
    private void notifyFullscreenChange() {
        if (view.getOnFullscreenListener() != null) {
            view.getOnFullscreenListener().onFullscreen(true);
        }
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        view.setScaling(false);
    }

    /**
     * Takes effect from the next dispatched event.
     */
    public void setAnnotationTouchEnabled(boolean annotationTouchEnabled) {
        this.annotationTouchEnabled = annotationTouchEnabled;
    }
}
