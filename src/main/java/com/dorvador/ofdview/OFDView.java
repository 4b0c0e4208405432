/*
 * Hosts an OFD document viewer as a RelativeLayout that forwards nearly every public call to four
 * helpers built in initView. A page view controller handles layout, zoom, drawing and annotations,
 * and a scroll controller runs animations and flings. A revision overlay is drawn over the pages,
 * and a recover manager keeps undo and redo. Loading goes through the inner Configurator: fromFile
 * wraps a file or byte array in a document source, and load recycles the view and starts a
 * DocumentOpenTask on the shared executor, which ends in openComplete or onError. Edits made on
 * the Document (watermarks, signatures, page deletion, annotations) are followed either by partial
 * re-renders of affected visible pages or by a full rebuild. The recycled flag gates loading,
 * resizing and page drawing, and the executor is shut down on detach and recreated on reattach.
 */
package com.dorvador.ofdview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvador.ofdview.annotation.PageViewController;
import com.dorvador.ofdview.annotation2.OfdViewUtils;
import com.dorvador.ofdview.annotation2.PagePartCache;
import com.dorvador.ofdview.annotation2.RecoverManager;
import com.dorvador.ofdview.annotation2.ScrollController;
import com.dorvador.ofdview.async.DocumentOpenTask;
import com.dorvador.ofdview.async.PageRenderQueue;
import com.dorvador.ofdview.panel.RevisionOverlay;
import com.dorvador.ofdview.source.ByteArrayDocumentSource;
import com.dorvador.ofdview.source.FileDocumentSource;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.Attachment;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SealImage;
import com.dorvador.ofdview.document.models.SealInfo;
import com.dorvador.ofdview.interfaces.DocumentSource;
import com.dorvador.ofdview.interfaces.OffsetChangeListener;
import com.dorvador.ofdview.interfaces.OnClickSealListener;
import com.dorvador.ofdview.interfaces.OnCustomOperationViewListener;
import com.dorvador.ofdview.interfaces.OnDoubleTouchListener;
import com.dorvador.ofdview.interfaces.OnErrorListener;
import com.dorvador.ofdview.interfaces.OnFullscreenListener;
import com.dorvador.ofdview.interfaces.OnLoadCompleteListener;
import com.dorvador.ofdview.interfaces.OnModeListener;
import com.dorvador.ofdview.interfaces.OnOFDAnnotationOperationListener;
import com.dorvador.ofdview.interfaces.OnOpenCompleteListener;
import com.dorvador.ofdview.interfaces.OnOpenErrorListener;
import com.dorvador.ofdview.interfaces.OnPageChangeListener;
import com.dorvador.ofdview.interfaces.OnPageScrollListener;
import com.dorvador.ofdview.interfaces.OnRecoveryChangeListener;
import com.dorvador.ofdview.interfaces.OnSingleTouchListener;
import com.dorvador.ofdview.interfaces.OnThumbnailChangedListener;
import com.dorvador.ofdview.interfaces.OnWriteListener;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.MagnifierModel;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OFDSignature;
import com.dorvador.ofdview.models.OFDText;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.pen.AnnoPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * OFD文档显示控件
 */
public class OFDView extends RelativeLayout implements OnOpenCompleteListener, OnOpenErrorListener {
    public static final int ARROW_0 = 0;

    public static final int ARROW_1 = 1;

    public static final int ARROW_2 = 2;

    public static final int ARROW_3 = 3;

    public static final int ARROW_4 = 4;

    public static final int ARROW_5 = 5;

    /**
     * Drawing-mode codes accepted by setMode and reported by getMode, which pass them straight to
     * the page controller's draw type; the values are not consecutive (5 is followed by 7, and 13
     * and 14 are not used), so compare against these constants rather than relying on numeric
     * ranges.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_HIGH_LIGHT = 1;

    public static final int MODE_UNDER_LINE = 2;

    public static final int MODE_DELETE_LINE = 3;

    public static final int MODE_WAVE_LINE = 4;

    public static final int MODE_SELECT_TEXT = 5;

    public static final int MODE_REVISE = 16;

    /**
     * 修订插入模式
     */
    public static final int MODE_REVISE_INSERT = 19;

    /**
     * 修订替换模式
     */
    public static final int MODE_REVISE_REPLACE = 20;
    /**
     * 修订移入、移出模式
     */
    public static final int MODE_REVISE_MOVE_OUT = 21;
    public static final int MODE_REVISE_MOVE_IN = 22;

    /**
     * 修订删除线
     */
    public static final int MODE_REVISE_DELETE_LINE = 18;

    /**
     * 修订高亮
     */
    public static final int MODE_REVISE_HIGH_LIGHT = 17;

    /**
     * 备注
     */
    public static final int MODE_REMARK = 15;

    /**
     * 水印
     */
    public static final int MODE_WATER_MARK = 31;

    public static final int MODE_SIGN_PIC = 30;

    /**
     * 签名
     */
    public static final int MODE_SIGN_NAME = 29;

    /**
     * 盖章
     */
    public static final int MODE_STAMP = 28;

    /**
     * 插入文本
     */
    public static final int MODE_INSERT_TEXT = 27;

    /**
     * 插入图片
     */
    public static final int MODE_INSERT_PIC = 26;

    public static final int MODE_RECT_PEN = 25;

    public static final int MODE_PEN = 7;

    /**
     * 矩形模式
     */
    public static final int MODE_RECTANGLE = 8;

    /**
     * 椭圆模式
     */
    public static final int MODE_OVAL = 9;

    /**
     * 直线模式
     */
    public static final int MODE_LINE = 10;

    /**
     * 箭头模式
     */
    public static final int MODE_ARROW = 11;

    /**
     * 橡皮擦
     */
    public static final int MODE_ERASER = 12;
    public static final int MODE_PURPOSE = 32;

    /**
     * Bit flags for writeTouchMode: 3 (binary 011) for pen and 5 (binary 101) for finger;
     * isPenWriteTouch and isFingerWriteTouch accept either flag alone or their OR, 5 | 3 = 7, and
     * return false for any other value such as 1.
     */
    public static final int WRITE_PEN_MODE = 3;

    public static final int WRITE_FINGER_MODE = 5;

    /**
     * Revision overlay, drawn after the page controller in onDraw so it paints on top; its slide
     * offset is what getReviseWidth reports.
     */
    private RevisionOverlay toolController;

    /**
     * Page controller that almost every public method delegates to; it also supplies the document,
     * render cache, scale, offsets and the selected annotation.
     */
    private PageViewController viewController;

    /**
     * Drives zoom, scroll and fling animations; stopped on size change and cancelled before
     * relayout, refresh and reload.
     */
    private ScrollController animationController;

    /**
     * The actual width of this view
     */
    private int lastWidth;

    /**
     * The actual height of this view
     */
    private int lastHeight;

    private OnErrorListener errorListener;

    private OnFullscreenListener fullscreenListener;

    private OnPageChangeListener pageChangeListener;

    private OnLoadCompleteListener loadCompleteListener;

    private OnClickSealListener clickSealListener;

    private OnDoubleTouchListener doubleTouchListener;

    private OnPageScrollListener pageScrollListener;

    private OnRecoveryChangeListener recoveryChangeListener;

    private OnSingleTouchListener singleTouchListener;

    private OnThumbnailChangedListener thumbnailChangedListener;

    /**
     * 撤销和重做操作管理
     */
    public RecoverManager mRecoverManager;

    /**
     * Cached thread pool shared by the document open task and the page render queue; shut down in
     * onDetachedFromWindow and replaced in onAttachedToWindow when found shut down.
     */
    private ExecutorService executorService;

    private OffsetChangeListener offsetChangeListener;

    /**
     * 图片渲染任务队列
     */
    public PageRenderQueue mRenderingAsyncTask;

    /**
     * Painted behind the pages in onDraw only when the view has no background drawable;
     * setOfdViewBackgroundColor changes it without repainting.
     */
    private int backgroundColor = Color.LTGRAY;

    /**
     * Set by loadSource and cancelled in recycle; null until the first load.
     */
    private DocumentOpenTask documentLoadTask;

