/*
 * Lays out an OFDView's pages, keeps its scroll offsets and zoom, converts between page units and
 * canvas coordinates, and draws each frame. When isHorizontal() is true, pages stack down the y
 * axis at pageOffsets plus one pageGap per page. Otherwise each page sits in its own slot along x,
 * at least as wide as viewRect, and fling and snapToPage settle on slots. setDocument and
 * onSizeChanged drive preloadPageSizes and layoutPages, which fill originalPageSizes and
 * displayPageSizes; the offset, margin and hit-test methods all read those maps. scrollTo clamps
 * and stores offsetX/offsetY, which draw uses to translate the canvas before painting page
 * backgrounds, PagePartCache tiles, pen paths and the annotation, while reloadPages, renderPart
 * and renderSelectedParts start the render tasks whose tiles return through addPart.
 */
package com.dorvador.ofdview.annotation;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.annotation2.MathUtils2;
import com.dorvador.ofdview.annotation2.OfdViewUtils;
import com.dorvador.ofdview.annotation2.PagePartCache;
import com.dorvador.ofdview.async.PageRefreshTask;
import com.dorvador.ofdview.async.PageRenderTask;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.MagnifierModel;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.pen.AnnoPath;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理 {@link com.dorvador.ofdview.OFDView} 的页面布局、滚动、缩放与绘制
 */
public class PageViewController {
    /**
     * 最小缩放比例
     */
    private float minScale = 1f;
    /**
     * 最大缩放比例
     */
    private float maxScale = 2f;
    /**
     * OFDView 对象
     */
    private OFDView view;
    /**
     * 页面原始大小与显示大小
     */
    private Map<Integer, float[]> originalPageSizes = new HashMap<>();
    /**
     * Display size per page as {width, height} in view pixels at scale 1, filled by layoutPages;
     * scaleLength turns these into pixels at the current zoom. originalPageSizes holds {width,
     * height, flag} in document units, where preloadPageSizes sets flag 1 for pages whose own size
     * was read and 0 for pages given a copy of the anchor page's size.
     */
    private Map<Integer, float[]> displayPageSizes = new HashMap<>();
    /**
     * 缓存页面偏移量
     */
    private Map<Integer, Float> pageOffsets = new HashMap<>();
    /**
     * 需要绘制的笔迹
     */
    private List<AnnoPath> annotPaths = new ArrayList<AnnoPath>();
    /**
     * 文档
     */
    private Document document;
    /**
     * 缓存
     */
    private PagePartCache pageCache;
    /**
     * Filter set on the layer paint in draw, so it tints everything drawn into that layer; built
     * by setColorFilter and null when filtering is off.
     */
    private ColorMatrixColorFilter colorFilter;
    /**
     * Last isColorFilter value passed to setColorFilter, reported by isColorFiltered.
     */
    boolean colorFilterEnabled;
    /**
     * Annotation being placed or edited; draw renders it, and scrollTo refreshes its rotation
     * centre whenever its theta is nonzero.
     */
    public AnnotationModel annotation;
    private RotateDegreeModel rotateDegree;
    /**
     * High-resolution part drawn above the cached tiles while zoomed; recycleContent recycles its
     * bitmaps and drops it.
     */
    private PagePart selectedPart;
    /**
     * -1 means position from the anchor set by setPoint through getInitialOffset; any other value
     * is a page index that setDocument and relayout scroll to.
     */
    private int initialPage = 0;
    private boolean horizontal = false;
    /**
     * Created for each document in setDocument; preloadRange and reloadPages use it, so they
     * depend on setDocument having run.
     */
    private PageTileLoader pageMetrics;
    /**
     * Drawing area inside the view, inset by margin in onSizeChanged. Offsets are measured against
     * it: offsetX equal to viewRect.left puts content x 0 at the rect's left edge.
     */
    private RectF viewRect = new RectF();
    /**
     * Zoom factor that scaleLength multiplies into display sizes; 1 shows pages at their laid-out
     * size.
     */
    private float scale = 1f;
    /**
     * Canvas translation applied in draw; a content point appears at content plus offset, so
     * moving toward later pages makes these more negative.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Largest displayed page height and width at scale 1; layoutPages only raises them, so reset
     * and setViewRect zero them before a new layout.
     */
    private float maxPageHeight;
    private float maxPageWidth;
    /**
     * 页面背景颜色
     */
    protected int backgroundColor = Color.WHITE;
    /**
     * Inset in pixels applied to every side of the measured view when onSizeChanged builds
     * viewRect.
     */
    public int margin = 0;
    /**
     * 画笔渲染类
     */
    private AnnotationRenderer drawer;
    /**
     * 画笔触控类
     */
    private DragPinchManager tools;
    /**
     * 是否暂停画笔绘制
     */
    private boolean drawingPaused;
    /**
     * 页面之间距离
     */
    public int pageGap;
    /**
     * 页面数量
     */
    private int pageCount;
    /**
     * 是否需要重新布局
     */
    public boolean needsRelayout;
    /**
     * 当前正在查看的页面
     */
    private int currentPage;
    /**
     * Scale before the latest setScale, and equal to scale after each draw; zoomAroundPage reads
     * it to find the page under the focus point as laid out before the zoom.
     */
    private float lastScale = 1;
    /**
     * 默认笔颜色;纯蓝
     */
    private int defaultColor = 0xFF0000FF;
    /**
     * Per-mode pen colours. Color.WHITE marks a slot as unset: getPenColor replaces it with
     * defaultColor the first time that slot is read.
     */
    private int typeOneColor = Color.WHITE;
    private int typeTwoToFourColor = Color.WHITE;
    private int typeEightNineColor = Color.WHITE;
    private int typeTwentySevenColor = Color.WHITE;
    private int typeSevenColor = Color.WHITE;
    /**
     * 每页的可见状态
     */
    private Map<Integer, Boolean> pageVisibility = new HashMap<>();
    private int typeTenElevenColor = Color.WHITE;
    /**
     * Last touch point handed to the pen renderer in draw; NaN until setTouchPoint is called.
     */
    protected float touchX = Float.NaN, touchY = Float.NaN;
    /**
     * Stroke widths per mode group, read by getStrokeWidthOfType and changed by
     * setStrokeWidthOfType.
     */
    private float strokeWidthType7 = 5.0f;
    private float strokeWidthType8to9 = 3.0f;
    private float strokeWidthType10to11 = 3.0f;
    /**
     * 画笔线条宽度
     */
    private int strokeWidth = 20;
    /**
     * 画笔类型
     */
    protected int drawType = 0;
    /**
     * 画笔
     */
    private Paint fillPaint;
    /**
     * clearPaint uses PorterDuff CLEAR, so whatever it covers becomes transparent, and its stroke
     * width follows setStrokeWidth. tmpPaint is reset and reused for page backgrounds, icons and
     * the watermark; layerPaint carries the colour filter for the saveLayer in draw.
     */
    private Paint clearPaint;
    private Paint layerPaint;
    private Paint tmpPaint;
    private boolean scrollEnabled = true;
    private boolean rotationEnabled;
    private boolean thumbnailMode;
    private boolean annotationHidden;
    /**
     * Anchor set by setPoint: a point in page units on pointPage that getInitialOffset brings to
     * the top-left of viewRect when initialPage is -1.
     */
    private int pointPage = 0;
    private float pointX;
    private float pointY;
    private Paint textPaint;
    /**
     * Placeholder bitmap drawn centred on each page background, under the tiles;
     * recycleDefaultIcon frees it.
     */
    private Bitmap defaultIcon;
    private Bitmap watermark;
    /**
     * Label text size and the gap below the icon, both converted from sp to pixels with rounding.
     */
    private float textSize;
    private float textGap;


