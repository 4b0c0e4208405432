/*
 * Shows a body-diagram image and turns taps on it into body-part picks. showPart picks the picture
 * and its JSON outline asset by one name, records body type and side in bodyCode, and builds a
 * list of single-entry maps, each holding a four-corner outline in source-image pixels. Touches
 * are scaled from view to image space and tested against every outline that is not a "_rect" box,
 * and the hit index is kept in selectedPart. onDraw then paints that part's own picture into its
 * matching "_rect" box. On release the part key becomes a Chinese label passed to the listener
 * with bodyCode, and the selection is cleared.
 */
package com.prirator.mm.common.view.symptomsguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SymptomsGuideView extends ImageView {

    /**
     * 人体正面背景图片
     */
    public static final String MAN_FRONT_BG = "man_front_bg";

    /**
     * 人体后面的背景图片
     */
    public static final String MAN_BACK_BG = "man_back_bg";

    /**
     * 女人的正面背景图
     */
    public static final String WOMAN_FRONT_BG = "woman_front_bg";

    /**
     * 女人的后面背景图
     */
    public static final String WOMAN_BACK_BG = "woman_back_bg";

    /**
     * 儿童的正面背景图
     */
    public static final String CHILDREN_FRONT_BG = "children_front_bg";

    /**
     * 儿童的后面背景图
     */
    public static final String CHILDREN_BACK_BG = "children_back_bg";

    /**
     * 头部背景图
     */
    public static final String MAN_HEAD_BG = "man_head_bg";

    /**
     * 女人的头部背景图
     */
    public static final String WOMAN_HEAD_BG = "woman_head_bg";

    /**
     * 儿童的头部背景图
     */
    public static final String CHILDREN_HEAD_BG = "children_head_bg";

    /**
     * 男
     */
    public static final String MAN = "man";

    /**
     * 女
     */
    public static final String WOMAN = "woman";

    /**
     * 正面
     */
    public static final String FRONT = "front";

    /**
     * 背面
     */
    public static final String BACK = "back";

    private static final boolean DEBUG = false;

    private List<Point> markers = new ArrayList<Point>();

    private Paint paint;

    /**
     * Decoded picture shown by the view; recycled before the next showPart loads another.
     */
    Bitmap sourceBitmap;

    /**
     * Picture of the highlighted part; drawSelectedPart replaces it, recycling the old one, on
     * every draw.
     */
    Bitmap partBitmap;

    /**
     * One single-key map per outline from the JSON asset, in file order; a list index is what
     * selectedPart stores.
     */
    private List<HashMap<String, Point[]>> partRegions;

    /**
     * 触摸点
     */
    int touchX;

    int touchY;

    /**
     * The last touch scaled into source-image pixels by viewToImage, as {x, y}.
     */
    int[] touchImagePoint;

    /**
     * [0] 身体类型：1-男 2-女 3-儿童；[1] 视图：1-正面 2-背面 3-头部
     */
    public int[] bodyCode = { 1, 1 };

    /**
     * Receives a completed tap: the label from getChinesePartName, which is empty when the key is
     * not in its table, plus the two bodyCode values.
     */
    public interface OnPartClickUpListener {

        void onPartClicked(String chinesePartName, int bodyType, int viewSide);
    }

    private OnPartClickUpListener listener;

    private Context context;

    private Activity activity;

    /**
     * 原图的实际大小
     */
    int imageWidth = -1;

    /**
     * Both stay -1 after buildPartRegions until loadImageSize fills them with the decoded
     * picture's pixel size.
     */
    int imageHeight = -1;

    /**
     * View size captured at the start of each touch gesture by updateViewSize; -1 until the first
     * touch.
     */
    private int viewWidth = -1;

    private int viewHeight = -1;

    /**
     * Index into partRegions of the highlighted part, or -1 for none.
     */
    private int selectedPart = -1;

    public SymptomsGuideView(Context context) {
        super(context);
        this.context = context;
    }

    public SymptomsGuideView(Context context, Drawable imgDrawable) {
        super(context);
        setBackgroundDrawable(imgDrawable);
        this.context = context;
    }

    public SymptomsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SymptomsGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Expects names shaped like the constants above: "woman_back_bg" splits on '_' into "woman"
     * and "back", so bodyCode becomes {2, 2}. Unmatched segments leave the earlier code, and a
     * name without '_' throws ArrayIndexOutOfBoundsException. The same name selects both the
     * drawable resource and the assets file of outlines.
     */
    public void showPart(String imgName) {
        // 身体类型
        String bodyT = imgName.split("\\_")[0];
        String bodyV = imgName.split("\\_")[1];

        if ("MAN".equalsIgnoreCase(bodyT)) {
            bodyCode[0] = 1;
        } else if ("WOMAN".equalsIgnoreCase(bodyT)) {
            bodyCode[0] = 2;
        } else if ("CHILDREN".equalsIgnoreCase(bodyT)) {
            bodyCode[0] = 3;
        }

        if ("FRONT".equalsIgnoreCase(bodyV)) {
            bodyCode[1] = 1;
        } else if ("BACK".equalsIgnoreCase(bodyV)) {
            bodyCode[1] = 2;
        } else if ("HEAD".equalsIgnoreCase(bodyV)) {
            bodyCode[1] = 3;
        }

        // 回收原来的资源
        recycleBitmap(sourceBitmap);

        // 加载点坐标信息
        loadRawPoints(imgName);

        // 创建一个解析图像的参数
        BitmapFactory.Options opt = new BitmapFactory.Options();

        // 设置成false，系统会为获取到图像分配内存
        opt.inJustDecodeBounds = false;

        opt.inSampleSize = 1;

        // 获取资源图片
        int resId = getResources().getIdentifier(imgName, "drawable", context.getPackageName());

        // Decoding and sizing must come after loadRawPoints, because buildPartRegions nulls
        // sourceBitmap and resets imageWidth and imageHeight to -1; loadImageSize, called last,
        // restores the size.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), resId, opt);

        this.setImageBitmap(sourceBitmap);

        // 加载原图像大小
        loadImageSize(resId);
    }

    /**
     * When the asset is missing or empty nothing is rebuilt, so partRegions, the selection and the
     * size fields keep their previous values.
     */
    private void loadRawPoints(String imgName) {
        String jsonStr = readAssetText(imgName);
        if (!StringUtil.isEmpty(jsonStr)) {
            List<SympotomsGuideRawPoint> rawPoints = new ArrayList<SympotomsGuideRawPoint>();
            rawPoints = JSON.parseArray(jsonStr, SympotomsGuideRawPoint.class);
            buildPartRegions(rawPoints);
        }
    }

    /**
     * Decodes bounds only, so no pixels are allocated; outWidth and outHeight become the size that
     * viewToImage and imageToView scale against.
     */
    private void loadImageSize(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inSampleSize = 1;
        BitmapFactory.decodeResource(getResources(), resId, opt);
        opt.inJustDecodeBounds = false;
        imageWidth = opt.outWidth;
        imageHeight = opt.outHeight;
    }

    /**
     * Clears everything left from the previous picture, including bitmaps, size and selection,
     * before building the new list.
     */
    private void buildPartRegions(List<SympotomsGuideRawPoint> rawPoints) {
        partBitmap = null;
        sourceBitmap = null;
        imageHeight = -1;
        imageWidth = -1;

        setSomepartChoosed(-1);

        partRegions = null;
        partRegions = new ArrayList<HashMap<String, Point[]>>();
        for (SympotomsGuideRawPoint p : rawPoints) {
            HashMap<String, Point[]> hm = new HashMap<String, Point[]>();
            // Corners go in lt, lb, rb, rt order so consecutive points trace the edge;
            // isPointInPolygon walks them as a ring, and drawSelectedPart reads [0] and [2] of a
            // "_rect" entry as top-left and bottom-right.
            Point[] pointArray = new Point[] { new Point(p.ltx, p.lty),
                    new Point(p.lbx, p.lby),
                    new Point(p.rbx, p.rby),
                    new Point(p.rtx, p.rty) };
            // Each map holds exactly one key, which other methods read back as keySet()[0];
            // repeated part names stay as separate entries.
            hm.put(p.getWhatpart(), pointArray);
            partRegions.add(hm);
        }
    }

    /**
     * Drops everything from the first '(' on, so key "a_b_c(x)" loads drawable "a_b_c"; keys
     * without '(' are used whole.
     */
    private Bitmap loadPartBitmap(String partKey) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inSampleSize     = 1;
        partKey = partKey.split("\\(")[0];
        int resId = getResources().getIdentifier(partKey, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(getResources(), resId, opt);
    }

    /**
     * 读取assets中的文本文件,赋值给string,读取失败时返回空串
     */
    public String readAssetText(String fileName) {
        // Lines are concatenated with no separator, so line breaks are lost.
        String st = "";
        BufferedReader reader = null;
        try {
            InputStream is = getResources().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                st += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            st = "";
        } finally {
            // Closing the BufferedReader also closes the wrapped stream; an error while closing is
            // ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return st;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the view keeps getting the move and up events of each
        // gesture it sees start.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // No break here: DOWN falls through to MOVE, so the view size is refreshed once per
            // gesture and the first touch is hit-tested too.
            updateViewSize();// Update view size.
        case MotionEvent.ACTION_MOVE:
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // Example: view 540 wide, image 1080 wide, touch x 100 gives image x 200.
            touchImagePoint = viewToImage(touchX, touchY, imageWidth, imageHeight, viewWidth, viewHeight);

            setSomepartChoosed(-1);

            markers.clear();

            // Every non-"_rect" outline is tested and later hits overwrite earlier ones, so where
            // outlines overlap the last in list order wins.
            for (int i = 0; i < partRegions.size(); i++) {
                HashMap<String, Point[]> hm = partRegions.get(i);
                String[] key = hm.keySet().toArray(new String[0]);
                String partName = key[0];
                if (!partName.contains("_rect")) {
                    if (isPointInPolygon(touchImagePoint[0], touchImagePoint[1], hm
                            .get(partName))) {
                        setSomepartChoosed(i);
                    }
                }
            }

            if (selectedPart != -1) {
                postInvalidate();
            }

            break;
        case MotionEvent.ACTION_UP:
            // The tap counts only if the last down or move landed inside an outline.
            if (getSomepartChoosed() != -1) {
                if (listener != null) {
                    String[] key = partRegions.get(getSomepartChoosed()).keySet().toArray(new String[0]);
                    String partName = key[0];
                    // The key is cut at '(' and its third '_' segment taken: "man_front_chest(x)"
                    // becomes "man_front_chest", then "chest", reported as "胸部". A key with fewer
                    // than three segments throws.
                    partName = partName.split("\\(")[0];
                    partName = partName.split("\\_")[2];
                    listener.onPartClicked(getChinesePartName(partName), bodyCode[0], bodyCode[1]);
                }
                // Clearing and redrawing removes the highlight once the tap is reported.
                setSomepartChoosed(-1);
                postInvalidate();
            }
            break;
        default:
            break;
        }
        return true;
    }

    private void updateViewSize() {
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The base image is drawn first, so the part picture lands on top of it.
        super.onDraw(canvas);

        if (getSomepartChoosed() != -1) {
            drawSelectedPart(canvas, getSomepartChoosed());
        } else {
            canvas.save();
            canvas.restore();
        }
    }

    private void drawOverlay(Canvas canvas) {
        canvas.drawCircle(touchX, touchY, 10, paint);
        for (Point p : markers) {
            int[] coor = imageToView(p.x, p.y, imageWidth, imageHeight, viewWidth, viewHeight);
            canvas.drawCircle(coor[0], coor[1], 5, paint);
        }

        if (partBitmap != null) {
            for (int i = 0; i < partRegions.size(); i++) {
                HashMap<String, Point[]> hm = partRegions.get(i);
                String[] key = hm.keySet().toArray(new String[0]);
                String partName = key[0];

                if (!partName.contains("_rect")) {
                    Point[] pts = hm.get(partName);
                    for (int pi = 0; pi < pts.length; pi++) {
                        int[] start;
                        int[] end;

                        if (pi != pts.length - 1) {
                            start = imageToView(pts[pi].x, pts[pi].y, imageWidth, imageHeight, viewWidth, viewHeight);
                            end = imageToView(pts[pi + 1].x, pts[pi + 1].y, imageWidth, imageHeight, viewWidth, viewHeight);
                            canvas.drawLine(start[0], start[1], end[0], end[1], paint);
                        } else {
                            start = imageToView(pts[pi].x, pts[pi].y, imageWidth, imageHeight, viewWidth, viewHeight);
                            end = imageToView(pts[0].x, pts[0].y, imageWidth, imageHeight, viewWidth, viewHeight);
                            canvas.drawLine(start[0], start[1], end[0], end[1], paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the entry named after the selected key, with text from '(' on removed and "_rect"
     * appended, compared ignoring case, and uses that box as the drawing area.
     */
    private void drawSelectedPart(Canvas canvas, int index) {
        if (index != -1) {
            Point topLeft = new Point();
            Point bottomRight = new Point();
            int[] rectPoints = new int[4];

            HashMap<String, Point[]> hm = partRegions.get(index);
            String[] key = hm.keySet().toArray(new String[0]);
            String partName = key[0];
            partName = partName.split("\\(")[0];
            String rect = partName + "_rect";

            for (int i = 0; i < partRegions.size(); i++) {
                hm = partRegions.get(i);
                String keyName = hm.keySet().toArray(new String[0])[0];
                if (keyName.equalsIgnoreCase(rect)) {
                    topLeft = hm.get(rect)[0];
                    bottomRight = hm.get(rect)[2];
                    break;
                }
            }

            // If no matching "_rect" entry exists, both corners stay (0,0) and the destination box
            // is empty.
            rectPoints[0] = topLeft.x;
            rectPoints[1] = topLeft.y;
            rectPoints[2] = bottomRight.x;
            rectPoints[3] = bottomRight.y;

            int[] cropStart = imageToView(rectPoints[0], rectPoints[1], imageWidth, imageHeight, viewWidth, viewHeight);
            int[] cropEnd = imageToView(rectPoints[2], rectPoints[3], imageWidth, imageHeight, viewWidth, viewHeight);

            RectF dest = new RectF(cropStart[0], cropStart[1], cropEnd[0], cropEnd[1]);
            // The part picture is decoded again on each draw, after the previous one is recycled.
            recycleBitmap(partBitmap);
            partBitmap = loadPartBitmap(key[0]);
            if (partBitmap != null) {
                // A null source rectangle draws the whole picture, stretched to fill the box.
                canvas.drawBitmap(partBitmap, null, dest, null);
                canvas.save();
            }
        }
    }

    /**
     * Ray casting: counts outline edges crossed left of the point on its horizontal line; an odd
     * count means inside. Square (0,0),(0,10),(10,10),(10,0) with point (5,5): only the edges at
     * x=0 and x=10 cross y=5, and only x=0 lies left, so one crossing gives true.
     */
    public boolean isPointInPolygon(float x, float y, Point[] pts) {
        int ns = pts.length;
        boolean flag = false;
        for (int i = 0, j = ns - 1; i < ns; j = i++) {
            // One end strictly below y and the other at or above it, so a vertex shared by two
            // edges is not counted twice and flat edges are skipped.
            if ((pts[i].y < y && pts[j].y >= y) || (pts[j].y < y && pts[i].y >= y)) {
                // The test above ensures the two ends differ in y, so this never divides by zero;
                // y being float makes the fraction a float division.
                float x1 = pts[i].x + (pts[j].x - pts[i].x) * ((y - pts[i].y) / (pts[j].y - pts[i].y));
                if (x1 < x) {
                    flag = !flag;
                }
            }
        }
        return flag;
    }

    /**
     * Scales each axis on its own, treating the full view width and height as spanning the whole
     * image; the int casts truncate.
     */
    private int[] viewToImage(int x, int y, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        int[] coor = new int[2];
        PointF p = new PointF(new Point(x, y));
        PointF v = new PointF(new Point(viewWidth, viewHeight));
        float xScale = p.x / v.x;
        float yScale = p.y / v.y;
        coor[0] = (int) (imageWidth * xScale);
        coor[1] = (int) (imageHeight * yScale);
        return coor;
    }

    /**
     * Inverse of viewToImage: image 1080 wide, view 540 wide, image x 300 gives view x 150.
     */
    private int[] imageToView(int x, int y, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        int[] coor = new int[2];
        PointF p = new PointF(new Point(x, y));
        PointF v = new PointF(new Point(viewWidth, viewHeight));
        float xScale = v.x / imageWidth;
        float yScale = v.y / imageHeight;
        coor[0] = (int) ((p.x) * xScale);
        coor[1] = (int) ((p.y) * yScale);
        return coor;
    }

    /**
     * 资源释放（清空图片缓存）
     */
    public void release() {
        // partRegions must already exist, meaning an earlier showPart found its outline asset, or
        // clear() throws.
        recycleBitmap(sourceBitmap);
        recycleBitmap(partBitmap);
        partRegions.clear();
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps, so the same bitmap may be passed more than
        // once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void setActivity(Activity act) {
        this.activity = act;
    }

    private String getChinesePartName(String key) {
        // Matching ignores case; a key not listed below returns "".
        String tip = "";
        if (key.equalsIgnoreCase("head")) {
            tip = "头";

        } else if (key.equalsIgnoreCase("neck")) {
            tip = "颈部";
        } else if (key.equalsIgnoreCase("chest")) {
            tip = "胸部";
        } else if (key.equalsIgnoreCase("arm")) {
            tip = "上肢";
        } else if (key.equalsIgnoreCase("hand")) {
            tip = "手部";
        } else if (key.equalsIgnoreCase("belly")) {
            tip = "腹部";
        } else if (key.equalsIgnoreCase("gential")) {
            tip = "生殖部位";
        } else if (key.equalsIgnoreCase("leg")) {
            tip = "腿部";
        } else if (key.equalsIgnoreCase("foot")) {
            tip = "足部";
        } else if (key.equalsIgnoreCase("backside")) {
            tip = "背部";
        } else if (key.equalsIgnoreCase("loin")) {
            tip = "腰部";
        } else if (key.equalsIgnoreCase("buns")) {
            tip = "臀部";
        } else if (key.equalsIgnoreCase("blood")) {
            tip = "血液";
        } else if (key.equalsIgnoreCase("nose")) {
            tip = "鼻部";
        } else if (key.equalsIgnoreCase("ears")) {
            tip = "耳部";
        } else if (key.equalsIgnoreCase("cheek")) {
            tip = "面部";
        } else if (key.equalsIgnoreCase("brain")) {
            tip = "头部";
        } else if (key.equalsIgnoreCase("eye")) {
            tip = "眼部";
        } else if (key.equalsIgnoreCase("mouth")) {
            tip = "口腔";
        }
        return tip;
    }

    public int getSomepartChoosed() {
        return selectedPart;
    }

    public void setSomepartChoosed(int somepartChoosed) {
        this.selectedPart = somepartChoosed;
    }

    public OnPartClickUpListener getOnClickUpBack() {
        return listener;
    }

    /**
     * Only one listener is held: setting another replaces it, and null turns callbacks off.
     */
    public void setOnClickUpBack(OnPartClickUpListener onClickUpBack) {
        this.listener = onClickUpBack;
    }
}