    /**
     * Starts false, so a first load must still go through recycle, which Configurator.load does;
     * true from recycle until loadSource clears it, and while true onSizeChanged ignores sizes and
     * onDraw paints only the background.
     */
    private boolean recycled = false;

    /**
     * Set on every canvas in onDraw to add anti-aliasing and bitmap filtering to all drawing done
     * there; the first argument 0 means no flags are cleared.
     */
    private PaintFlagsDrawFilter drawFilter;

    /**
     * Both gesture tolerances stay -1 until setGestureDistance stores new values; they are only
     * read back through their getters in this class.
     */
    private int portraitDistance = -1;

    private int landscapeDistance = -1;

    /**
     * 96 is only the fallback; initView replaces it with the display's densityDpi unless the view
     * runs in the layout editor.
     */
    private float dpi = 96.0f;

    /*OFD操作监听*/
    private OnOFDAnnotationOperationListener annotationOperationListener;

    /**
     * 自定义浮动菜单View
     */
    private View operateView;

    private OnCustomOperationViewListener customOperationViewListener;

    private OnModeListener modeListener;

    private boolean autoCleanAnnotMode = true;

    public OnWriteListener mOnWriteListener;

    private boolean softPen;

    private boolean autoValid;

    private boolean longPressOperateAnno;

    private boolean penToFinger;

    private boolean penModeEnableMove;

    /**
     * 当前是否为最佳视图
     */
    private boolean bestQuality = false;

    private int boxColor = Color.RED;

    /**
     * True until openComplete clears it and set again by onError, so isLoadError also reports true
     * before any load has finished.
     */
    private boolean loadError = true;

    /**
     * Dashed stroke for selection boxes: 3 units drawn, 2 skipped, starting 1 unit into the
     * pattern; replaced through setBoxPathEffect.
     */
    private PathEffect boxPathEffect =new DashPathEffect(new float[]{3, 2}, 1);

    /**
     * Defaults to 7, the OR of both touch flags, so pen and finger input can both draw until
     * setWriteTouchMode narrows it.
     */
    private int writeTouchMode = 7;

    private boolean eableEraser = true;

    private boolean doubleTabScale = true;

    public OFDView(Context context) {
        this(context, null);
    }