    /**
     * Builds the renderer, touch handler, paints and bitmaps; no document is attached yet, so
     * layout waits for setDocument and onSizeChanged.
     */
    public PageViewController(OFDView pdfView) {
        this.view = pdfView;
        this.pageCache = new PagePartCache();
        this.drawer = new AnnotationRenderer(pdfView);
        tools = new DragPinchManager(pdfView);
        // 5dp converted to pixels and rounded, e.g. density 3 gives (int) 15.5 = 15.
        this.pageGap = (int) (5 * view.getContext().getResources().getDisplayMetrics().density + 0.5f);
        defaultIcon = BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.default_icon);
        watermark = BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.test_watermark);

        this.fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.ROUND); //线条两端为弧形
        fillPaint.setStrokeJoin(Paint.Join.ROUND); //让折线处于圆角
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeMiter(1f);
        fillPaint.setDither(true);
        this.clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStrokeMiter(1f);
        clearPaint.setDither(true);
        //区域透明
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        tmpPaint = new Paint();
        layerPaint = new Paint();
        textPaint = new Paint();
        // 初始化Paint对象
        textPaint.setAntiAlias(true);
        textPaint.setColor(view.getContext().getResources().getColor(R.color.text_color));
        textPaint.setStyle(Paint.Style.FILL);
        textSize = 30 * view.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f;    // SP单位转换为像素
        textGap = 5 * view.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f;    // SP单位转换为像素
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#4014AAF1"));
        int red = Color.red(Color.parseColor("#90125cde"));
        int green = Color.green(Color.parseColor("#90125cde"));
        int blue = Color.blue(Color.parseColor("#90125cde"));
        int alpha = Color.alpha(Color.parseColor("#90125cde"));

        // Identity colour matrix; entries 0, 6, 12 and 18 (the diagonal) are then replaced by each
        // channel divided by 255, so each output channel is scaled by the matching channel of the
        // parsed colour.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0}
        );

        matrix.getArray()[0] = red / 255f;//red
        matrix.getArray()[6] = green / 255f;//green
        matrix.getArray()[12] = blue / 255f;//blue
        matrix.getArray()[18] = alpha / 255f;//alpha

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * 获取缓存加载范围
     */
    private int preloadRange() {
        // In the horizontal layout the keep range is the pages spanned between the positions
        // computePosition gives for offsetY and offsetY minus the view height, plus three; e.g.
        // pages 4 and 5 give 1 + 1 + 2 = 4. The other layout keeps a range of 3.
        if (isHorizontal()) {
            final PageTileLoader.TilePosition topPos = pageMetrics.computePosition(offsetY);
            final int topMost = topPos.page;
            final PageTileLoader.TilePosition botPos = pageMetrics.computePosition(offsetY - viewRect.height());
            final int bottomMost = botPos.page;

            return 1 + (bottomMost - topMost) + 2;
        }
        return 3;
    }

    /**
     * 滚动到对应页面
     *
     * @param pageIndex 页数
     * @param isPrev    是否对齐页面左侧
     */
    private void scrollToPage(int pageIndex, boolean isPrev) {
        float sourceX = this.offsetX;
        float sourceY = this.offsetY;

        // pageWidth here holds the scaled height (index 1) of the target page, and pageHeight the
        // scaled height of the tallest page.
        float pageWidth = scaleLength(displayPageSizes.get(pageIndex)[1]);
        float pageHeight = scaleLength(maxPageHeight);

        // If the page is shorter than the view, the tallest-page band is centred vertically;
        // otherwise the current y is kept unless the viewport would run past the page's bottom or
        // its top, in which case that page edge is aligned with the view.
        float offsetY = pageWidth < viewRect.height() ? -(pageHeight - viewRect.height()) / 2 + viewRect.top : Math.abs(sourceY - viewRect.top) + viewRect.height() > getPageMargin(pageIndex, false) + pageWidth ? viewRect.bottom - pageWidth - getPageMargin(pageIndex, false) : sourceY - viewRect.top + getPageMargin(pageIndex, false) > 0 ? viewRect.top - getPageMargin(pageIndex, false) : sourceY;

        // isPrev true puts the page's slot start at viewRect.left; false puts its slot end (next
        // slot start minus one gap) at viewRect.right, so a page wider than the view shows its
        // right part.
        float offsetX = isPrev ? viewRect.left - getPageStartOffset(pageIndex) : viewRect.left - (getPageStartOffset(pageIndex + 1) - viewRect.width() - this.pageGap);

        this.view.startXYAnimation(sourceX, sourceY, offsetX, offsetY);
        // The page listener fires as the animation starts, and only for a valid index that differs
        // from currentPage.
        if (pageIndex >= 0 && pageIndex < getPageCount() && pageIndex != getCurrentPage()) {
            currentPage = pageIndex;
            if (view.getOnPageChangeListener() != null) {
                view.getOnPageChangeListener().onPageChanged(currentPage, getPageCount());
            }
        }
    }

    /**
     * 加载前后页面的宽高
     *
     * @param currentPage 当前页码
     */
    private void preloadPageSizes(int currentPage) {
        // In the horizontal layout the window is currentPage plus or minus one, clipped to the
        // document, e.g. page 0 of 10 gives 0..1; otherwise it is only currentPage. Pages in the
        // window get their own size with flag 1 and the rest a copy of currentPage's size with
        // flag 0, so layoutPages can place every page without reading every page size.
        int beginPage = 0;
        int endPage = 0;

        if (isHorizontal()) {
            if (currentPage > 0) {
                beginPage = currentPage - 1;
            } else {
                beginPage = currentPage;
            }

            if (currentPage < getPageCount() - 1) {
                endPage = currentPage + 1;
            } else {
                endPage = currentPage;
            }
        } else {
            beginPage = currentPage;
            endPage = beginPage;
        }

        final float[] whArray = document.getPageWH(currentPage);
        // A null size for the anchor page leaves both maps unchanged and skips layoutPages.
        if (whArray == null) {
            Log.e("ContentManager", "preloadPageWH: 页码" + currentPage + "有误");
            return;
        }

        int count = getPageCount();
        for (int i = 0; i < count; i++) {
            float[] pageWH = new float[]{whArray[0], whArray[1], 0};
            if (i >= beginPage && i <= endPage) {
                float[] tmpArray = document.getPageWH(i);
                pageWH = new float[]{tmpArray[0], tmpArray[1], 1};
            }
            originalPageSizes.put(i, pageWH);
        }
        layoutPages();
    }

    /**
     * 判断是否有画笔路径
     */
    public boolean hasAnnotPaths() {
        // True only for a non-null list with at least one path.
        if (annotPaths == null) {
            return false;
        } else {
            if (annotPaths != null && annotPaths.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isColorFiltered() {
        return colorFilterEnabled;
    }

    public boolean isAnnotationHidden() {
        return annotationHidden;
    }

    public boolean isThumbnailMode() {
        return thumbnailMode;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isZoomed() {
        // Exact float comparison, so any scale not equal to minScale counts as zoomed.
        return scale != minScale;
    }

    /**
     * 重新加载当前可见范围内的页面
     */
    public void reloadPages() {
        // Nothing happens until a document is set and viewRect has a nonzero size.
        if (document == null) {
            return;
        }
        try {
            if (viewRect.width() == 0 || viewRect.height() == 0) {
                return;
            }
            // Pending render tasks are cleared before the cache is given its new keep range from
            // preloadRange and pageMetrics receives the current scale.
            view.getRenderingAsyncTask().clear();

            pageCache.promoteRecentParts();

            pageCache.setCurrentPage(preloadRange());

            pageMetrics.updateScrollOffsets(scale);
        } catch (Exception e) {
        }
    }

    /**
     * 滚动对齐
     */
    public void snapToPage() {
        // Only the non-horizontal layout snaps; the indexes are the pages at the view's left and
        // right edges.
        if (!isHorizontal()) {
            int beginPageIndex = getPageIndexAt(Math.abs(offsetX - viewRect.left));
            int endPageIndex = getPageIndexAt(Math.abs(offsetX - viewRect.right));

            // getPageIndexAt gives 0 when a position lies past the last slot, so a right-edge
            // index of 0 with a larger left-edge index is treated as the same page.
            if (((endPageIndex - beginPageIndex) < 0) && endPageIndex == 0) {
                endPageIndex = beginPageIndex;
            }

            float nowPageOffsetX;
            if (beginPageIndex != endPageIndex) {
                // Distance from viewRect.left to the start of the right-hand page's slot. Over
                // half the view width means the left page shows more, so the left page's slot end
                // is brought to viewRect.right; otherwise the right page's slot start moves to
                // viewRect.left. E.g. width 1000: 700 keeps the left page, 300 moves to the right
                // page.
                nowPageOffsetX = offsetX - viewRect.left + getPageStartOffset(endPageIndex);
                if (nowPageOffsetX > viewRect.width() / 2) {
                    this.view.startXAnimation(offsetX, offsetX + viewRect.width() - nowPageOffsetX + pageGap);
                } else {
                    this.view.startXAnimation(offsetX, offsetX - nowPageOffsetX);
                }
            } else {
                float[] pageDisplaySize = displayPageSizes.get(beginPageIndex);
                float pageWidth = scaleLength(pageDisplaySize[0]);
                // A single page narrower than the view snaps its slot start to the left edge; a
                // wider page stays where it is so it can still be panned.
                if (pageWidth <= viewRect.width()) {
                    this.view.startXAnimation(getOffsetX(), viewRect.left - getPageStartOffset(beginPageIndex));
                }
            }
        }
    }

    /**
     * 回收默认图标所占内存
     */
    public void recycleDefaultIcon() {
        if (defaultIcon != null) {
            defaultIcon.recycle();
        }
    }

    /**
     * 清空缓存，重新布局并定位到初始位置
     */
    public void relayout() {
        // Clears every cached tile and lays out again, then positions as setDocument does: the
        // setPoint anchor when initialPage is -1, otherwise that page index.
        pageCache.clearAll();
        layoutPages();
        if (initialPage == -1) {
            if (view.isRecycled()) {
                return;
            }
            // A zero-width view can't place the anchor yet; onSizeChanged does it once the view
            // has a width.
            if (viewRect.width() == 0) {
                return;
            }
            float[] loc = getInitialOffset();
            this.scrollTo(loc[0], loc[1], false);
            reloadPages();
        } else {
            scrollToPageIndex(initialPage, false);
        }
    }

    /**
     * 重置布局状态
     */
    public void reset() {
        // Returns to a state with no layout: offsets at the viewRect origin, zoom 1 and all size
        // and offset maps emptied, so preloadPageSizes must refill originalPageSizes before
        // layoutPages can run again.
        maxPageHeight = 0f;
        maxPageWidth = 0f;
        offsetX = viewRect.left;
        offsetY = viewRect.top;
        needsRelayout = false;
        pageCache.clearAll();
        originalPageSizes.clear();
        displayPageSizes.clear();
        pageOffsets.clear();
        scale = 1f;
        lastScale = 1f;
    }

    public void resetZoom() {
        zoomAnimate(1.0f);
    }

    public void applyAnnotation() {
        if (annotation != null) {
            drawer.commitAnnotation(annotation);
        }
    }

    /**
     * 根据当前偏移量更新当前页
     */
    public void updateCurrentPage() {
        try {
            int page;
            // The horizontal layout takes the page under the view's vertical centre; the other
            // takes the page at its left edge. The listener hears only a real change.
            if (isHorizontal()) {
                page = getPageAt(Math.abs(offsetY - viewRect.centerY()));
            } else {
                page = getPageIndexAt(Math.abs(offsetX - viewRect.left));
            }
            if (page >= 0 && page <= getPageCount() - 1 && page != getCurrentPage()) {
                currentPage = page;
                if (view.getOnPageChangeListener() != null) {
                    view.getOnPageChangeListener().onPageChanged(currentPage, getPageCount());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 视图尺寸变化后重新计算布局
     */
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int margin = this.margin;
        // The four arguments are left, top, right and bottom, so viewRect becomes the measured
        // view inset by margin on each side; setViewRect also re-aims the offsets at currentPage.
        setViewRect(margin, margin, view.getMeasuredWidth() - this.margin, view.getMeasuredHeight() - this.margin);
        if (needsRelayout) {
            pageCache.clearAll();
        }
        layoutPages();
        // Parsed as (initialPage == -1 && width != 0) || needsRelayout: a pending anchor or forced
        // relayout scrolls to the setPoint anchor, otherwise the existing offsets are re-clamped
        // for the new size.
        if (initialPage == -1 && width != 0 || needsRelayout) {
            float[] loc = getInitialOffset();
            scrollTo(loc[0], loc[1], false);
        } else {
            scrollTo(offsetX, offsetY, false);
        }
        reloadPages();
        // Cleared after use, so only the first size change after setNeedsRelayout(true)
        // re-anchors.
        needsRelayout = false;
    }

    void notifyPageChanged(int targetPage) {
        if (view.isRecycled()) {
            return;
        }

        // Unlike updateCurrentPage, this notifies the listener even when the page is unchanged,
        // after reloading tiles for the new position.
        currentPage = targetPage;
        reloadPages();
        if (view.getOnPageChangeListener() != null) {
            view.getOnPageChangeListener().onPageChanged(currentPage, getPageCount());
        }
    }

    public Map<Integer, float[]> getOriginalPageSizes() {
        return originalPageSizes;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public int getDrawType() {
        return drawType;
    }

    private float[] getInitialOffset() {
        float offsetX;
        float offsetY = 0;
        // A 1×1 rectangle at the anchor is pushed through getPageMatrix to find its content
        // position; negating its top-left and adding the viewRect origin gives offsets that put
        // the anchor at the view's top-left corner.
        Path path = new Path();
        path.addRect(pointX, pointY, pointX + 1, pointY + 1, Path.Direction.CCW);
        path.transform(getPageMatrix(pointPage));
        RectF realRect = new RectF();
        path.computeBounds(realRect, true);
        offsetX = -realRect.left + viewRect.left;
        offsetY = -realRect.top + viewRect.top;

        if (!isHorizontal()) {
            float[] pageLocDisplay = displayPageSizes.get(pointPage);
            if (pageLocDisplay == null) {
                return new float[]{offsetX, offsetY};
            }
            float pageWidth = scaleLength(pageLocDisplay[0]);
            // In the non-horizontal layout a page narrower than the view keeps its slot aligned to
            // the left edge, so only y follows the anchor.
            if (pageWidth < viewRect.width()) {
                offsetX = -getPageStartOffset(pointPage) + viewRect.left;
            }
        }
        return new float[]{offsetX, offsetY};
    }

    public int getPageCount() {
        return pageCount;
    }

    public Document getDocument() {
        return document;
    }

    public void setDrawerMode(int mode) {
        drawer.onIndexChanged(mode);
    }

    public List<AnnoPath> getAnnotPaths() {
        return annotPaths;
    }

    /**
     * 退出画笔模式
     */
    public void exitDrawMode() {
        if (isThumbnailMode()) {
            return;
        }
        // Pen paths are saved before the mode becomes MODE_NONE, which also turns annotation touch
        // off through setDrawType; thumbnail mode skips both.
        tools.annotationHandler.savePenPaths();
        setDrawType(OFDView.MODE_NONE);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    private void drawPageBorders(Canvas canvas) {
        try {
            //1.设置渲染画笔
            tmpPaint.reset();
            tmpPaint.setColor(backgroundColor);

            if (isHorizontal()) {
                // Horizontal layout: the range runs from the page at the view's top edge to the
                // page at its bottom edge, both converted to content coordinates.
                int leftMostPage = getPageAt(viewRect.top - getOffsetY());
                int rightMostPage = getPageAt(viewRect.top - getOffsetY() + viewRect.height());
                for (int page = leftMostPage; page <= rightMostPage; page++) {
                    //2.获取页面宽高
                    float[] pageSize = displayPageSizes.get(page);
                    float pwidth = this.scaleLength(pageSize[0]);
                    float pheight = this.scaleLength(pageSize[1]);
                    //3.页面绘制
                    float pleft = getPageMargin(page, true);
                    float ptop = getPageLength(page);
                    canvas.drawRect(pleft, ptop, pleft + pwidth, ptop + pheight, tmpPaint);

                    //4.绘制图标
                    float iconX = pleft + (pwidth - defaultIcon.getWidth()) / 2;
                    // Icon and label are centred together as one block of icon height + textSize +
                    // textGap, e.g. page 1500 tall, icon 200, text 90 + 15: the icon top sits
                    // (1500 − 305) / 2 = 597.5 below the page top.
                    float iconY = ptop + (pheight - (defaultIcon.getHeight() + textSize + textGap)) / 2;
                    canvas.drawBitmap(defaultIcon, iconX, iconY, tmpPaint);
                    //5.绘制图标文字
                    if (Dom.LICENSE != null) {
                        String text = Dom.LICENSE + view.getContext().getResources().getString(R.string.special_edition);
                        // 根据字符串长度和文字大小计算文字长度
                        float textWidth = textPaint.measureText(text);
                        // 创建路径
                        Path textPath = new Path();
                        float textPathX = pleft + (pwidth - textWidth) / 2;
                        textPath.moveTo(textPathX, iconY + defaultIcon.getHeight());
                        textPath.lineTo(textPathX + textWidth, iconY + defaultIcon.getHeight());
                        // 沿着路径绘制文字
                        canvas.drawTextOnPath(text, textPath, 0, textSize + textGap, textPaint);
                    }
                }
            } else {
                // Non-horizontal layout: currentPage and its neighbours, clipped at both ends;
                // e.g. page 0 of 5 gives 0..1, page 4 of 5 gives 3..4.
                int leftMostPage = 0;
                int rightMostPage = 0;
                if (getPageCount() == 1) {
                    leftMostPage = getCurrentPage();
                    rightMostPage = getCurrentPage();
                } else {
                    if (getCurrentPage() == 0) {
                        leftMostPage = getCurrentPage();
                        rightMostPage = getCurrentPage() + 1;
                    } else if (getCurrentPage() == getPageCount() - 1) {
                        leftMostPage = getCurrentPage() - 1;
                        rightMostPage = getCurrentPage();
                    } else {
                        leftMostPage = getCurrentPage() - 1;
                        rightMostPage = getCurrentPage() + 1;
                    }
                }
                for (int page = leftMostPage; page <= rightMostPage; page++) {
                    //2.获取页面宽高
                    float[] pageSize = displayPageSizes.get(page);
                    float pwidth = this.scaleLength(pageSize[0]);
                    float pheight = this.scaleLength(pageSize[1]);
                    //3.页面绘制
                    float pleft = getPageStartOffset(page) + getPageMargin(page, true);
                    float ptop = getPageMargin(page, false);
                    canvas.drawRect(pleft, ptop, pleft + pwidth, ptop + pheight, tmpPaint);

                    //4.绘制图标
                    float iconX = pleft + (pwidth - defaultIcon.getWidth()) / 2;
                    float iconY = ptop + (pheight - (defaultIcon.getHeight() + textSize + textGap)) / 2;
                    canvas.drawBitmap(defaultIcon, iconX, iconY, tmpPaint);
                    //5.绘制图标文字
                    if (Dom.LICENSE != null) {
                        String text = Dom.LICENSE + view.getContext().getResources().getString(R.string.special_edition);
                        // 根据字符串长度和文字大小计算文字长度
                        float textWidth = textPaint.measureText(text);
                        // 创建路径
                        Path textPath = new Path();
                        float textPathX = pleft + (pwidth - textWidth) / 2;
                        textPath.moveTo(textPathX, iconY + defaultIcon.getHeight());
                        textPath.lineTo(textPathX + textWidth, iconY + defaultIcon.getHeight());
                        // 沿着路径绘制文字
                        canvas.drawTextOnPath(text, textPath, 0, textSize + textGap, textPaint);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Get scroll progress from 0 to 1
     */
    public float getScrollProgress() {
        float numerator;
        float denominator;
        if (horizontal) {
            // The denominator is the maximum scroll: the total length minus the view length.
            numerator = -(offsetY - viewRect.top);
            denominator = getPageLength(getPageCount());
            denominator -= viewRect.height(); // maxOffset
        } else {
            // Non-horizontal total width is the last slot's end: the start of a slot after the
            // last page minus one gap. E.g. three 1000-px slots with gap 15: 3045 − 15 = 3030,
            // minus width 1000 gives 2030, so offsetX −1015 yields 0.5.
            numerator = -(offsetX - viewRect.left);
            denominator = getPageStartOffset(getPageCount()) - pageGap;
            denominator -= viewRect.width(); // maxOffset
        }

        return MathUtils2.clamp(numerator / denominator, 0, 1);
    }

    public float getScale() {
        return scale;
    }

    /**
     * 绘制页面背景、页面缓存块、笔迹、注释和水印，坐标系为文档的坐标系
     */
    public void draw(Canvas canvas) {
        float currentXOffset = offsetX;
        float currentYOffset = offsetY;

        //1.设置图层颜色滤镜
        layerPaint.reset();
        if (colorFilter != null) {
            layerPaint.setColorFilter(colorFilter);
        }
        //2.使用软件图层绘制
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //3.保存新层
        int toLayer = canvas.saveLayer(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom, layerPaint, Canvas.ALL_SAVE_FLAG);

        // Drawing from here uses content coordinates; the matching negative translate comes before
        // the restore.
        canvas.translate(currentXOffset, currentYOffset);

        //4.页面绘制
        drawPageBorders(canvas);
        // Order sets the stacking: backgrounds, thumbnail parts (the visible list fed by addPart),
        // full parts, then the zoomed selectedPart, each over the last.
        for (PagePart part : pageCache.getVisibleParts()) {
            drawer.drawPagePart(canvas, part);
        }
        for (PagePart part : pageCache.getCachedParts()) {
            drawer.drawPagePart(canvas, part);
        }

        if (selectedPart != null)//高清位图渲染(缩放使用)
        {
            drawer.drawScaledPagePart(canvas, selectedPart);
        }

        //5.画笔渲染
        if (!drawingPaused) {
            drawer.drawPenPaths(canvas, annotPaths, touchX, touchY);
        }
        //6.注释渲染(印章矫正)
        drawer.drawAnnotation(canvas, annotation);
        //7.印章角度渲染
        if (rotateDegree != null) {
            drawer.drawRotateDial(canvas, rotateDegree);
        }
        //8.水印渲染
        drawWatermark(canvas);

        canvas.translate(-currentXOffset, -currentYOffset);
        canvas.restoreToCount(toLayer);

        view.setLayerType(View.LAYER_TYPE_NONE, null);

        // lastScale catches up with scale once a frame has been drawn.
        lastScale = scale;
    }

    /**
     * 获取笔锋宽度
     */
    public float getStrokeWidthOfType(int drawType) {
        // Modes outside the three groups get 3.
        float result = 3.0f;
        switch (drawType) {
            case OFDView.MODE_PEN:
                result = strokeWidthType7;
                break;
            case OFDView.MODE_RECTANGLE:
            case OFDView.MODE_OVAL:
                result = strokeWidthType8to9;
                break;
            case OFDView.MODE_LINE:
            case OFDView.MODE_ARROW:
                result = strokeWidthType10to11;
                break;
        }
        return result;
    }

    /**
     * 将文档坐标系中的长度转换为视图坐标系中的长度，考虑缩放级别。
     */
    public float scaleLength(float length) {
        return length * this.scale;
    }

    /**
     * 按偏移量滚动页面
     */
    public void scrollBy(float dx, float dy) {
        // A positive dx moves the content left, since it is subtracted from offsetX; scrollTo
        // still clamps the result.
        scrollTo(offsetX - dx, offsetY - dy, false);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void zoomAnimate(float zoom) {
        // The focus is half of viewRect's width and height.
        this.view.startZoomAnimation(viewRect.width() / 2, viewRect.height() / 2, zoom);
    }

    public float getPageLength(int pageIndex) {
        // Top of the page in content coordinates at the current zoom, as laid out by the
        // horizontal layout.
        return getPageStart(pageIndex, scale);
    }

    public Paint getClearPaint() {
        return clearPaint;
    }

    public PagePartCache getRenderCache() {
        return pageCache;
    }

    public void setScale(float newScale) {
        // Only records the zoom; no layout or scroll follows, so callers then call scrollTo as
        // zoomAroundPage does.
        this.lastScale = this.scale;
        this.scale = newScale;
    }

    public void setThumbnailMode(boolean thumbnailMode) {
        this.thumbnailMode = thumbnailMode;
    }

    public boolean isPageVisible(int pageIndex) {
        try {
            // A page with no entry makes the unboxing throw, which is caught and reported as
            // visible, so pages count as visible by default.
            boolean visible = pageVisibility.get(pageIndex);
            return visible;
        } catch (NullPointerException nullPointer) {
            return true;
        }
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setPaused(boolean paused) {
        this.drawingPaused = paused;
        if (paused) {
            tools.annotationHandler.convertPenPaths();
        } else {
            tools.annotationHandler.revertPenPaths();
        }
    }

    public AnnotationModel getAnnotation() {
        return annotation;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public void setStrokeWidth(int strokeWidth) {
        if(isThumbnailMode())
        {
            return;
        }
        // Only the clear paint and the stored width change; per-mode pen widths are set by
        // setStrokeWidthOfType.
        clearPaint.setStrokeWidth(strokeWidth);
        this.strokeWidth = strokeWidth;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setNeedsRelayout(boolean needsRelayout) {
        this.needsRelayout = needsRelayout;
    }

    public void setInitialPage(int initialPage) {
        this.initialPage = initialPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setDrawType(int drawType) {
        if(isThumbnailMode())
        {
            return;
        }
        this.drawType = drawType;
        // Modes above 0 turn annotation touch on, except insert picture, sign picture and
        // watermark, which leave it off along with mode 0.
        if (drawType > 0 && drawType != OFDView.MODE_INSERT_PIC && drawType != OFDView.MODE_SIGN_PIC && drawType != OFDView.MODE_WATER_MARK) {
            setWriting(true);
        } else {
            setWriting(false);
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setDocument(Document document) {
        this.document = document;
        // A new PageTileLoader is made per document and pageCount is read before any index is
        // clamped.
        pageMetrics = new PageTileLoader(view);
        pageCount = this.document.getPageCount();
        if (initialPage == -1) {
            // currentPage is clamped to the last page; with a zero-width view the method stops
            // after layout and onSizeChanged performs the anchor scroll later.
            if (currentPage > getPageCount() - 1) currentPage = getPageCount() - 1;
            preloadPageSizes(currentPage);
            if (viewRect.width() == 0) {
                return;
            }
            float[] loc = getInitialOffset();
            this.scrollTo(loc[0], loc[1], false);
            reloadPages();
        } else {
            // An initial page past the end is clamped to the last page before sizes are loaded
            // around it.
            if (initialPage > getPageCount() - 1) {
                initialPage = getPageCount() - 1;
            }
            preloadPageSizes(initialPage);
            scrollToPageIndex(initialPage, false);
        }
    }

    public Map<Integer, float[]> getDisplayPageSizes() {
        return displayPageSizes;
    }

    public int getPenColor(int drawType) {
        int result = defaultColor;
        switch (drawType) {
            case OFDView.MODE_HIGH_LIGHT:
                // A white slot is set to defaultColor on first read and keeps that value until
                // setPenColorOfType changes it.
                if (this.typeOneColor == Color.WHITE) {
                    this.typeOneColor = defaultColor;
                }
                result = this.typeOneColor;
                break;
            case OFDView.MODE_UNDER_LINE:
            case OFDView.MODE_DELETE_LINE:
            case OFDView.MODE_WAVE_LINE:
                if (this.typeTwoToFourColor == Color.WHITE) {
                    this.typeTwoToFourColor = defaultColor;
                }
                result = this.typeTwoToFourColor;
                break;
            case OFDView.MODE_PEN:
                if (this.typeSevenColor == Color.WHITE) {
                    this.typeSevenColor = defaultColor;
                }
                result = this.typeSevenColor;
                break;
            case OFDView.MODE_RECTANGLE:
            case OFDView.MODE_OVAL:
                if (this.typeEightNineColor == Color.WHITE) {
                    this.typeEightNineColor = defaultColor;
                }
                result = this.typeEightNineColor;
                break;
            case OFDView.MODE_LINE:
            case OFDView.MODE_ARROW:
                if (this.typeTenElevenColor == Color.WHITE) {
                    this.typeTenElevenColor = defaultColor;
                }
                result = this.typeTenElevenColor;
                break;
            case OFDView.MODE_INSERT_TEXT:
                if (this.typeTwentySevenColor == Color.WHITE) {
                    this.typeTwentySevenColor = defaultColor;
                }
                result = this.typeTwentySevenColor;
                break;
        }
        return result;
    }

    public void addPart(PagePart part) {
        // Thumbnail parts go to the visible list and the rest to the cached list; draw paints them
        // in that order, so full parts cover thumbnails.
        if (part.isThumbnail()) {
            this.pageCache.cacheVisiblePart(part);
        } else {
            this.pageCache.cachePart(part);
        }
        view.redraw();
    }

    public void fling(float velocityFlingY, int moveDistance) {

        // Non-horizontal paging after a drag: the pages at the left and right edges, adjusted as
        // in snapToPage. A positive velocityFlingY moves toward later pages.
        int beginPageIndex = getPageIndexAt(Math.abs(offsetX - viewRect.left));
        int endPageIndex = getPageIndexAt(Math.abs(offsetX - viewRect.right));

        if (((endPageIndex - beginPageIndex) < 0) && endPageIndex == 0) {
            endPageIndex = beginPageIndex;
        }

        // nowPageOffsetX1 is where the right-hand page's slot starts relative to viewRect.right,
        // negative once it has entered the view; nowPageOffsetX2 is the same measured from
        // viewRect.left.
        float nowPageOffsetX1 = offsetX - viewRect.right + getPageStartOffset(endPageIndex);
        float nowPageOffsetX2 = offsetX - viewRect.left + getPageStartOffset(endPageIndex);

        if (beginPageIndex != endPageIndex) {
            // With positive velocity the right page is chosen once it has entered by at least
            // moveDistance, e.g. width 1000, moveDistance 200, slot start at view x 700 gives −300
            // ≤ −200. A smaller entry slides it back to one gap beyond the right edge.
            if (nowPageOffsetX1 <= -moveDistance && velocityFlingY > 0) {
                this.scrollToPage(endPageIndex, true);
            } else if (nowPageOffsetX1 < 0 && nowPageOffsetX1 > -moveDistance && velocityFlingY > 0) {
                //拖动距离不足时回弹
                view.startXAnimation(offsetX, offsetX + this.pageGap - nowPageOffsetX1);
            }
            // With negative velocity the left page is chosen when the right page's slot start is
            // at least moveDistance from the left edge; closer than that, the right page's slot
            // start slides to the left edge.
            if (nowPageOffsetX2 >= moveDistance && velocityFlingY < 0) {
                this.scrollToPage(beginPageIndex, false);
            } else if (nowPageOffsetX2 > 0 && nowPageOffsetX2 < moveDistance && velocityFlingY < 0) {
                //拖动距离不足时回弹
                view.startXAnimation(offsetX, offsetX - nowPageOffsetX2);
            }
        } else {
            //回弹
            if (beginPageIndex == -1) {
                this.view.startXAnimation(offsetX, viewRect.left - getPageStartOffset(beginPageIndex));
            } else if (endPageIndex == -1) {
                this.view.startXAnimation(offsetX, viewRect.left - (getPageStartOffset(beginPageIndex + 1) - this.pageGap - viewRect.width()));
            }
        }
    }

    public void setViewRect(int width, int bottom, int initWidth, int initHeight) {
        // The arguments are left, top, right and bottom. The offsets are re-aimed at currentPage
        // with the sizes as they stand, and the max page sizes are zeroed so the next layoutPages
        // recomputes them.
        viewRect = new RectF(width, bottom, initWidth, initHeight);
        if (horizontal) {
            this.offsetX = viewRect.left;
            this.offsetY = viewRect.top - getPageLength(currentPage);
        } else {
            this.offsetX = viewRect.left - getPageStartOffset(currentPage);
            this.offsetY = viewRect.top + getPageMargin(currentPage, false);
        }
        maxPageHeight = 0f;
        maxPageWidth = 0f;
    }

    /**
     * 移动页面到指定页面位置
     *
     * @param pageIndex 页码
     * @param withAnim  是否有动画
     */
    public void scrollToPageIndex(int pageIndex, boolean withAnim) {
        // Indexes outside the document are ignored.
        if (pageIndex < 0 || pageIndex > getPageCount() - 1) {
            return;
        }
        if (isHorizontal()) {
            float offset = -getPageLength(pageIndex) + viewRect.top;
            if (withAnim) {
                this.view.startYAnimation(offsetY, offset);
            } else {
                scrollTo(offsetX, offset, false);
            }
        } else {
            float offset = -getPageStartOffset(pageIndex) + viewRect.left;
            if (withAnim) {
                this.view.startXAnimation(offsetX, offset);
            } else {
                scrollTo(offset, offsetY, false);
            }
        }
        // Tiles are reloaded and the listener notified at once, even while an animation is still
        // moving the content.
        notifyPageChanged(pageIndex);
    }

    public void zoomAround(float scale, PointF pointF) {
        // scale here is a factor on the current zoom; -1 lets zoomAroundPage find the page under
        // the focus point.
        zoomAroundPage(scale * this.scale, pointF, -1);
    }

    public void zoomAroundPage(float scale, PointF pointF, int page) {
        // c is new zoom over old, e.g. 1.5 to 3 gives 2, computed before setScale replaces
        // this.scale. Offsets are multiplied by c around the focus point p (old·c + p − p·c), so
        // the content under p stays under p.
        final float c = scale / this.scale;
        setScale(scale);
        if (this.scale == 1.0f)//缩放为原来大小，清除缩放渲染缓存
        {
            // Back at exactly 1, the zoomed tile list is emptied.
            pageCache.clearCachedParts();
        }

        float x, y;
        if (isHorizontal()) {

            x = ((offsetX - viewRect.left) * c) + (pointF.x - pointF.x * c);

            if (page == -1) {
                // The page is searched at lastScale because the offsets still reflect the old
                // zoom.
                page = getPageAtOffset(pointF.y + Math.abs(offsetY - viewRect.top), lastScale);
            }

            // Multiplying the offset by c also stretches the gaps, but gaps stay pageGap at every
            // zoom; adding page·pageGap·(c − 1) restores the gaps above the focus page, e.g. page
            // 3, gap 10, c 2 adds 30.
            y = ((offsetY - viewRect.top) * c) + page * pageGap * (c - 1);
        } else {
            if (page == -1) {
                page = getPageIndexAtOffset(pointF.x + Math.abs(offsetX - viewRect.left), lastScale);
            }

            float[] pageDisplaySize = getDisplayPageSizes().get(page);
            float pageStartOffset = getPageStartOffset(page);
            float pageWidth = scaleLength(pageDisplaySize[0]);

            // A page still narrower than the view after zooming goes back to its slot start.
            if (pageWidth < viewRect.width()) {
                x = -pageStartOffset;
            } else {
                float pageLeft = (offsetX - viewRect.left);
                // Focus distance from the page's left edge, measured at the old zoom; scaling it
                // by c and subtracting from the focus x keeps that page spot under the focus. E.g.
                // focus 500, 300 into the page, c 2: x = −start − 100, so the spot now 600 into
                // the page stays at 500.
                float pageRealLeft = (pointF.x - pageLeft - getPageStartOffsetAt(page, lastScale) - getPageMarginAt(page, lastScale, true));
                x = -pageStartOffset + (pointF.x - pageRealLeft * c);
            }

            y = ((offsetY - viewRect.top) * c);
        }

        // The y focus correction and the viewRect origin are added back, then scrollTo clamps the
        // result.
        scrollTo(x + viewRect.left, y + (pointF.y - c * pointF.y) + viewRect.top, false);
    }

    public void setStrokeWidthOfType(int type, float strokeWidth) {
        if(isThumbnailMode())
        {
            return;
        }
        switch (type) {
            case OFDView.MODE_PEN:
                // Only pen mode also updates fillPaint's stroke width.
                this.fillPaint.setStrokeWidth(strokeWidth);
                this.strokeWidthType7 = strokeWidth;
                break;
            case OFDView.MODE_RECTANGLE:
            case OFDView.MODE_OVAL:
                this.strokeWidthType8to9 = strokeWidth;
                break;
            case OFDView.MODE_LINE:
            case OFDView.MODE_ARROW:
                this.strokeWidthType10to11 = strokeWidth;
                break;
            default:
                break;
        }
    }

    public void setTouchPoint(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public void setPageVisible(int pageIndex, boolean visible) {
        // -1 writes every entry from page 0 up to at least 49 or the last page.
        if(pageIndex==-1)
        {
            for (int i = 0; i < Math.max(50, getPageCount()); i++) {
                pageVisibility.put(i, visible);
            }
        }else
        {
            pageVisibility.put(pageIndex, visible);
        }
    }

    public void setToolsEnabled(boolean enabled) {
        tools.setScaleEnabled(enabled);
    }

    public void recycleContent() {
        try {
            // Recycles selectedPart's bitmaps and drops it, so draw stops painting it after the
            // redraw.
            if (selectedPart != null) {
                if (selectedPart.getContentBitmap() != null) {
                    selectedPart.getContentBitmap().recycle();
                }
                if (selectedPart.getAnnotBitmap() != null) {
                    selectedPart.getAnnotBitmap().recycle();
                }
            }
            selectedPart = null;
            view.redraw();
        } catch (Exception e) {

        }
    }

    public void rotateAnnotation(float mTheta) {
        if (annotation != null) {
            int mode = annotation.getMode();
            // Only sign-picture and watermark annotations rotate; the angle arrives in degrees and
            // is stored in radians.
            if (mode == OFDView.MODE_SIGN_PIC || mode == OFDView.MODE_WATER_MARK) {
                //将当前度数转换成弧度
                annotation.setTheta(Math.toRadians(mTheta));
                view.redraw();//设置角度后重新绘制
            }
        }
    }

    public float getPageScale(int page) {
        float[] pageDisplaySize = displayPageSizes.get(page);
        float[] originalPageSize = originalPageSizes.get(page);
        // Document units to view pixels at the current zoom: scaled display width over original
        // width, e.g. 1080 px wide at scale 2 over 210 units gives about 10.29. A page with no
        // original size gives 1.
        if (originalPageSize==null){return 1;}
        return scaleLength(pageDisplaySize[0]) / originalPageSize[0];
    }

    public void setWriting(boolean writing) {
        tools.setAnnotationTouchEnabled(writing);
    }

    public void drawWatermark(Canvas canvas) {
        try {
            // Drawn only when Dom.LICENSE equals that literal; the page range and placement follow
            // drawPageBorders.
            if (Dom.LICENSE != null && Dom.LICENSE.equals("测试")) {
                if (isHorizontal()) {
                    int leftMostPage = getPageAt(viewRect.top - getOffsetY());
                    int rightMostPage = getPageAt(viewRect.top - getOffsetY() + viewRect.height());
                    for (int page = leftMostPage; page <= rightMostPage; page++) {
                        //2.获取页面宽高
                        float[] pageSize = displayPageSizes.get(page);
                        float pwidth = this.scaleLength(pageSize[0]);
                        float pheight = this.scaleLength(pageSize[1]);
                        //3.页面绘制
                        float pleft = getPageMargin(page, true);
                        float ptop = getPageLength(page);
                        float pright = pleft + pwidth;
                        float pbottom = ptop + pheight;
                        // 水印图片缩放比例
                        float scale = (float) pwidth / pheight;
                        Rect rect = null;
                        // 按比例缩放
                        int wmWidth = watermark.getWidth();
                        int wmHeight = watermark.getHeight();
                        // The source rectangle is cut from the watermark's top-left at the page's
                        // aspect ratio, so it stretches over the whole page without distortion;
                        // e.g. a 600×800 page (0.75) over a 1000×1000 image uses a 750×1000
                        // source.
                        if (scale > (float) wmWidth / wmHeight) {
                            // 宽度优先，高度按比例缩小
                            rect = new Rect(0, 0, wmWidth, (int) (wmWidth / scale));
                        } else {
                            // 高度优先，宽度按比例缩小
                            rect = new Rect(0, 0, (int) (wmHeight * scale), wmHeight);
                        }
                        RectF rectF = new RectF(pleft, ptop, pright, pbottom);
                        canvas.drawBitmap(watermark, rect, rectF, tmpPaint);
                    }
                } else {
                    int leftMostPage = 0;
                    int rightMostPage = 0;
                    if (getPageCount() == 1) {
                        leftMostPage = getCurrentPage();
                        rightMostPage = getCurrentPage();
                    } else {
                        if (getCurrentPage() == 0) {
                            leftMostPage = getCurrentPage();
                            rightMostPage = getCurrentPage() + 1;
                        } else if (getCurrentPage() == getPageCount() - 1) {
                            leftMostPage = getCurrentPage() - 1;
                            rightMostPage = getCurrentPage();
                        } else {
                            leftMostPage = getCurrentPage() - 1;
                            rightMostPage = getCurrentPage() + 1;
                        }
                    }

                    for (int page = leftMostPage; page <= rightMostPage; page++) {
                        //2.获取页面宽高
                        float[] pageSize = displayPageSizes.get(page);
                        float pwidth = this.scaleLength(pageSize[0]);
                        float pheight = this.scaleLength(pageSize[1]);
                        //3.页面绘制
                        float pleft = getPageStartOffset(page) + getPageMargin(page, true);
                        float ptop = getPageMargin(page, false);
                        float pright = pleft + pwidth;
                        float pbottom = ptop + pheight;
                        // 水印图片缩放比例
                        float scale = (float) pwidth / pheight;
                        Rect rect = null;
                        // 按比例缩放
                        int wmWidth = watermark.getWidth();
                        int wmHeight = watermark.getHeight();
                        // Same aspect-ratio crop as the horizontal branch, with the page placed in
                        // its slot as in drawPageBorders.
                        if (scale > (float) wmWidth / wmHeight) {
                            // 宽度优先，高度按比例缩小
                            rect = new Rect(0, 0, wmWidth, (int) (wmWidth / scale));
                        } else {
                            // 高度优先，宽度按比例缩小
                            rect = new Rect(0, 0, (int) (wmHeight * scale), wmHeight);
                        }
                        RectF rectF = new RectF(pleft, ptop, pright, pbottom);
                        canvas.drawBitmap(watermark, rect, rectF, tmpPaint);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void setMagnifier(MagnifierModel magnifier) {
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void clearAnnotations() {
        if (isThumbnailMode()) {
            return;
        }
        // Paths are cleared, the write listener told there is nothing written, and the handler's
        // own paths cleared before the redraw.
        annotPaths.clear();
        if (view.getOnWriteListener() != null) {
            view.getOnWriteListener().onWrite(false);
        }
        tools.annotationHandler.clearPenPaths();
        view.redraw();
    }

    public void highlightText(boolean highlight) {
    }

    public void setTouchEnabled(boolean enabled) {
        tools.setDoubleTapEnabled(enabled);
    }

    /**
     * 设置画笔颜色
     */
    public void setPenColorOfType(int type, int color) {
        if(isThumbnailMode())
        {
            return;
        }
        switch (type) {
            case OFDView.MODE_HIGH_LIGHT:
                this.typeOneColor = color;
                break;
            case OFDView.MODE_UNDER_LINE:
            case OFDView.MODE_DELETE_LINE:
            case OFDView.MODE_WAVE_LINE:
                this.typeTwoToFourColor = color;
                break;
            case OFDView.MODE_PEN:
                this.typeSevenColor = color;
                break;
            case OFDView.MODE_RECTANGLE:
            case OFDView.MODE_OVAL:
                this.typeEightNineColor = color;
                break;
            case OFDView.MODE_LINE:
            case OFDView.MODE_ARROW:
                this.typeTenElevenColor = color;
                break;
            case OFDView.MODE_INSERT_TEXT:
                this.typeTwentySevenColor = color;
                break;
        }
        // fillPaint takes the colour whatever the type, including types not listed above.
        this.fillPaint.setColor(color);
    }

    public float getPageStart(int index, float zoom) {
        try {
            // Horizontal-layout position: zoom times the unscaled offset plus one gap per
            // preceding page; index == pageCount gives the end of the last page. E.g. pages 1500
            // tall, zoom 2, gap 15: page 2 starts at 2·3000 + 30 = 6030.
            if (index == this.getPageCount()) {
                float[] pageWH = displayPageSizes.get(index - 1);
                return zoom * (pageOffsets.get(index - 1) + pageWH[1]) + this.pageGap * (index - 1);
            }

            return zoom * pageOffsets.get(index) + this.pageGap * index;
        } catch (NullPointerException et) {
            return 0f;
        }
    }

    /**
     * 获取页面变换矩阵（页面坐标 → 画布坐标）
     */
    public Matrix getPageMatrix(int page) {
        // Page units to content coordinates: a uniform scale by the page's view-pixels-per-unit
        // ratio, then a move to the page's top-left including the centring margins. Without an
        // original size the matrix stays identity.
        float[] pageDisplaySize = displayPageSizes.get(page);
        float[] originalPageSize = originalPageSizes.get(page);
        Matrix matrix = new Matrix();
        if (originalPageSize == null) {
            return matrix;
        }
        float pageScale = scaleLength(pageDisplaySize[0]) / originalPageSize[0];
        matrix.setScale(pageScale, pageScale);
        if (isHorizontal()) {
            matrix.postTranslate(getPageMargin(page, true), getPageLength(page));
        } else {
            matrix.postTranslate(getPageStartOffset(page) + getPageMargin(page, true), getPageMargin(page, false));
        }
        return matrix;
    }

    public int getPageAt(float positionOffset) {
        return getPageAtOffset(positionOffset, scale);
    }

    public int getPageAtOffset(float positionOffset, float zoom) {
        // Binary search over pages stacked along y; each range is (start, start + height·zoom +
        // pageGap], so the trailing gap belongs to the page above and a position exactly at a page
        // start resolves to the previous page. No match, or the other layout, gives 0.
        if (isHorizontal()) {
            int m;
            float end;
            for (int i = 0, j = getPageCount() - 1; i <= j; ) {
                m = (i + j) / 2;
                float length = getPageStart(m, zoom);
                end = length + displayPageSizes.get(m)[1] * zoom + pageGap;
                if (positionOffset > end) i = m + 1;
                else if (positionOffset <= length) j = m - 1;
                else return m;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public void clearAnnotation() {
        annotation = null;
        clearAnnotations();
    }

    public void setAnnotPaths(List<AnnoPath> annotPaths) {
        // The given list is stored as is and becomes the list draw paints and clearAnnotations
        // empties; the write listener hears whether it holds paths.
        this.annotPaths = annotPaths;
        if (view.getOnWriteListener() != null) {
            view.getOnWriteListener().onWrite(hasAnnotPaths());
        }
        view.redraw();
    }

    //获取当前页面在整个画面的左偏移量
    public float getPageStartOffset(int index) {
        return getPageStartOffsetAt(index, this.scale);
    }

    //获取当前页面在整个画面的左偏移量
    public float getPageStartOffsetAt(int index, float zoom) {
        // Slot start = index × (slot width + pageGap), with the slot width taken from page index −
        // 1 at this zoom and widened to the view width, e.g. view 1080, page 2000 wide, gap 15,
        // index 3 gives 6045. A missing size gives 0.
        if (index == 0) return 0;
        float[] pageWH = displayPageSizes.get(index - 1);
        if (pageWH == null) {
            return 0;
        }
        float xOffset;
        float pageWidth = pageWH[0] * zoom;
        if (pageWidth < viewRect.width()) {
            pageWidth = viewRect.width();
        }
        xOffset = (pageWidth + this.pageGap) * index;
        return xOffset;
    }

    /**
     * 填充区域渲染
     */
    public Paint getFillPaint() {
        return fillPaint;
    }

    public float[] pointToPage(float viewX, float viewY, int page, float zoom) {
        /*viewX和viewY是画布坐标，方法内将其复原到原始view区域*/
        viewX = viewRect.left + viewX;
        viewY = viewRect.top + viewY;
        float[] pageWH = new float[3];
        try {
            float[] originalPageSizes = this.getOriginalPageSizes().get(page);
            float[] displayPageSize = this.getDisplayPageSizes().get(page);
            // pageCurrentScale is view pixels per page unit at the given zoom; dividing the
            // current mode's stroke width by it gives the stroke width in page units.
            float pageCurrentScale = zoom * displayPageSize[0] / originalPageSizes[0];
            float strokeWidth = getStrokeWidthOfType(this.getDrawType()) / pageCurrentScale;
            if (isHorizontal()) {
                float left = getPageMarginAt(page, zoom, true);
                float top = getPageStart(page, zoom);
                float pageX = (viewX - left) / (pageCurrentScale);
                float pageY = (viewY - top) / (pageCurrentScale);
                // Clamped so half a stroke stays inside the page: x and y within [w/2, size −
                // w/2], e.g. width 4 units on a 210-wide page keeps x in [2, 208].
                if (pageX < strokeWidth / 2) {
                    pageX = strokeWidth / 2;
                }
                if (pageY < strokeWidth / 2) {
                    pageY = strokeWidth / 2;
                }
                if (pageX > originalPageSizes[0] - strokeWidth / 2) {
                    pageX = originalPageSizes[0] - strokeWidth / 2;
                }
                if (pageY > originalPageSizes[1] - strokeWidth / 2) {
                    pageY = originalPageSizes[1] - strokeWidth / 2;
                }
                pageWH[0] = pageX;
                pageWH[1] = pageY;
                // Result is {x, y, page}; an exception returns whatever was filled, zeros by
                // default.
                pageWH[2] = Math.abs(page);
            } else {
                float top = getPageMarginAt(page, zoom, false);

                float pageX = (viewX - getPageStartOffsetAt(page, zoom) - getPageMarginAt(page, zoom, true)) / (pageCurrentScale);
                float pageY = (viewY - top) / (pageCurrentScale);
                if (pageX < strokeWidth / 2) {
                    pageX = strokeWidth / 2;
                }
                if (pageY < strokeWidth / 2) {
                    pageY = strokeWidth / 2;
                }
                if (pageX > originalPageSizes[0] - strokeWidth / 2) {
                    pageX = originalPageSizes[0] - strokeWidth / 2;
                }
                if (pageY > originalPageSizes[1] - strokeWidth / 2) {
                    pageY = originalPageSizes[1] - strokeWidth / 2;
                }
                pageWH[0] = pageX;
                pageWH[1] = pageY;
                pageWH[2] = Math.abs(page);
            }
        } catch (Exception e) {

        }
        return pageWH;
    }

    /**
     * 将页面坐标转换为画布坐标，返回{x, y, page}
     */
    public float[] getPageAnchor(int page, float viewX, float viewY) {
        float[] points = new float[3];
        // Page units times the page's view-pixels-per-unit ratio, plus the page's top (and in the
        // non-horizontal layout its left) at the current zoom; the result is {x, y, page}.
        float zoom = getPageScale(page);
        float left;
        float top;
        if (isHorizontal()) {
            top = getPageStart(page, getScale());
            left = viewX * zoom;
        } else {
            left = getPageStartOffsetAt(page, getScale()) + getPageMarginAt(page, getScale(), true);
            top = getPageMarginAt(page, getScale(), false);
            left = viewX * zoom + left;
        }
        top = viewY * zoom + top;
        points[0] = left;
        points[1] = top;
        points[2] = page;
        return points;
    }

    public void addImageFromFile(int page, List<Integer> pageIDs, float centerX, float centerY, int type, RectF rectTmp, String imgPath) {
        File imgFile = new File(imgPath);
        // A missing file logs and returns; otherwise the image is decoded at full size with
        // default options.
        if (!(imgFile.exists())) {
            Log.d("ContentManager", "图片不存在！");
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        addImageBitmap(page, pageIDs, centerX, centerY, type, rectTmp, bitmap);
    }

    public void addImageBitmap(int page, List<Integer> pageIDs, float centerX, float centerY, int type, RectF rectTmp, Bitmap bitmap) {
        tools.annotationHandler.addWatermark(page, pageIDs, centerX, centerY, type, rectTmp, bitmap);
    }

    public void addSignature(int page, List<Integer> pageIDs, float centerX, float centerY, Bitmap bitmap, String owner, String type, String time) {
        tools.annotationHandler.addSealStamp(page, pageIDs, centerX, centerY, bitmap, owner, type, time);
    }


    /**
     * 将这个注释设置为当前的页面注释，并绘制，但是并没有存储
     */
    public void setAnnotation(AnnotationModel annotation) {
        // Passing null frees the previous annotation before dropping it; a non-null value replaces
        // the old one without freeing it.
        if (annotation == null) {
            if (this.annotation != null) {
                this.annotation.free();
            }
        }
        this.annotation = annotation;
        view.redraw();
    }

    public void setRotateDegree(RotateDegreeModel rotateDegree) {
        this.rotateDegree = rotateDegree;
    }


    /**
     * 设置高清渲染块，并刷新对应区域
     */
    public void setSelectedPart(PagePart newSelectedPart, boolean isUseFastMode, RectF rectTmp) {
        try {
            selectedPart = newSelectedPart;
            // In fast mode the immediate redraw is skipped; either way the tiles of that page
            // intersecting rectTmp are re-rendered.
            if (!isUseFastMode) {
                view.redraw();
            }
            renderSelectedParts(rectTmp, newSelectedPart.getPage());
        } catch (Exception e) {

        }
    }

    public void renderPart(RectF rectTmp, int page, boolean isNowReal) {
        //1.获取页面可见区域
        RectF pageVisibleRect = OfdViewUtils.getPageVisibleRect(view, rectTmp, page);
        if (pageVisibleRect == null) {
            if (rectTmp == null) {
                return;
            }
            pageVisibleRect = rectTmp;
        }
        float[] displayPageSize = this.getDisplayPageSizes().get(page);
        float[] originalPageSizes = this.getOriginalPageSizes().get(page);
        float pageCurrentScale = scaleLength(displayPageSize[0]) / originalPageSizes[0];
        // rectTmp is in page units, so its area times pageCurrentScale² is its area in view
        // pixels; above the viewRect area the existing tiles are refreshed instead. E.g. 100×100
        // units at 5 px per unit is 250000 px², under a 1080×1920 view, so a render task follows.
        if (rectTmp.width() * rectTmp.height() * pageCurrentScale * pageCurrentScale > viewRect.width()*viewRect.height()) {
            //如果局部渲染大于整体画布，则采用页面任务
            renderSelectedParts(rectTmp, page);
            pageMetrics.updateScrollOffsets(scale);
            return;
        }

        PageRenderTask pageRenderTask = new PageRenderTask(view, null, null, rectTmp, isNowReal);
        // The original width is read as millimetres and turned into pixels with the display
        // metrics; zoom is the displayed width over that natural width and goes to the task with
        // the view's dpi.
        float basePageWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, originalPageSizes[0], this.view.getContext().getResources().getDisplayMetrics());
        float zoom = scaleLength(displayPageSize[0]) / basePageWidth;
        Object[] parameters = new Object[]{page, pageVisibleRect, this.view.getDpi(), zoom};
        pageRenderTask.executeOnExecutor(this.view.getExecutorService(), parameters);
    }

    public void renderSelectedParts(RectF rectTmp, int page) {
        List<PagePart> partList = new ArrayList<>();
        // Parts from both cache lists are checked together.
        List<PagePart> cachedParts = pageCache.getCachedParts();
        cachedParts.addAll(pageCache.getVisibleParts());
        for (int j = 0; j < cachedParts.size(); j++) {
            PagePart part = cachedParts.get(j);
            RectF tileRect = part.getPageRelativeBounds();
            float[] fromRect = getOriginalPageSizes().get(part.getPage());
            // Tile bounds are fractions of the page; multiplying by the original size gives page
            // units comparable with rectTmp.
            RectF rectF = new RectF(tileRect.left * fromRect[0], tileRect.top * fromRect[1], tileRect.right * fromRect[0], tileRect.bottom * fromRect[1]);
            if ((OfdViewUtils.rectsIntersect(rectTmp, rectF)) &&
                    page == part.getPage()) {
                partList.add(part);
            }
        }
        float[] originalPageSizes = this.getOriginalPageSizes().get(page);
        PageRefreshTask pageReloadTask = new PageRefreshTask(this.view, partList);
        // The refresh task gets the overlapping tiles of the requested page plus its size and the
        // view's dpi.
        pageReloadTask.executeOnExecutor(this.view.getExecutorService(), originalPageSizes[0], originalPageSizes[1], this.view.getDpi());
    }

    public int getPageIndexAt(float positionOffset) {
        return getPageIndexAtOffset(positionOffset, scale);
    }

    public int getPageIndexAtOffset(float positionOffset, float zoom) {
        // Binary search over slots along x: each runs from its start minus pageGap (page 0 from 0)
        // to start + max(width·zoom, view width), so the gap before a slot counts for that page.
        // The horizontal layout, or no match, gives 0.
        if (!isHorizontal()) {
            int m;
            float width, pageStart, pageEnd;
            for (int i = 0, j = getPageCount() - 1; i <= j; ) {
                m = (i + j) / 2;
                pageStart = getPageStartOffsetAt(m, zoom);
                float[] displayPageSize = this.getDisplayPageSizes().get(m);
                if (displayPageSize[0] * zoom < viewRect.width()) {
                    width = viewRect.width();
                } else {
                    width = displayPageSize[0] * zoom;
                }
                pageEnd = pageStart + width;
                if (m != 0) {
                    pageStart -= pageGap;
                }
                if (positionOffset > pageEnd) {
                    i = m + 1;
                } else if (positionOffset < pageStart) {
                    j = m - 1;
                } else {
                    return m;
                }
            }
        }
        return 0;
    }

    /**
     * 设置页面的颜色滤镜
     */
    public void setColorFilter(boolean isColorFilter, int color) {
        this.colorFilterEnabled = isColorFilter;
        if (isColorFilter) {
            // Each channel is multiplied by the colour's channel over 255, e.g. red 255, green
            // 128, blue 0 keeps red, roughly halves green and removes blue.
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int alpha = Color.alpha(color);

            ColorMatrix matrix = new ColorMatrix(new float[]{
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0}
            );

            matrix.getArray()[0] = red / 255f;//red
            matrix.getArray()[6] = green / 255f;//green
            matrix.getArray()[12] = blue / 255f;//blue
            matrix.getArray()[18] = alpha / 255f;//alpha

            colorFilter = new ColorMatrixColorFilter(matrix);
        } else {
            colorFilter = null;
        }
        view.redraw();
    }

    //设置初始定位点
    public void setPoint(float x, float y, int page) {
        // Also makes the page currentPage, so size loading and slot positions centre on it before
        // the view has been sized.
        pointX = x;
        pointY = y;
        pointPage = page;
        currentPage = page;
    }

    public int hitTestPage(float xx, float yy, boolean istouch) {
        // Inputs are relative to viewRect and shifted to content coordinates as in pointToPage.
        xx = viewRect.left + xx;
        yy = viewRect.top + yy;
        if (this.isHorizontal()) {
            // Horizontal layout: scans forward from the page before currentPage and returns the
            // first page whose box contains the point.
            int end = currentPage - 1 < 0 ? 0 : this.getCurrentPage() - 1;
            for (int p = end; p < this.getPageCount(); p++) {
                float[] pwh = displayPageSizes.get(p);
                if (pwh == null) {
                    continue;
                }
                float y1 = getPageLength(p);
                float y2 = y1 + scaleLength(pwh[1]);
                float x1 = getPageMargin(p, true);
                float x2 = x1 + scaleLength(pwh[0]);
                if (xx >= x1 && xx <= x2 && yy >= y1 && yy <= y2) {
                    return p;
                }
            }
        } else {
            // Other layout: scans forward from currentPage for the first page whose x range holds
            // the point; with istouch y is ignored, otherwise a y outside that page gives -1
            // without checking later pages.
            int end = currentPage;
            for (int p = end; p < this.getPageCount(); p++) {
                float[] pwh = displayPageSizes.get(p);
                if (pwh == null) {
                    continue;
                }
                float x1 = getPageStartOffset(p) + getPageMargin(p, true);
                float x2 = x1 + scaleLength(pwh[0]);
                if (xx >= x1 && xx <= x2) {
                    if (istouch) {
                        return p;
                    }
                    if (yy < getPageMargin(p, false) || yy - getPageMargin(p, false) > scaleLength(pwh[1])) {
                        return -1;
                    }
                    return p;
                }
            }
        }
        return -1;
    }

    public void scrollTo(float offsetX, float offsetY, boolean isNowReal) {
        //判断无页面无法进行此操作
        if (getPageCount() == 0) {
            return;
        }
        float offsetXTmp;
        if (isHorizontal()) {
            // Horizontal x: never right of viewRect.left; when the widest page is wider than the
            // view, never left of its right edge meeting viewRect.right; otherwise pinned to left.
            offsetXTmp = offsetX > viewRect.left ? viewRect.left : offsetX;
            offsetXTmp = (viewRect.right - scaleLength(maxPageWidth) <= viewRect.left) ? (offsetXTmp < viewRect.right - scaleLength(maxPageWidth) ? viewRect.right - scaleLength(maxPageWidth) : offsetXTmp) : viewRect.left;
            // Horizontal y: content shorter than the view is centred; otherwise the top can't drop
            // below viewRect.top nor the end rise above viewRect.bottom.
            offsetY = getPageLength(getPageCount()) < viewRect.height() ? (viewRect.height() - getPageLength(getPageCount())) / 2 + viewRect.top : offsetY > viewRect.top ? viewRect.top : offsetY + getPageLength(getPageCount()) < viewRect.bottom ? -getPageLength(getPageCount()) + viewRect.bottom : offsetY;
        } else {
            // Non-horizontal x stays between viewRect.right minus the last slot's end and
            // viewRect.left.
            offsetXTmp = offsetX > viewRect.left ? viewRect.left : offsetX < viewRect.right - (getPageStartOffset(getPageCount()) - pageGap) ? viewRect.right - (getPageStartOffset(getPageCount()) - pageGap) : offsetX;
            // y moves within the tallest-page band; when that band fits the view it is pinned to
            // the top.
            offsetY = offsetY > viewRect.top ? viewRect.top : (scaleLength(maxPageHeight) <= viewRect.height() ? viewRect.top : (scaleLength(maxPageHeight) > viewRect.height() && offsetY < viewRect.bottom - scaleLength(maxPageHeight) ? viewRect.bottom - scaleLength(maxPageHeight) : offsetY));
            // Unless isNowReal, y is tied to currentPage: a page that fits is placed by centring
            // the tallest-page band (or at the top), and a taller page is clamped so neither its
            // top nor its bottom edge enters the view.
            if (!isNowReal) {
                float[] pageWH = displayPageSizes.get(currentPage);
                if (pageWH != null) {
                    float pageHeight = scaleLength(pageWH[1]);
                    if (pageHeight <= viewRect.height()) {//所有画面内
                        offsetY = scaleLength(maxPageHeight) > viewRect.height() ? -(scaleLength(maxPageHeight) - viewRect.height()) / 2 + viewRect.top :
                                viewRect.top;
                    } else {
                        float offsetYTmp = scaleLength(maxPageHeight);
                        offsetYTmp = -(offsetYTmp - pageHeight) / 2;
                        offsetY = offsetY > offsetYTmp + viewRect.top ? -(scaleLength(maxPageHeight) - pageHeight) / 2 + viewRect.top :
                                offsetY < viewRect.bottom - pageHeight - getPageMargin(currentPage, false) ? viewRect.bottom - pageHeight - getPageMargin(currentPage, false) : offsetY;
                    }
                }
            }
        }
        if (isHorizontal()) {
            // The part of x that clamping removed shifts viewRect itself, limited so its left edge
            // ends at 0 or below and its right edge not below the measured width minus
            // getReviseWidth; offsetX takes the same shift.
            float deltaX = (offsetX - offsetXTmp) + viewRect.left > 0 ? 0 - viewRect.left : offsetX - offsetXTmp;
            deltaX = viewRect.right + deltaX < (view.getMeasuredWidth() - view.getReviseWidth()) ? view.getMeasuredWidth() - view.getReviseWidth() - viewRect.right : deltaX;
            viewRect.offset(deltaX, 0);
            this.offsetX = offsetXTmp + deltaX;
            this.offsetY = offsetY;
        } else {
            this.offsetX = offsetXTmp;
            this.offsetY = offsetY;
        }

        // Listeners receive the progress and final offsets, and the annotation's rotation centre
        // is recomputed in content coordinates.
        float positionOffset = getScrollProgress();
        if (view.getOnPageScrollListener() != null) {
            view.getOnPageScrollListener().onPageScrolled(getCurrentPage(), positionOffset);
        }
        if (view.getOffsetChangeListener() != null) {
            view.getOffsetChangeListener().offsetChange(this.offsetX, this.offsetY);
        }
        //当页面中有印章时，记录其旋转中心位置
        if (annotation != null && annotation.getTheta() != 0) {
            float[] rotateCenterM = getPageAnchor(annotation.getPage(), annotation.getBoundary().centerX(), annotation.getBoundary().centerY());
            annotation.setRotateCenterX(rotateCenterM[0]);
            annotation.setRotateCenterY(rotateCenterM[1]);
        }
        view.redraw();
    }

    /**
     * 根据视图大小计算每页的显示大小
     */
    public void layoutPages() {
        // Each page gets the view width and height floor(width / aspect); in the non-horizontal
        // layout in portrait, a page taller than the view is fitted to the height instead. E.g.
        // 210×297 in a 1080×1920 view gives 1080×1527; in a 1080×1400 view, 989×1400.
        int orientation = view.getContext().getResources().getConfiguration().orientation;
        float width = viewRect.width();
        float height = viewRect.height();
        float totalHeight = 0f;
        for (int i = 0; i < getPageCount(); i++) {
            // Needs an original size for every index; preloadPageSizes fills one for each page.
            float[] originalSize = originalPageSizes.get(i);
            float ratio = originalSize[0] / originalSize[1];
            double fitHeight = width / ratio;
            float pageHeight = (float) Math.floor(fitHeight);
            float pageWidth;
            if (!isHorizontal()) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pageHeight = (float) Math.floor(fitHeight);
                    pageWidth = width;
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT && pageHeight > height) {
                    pageWidth = (float) Math.floor(ratio * height);
                    pageHeight = height;
                } else {
                    pageWidth = width;
                }
            } else {
                pageWidth = width;
            }
            if (isHorizontal() && pageWidth < viewRect.width()) {
                pageHeight *= viewRect.width() / pageWidth;
                pageWidth = viewRect.width();
            }
            displayPageSizes.put(i, new float[]{pageWidth, pageHeight});
            // The max sizes only grow here; callers zero them beforehand.
            if (pageHeight > maxPageHeight) {
                maxPageHeight = pageHeight;
            }
            if (pageWidth > maxPageWidth) {
                maxPageWidth = pageWidth;
            }
            // Horizontal layout: running sum of unscaled heights; gaps are added later by
            // getPageStart.
            if (isHorizontal()) {
                pageOffsets.put(i, totalHeight);
                totalHeight += pageHeight;
            }
        }
        // If the layout shortened the content so the view would run past its end, offsetY is
        // pulled back so the end meets the view bottom.
        if (isHorizontal() && -offsetY + viewRect.top > getPageLength(getPageCount()) - viewRect.height()) {
            offsetY = -(getPageLength(getPageCount()) - viewRect.height() - viewRect.top);
        }
    }

    /**
     * 获取页面在视图中居中所需的边距
     */
    public float getPageMargin(int page, boolean isHorizontal) {
        return getPageMarginAt(page, scale, isHorizontal);
    }

    /**
     * 获取指定缩放比例下页面在视图中居中所需的边距
     */
    public float getPageMarginAt(int page, float zoom, boolean isHorizontal) {
        // The isHorizontal parameter picks the x margin (true) or y margin (false), apart from the
        // layout test isHorizontal(). Horizontal layout: x centres the page in the view width and
        // y is 0. Other layout: x centres within the view width and y centres the page height
        // within the taller of the view and the tallest page at zoom, e.g. view 1920, page 1527
        // gives 196.5. Negative margins become 0.
        float margin = 0f;
        float[] pageSizes;
        if (isHorizontal()) {
            if ((pageSizes = displayPageSizes.get(page)) != null) {
                if (isHorizontal) {
                    margin = (viewRect.width() - zoom * pageSizes[0]) / 2;
                }
                margin = margin < 0 ? 0 : margin;
            }
        } else {
            if ((pageSizes = displayPageSizes.get(page)) != null) {
                float width = isHorizontal ? viewRect.width() : maxPageHeight * zoom < viewRect.height() ? viewRect.height() : maxPageHeight * zoom;
                margin = isHorizontal ? (width - zoom * pageSizes[0]) / 2 : (width - zoom * pageSizes[1]) / 2;
                margin = margin < 0 ? 0 : margin;
            }
        }
        return margin;
    }
}