    public OFDView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance.
     */
    public OFDView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        // In the layout editor no controllers or executor are created, which is why onDraw and
        // onSizeChanged also return early there.
        if (isInEditMode()) {
            return;
        }
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the background
        // and the pages.
        setWillNotDraw(false);
        // 获取屏幕dpi
        dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Created here and later handed to DocumentOpenTask and PageRenderQueue through
        // executeOnExecutor.
        this.executorService = Executors.newCachedThreadPool();
        this.animationController = new ScrollController(this);
        this.viewController = new PageViewController(this);
        this.toolController = new RevisionOverlay(this);
        this.mRecoverManager = new RecoverManager(this);
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }


    //*******************************变换文档视图控制*******************************//
    /**
     * 跳到指定页
     *
     * @param pageIndex 页码,从0开始
     * @param rapidJump 是否使用缓动动画
     */
    public void jumpTo(int pageIndex, boolean rapidJump) {
        this.viewController.scrollToPageIndex(pageIndex, rapidJump);
    }

    /**
     * 缩放至A4纸实际宽度
     */
    public void A4Mode() {
        Map<Integer, float[]> pages = getMapOptimalPagesWH();
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // 210 mm is the A4 width and 25.4 mm is one inch, so this is the A4 width in pixels; at
        // densityDpi 480 it is 210 * 480 / 25.4 ≈ 3968.5 px.
        float pageWidthPx = 210 * dpi / 25.4f;
        // The target scale is that width over the displayed width of page 0, so a document must
        // already be laid out with a page 0 entry; a displayed width of 992 px would give about
        // 4.0.
        float toScale = pageWidthPx / Float.valueOf(pages.get(0)[0]);
        // Zoom pivots on the centre of the content rectangle and animates from the current zoom.
        startZoomAnimation(getContentRect().width() / 2, getContentRect().height() / 2, toScale);
    }

    public void enableAnnotationRendering(boolean b) {
        this.viewController.setWriting(b);
    }

    public void calculateOptimalWidthAndHeight() {
        this.viewController.layoutPages();
    }

    public void rectifyScalePage() {
        viewController.snapToPage();
    }

    /**
     * 缓动滚动刷新到指定页
     *
     * @param velocity
     * @param pageIndex
     */
    public void rectifyScrollPage(float velocity, int pageIndex) {
        viewController.fling(velocity, pageIndex);
    }

    /**
     * 是否隐藏注释
     *
     * @return true隐藏
     */
    public boolean isHideAnnotation() {
        return this.viewController.isAnnotationHidden();
    }

    /**
     * 切换至阅览模式
     *
     * @param readOnly
     */
    public void setReadOnlyMode(boolean readOnly) {
        // Read-only state also makes setDataTag, setUserName and setUserID return without writing.
        this.viewController.setThumbnailMode(readOnly);
    }

    public boolean isReadOnlyMode() {
        return this.viewController.isThumbnailMode();
    }

    /**
     * 设置开启修订状态
     *
     * @param b
     */
    public void openRevise(boolean b) {
        this.toolController.setOpen(b);
    }

    public boolean isOpenRevise() {
        return this.toolController.isOpen();
    }

    /**
     * 是否纵向滑动
     */
    public boolean isSwipeVertical() {
        return viewController.isHorizontal();
    }

    /**
     * 设置是否纵向滑动
     */
    public void setSwipeVertical(boolean is) {
        viewController.setHorizontal(is);
    }

    /**
     * 重新布局文档
     *
     * @param defaultpage
     * @param swipeVertical
     * @param fullScreen
     */
    public void reload(int defaultpage, boolean swipeVertical, boolean fullScreen) {
        // The fling is stopped first so it does not keep moving offsets while the layout is
        // rebuilt, and all settings are applied before relayout so the new layout uses them.
        this.animationController.cancelFling();
        setDefaultPage(defaultpage);
        enabledScale(fullScreen);
        setSwipeVertical(swipeVertical);
        this.viewController.relayout();
    }

    /**
     * 文档是否加载失败
     */
    public boolean isLoadError() {
        return loadError;
    }

    /**
     * 按当前缩放换算长度
     *
     * @param distance
     * @return
     */
    public float toCurrentScale(float distance) {
        return this.viewController.scaleLength(distance);
    }

    public boolean isZoomed() {
        return this.viewController.isZoomed();
    }

    public boolean isEnabledClickAnnot() {
        return this.viewController.isScrollEnabled();
    }

    public void enabledClickAnnot(boolean enabledClickAnnot) {
        this.viewController.setScrollEnabled(enabledClickAnnot);
    }

    //*******************************笔触控制*******************************//

    /**
     * Get paint width
     *
     * @param drawType
     * @return
     */
    public float getPaintWidth(int drawType) {
        return viewController.getStrokeWidthOfType(drawType);
    }

    public void setPaintWidth(int drawType, float width) {
        this.viewController.setStrokeWidthOfType(drawType, width);
        // Repaints at once so the new stroke width shows without waiting for another touch.
        redraw();
    }

    public List<AnnoPath> getPenPaths() {
        return viewController.getAnnotPaths();
    }


    /**
     * 设置笔迹颜色
     *
     * @param drawType
     * @param color The color
     */
    public void setPaintColor(int drawType, int color) {
        this.viewController.setPenColorOfType(drawType, color);
        redraw();
    }


    /**
     * Get the paint color
     *
     * @param drawType
     * @return
     */
    public int getPaintColor(int drawType) {
        return viewController.getPenColor(drawType);
    }

    public Paint getPaint() {
        return viewController.getFillPaint();
    }


    /**
     * 是否允许手指绘制
     */
    public boolean isFingerWriteTouch() {
        int mode = getWriteTouchMode();
        // With the default mode 7 this is true; with 3 (pen only) it is false.
        return (mode == WRITE_FINGER_MODE || mode == (WRITE_FINGER_MODE | WRITE_PEN_MODE));
    }

    /**
     * 获取最大缩放倍率
     *
     * @return
     */
    public float getMaxZoom() {
        return viewController.getMaxScale();
    }

    /**
     * 获取当前缩放倍率
     *
     * @return
     */
    public float getZoom() {
        return viewController.getScale();
    }

    /**
     * 设置最小缩放倍率
     *
     * @param zoom
     */
    public void setMinZoom(float zoom) {
        viewController.setMinScale(zoom);
    }

    /**
     * 获取最小缩放倍率
     *
     * @return
     */
    public float getMinZoom() {
        return viewController.getMinScale();
    }
    //*******************************获取视图相关属性*******************************//

    /**
     * 判断页面是否处于可见窗口
     *
     * @param pivotX
     * @return
     */
    public boolean isAnnotViewVisible(int pivotX) {
        return viewController.isPageVisible(pivotX);
    }

    public void setAnnotViewVisible(int pivotX, boolean isX) {
        this.viewController.setPageVisible(pivotX, isX);
    }

    public PagePartCache getCacheManager() {
        return viewController.getRenderCache();
    }

    /**
     * 获取橡皮擦Paint
     */
    public Paint getEraserPaint() {
        return viewController.getClearPaint();
    }

    /**
     * 设置橡皮擦大小
     *
     * @param width
     */
    public void setEraserWidth(int width) {
        this.viewController.setStrokeWidth(width);
    }

    /**
     * 橡皮擦宽度
     *
     * @return
     */
    public int getEraserWidth() {
        return viewController.getStrokeWidth();
    }

    public Map<Integer, float[]> getMapPagesWH() {
        return viewController.getOriginalPageSizes();
    }

    public Map<Integer, float[]> getMapOptimalPagesWH() {
        return viewController.getDisplayPageSizes();
    }

    /**
     * 获取当前Offset X
     *
     * @return
     */
    public float getCurrentXOffset() {
        return viewController.getOffsetX();
    }

    /**
     * 获取当前Offset Y
     *
     * @return
     */
    public float getCurrentYOffset() {
        return viewController.getOffsetY();
    }

    /**
     * 获取当前页码
     *
     * @return
     */
    public int getCurrentPage() {
        return viewController.getCurrentPage();
    }

    /**
     * 设置默认页码
     *
     * @param pageIndex
     */
    public void setDefaultPage(int pageIndex) {
        this.viewController.setInitialPage(pageIndex);
    }

    /**
     * 获取文档对象
     *
     * @return
     */
    public Document getDocument() {
        return viewController.getDocument();
    }

    /**
     * 获取文档元数据信息
     */
    public Map<String, Object> getAllMetadata() {
        // The metadata, plugin and purpose getters dereference getDocument() directly, so call
        // them only after openComplete has set the document.
        return getDocument().getAllMetadata();
    }

    /**
     * 获取文档自定义元数据信息
     */
    public Map<String, Object> getCustomMetadata() {
        return getDocument().getCustomMetadata();
    }

    /**
     * 获取文档标准元数据信息
     */
    public Map<String, Object> getStandardMetadata() {
        return getDocument().getStandardMetadata();
    }

    /**
     * 获取OES插件list
     *
     * @return
     */
    public List<String> getOESPlugins() {
        return getDocument().getOESPlugins();
    }

    /**
     * 获取文档用途集合
     */
    public List<String> getPurposeAnnots() {
        return getDocument().getPurposeAnnots();
    }

    /**
     * 获取当前绘图模式
     */
    public int getMode() {
        return viewController.getDrawType();
    }

    /**
     * 水印集合
     *
     * @param fontSName 字体名称
     * @param color
     * @param fontSize  字号
     * @param rotate    旋转角度
     * @param x
     * @param y
     * @param text      内容
     */
    public void addWaterMark(String fontSName, String color, int fontSize, int rotate, float x, float y, String text, List<Integer> listPages) {
        // Does nothing when no document is loaded; otherwise the document adds the watermark and
        // updateMultiBoundary re-renders the listed pages that are on screen, or every visible
        // page when listPages is null.
        if (getDocument() != null) {
            getDocument().addWaterMark(fontSName, color, fontSize, rotate, x, y, text, listPages);
            updateMultiBoundary(listPages);
        }
    }

    /**
     * 水印集合
     *
     * @param x
     * @param y
     * @param fontSize  字号
     * @param rotate    旋转角度
     * @param text      内容
     */
    public void addWaterMark(float x, float y, int fontSize, int rotate, boolean isBold, int rgb, boolean isTransparent, int transparency, String text, List<Integer> listPages) {
        if (getDocument() != null) {
            getDocument().addWaterMark(x, y, fontSize, rotate, isBold, rgb, isTransparent, transparency, text, listPages);
            updateMultiBoundary(listPages);
        }
    }

    /**
     * @param fontAscii 英文字体名
     * @param fontName  中文字体名
     */
    public void addWaterMark(String fontAscii, String fontName, int fontSize, int rotate, boolean isBold, int rgb, boolean isTransparent, int transparency, String text, List<Integer> listPages) {
        if (getDocument() != null) {
            getDocument().addWaterMark(fontAscii, fontName, fontSize, rotate, isBold, rgb, isTransparent, transparency, text, listPages);
            updateMultiBoundary(listPages);
        }
    }

    public void addWaterMark(float x, float y, int fontSize, int rgb, float columnSpace, float rowSpace, String text, List<Integer> listPages) {
        if (getDocument() != null) {
            getDocument().addWaterMark(x, y, fontSize, rgb, columnSpace, rowSpace, text, listPages);
            updateMultiBoundary(listPages);
        }
    }

    /**
     * 获取签名数量
     */
    public int getSignaturesCount() {
        return getDocument().getSignaturesCount();
    }

    /**
     * 获取全部签名信息
     */
    public List<OFDSignature> getSignaturesInfo() {
        return getDocument().getSignaturesInfo();
    }

    /**
     * 验证签名
     */
    public boolean signatureVerify(String signatureId) {
        return getDocument().signatureVerify(signatureId);
    }

    /**
     * 多页签名
     *
     * @param x
     * @param y
     * @param listPages    页面列表
     */
    public boolean signatureSign(float x, float y, List<Integer> listPages, String userName, String certContent, String currentTime) {
        // Only a successful signature triggers re-rendering; on false the screen is left as it
        // was.
        boolean isSuccess = getDocument().signatureSign(x, y, listPages, userName, certContent, currentTime);
        if (isSuccess) {
            updateMultiBoundary(listPages);
        }
        return isSuccess;
    }

    /**
     * 单页签名
     *
     * @param x
     * @param y
     * @param pageIndex    页码
     */
    public boolean signatureSign(float x, float y, int pageIndex, String userName, String certContent, String currentTime) {
        boolean isSuccess = getDocument().signatureSign(x, y, pageIndex, userName, certContent, currentTime);
        if (isSuccess) {
            // Wraps the single page in a list so it goes through the same visible-page refresh as
            // the multi-page overload.
            List<Integer> listPages = new ArrayList<Integer>();
            listPages.add(pageIndex);
            updateMultiBoundary(listPages);
        }
        return isSuccess;
    }

    /**
     * 单页文字签名
     *
     * @param x
     * @param y
     * @param text      签名文字
     * @param pageIndex 页码
     */
    public boolean signatureSign(float x, float y, String text, int pageIndex, String fontName, int fontColor, String userName, String certContent, String currentTime, String signatureAlg) {
        boolean isSuccess = getDocument().signatureSign(x, y, text, pageIndex, fontName, fontColor, userName, certContent, currentTime, signatureAlg);
        if (isSuccess) {
            // 按签名文字的绘制尺寸计算需要刷新的区域
            Paint paint = new Paint();
            // Skew, fake bold and size 17.63889 configure this measuring paint only; it is never
            // drawn with, only used to size the repaint rectangle.
            paint.setTextSkewX(0.5f);
            paint.setFakeBoldText(true);
            paint.setTextSize(17.63889f);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top + x;
            float textHeight = fontMetrics.bottom + x - top;
            // The width comes from measureText on the signature text with that paint.
            float textWidth = paint.measureText(text);
            // The rectangle is centred horizontally on x: with x = 10 and width 40, left = -10,
            // which is clamped to 0 below, and right then becomes 0 + 40 = 40.
            float left = x - textWidth / 2;
            float rectTop = y - textHeight / 2;
            // The page size in document units bounds the rectangle; right and bottom are clamped
            // to it after left and top are clamped to zero.
            float[] pageWH = getPageWH(pageIndex);
            if (left < 0) {
                left = 0;
            }
            if (rectTop < 0) {
                rectTop = 0;
            }
            float right = textWidth + left;
            if (right > pageWH[0]) {
                right = pageWH[0];
            }
            float bottom = textHeight + rectTop;
            if (bottom > pageWH[1]) {
                bottom = pageWH[1];
            }
            // Only the clamped rectangle on this one page is re-rendered, instead of the
            // whole-page refresh the other overloads request through updateMultiBoundary.
            updateBoundary(new RectF(left, rectTop, right, bottom), pageIndex, true);
        }
        return isSuccess;
    }

    /**
     * 多页签名
     */
    public boolean signatureSign(String x, String y, String text, List<Integer> listPages, String color, int opacity, String derive, String oesName, String sealId, String password) {
        boolean isSuccess = getDocument().signatureSign(x, y, text, listPages, color, opacity, derive, oesName, sealId, password);
        if (isSuccess) {
            updateMultiBoundary(listPages);
        }
        return isSuccess;
    }

    /**
     * 单页签名
     *
     * @param pageNum   页码
     */
    public boolean signatureSign(String x, String y, String text, int pageNum, String color, int opacity, String derive, String oesName, String sealId, String password) {
        boolean isSuccess = getDocument().signatureSign(x, y, text, pageNum, color, opacity, derive, oesName, sealId, password);
        if (isSuccess) {
            List<Integer> listPages = new ArrayList<Integer>();
            listPages.add(pageNum);
            updateMultiBoundary(listPages);
        }
        return isSuccess;
    }

    /**
     * 保存
     *
     * @return
     */
    public boolean save() {
        // Undo history is cleared only on success, so after a failed save every step can still be
        // undone.
        boolean isOk = getDocument().save();
        if (isOk) {
            mRecoverManager.clearHistory();
        }
        return isOk;
    }

    /**
     * 另存为
     *
     * @param path String 保存路径
     * @return
     */
    public boolean saveAs(String path) {
        boolean isOk = getDocument().saveAs(path);
        if (isOk) {
            mRecoverManager.clearHistory();
        }
        return isOk;
    }

    /**
     * 另存为
     *
     * @param path
     * @param userPin
     * @return
     */
    public boolean saveAs(String path, String userPin) {
        boolean isOk = getDocument().saveAs(path, userPin);
        if (isOk) {
            mRecoverManager.clearHistory();
        }
        return isOk;
    }

    /**
     * 是否有未保存的修改
     */
    public boolean isModify() {
        // Evaluates as (document loaded and modified) OR pen strokes present, so unsaved strokes
        // report true even with no document.
        return getDocument() != null && getDocument().isModify() || isPenNoSave();
    }

    /**
     * 删除单页
     */
    public boolean deleteDocPage(int pageIndex) {
        // A successful delete rebuilds the whole view through refreshDocument, which resets
        // controller state and undo history and sets the document on the page controller again.
        boolean isOk = getDocument().deleteDocPage(pageIndex);
        if (isOk) {
            refreshDocument();
        }
        return isOk;
    }

    /**
     * 删除多页
     */
    public boolean deleteDocPages(List<Integer> listPages) {
        // Only a successful delete rebuilds the view.
        boolean isOk = getDocument().deleteDocPages(listPages);
        if (isOk) {
            refreshDocument();
        }
        return isOk;
    }

    /**
     * 获取签章列表
     *
     * @param oesName
     * @param password
     * @return
     */
    public List<Seal> getSealList(String oesName, String password) {
        return getDocument().getSealList(oesName, password);
    }

    /**
     * 获取签章关联的图片
     *
     * @param oesName
     * @param sealId
     * @param password
     * @return
     */
    public SealImage getSealImage(String oesName, String sealId, String password) {
        return getDocument().getSealImage(oesName, sealId, password);
    }

    /**
     * 获取签章信息
     *
     * @param oesName
     * @param sealId
     * @param password
     * @return
     */
    public SealInfo getSealInfo(String oesName, String sealId, String password) {
        return getDocument().getSealInfo(oesName, sealId, password);
    }
    /*内部编辑*/

    /**
     * 添加图片(BitMap类型)
     *
     * @param pageIndex  页码
     * @param ListPages  批量套印页码列表
     * @param startX     图片左上角X坐标
     * @param startY     图片左上角Y坐标
     * @param rotate     图片旋转角度
     * @param rectangle2 图片位置大小信息
     * @param sourceBmp  图片数据
     */
    public void addPictureUI(int pageIndex, List<Integer> ListPages, float startX, float startY, int rotate, RectF rectangle2, Bitmap sourceBmp) {
        viewController.addImageBitmap(pageIndex, ListPages, startX, startY, rotate, rectangle2, sourceBmp);
    }

    /**
     * 添加图片(path路径)
     *
     * @param pageIndex  页码
     * @param ListPages  批量套印页码列表
     * @param startX     图片左上角X坐标
     * @param startY     图片左上角Y坐标
     * @param rotate     图片旋转角度
     * @param rectangle2 图片位置大小信息
     * @param picPath    图片路径
     */
    public void addPictureUI(int pageIndex, List<Integer> ListPages, float startX, float startY, int rotate, RectF rectangle2, String picPath) {
        viewController.addImageFromFile(pageIndex, ListPages, startX, startY, rotate, rectangle2, picPath);
    }

    /**
     * 添加印章图片
     *
     * @param pageIndex       页码
     * @param ListPages       批量套印页码列表
     * @param startX          印章左上角X坐标
     * @param startY          印章左上角Y坐标
     * @param sourceBitmap    印章图片
     */
    public void addSealPictureUI(int pageIndex, List<Integer> ListPages, float startX, float startY, Bitmap sourceBitmap, String userName, String certContent, String currentDateTime) {
        viewController.addSignature(pageIndex, ListPages, startX, startY, sourceBitmap, userName, certContent, currentDateTime);
    }

    /**
     * Requires the recycled state set by recycle and otherwise throws IllegalStateException;
     * Configurator.load calls recycle first to meet this.
     */
    private void loadSource(DocumentSource documentSource) {

        //判断是否回收
        if (!recycled) {
            throw new IllegalStateException("Don't call load on a OFD View without recycling it first.");
        }
        // Cleared before the task starts, so a second load without a recycle in between throws
        // instead of starting a parallel open.
        recycled = false;
        //启动Task
        documentLoadTask = new DocumentOpenTask(this, documentSource, this, this);
        documentLoadTask.executeOnExecutor(executorService);
    }

    /**
     * 导出图片
     */
    public boolean exportPictuare(String outputPath, String picType, String userName, String certContent, boolean onlySignature, float dpiH, float dpiV, int startPageIndex, int endPageIndex) {
        return getDocument().exportPictuare(outputPath, picType, userName, certContent, onlySignature, dpiH, dpiV, startPageIndex, endPageIndex);

    }

    /**
     * 获取自定义注释操作视图
     *
     * @return
     */
    public View getAnnotOperationView(AnnotationModel model) {
        // Null when no custom listener is set, so callers must cope with a missing operation view.
        if (customOperationViewListener != null)
            return customOperationViewListener.createAnnotOperationView(model);
        return null;
    }

    public void setPenToFinger(boolean penToFinger) {
        this.penToFinger = penToFinger;
    }

    /**
     * Whether the pen mode can move the view
     *
     * @return
     */
    public boolean isPenModeEnableMove() {
        return penModeEnableMove;
    }

    /**
     * 设置笔迹模式下是否可移动视图
     *
     * @param penModeEnableMove
     */
    public void setPenModeEnableMove(boolean penModeEnableMove) {
        this.penModeEnableMove = penModeEnableMove;
    }

    public void setSoftPen(boolean softPen) {
        this.softPen = softPen;
    }

    /**
     * 设置操作完成后是否自动清除模式
     */
    public void setAutoCleanModeOperateDone(boolean b) {
        this.autoCleanAnnotMode = b;
    }

    /**
     * 设置盒子线颜色
     *
     * @param color
     */
    public void setBoxColor(int color) {
        this.boxColor = color;
        // The colour is stored on the view, where the renderer reads it; the view is repainted
        // right away.
        redraw();
    }

    public int getBoxColor() {
        return boxColor;
    }

    /**
     * 设置是否自动验证
     *
     * @param autoValid
     */
    public void setAutoValid(boolean autoValid) {
        this.autoValid = autoValid;
    }

    /**
     * 设置绘图模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        viewController.setDrawType(mode);
    }

    /**
     * 清空绘图
     */
    public void clearPath() {
        viewController.clearAnnotations();
    }

    /**
     * 根据X,Y获取page 端的坐标
     */
    public float[] getZoomXYPage(int pivotX, float clientX, float clientY) {

        return this.viewController.getPageAnchor(pivotX, clientX, clientY);
    }

    /**
     * 设置选择框线条效果
     *
     * @param boxPathEffect
     */
    public void setBoxPathEffect(PathEffect boxPathEffect) {
        this.boxPathEffect = boxPathEffect;
        redraw();
    }

    /**
     * 获取Box画笔效果
     *
     * @return
     */
    public PathEffect getBoxPathEffect() {
        return this.boxPathEffect;
    }

    /**
     * 前段坐标获取PC坐标
     */
    public float[] getRealXYPage(float clientX, float clientY, int pivotX) {
        // The current zoom is passed along so the client point is mapped at the scale now on
        // screen.
        return this.viewController.pointToPage(clientX, clientY, pivotX, this.getZoom());
    }

    /**
     * Same setPoint call that onConfigurationChanged uses to keep the reading position across a
     * relayout.
     */
    public void setDefalutRealXYPage(float x, float y, int pageIndex) {
        this.viewController.setPoint(x, y, pageIndex);
    }

    /**
     * 页所在位置（左）
     */
    public float getHorizontalPageLeft(int pageIndex) {
        return viewController.getPageStartOffset(pageIndex);
    }

    /**
     * 页所在位置（上）
     */
    public float getVerticalPageTop(int pageIndex) {
        return viewController.getPageLength(pageIndex);
    }


    public void setOFDAnnotationOperationListener(OnOFDAnnotationOperationListener annotationOperationListener) {
        this.annotationOperationListener = annotationOperationListener;
    }

    public OnOFDAnnotationOperationListener getOFDAnnotationOperationListener() {
        return this.annotationOperationListener;
    }

    public float calculateGabW(int pageIndex, boolean isW) {
        return this.viewController.getPageMargin(pageIndex, isW);
    }

    /**
     * 计算页面间隙
     *
     * @param zoom
     * @param isW
     * @return
     */
    public float calculateGabW(int pageIndex, float zoom, boolean isW) {
        return this.viewController.getPageMarginAt(pageIndex, zoom, isW);
    }

    /**
     * 页所在位置（左）
     */
    public float getHorizontalPageLeft(int pageIndex, float zoom) {
        return this.viewController.getPageStartOffsetAt(pageIndex, zoom);
    }

    /**
     * 页所在位置（上）
     */

    public float getVerticalPageTop(int pageIndex, float zoom) {
        return this.viewController.getPageStart(pageIndex, zoom);
    }


    /**
     * 根据坐标点获取页码
     *
     * @param pivotY
     * @return
     */
    public int getPagePivotY(float pivotY, float pivotX) {
        return this.viewController.getPageAtOffset(pivotY, pivotX);
    }

    public int getPagePivotX(float pivotX) {
        return this.viewController.getPageIndexAt(pivotX);
    }

    public int getPagePivotX(float pivotX, float pivotY) {
        return this.viewController.getPageIndexAtOffset(pivotX, pivotY);
    }

    public int getPagePivotY(float pivotY) {
        return this.viewController.getPageAt(pivotY);
    }

    public void handWriteDone() {
        this.viewController.exitDrawMode();
    }

    public boolean disappearAnnotationOperation() {
        boolean ret = false;
        // Applies the selected annotation only if it was modified, otherwise it is just dropped;
        // the selection and floating operation view are cleared either way, and the result says
        // whether anything was applied.
        if (getAnnotationModel() != null && getAnnotationModel().isModify()) {
            this.viewController.applyAnnotation();
            ret = true;
        }
        clearAnnotationModel();
        return ret;
    }

    /**
     * 清除当前绘制
     */
    public void clear() {
        this.viewController.clearAnnotation();
        removeView(operateView);
    }

    public void saveAnnotationModel() {
        // Same as disappearAnnotationOperation with its result discarded.
        disappearAnnotationOperation();
    }

    public void zoomCenteredRelativeTo(float dzoom, PointF center) {
        this.viewController.zoomAround(dzoom, center);
    }

    /**
     * 缩放到点（X,Y）
     *
     * @param dzoom
     * @param center 坐标
     */
    public void zoomCenteredTo(float dzoom, PointF center, int pivotx) {
        this.viewController.zoomAroundPage(dzoom, center, pivotx);
    }

    public void zoomTo(float zoom) {
        this.viewController.setScale(zoom);
    }

    public void moveRelativeTo(float dx, float dy) {
        this.viewController.scrollBy(dx, dy);

    }

    public void moveTo(float offsetX, float offsetY, boolean rapid) {
        this.viewController.scrollTo(offsetX, offsetY, rapid);

    }

    public void setMoveXY(float x, float y) {
        this.viewController.setTouchPoint(x, y);
    }

    public void loadPages() {
        this.viewController.reloadPages();
    }

    public void setScaling(boolean scaling) {
        this.viewController.setPaused(scaling);
    }

    public void setProtectEye(boolean protectEye, int color) {
        this.viewController.setColorFilter(protectEye, color);
    }

    public boolean isProtectEye() {
        return this.viewController.isColorFiltered();
    }

    public String getDataTag() {
        // Reads from the private preferences file "data"; a key never stored yields the default
        // given here.
        SharedPreferences pre = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return pre.getString("dataTag", "");
    }

    public void setDataTag(String dataTag) {
        // Writes are skipped while in read-only mode; commit writes synchronously on the calling
        // thread.
        if (isReadOnlyMode())
            return;
        SharedPreferences.Editor editor = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("dataTag", dataTag).commit();
    }

    public String getUserName() {
        SharedPreferences pre = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return pre.getString("userName", "");
    }

    public void setUserName(String userName) {
        // Same rule as setDataTag: ignored in read-only mode, committed synchronously under key
        // userName.
        if (isReadOnlyMode())
            return;
        SharedPreferences.Editor editor = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("userName", userName).commit();
    }

    public String getUserID() {
        SharedPreferences pre = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return pre.getString("userID", "");
    }

    public void setUserID(String userID) {
        // Same rule again, under key userID.
        if (isReadOnlyMode())
            return;
        SharedPreferences.Editor editor = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("userID", userID).commit();
    }

    /**
     * 检测是否被涂鸦
     */
    public boolean isPenNoSave() {
        return this.viewController.hasAnnotPaths();
    }

    /**
     * 设置笔迹路径
     */
    public void setPenPaths(List<AnnoPath> pens) {
        this.viewController.setAnnotPaths(pens);
    }

    /**
     * 操作完成后是否自动清除模式
     *
     * @return
     */
    public boolean isAutoCleanAnnotMode() {
        return autoCleanAnnotMode;
    }

    /**
     * Is auto validate
     *
     * @return true auto validate
     */
    public boolean isAutoValid() {
        return autoValid;
    }

    /**
     * Whether to touch the long press operation annotation
     *
     * @return
     */
    public boolean isLongPressOperateAnno() {
        return longPressOperateAnno;
    }

    /**
     * 设置是否长按操作注释
     *
     * @param longPressOperateAnno 是否开启
     */
    public void setLongPressOperateAnno(boolean longPressOperateAnno) {
        this.longPressOperateAnno = longPressOperateAnno;
    }

    /**
     * Overloads rather than overrides View.getMatrix(), returning the page controller's matrix for
     * the given page.
     */
    public Matrix getMatrix(int pivotX) {
        return this.viewController.getPageMatrix(pivotX);
    }

    /**
     * 自定义操作View
     *
     * @param operateView View 浮动菜单View
     */
    public void setOperateView(View operateView) {
        this.operateView = operateView;
    }

    public View getOperateView() {
        return operateView;
    }

    /**
     * 设置自定义浮动菜单的响应事件
     *
     * @param customOperationViewListener
     */
    public void setOnCustomOperationViewListener(OnCustomOperationViewListener customOperationViewListener) {
        this.customOperationViewListener = customOperationViewListener;
    }

    /**
     * 是否允许笔迹触摸
     */
    public boolean isPenWriteTouch() {
        int mode = getWriteTouchMode();
        // 3 alone or 7 allows pen drawing; 5 alone does not.
        return (mode == WRITE_PEN_MODE || mode == (WRITE_FINGER_MODE | WRITE_PEN_MODE));
    }

    /**
     * 设置触摸绘制的类型
     *
     * @param writeTouchMode
     */
    public void setWriteTouchMode(int writeTouchMode) {
        this.writeTouchMode = writeTouchMode;
    }

    public int getWriteTouchMode() {
        return writeTouchMode;
    }

    /**
     * 获取坐标点所在页码
     */
    public int getXYPage(float clientX, float clientY, boolean isScaleRange) {
        return viewController.hitTestPage(clientX, clientY, isScaleRange);
    }

    /**
     * 设置旋转角度
     *
     * @param rotateDegreeModel
     */
    public void setRotateDegreeModel(RotateDegreeModel rotateDegreeModel) {
        viewController.setRotateDegree(rotateDegreeModel);
    }

    /**
     * 设置是否允许缩放
     *
     * @param b
     */
    public void enabledScale(boolean b) {
        this.viewController.setToolsEnabled(b);
    }

    /**
     * 设置是否启用橡皮擦
     */
    public void setEableEraser(boolean eableEraser) {
        this.eableEraser = eableEraser;
    }

    public boolean isEableEraser() {
        return eableEraser;
    }

    public void setDoubleTabScale(boolean doubleTabScale) {
        this.doubleTabScale = doubleTabScale;
    }

    public boolean isDoubleTabScale() {
        return doubleTabScale;
    }


    public void setOnThumbnailChangedListener(OnThumbnailChangedListener thumbnailChangedListener) {
        this.thumbnailChangedListener = thumbnailChangedListener;
    }

    public OnThumbnailChangedListener getOnThumbnailChangedListener() {
        return this.thumbnailChangedListener;
    }

    /**
     * 设置模式监听
     *
     * @param modeListener
     */
    public void setOnModeListener(OnModeListener modeListener) {
        this.modeListener = modeListener;
    }

    public OnModeListener getOnModeListener() {
        return this.modeListener;
    }

    /**
     * 用于设置标注区域
     *
     * @param part
     * @param skipModeWhite
     * @param selectPageSize
     */
    public void setUpdatePagePart(PagePart part, boolean skipModeWhite, RectF selectPageSize) {

        this.viewController.setSelectedPart(part, skipModeWhite, selectPageSize);
    }

    /**
     * 添加套印(水印、图片、印章)后更新页面
     *
     * @param listPages 要更新的页码列表
     */
    public void updateMultiBoundary(List<Integer> listPages) {
        // Visible pages are read first; then every cached part is dropped and pages outside the
        // visible set are released, so the refresh below touches only pages on screen.
        List<Integer> visibledpageList = OfdViewUtils.getVisiblePageIndices(this);
        getCacheManager().clearCachedParts();
        getCacheManager().releasePagesNotIn(visibledpageList);
        if (listPages == null) {
            //刷新当前页
            RectF srcRect = new RectF(0, 0, 1, 1);
            // With no list every visible page counts as changed: the current page is queued first,
            // then the other visible pages, with the current page skipped in the loop so it is not
            // queued twice.
            updateBoundary(srcRect, getCurrentPage(), true);
            //刷新可见页
            for (int i = 0; i < visibledpageList.size(); i++) {
                int pivotX = visibledpageList.get(i);
                if (pivotX != getCurrentPage())
                    updateBoundary(srcRect, pivotX, true);
            }
        } else {
            // Example: listPages [2, 5], current page 2, visible [1, 2, 3]: page 2 is refreshed as
            // the current page, page 5 is skipped because it is off screen, and pages 1 and 3 are
            // untouched because they are not listed.
            RectF srcRect = new RectF(0, 0, 1, 1);
            //刷新当前页
            if (listPages.contains(getCurrentPage()))
                updateBoundary(srcRect, getCurrentPage(), true);
            //刷新可见页
            for (int i = 0; i < listPages.size(); i++) {
                int pivotX = listPages.get(i);
                // A page listed twice that is visible but not current is queued twice.
                if (pivotX != getCurrentPage() && visibledpageList.contains(pivotX))
                    updateBoundary(srcRect, pivotX, true);
            }
        }
    }

    /**
     * 设置放大镜
     *
     * @param magnifierModel
     */
    public void setMagnifierModel(MagnifierModel magnifierModel) {
        viewController.setMagnifier(magnifierModel);
    }

    /**
     * PageView更新指定的Page区域
     *
     * @param srcRect
     * @param pageIndex
     * @param predicate
     */
    public void updateBoundary(RectF srcRect, int pageIndex, boolean predicate) {
        this.viewController.renderPart(srcRect, pageIndex, predicate);

    }

    /**
     * 清除视图渲染缓存
     */
    public void clearUpdatePagePart() {
        this.viewController.recycleContent();
    }

    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    public boolean isBestQuality() {
        return bestQuality;
    }

    /**
     * 设置是否启用双击
     *
     * @param enable true
     */
    public void enableDoubleTap(boolean enable) {
        this.viewController.setTouchEnabled(enable);
    }


    /**
     * 设置是否启用放大镜
     *
     * @param enabledMagnifier
     */
    public void setEnabledMagnifier(boolean enabledMagnifier) {
        this.viewController.highlightText(enabledMagnifier);
    }

    /**
     * 初始化刷新文档信息
     */
    private void refreshDocument() {
        // Reset clears controller state and undo history; the fling is cancelled, and the page
        // reported after reset is stored as the initial page before setDocument lays the document
        // out again.
        reset();
        this.animationController.cancelFling();
        setDefaultPage(getCurrentPage());
        this.viewController.setDocument(getDocument());
    }


    /**
     * 根据文档坐标获取实际页面坐标
     *
     * @param docX 文档坐标X
     */
    public float[] getDocXYPage(float docX, float docY) {
        // Turns a document-space point into a client point by removing the content rectangle's
        // origin and the current scroll offsets, then finds the page under it.
        float clientX = docX - getContentRect().left - getCurrentXOffset();
        float clientY = docY - getContentRect().top - getCurrentYOffset();
        int pivotX = this.getXYPage(clientX, clientY, false);

        // -1 means no page lies under the point, which the caller sees as null.
        if (pivotX == -1) return null;
        return this.getRealXYPage(clientX, clientY, pivotX);
    }

    /**
     * Only builds a Configurator; nothing is opened until its load is called.
     */
    public Configurator fromFile(File file, String password) {
        return new Configurator(new FileDocumentSource(file, password));
    }

    /**
     * Like the file overload, but the document is read from the given bytes.
     */
    public Configurator fromFile(byte[] bytes, String password) {
        return new Configurator(new ByteArrayDocumentSource(bytes, password));
    }

    /**
     * 获取注释信息
     *
     * @param pivotX
     * @return
     */
    public List<OFDAnnotation> getOFDAnnotationByPage(int pivotX) {
        return getDocument().getOFDAnnotationByPage(pivotX);
    }

    /**
     * 获取注释信息
     *
     * @param listPages 页码
     */
    public List<OFDAnnotation> getOFDAnnotationByPages(List<Integer> listPages) {
        return getDocument().getOFDAnnotationByPages(listPages);
    }

    /**
     * 获取注释数量
     *
     * @param pivotX
     * @return
     */
    public int getOFDAnnotationCount(int pivotX) {
        return getDocument().getOFDAnnotationCount(pivotX);
    }

    /**
     * 获取标注数据
     *
     * @param pivotX
     * @param annoIndex
     * @return
     */
    public OFDAnnotation getOFDAnnotationByIndex(int pivotX, int annoIndex) {
        return getDocument().getOFDAnnotationByIndex(pivotX, annoIndex);
    }


    /**
     * 根据ID获取注释
     *
     * @param pivotX
     * @param annoId
     * @return
     */
    public OFDAnnotation getOFDAnnotationByID(int pivotX, long annoId) {
        return getDocument().getOFDAnnotationByID(pivotX, annoId);
    }

    /**
     * 设置当前标注角度
     *
     * @param degrees
     */
    public void setCurrentAnnotRotate(float degrees) {
        this.viewController.rotateAnnotation(degrees);
    }

    /**
     * 删除单个注释
     *
     * @param pivotX
     * @param annoId
     */
    public boolean deleteAnnotation(int pivotX, long annoId) {
        // Fetched before deletion so the undo record holds the annotation that is removed.
        OFDAnnotation ofdAnnotation = getOFDAnnotationByID(pivotX, annoId);
        boolean isSuccess = getDocument().deleteAnnotation(pivotX, annoId);
        if (isSuccess) {
            // Recorded as an old annotation with no new one and code 2; addAnnotation records the
            // mirrored form with code 1.
            mRecoverManager.recordAnnotation(ofdAnnotation, null, 2);
        }
        return isSuccess;
    }

    /**
     * 获取页面布局信息
     *
     * @return
     */
    public String getOriginalInfo() {
        return getDocument().getOriginalInfo();
    }

    /**
     * 添加自定义批注
     *
     * @param pivotX
     * @param ofdAnnotation
     */
    public long addAnnotation(int pivotX, OFDAnnotation ofdAnnotation) {
        long addAnnotationId = getDocument().addAnnotation(pivotX, ofdAnnotation);
        // An id of 0 counts as failure, and nothing is recorded for undo.
        if (addAnnotationId != 0) {
            mRecoverManager.recordAnnotation(null, ofdAnnotation, 1);
        }
        return addAnnotationId;
    }

    /**
     * 获取附件数量
     *
     * @return
     */
    public int getAttachmentCount() {
        return getDocument().getAttachmentCount();
    }

    /**
     * 获取附件信息
     *
     * @param attachmentID
     * @return
     */
    public List<Attachment> getAttachmentInfo(String attachmentID) {
        return getDocument().getAttachmentInfo(attachmentID);
    }

    /**
     * 导出附件
     *
     * @param attachmentID 附件ID
     */
    public boolean exportAttachment(String filePath, String attachmentID) {
        // The document method takes the id first and the path second, the reverse of this method's
        // order.
        return getDocument().exportAttachment(attachmentID, filePath);
    }

    /**
     * 获取指定区域的文本内容与边界区域
     *
     * @param pivotX
     * @param rect
     */
    public List<OFDText> getDocumentTextInfo(int pivotX, RectF rect, int offset, int offsetEnd) {
        return getDocument().getDocumentTextInfo(pivotX, rect, offset, offsetEnd);

    }

    public void startZoomAnimation(float centerX, float centerY, float scale) {
        // The animation starts from the current zoom, so only the target scale is given.
        animationController.animateZoom(centerX, centerY, getZoom(), scale);
    }

    public void startXYAnimation(float xFrom, float yFrom, float xTo, float yTo) {
        // Ignored while another animation runs, unlike the other start methods, so a running
        // animation is not replaced.
        if (animationController.isAnimating())
            return;
        animationController.animatePoint(xFrom, yFrom, xTo, yTo);
    }

    public void startXAnimation(float xFrom, float xTo) {
        animationController.animateHorizontal(xFrom, xTo);
    }

    public void startYAnimation(float yFrom, float yTo) {
        animationController.animateVertical(yFrom, yTo);
    }

    public void startFlingAnimation(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        animationController.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void stopAll() {
        this.animationController.stopAnimations();
    }

    public void stopFling() {
        this.animationController.cancelFling();
    }

    /**
     * 停止生产图片
     */
    public void stopRender() {
        // Calls clear on the render queue without cancelling it, unlike recycle, which cancels the
        // queue task.
        if (mRenderingAsyncTask != null) {
            mRenderingAsyncTask.clear();
        }
    }

    /**
     * 取消任务并回收视图
     */
    public void recycle() {
        // Both background tasks are cancelled, the view is marked recycled so resizing and page
        // drawing stop until the next load, and reset drops controller state and undo history.
        if (mRenderingAsyncTask != null) {
            mRenderingAsyncTask.cancel(true);
        }
        if (documentLoadTask != null) {
            documentLoadTask.cancel(true);
        }
        recycled = true;
        reset();
    }

    public void reset() {
        // Used by recycle and refreshDocument; because undo history is cleared along with
        // controller state, undo never reaches across a reload or page deletion.
        this.viewController.reset();
        mRecoverManager.clearHistory();
    }

    /**
     * Notify view rotate
     */
    public void setConfigurationChanged(boolean configurationChanged) {
        this.viewController.setNeedsRelayout(configurationChanged);
    }

    /**
     * 设置控件背景颜色
     */
    public void setOfdViewBackgroundColor(int color) {
        // Takes effect at the next onDraw, so call redraw to see it at once; it stays hidden while
        // the view has a background drawable.
        this.backgroundColor = color;
    }

    /**
     * 设置页面单独背景颜色
     */
    public void setPageBackgroundColor(int color) {
        this.viewController.setBackgroundColor(color);
    }

    /**
     * 设置水平和竖直模式下，滑动触发多点操作的容差
     *
     * @param portraitDistance  竖直状态下的容差值
     * @param landscapeDistance 水平状态下的容差值
     */
    public void setGestureDistance(int portraitDistance, int landscapeDistance) {
        // Both values are stored as given, with no range check.
        this.portraitDistance = portraitDistance;
        this.landscapeDistance = landscapeDistance;
    }

    public int getPortraitDistance() {
        return portraitDistance;
    }

    public int getLandscapeDistance() {
        return landscapeDistance;
    }

    public float getDpi() {
        return dpi;
    }

    public void setOffsetChangeListener(OffsetChangeListener offsetChangeListener) {
        this.offsetChangeListener = offsetChangeListener;
    }

    public OffsetChangeListener getOffsetChangeListener() {
        return this.offsetChangeListener;
    }

    public void setOnWriteListener(OnWriteListener onWriteListener) {
        this.mOnWriteListener = onWriteListener;
    }

    public OnWriteListener getOnWriteListener() {
        return this.mOnWriteListener;
    }

    /**
     * 获取页面滑动监听
     *
     * @return
     */
    public OnPageScrollListener getOnPageScrollListener() {
        return this.pageScrollListener;
    }

    public OnDoubleTouchListener getOnDoubleTouchListener() {
        return this.doubleTouchListener;
    }

    public OnRecoveryChangeListener getOnRecoveryChangeListener() {
        return this.recoveryChangeListener;
    }

    /**
     * 文档加载配置
     */
    public class Configurator {

        /**
         * Source handed to loadSource when load runs; final, so one builder always opens the same
         * document.
         */
        private final DocumentSource source;

        /**
         * Private, so instances come only from the fromFile overloads, each paired with one
         * source.
         */
        private Configurator(DocumentSource source) {
            this.source = source;
        }

        /**
         * Page number option, start from 0
         *
         * @param pivotX page number
         * @return Configurator
         */
        public Configurator defaultPage(int pivotX) {
            // Stored on the controller as the initial page right away, before load starts.
            setDefaultPage(pivotX);
            return this;
        }

        public Configurator enabledScale(boolean enabledScale) {
            OFDView.this.enabledScale(enabledScale);
            return this;
        }

        public Configurator enableDoubleTap(boolean enableDoubleTap) {
            OFDView.this.enableDoubleTap(enableDoubleTap);
            return this;
        }

        /**
         * Call back when the page changes
         */
        public Configurator onPageChangeListener(OnPageChangeListener pageChangeListener) {
            // Listeners and options are written straight onto the enclosing view, so they take
            // effect even if load is never called and carry over to later loads.
            OFDView.this.pageChangeListener = pageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener pageScrollListener) {
            OFDView.this.pageScrollListener = pageScrollListener;
            return this;
        }

        /**
         * Call loadComplete back
         */
        public Configurator onLoad(OnLoadCompleteListener loadCompleteListener) {
            OFDView.this.loadCompleteListener = loadCompleteListener;
            return this;
        }

        /**
         * Call error back
         */
        public Configurator onError(com.dorvador.ofdview.interfaces.OnErrorListener onErrorListener) {
            OFDView.this.errorListener = onErrorListener;
            return this;
        }

        /**
         * Background color source view
         */
        public Configurator pageBackgroundColor(int defaultBackgroundColor) {
            OFDView.this.setPageBackgroundColor(defaultBackgroundColor);
            return this;
        }

        /**
         * Vertical or horizontal layout
         */
        public Configurator swipeVertical(boolean swipeVertical) {
            OFDView.this.setSwipeVertical(swipeVertical);
            return this;
        }

        /**
         * 加载文档
         */
        public void load() {
            if (!TextUtils.isEmpty("")) {
                long currentDate = System.currentTimeMillis();
                long timeStrDate = OfdViewUtils.parseDateTime("", "yyyy年MM月dd日HH时mm分ss秒");
                Log.i("OFDView", "initView: " + currentDate);
                Log.i("OFDView", "initView: " + timeStrDate);
                Log.i("OFDView", "initView: ");
                if (currentDate > timeStrDate) {
                    Toast.makeText(getContext(), "授权过期！", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // recycle cancels any running open or render task and sets the recycled flag that
            // loadSource requires; without it a second load would throw.
            OFDView.this.recycle();
            loadSource(source);
        }
    }

    //*********************************事件回调***************************************

    /**
     * Called when the size of the view changes
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A repeated size returns before any work, and the size is stored before the edit-mode and
        // recycled checks, so a size first seen while recycled is not passed to the controller
        // later.
        if (this.lastWidth == w && this.lastHeight == h) {
            return;
        }
        this.lastWidth = w;
        this.lastHeight = h;
        if (isInEditMode()) {
            return;
        }
        //是否回收
        if (recycled) {
            return;
        }
        //停止动画
        animationController.stopAnimations();
        // Animations are stopped first so none keeps running while the controller adapts to the
        // new size.
        this.viewController.onSizeChanged(w, h, oldw, oldh);
        mIsOnsizeChange = true;
    }

    public boolean mIsOnsizeChange = false;

    @Override
    public void onError(Throwable t) {
        // The load is marked failed before forwarding, so isLoadError is already true inside the
        // listener; with no listener the error is only printed.
        t.printStackTrace();
        loadError = true;
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        // A background drawable takes precedence over backgroundColor and is drawn at its current
        // bounds.
        Drawable bg = getBackground();
        if (bg == null) {
            canvas.drawColor(backgroundColor);
        } else {
            bg.draw(canvas);
        }
        // A recycled view still paints its background but no pages or overlay.
        if (recycled) {
            return;
        }
        // Pages first, then the revision overlay on top of them.
        this.viewController.draw(canvas);
        this.toolController.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach shuts the pool down, so a view attached again needs a fresh pool before any new
        // open or render task is submitted.
        if (executorService != null && executorService.isShutdown()) {
            executorService = Executors.newCachedThreadPool();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Shutdown stops new submissions while already running tasks go on, and recycle then
        // cancels the tasks; errors are caught and printed so super.onDetachedFromWindow always
        // runs.
        try {
            Log.i("OFDView", "onDetachedFromWindow: ");
            this.executorService.shutdown();
            recycle();
            this.viewController.recycleDefaultIcon();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 关闭文档
     */
    public void close() {
        // Does nothing without a document.
        if (getDocument() != null) {
            this.getDocument().close();
        }
    }

    /**
     * 文档打开完成
     */
    @Override
    public void openComplete(Document document) {
        // The load error is cleared, the render queue is started on the same pool, and the
        // document is handed to the page controller; the listener is told last, after the document
        // is set.
        loadError = false;
        mRenderingAsyncTask = new PageRenderQueue(this);
        mRenderingAsyncTask.executeOnExecutor(executorService);
        this.viewController.setDocument(document);
        if (loadCompleteListener != null) {
            loadCompleteListener.loadComplete();
        }
    }

    public OnClickSealListener getOnClickSealListener() {
        return clickSealListener;
    }

    public void setOnClickSealListener(OnClickSealListener clickSealListener) {
        this.clickSealListener = clickSealListener;
    }

    public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }

    public OnSingleTouchListener getOnSingleTouchListener() {
        return this.singleTouchListener;
    }

    public void setOnDoubleTouchListener(OnDoubleTouchListener doubleTouchListener) {
        this.doubleTouchListener = doubleTouchListener;
    }

    public void setOnRecoveryChangeListener(OnRecoveryChangeListener recoveryChangeListener) {
        this.recoveryChangeListener = recoveryChangeListener;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    /**
     * 页面分块渲染完成
     *
     * @param pagePart
     */
    public void onBitmapRendered(PagePart pagePart) {

        // Each finished page part is handed to the page controller through addPart.
        viewController.addPart(pagePart);
    }

    /***
     * 重新强制绘制
     */
    public void redraw() {
        invalidate();
    }

    public void setAnnotationModel(AnnotationModel anno) {
        this.viewController.setAnnotation(anno);
        // Recovery listeners are notified on every selection change, including clearing to null.
        mRecoverManager.notifyRecoveryChanged();
    }

    public void clearAnnotationModel() {
        setAnnotationModel(null);
        removeView(operateView);
    }

    public AnnotationModel getAnnotationModel() {
        return this.viewController.getAnnotation();
    }

    public float getPageRadio(int pivotX) {
        return viewController.getPageScale(pivotX);
    }

    public float getReviseWidth() {
        return toolController.getSlideOffset();
    }

    /**
     * 获取page在真实文档中的宽高
     *
     * @param pivotX 页码
     * @return 返回页尺寸
     */
    public float[] getPageWH(int pivotX) {
        // Null without a document; otherwise the size is in document units, width first and height
        // second.
        if (getDocument() == null)
            return null;
        return getDocument().getPageWH(pivotX);
    }

    /**
     * 当前页补丁重绘
     */
    public void updaterPage() {
        this.viewController.updateCurrentPage();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayout is flagged first; the rest records the point under the view's top-left corner
        // so the new layout can return to it.
        viewController.setNeedsRelayout(true);
        // Page under the client point given by the negated offsets; -1 when there is none, in
        // which case the current page is used.
        int defaultPivotX = getXYPage(-getCurrentXOffset(), -getCurrentYOffset(), false);
        int pivotX = defaultPivotX != -1 ? defaultPivotX : getCurrentPage();
        //实际位置
        float clientX = -getCurrentXOffset();
        float clientY = -getCurrentYOffset();

        float[] posF = getRealXYPage(clientX, clientY, pivotX);
        // The mapped x and y and the page index from the third element, cast to int, are stored
        // through setPoint.
        this.viewController.setPoint(posF[0], posF[1], (int) posF[2]);
    }

    public void undo() {
        this.mRecoverManager.undo();
    }

    public void redo() {
        this.mRecoverManager.redo();
    }

    public boolean isUndoEmpty() {
        return this.mRecoverManager.isUndoEmpty();
    }

    public boolean isRedoEmpty() {
        return this.mRecoverManager.isRedoEmpty();
    }

    public void resetZoomWithAnimation() {
        viewController.resetZoom();
    }

    public RectF getContentRect() {
        return viewController.getViewRect();
    }

    public int getPageCount() {
        return viewController.getPageCount();
    }

    public int getDivider() {
        // Reads the controller's pageGap field directly rather than through a getter.
        return viewController.pageGap;
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public OnFullscreenListener getOnFullscreenListener() {
        return fullscreenListener;
    }

    public PageRenderQueue getRenderingAsyncTask() {
        return mRenderingAsyncTask;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean isSoftPen() {
        return softPen;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public boolean isPenToFinger() {
        return penToFinger;
    }

}
