/*
 * Static helpers for an annotation layer drawn over an OFDView: touch hit-testing, mapping
 * annotation paths between page units and view pixels, finding the visible part of a page and the
 * visible pages, and building a pen stroke's outline from successive width circles. It also tints,
 * loads and saves bitmaps, checks who owns an annotation, measures detached views and does
 * rotation and colour conversion. The class holds no state, and each method works only on its
 * arguments and on what it reads from the OFDView. mapPathToView and mapPathFromView change the
 * AnnoPath they are given in place.
 */
package com.dorvador.ofdview.annotation2;

import android.content.Context;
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
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.pen.AnnoPath;
import com.dorvador.ofdview.pen.PenPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OfdViewUtils {


    /**
     * Bounds are inclusive, so a touch exactly on an edge counts as inside: with left 0 and right
     * 10, x = 10 passes.
     */
    public static boolean isEventInRect(MotionEvent e, RectF rect){
        if (e.getX() >= rect.left && e.getX() <= rect.right){
            return e.getY() >= rect.top && e.getY() <= rect.bottom;
        }
        return false;
    }

    /**
     * Returns epoch milliseconds, read in the default locale and time zone. An unparsable string
     * gives 0, the same value as the epoch itself. An invalid pattern throws from the constructor,
     * which sits outside the try.
     */
    public static long parseDateTime(String dateTime, String pattern){
        SimpleDateFormat dataFormat = new SimpleDateFormat(pattern);
        try {
            Date date = dataFormat.parse(dateTime);
            if (date != null){
                return date.getTime();
            }
        } catch (ParseException e) {
            return 0;
        }
        return 0;
    }


    /**
     * Bytes are read as big-endian 32-bit ARGB ints, the ByteBuffer default. ints must hold at
     * least width*height values for setPixels to succeed.
     */
    public static Bitmap bytesToBitmap(byte[] rawData, int width, int height){
        ByteBuffer byteBuffer = ByteBuffer.wrap(rawData,0,rawData.length);
        // This equals remaining / 4 with integer division: 16 bytes give 4 pixels, and 1 to 3
        // trailing bytes are dropped.
        int intCount = byteBuffer.remaining() * 8 / 32;
        int[] ints = new int[intCount];
        byteBuffer.asIntBuffer().get(ints);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(ints,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());

        return bitmap;
    }

    /**
     * 将标注Path及其点坐标从页面坐标映射到视图坐标
     */
    public static void mapPathToView(OFDView pdfView, AnnoPath annoPath){
        // The path is transformed by the page matrix, while the point lists are mapped one by one
        // through getZoomXYPage. Because every object is changed in place, calling this twice on
        // the same AnnoPath maps it twice.
        Path path = annoPath.getPath();
        int page = annoPath.getPage();
        path.transform(pdfView.getMatrix(page));
        annoPath.setPath(path);
        List<PointF> startPoints = annoPath.getStartPoints();
        if (startPoints != null){
            for (int i = 0; i < startPoints.size(); i++){
                PointF pointF = startPoints.get(i);
                float[] xy = pdfView.getZoomXYPage(page,pointF.x,pointF.y);
                pointF.x = xy[0];
                pointF.y = xy[1];
            }
        }
        List<PointF> endPoints = annoPath.getEndPoints();
        if (endPoints != null){
            for (int i = 0; i < endPoints.size(); i++){
                PointF pointF = endPoints.get(i);
                float[] xy = pdfView.getZoomXYPage(page,pointF.x , pointF.y);
                pointF.x = xy[0];
                pointF.y = xy[1];
            }
        }

        //转换笔锋点坐标
        if (annoPath.getPenPoints().size() > 0){
            PenPoint penPoint = annoPath.getPenPoints().get(0);
            float[] xy = pdfView.getZoomXYPage(page, penPoint.x, penPoint.y);
            if (xy != null){
                penPoint.x = xy[0];
                penPoint.y = xy[1];
                float radio = pdfView.getPageRadio(page);
                penPoint.width = penPoint.width * radio;
            }
        }

    }


    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to
     * 28.
     */
    public static  int dpToPx (Context context, float dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }


    /**
     * Returns rectF clipped to the part of the page now on screen, in page units. It returns null
     * when the page size or rectF is missing, or when the two do not overlap. screenSize is the
     * page's fitted size and pdfPageSize its size in page units.
     */
    public static RectF getPageVisibleRect(OFDView pdfView, RectF rectF, int pageIndex){
        float[] screenSize = pdfView.getMapOptimalPagesWH().get(pageIndex);
        float[] pdfPageSize = pdfView.getMapPagesWH().get(pageIndex);
        if (pdfPageSize == null){
            return null;
        }

        if (rectF == null){
            return null;
        }



        // A small rect is returned unclipped: 100×100 on a 600×800 page covers about 0.02 of the
        // page, which is at most 0.1.
        float visibleRate = rectF.width() * rectF.height() / (pdfPageSize[0] * pdfPageSize[1]);
        if (visibleRate <= 0.1){
            return rectF;
        }


        // Displayed pixels per page unit. For example, a fitted width of 1000 shown as 2000 at the
        // current zoom, over a page width of 500, gives 4.
        float accurate =   pdfView.toCurrentScale(screenSize[0])/ pdfPageSize[0];



        float contentWidth = (pdfView.getContentRect().width());
        float contentHeight = (pdfView.getContentRect().height());



        //可见区域相对于页面原点的偏移（当前缩放下）
        float offsetX;
        float offsetY;

        // scrollYPage is the page top measured from the viewport top. A positive value means the
        // page starts inside the viewport, so no part of it is hidden above and offsetY is 0. A
        // negative value is the amount scrolled past.
        if (pdfView.isSwipeVertical()) {
            float scrollYPage = pdfView.getVerticalPageTop(pageIndex) + (pdfView.getCurrentYOffset() - pdfView.getContentRect().top);
            offsetX = -(pdfView.getCurrentXOffset() - pdfView.getContentRect().left);
            offsetY = scrollYPage > 0 ? 0 : -scrollYPage;
        } else { //水平滑动
            // In horizontal mode the page's left position and gap are added before the same clamp.
            // The vertical offset is only non-zero when the page top plus its gap has scrolled
            // above the viewport.
            float scrollXPage = pdfView.getHorizontalPageLeft(pageIndex) + pdfView.calculateGabW(pageIndex, true) + (pdfView.getCurrentXOffset() - pdfView.getContentRect().left);
            offsetY = (pdfView.getCurrentYOffset() - pdfView.getContentRect().top + pdfView.calculateGabW(pageIndex, false)) < 0 ? -(pdfView.calculateGabW(pageIndex, false) + (pdfView.getCurrentYOffset() - pdfView.getContentRect().top)) : 0;
            offsetX = scrollXPage > 0 ? 0 : -scrollXPage;
        }

        // Divide by accurate to turn pixel offsets into page units.
        float excellLeft = offsetX / accurate;
        float excellTop = offsetY / accurate;

        float excellBottom;
        // The bottom edge is clamped to the page's displayed height so the visible rect never runs
        // past the page.
        if (offsetY + contentHeight > pdfView.toCurrentScale(screenSize[1])) {
            excellBottom = pdfView.toCurrentScale(screenSize[1]) / accurate;
        } else {
            excellBottom = (offsetY + contentHeight) / accurate;
        }


        float excellRight;
        // The right edge is clamped to the displayed width in the same way.
        if (offsetX + contentWidth > pdfView.toCurrentScale(screenSize[0])) {
            excellRight = pdfView.toCurrentScale(screenSize[0]) / accurate;
        } else {
            excellRight = (offsetX + contentWidth) / accurate;
        }



        RectF pageVisibleRect = new RectF(excellLeft, excellTop, excellRight, excellBottom);

        // Each edge takes the inner of the two rects. Visible (0,200,600,700) and rect
        // (100,100,300,300) give (100,200,300,300).
        if (rectsIntersect(pageVisibleRect, rectF)){
            float left = pageVisibleRect.left < rectF.left ? rectF.left : excellLeft;
            float top = pageVisibleRect.top < rectF.top ? rectF.top : excellTop;
            float right = pageVisibleRect.right > rectF.right ? rectF.right : excellRight;
            float bottom = pageVisibleRect.bottom > rectF.bottom ? rectF.bottom : excellBottom;
            return new RectF(left, top, right, bottom);
        }

        return null;
    }

    /**
     * The comparisons are strict, so rects that only touch along an edge count as intersecting.
     */
    public static boolean rectsIntersect(RectF rect1, RectF rect2) {
        return !(rect1.right < rect2.left ||
                 rect2.right < rect1.left ||
                 rect1.bottom < rect2.top ||
                 rect2.bottom < rect1.top);
    }


    /**
     * 获取当前显示区域内的页面索引，水平滑动时前后各多取一页
     */
    public static List<Integer> getVisiblePageIndices(OFDView pdfView) {
        List<Integer> pages = new ArrayList<>();
        // Vertical mode looks up the page at the viewport's top and bottom edges, in document
        // coordinates, and returns that inclusive range. When both edges fall on the same page,
        // only startPageIndex is returned.
        if (pdfView.isSwipeVertical()) {
            int startPageIndex = pdfView.getPagePivotY(pdfView.getContentRect().top - pdfView.getCurrentYOffset());
            int endPageIndex = pdfView.getPagePivotY(pdfView.getContentRect().bottom - pdfView.getCurrentYOffset());
            if (startPageIndex < endPageIndex) {
                for (int i = startPageIndex; i <= endPageIndex; i++) {
                    pages.add(i);
                }
            }else {
                pages.add(startPageIndex);
            }

        } else {
            // Horizontal mode widens the range by one page on each side, clamped to 0 and
            // pageCount-1. With 10 pages and edges on pages 3 and 4, it returns 2 through 5.
            int first = pdfView.getPagePivotX(pdfView.getContentRect().left - pdfView.getCurrentXOffset());
            int end = pdfView.getPagePivotX(pdfView.getContentRect().right - pdfView.getCurrentXOffset());
            if (first > 0){
                first --;
            }
            if (end < pdfView.getPageCount() - 1){
                end  ++;
            }
            if (first < end){
                for (int i = first; i <= end; i++) {
                    pages.add(i);
                }
            }else {
                pages.add(first);
            }

        }
        return pages;
    }


    public static double computeDecayedWidth(double strokeLength,
                                             double durationSec,
                                             double prevWidth,
                                             double curWidth) {

        // The result is strokeLength × (2·curWidth)^(−k). With strokeLength 10, duration 0 and
        // prevWidth 2.5, k = 1, and curWidth 2.5 gives 10 / 5 = 2. curWidth must be positive,
        // since zero or a negative value makes the log infinite or NaN.
        double k = .6 * durationSec  + .4 * prevWidth;

        double psi = -k;

        double sp = Math.log((curWidth * 2.0));

        return strokeLength * Math.exp( (sp * psi));

    }

    public static void appendStrokeArc (List<AnnoPath> shapes,
                                   PenPoint leadingEdPt,
                                   PenPoint trailingEdPt) {
        // Each PenPoint is a circle with width as its radius. The method adds the two outer
        // tangent lines joining the circles to the outline of the last shape in shapes. shapes
        // must not be empty, and that shape's point lists must be non-null.
        double dist = Math.hypot(leadingEdPt.x - trailingEdPt.x,
                leadingEdPt.y - trailingEdPt.y);

        // With coincident centres or one circle inside or touching the other, no outer tangent
        // exists and acos would get an argument of magnitude 1 or more, so nothing is added.
        if( dist < Math.abs(leadingEdPt.width - trailingEdPt.width) ||
                dist == 0 ||
                dist ==  Math.abs(leadingEdPt.width - trailingEdPt.width))
        {
            return;
        }

        double alpha = Math.atan2((trailingEdPt.y - leadingEdPt.y),
                (trailingEdPt.x - leadingEdPt.x));

        // The tangent normal lies at alpha ± acos((r1−r2)/d). With centres (0,0) and (10,0) and
        // both radii 2, this gives b=(0,2) and c=(10,2) on one side, and a=(0,-2) and d=(10,-2) on
        // the other.
        double gamma =
                alpha + Math.acos(((leadingEdPt.width - trailingEdPt.width) / dist ));

        PointF b = pointOnCircle(leadingEdPt, gamma);
        PointF c = pointOnCircle(trailingEdPt, gamma);

        gamma =
                alpha - Math.acos(((leadingEdPt.width - trailingEdPt.width) / dist ));

        PointF d = pointOnCircle(trailingEdPt, gamma);
        PointF a = pointOnCircle(leadingEdPt, gamma);

        List<PointF> sPts =
                shapes.get(shapes.size() - 1).getStartPoints();


        List<PointF> ePts =
                shapes.get(shapes.size() - 1).getEndPoints();


        // Start points grow oldest-first, two per segment, so once one segment is added the list
        // always holds at least 2 points for the intersection below.
        if (sPts.size() == 0) {
            //first point
            sPts.add(b);
            sPts.add(c);
        }
        else {
            PointF sEdPtr1;

            // When the new tangent crosses the previous one, the last point is moved to the
            // crossing so the outline does not fold back on itself. Otherwise both new points are
            // appended.
            sEdPtr1 = intersectLines(sPts.get(sPts.size() - 2),
                    sPts.get(sPts.size() - 1),
                    b, c);
            if (sEdPtr1 != null)
            {
                sPts.set( sPts.size() - 1, sEdPtr1);
                sPts.add(c);
            }
            else {
                sPts.add(b);
                sPts.add(c);
            }
        }

        // End points are inserted at index 0, so this list runs newest-first, the reverse of
        // startPoints. A first segment leaves it as [d, a].
        if (ePts.size() == 0) {
            //first point
            ePts.add(0, a);
            ePts.add(0, d);

        }
        else {
            PointF eEdPtr1;
            // The newest edge is ePts[0]→ePts[1]. A crossing replaces ePts[0] and then d is put in
            // front.
            eEdPtr1 = intersectLines(ePts.get(0),
                    ePts.get(1),
                    a, d);

            if (eEdPtr1!= null)
            {
                ePts.set(0, eEdPtr1);
                ePts.add(0, d);
            }
            else {
                ePts.add(0, a);
                ePts.add(0, d);
            }
        }

    }

    /**
     * The lines are intersected in slope-intercept form, and equal slopes return null. A hit
     * counts only when its x lies strictly between the first segment's endpoints; the second line
     * is treated as unbounded. Lines (0,0)-(10,10) and (0,10)-(10,0) meet at (5,5). A vertical
     * first segment always gives null because its endpoint x values are equal.
     */
    public static PointF intersectLines( PointF l1p1, PointF l1p2,
                                  PointF l2p1, PointF l2p2) {
        float m1 = (l1p2.y - l1p1.y) / ( l1p2.x - l1p1.x);
        float m2 = (l2p2.y - l2p1.y) / ( l2p2.x - l2p1.x);

        float b1 = l1p2.y - m1 * l1p2.x;
        float b2 = l2p2.y - m2 * l2p2.x;

        if ( m1 != m2 ) {
            float x = (b1 - b2)/(m2 - m1);
            float y = m1 * x + b1;

            if ((l1p1.x>l1p2.x)&&(x > l1p2.x)&&(x < l1p1.x))
                return new PointF(x, y);
            else if ((l1p1.x<l1p2.x)&&(x > l1p1.x)&&(x < l1p2.x))
                return new PointF(x, y);
        }

        return null;

    }

    private static PointF pointOnCircle(final PenPoint p, double angle) {
        // The point at the given angle on the circle centred at p, with width as the radius.
        return new PointF( (float) (p.x + p.width * Math.cos(angle)),
                (float) (p.y + p.width*  Math.sin(angle)));
    }


    /**
     * The bitmap is recoloured in place by multiplying each channel by the matching component of
     * color over 255. For example, "#80FF0000" keeps red, zeroes green and blue, and halves alpha.
     * A null or empty color does nothing.
     */
    public static void tintBitmap(Bitmap inBitmap, String color) {
        if (!TextUtils.isEmpty(color)){
            try {
                int aColor = Color.parseColor(color);
                int red = Color.red(aColor);
                int green = Color.green(aColor);
                int blue = Color.blue(aColor);
                int alpha = Color.alpha(aColor);

                // In the 4×5 ColorMatrix, indices 0, 6, 12 and 18 are the R, G, B and A scale
                // factors on the diagonal.
                float[] matrixArray = new float[]{ 1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0};
                matrixArray[0] = red / 255f;
                matrixArray[6] = green / 255f;
                matrixArray[12] = blue / 255f;
                matrixArray[18] = alpha / 255f;
                ColorMatrix colorMatrix = new ColorMatrix(matrixArray);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                Paint paint= new Paint();
                // A Canvas can only wrap a mutable bitmap. An immutable one, or an unparsable
                // color, throws, and the catch below only prints the error.
                Canvas canvas = new Canvas(inBitmap);
                paint.setColorFilter(colorFilter);

                canvas.drawBitmap(inBitmap, 0, 0, paint);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }


    public static Bitmap loadBitmapResource(Context context, int resId) {
        Bitmap bitmap;
        // From API 22 the resource is drawn through its Drawable, which also handles non-bitmap
        // drawables. The drawable needs a positive intrinsic size, because createBitmap rejects
        // zero or negative dimensions.
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }


    /**
     * Writes the bitmap as PNG, creating missing parent folders and overwriting an existing file.
     * Returns the absolute path, or null on IOException. The quality value 100 has no effect on
     * PNG output.
     */
    public static String saveBitmapAsPng(String path, Bitmap bitmap) {
        FileOutputStream fos;
        File file = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     *  检测当前标注是否属于同一个用户
     */
    public static boolean isAnnotationOwner(OFDAnnotation annotation, OFDView pdfView){
        // Without parameters, only the creator is compared with the view's user name. With
        // parameters, creator, user id and dataTag must all match. Parameter values are cast to
        // String, so a value of another type throws ClassCastException.
        Map parameters = annotation.getParameters();
        String creator = annotation.getCreator();
        String userName = pdfView.getUserName();

        if (parameters != null){
            String userinfo_userid = (String) parameters.get("userinfo.userid");

            // The id is read from "userinfo.userid" first and falls back to "userID" when that is
            // missing or empty.
            if (TextUtils.isEmpty(userinfo_userid)){
                userinfo_userid = (String) parameters.get("userID");
            }
            String dataTag = (String) parameters.get("dataTag");


            String userID = pdfView.getUserID();
            String dataTagView = pdfView.getDataTag();



            if (!equalsOrBothEmpty(creator,userName)){
                return false;
            }
            if (!equalsOrBothEmpty(userinfo_userid,userID)){
                return false;
            }
            if (!equalsOrBothEmpty(dataTag,dataTagView)){
                return false;
            }

            return true;
        }else {
            if (!equalsOrBothEmpty(creator,userName)){
                return false;
            }
            return true;
        }


    }


    /**
     * Null and "" count as equal, and an empty value never matches a non-empty one. So (null, "")
     * is true, ("a", "a") is true, and ("a", null) is false.
     */
    public static boolean equalsOrBothEmpty(String string1, String string2){
        if (TextUtils.isEmpty(string1) && TextUtils.isEmpty(string2)){
            return true;
        }
        if (!TextUtils.isEmpty(string1)){
            if (string1.equals(string2)){
                return true;
            }
        }else {
            if (!TextUtils.isEmpty(string2)){
                if (string2.equals(string1)){
                    return true;
                }
            }
        }

        return false;
    }






    /**
     * Measures a view before layout so its measured size can be read. A positive layout size is
     * used exactly. Zero, MATCH_PARENT and WRAP_CONTENT all become UNSPECIFIED, so the view
     * reports its own desired size. Missing params count as wrap.
     */
    public static void measureWithLayoutParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        int wSpec;
        int hSpec;

        if (lp.width > 0) {
            wSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
        } else {
            wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        if (lp.height > 0) {
            hSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        view.measure(wSpec, hSpec);
    }


    /**
     * angle is in radians. Because screen y points down, a positive angle turns the point
     * clockwise on screen: (1,0) around (0,0) by π/2 lands at about (0,1).
     */
    public static PointF rotatePoint(PointF p, PointF pivot, double angle) {

        float cosRad = (float) Math.cos(angle);
        float sinRad = (float) Math.sin(angle);

        // 减去旋转中心
        float dx = p.x - pivot.x;
        float dy = p.y - pivot.y;

        // 旋转公式
        float rotatedX = dx * cosRad - dy * sinRad;
        float rotatedY = dx * sinRad + dy * cosRad;

        // 加回旋转中心坐标
        rotatedX += pivot.x;
        rotatedY += pivot.y;

        return new PointF(rotatedX, rotatedY);
    }

    /**
     * Returns the axis-aligned box around rect after rotating it about its centre. The corner
     * variables hold the four corners in whatever order the names give. For example, (0,0,4,2)
     * turned π/2 about (2,1) gives (1,-1,3,3).
     */
    public static RectF getRotatedBounds(RectF rect, double radiansPos) {

        PointF buttomLeft = new PointF(rect.left, rect.top);
        PointF topLeft = new PointF(rect.right, rect.top);
        PointF buttomRight = new PointF(rect.left, rect.bottom);
        PointF topRight = new PointF(rect.right, rect.bottom);
        PointF center = new PointF(rect.centerX(), rect.centerY());
        // 四个角绕中心旋转
        buttomLeft = rotatePoint(buttomLeft,center,radiansPos);
        topLeft = rotatePoint(topLeft,center,radiansPos);
        buttomRight = rotatePoint(buttomRight,center,radiansPos);
        topRight = rotatePoint(topRight,center,radiansPos);

        // 计算旋转后矩形的新边界
        float left = Math.min(Math.min(buttomLeft.x, topLeft.x), Math.min(buttomRight.x, topRight.x));
        float top = Math.min(Math.min(buttomLeft.y, topLeft.y), Math.min(buttomRight.y, topRight.y));
        float bottom = Math.max(Math.max(buttomLeft.y, topLeft.y), Math.max(buttomRight.y, topRight.y));
        float right = Math.max(Math.max(buttomLeft.x, topLeft.x), Math.max(buttomRight.x, topRight.x));

        // 创建新的RectF对象来表示旋转后的矩形
        return new RectF(left, top, right, bottom);
    }

    //颜色转Hex（忽略透明度）
    public static String colorToHex(int color){
        // The masks drop alpha, and the padding keeps six digits. 0xFF00000A gives "a", padded to
        // "#00000a"; toHexString gives lowercase.
        int red = color & 0xff0000;
        int green = color & 0x00ff00;
        int blue = color & 0x0000ff;

        String hexColor = Integer.toHexString(blue | (red | green));
        // 补足6位，保证为#RRGGBB格式
        while (hexColor.length() < 6) {
            hexColor = "0" + hexColor;
        }
        return "#" + hexColor;

    }


    /**
     * Numbers convert directly, and anything else is parsed from its trimmed string. " 3.5 " gives
     * 3.5, and "abc" or any other parse failure returns defaultValue. Strings such as "NaN" and
     * "Infinity" parse as those float values.
     */
    public static float parseFloatOrDefault(Object obj, float defaultValue) {
        if (obj == null) return defaultValue;

        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }

        try {
            return Float.valueOf(String.valueOf(obj).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将视图坐标下的标注Path及其点坐标还原为页面坐标（缩放与偏移处理）
     */
    public static void mapPathFromView(OFDView pdfView, AnnoPath annoPath) {
        // Maps from view pixels back to page units and changes the AnnoPath in place. It does
        // nothing when either page size is missing.
        Path path = annoPath.getPath();
        int page = annoPath.getPage();

        // 获取页面适配尺寸和原始尺寸
        float[] pageSize = pdfView.getMapOptimalPagesWH().get(page);
        float[] screenSize = pdfView.getMapPagesWH().get(page);
        if (pageSize == null || screenSize == null) return;

        // 创建逆变换矩阵
        Matrix matrix = new Matrix();
        // scale is computed the same way as accurate in getPageVisibleRect: displayed pixels per
        // page unit.
        float scale = pdfView.toCurrentScale(pageSize[0]) / screenSize[0];
        matrix.setScale(1f / scale, 1f / scale);

        // 应用偏移量（根据滑动方向）
        if (pdfView.isSwipeVertical()) {
            // preTranslate runs before the scale, so each point becomes (p − offset) / scale. In
            // vertical mode, with scale 2, a gap of 20 and a page top of 1000, (220,1400) becomes
            // (100,200).
            matrix.preTranslate(-pdfView.calculateGabW(page, true)
                    ,-pdfView.getVerticalPageTop(page));
        } else {
            matrix.preTranslate(-(pdfView.getHorizontalPageLeft(page) + pdfView.calculateGabW(page, true))
                    ,-pdfView.calculateGabW(page, false));
        }

        // 变换路径
        path.transform(matrix);
        annoPath.setPath(path);

        // 变换点集
        List<PointF> startPoints = annoPath.getStartPoints();
        if (startPoints != null) {
            for (int i = 0; i < startPoints.size(); i++) {
                PointF pointF = startPoints.get(i);
                // Each point is converted through getRealXYPage, separately from the path matrix.
                float[] xy = pdfView.getRealXYPage(pointF.x, pointF.y, page);
                pointF.x = xy[0];
                pointF.y = xy[1];
            }
        }

        List<PointF> endPoints = annoPath.getEndPoints();
        if (endPoints != null) {
            for (int i = 0; i < endPoints.size(); i++) {
                PointF pointF = endPoints.get(i);
                float[] xy = pdfView.getRealXYPage(pointF.x, pointF.y, page);
                if (xy != null){
                    pointF.x = xy[0];
                    pointF.y = xy[1];
                }

            }
        }

        //转换笔锋点坐标
        if (annoPath.getPenPoints().size() > 0){
            PenPoint penPoint = annoPath.getPenPoints().get(0);
            float[] xy = pdfView.getRealXYPage( penPoint.x, penPoint.y, page);
            if (xy != null){
                penPoint.x = xy[0];
                penPoint.y = xy[1];
                penPoint.width = penPoint.width / scale;
            }
        }

    }


    /**
     * Straight-line distance between the two points.
     */
    public static float pointDistance(PointF pointF1,PointF pointF2){
        return (float) Math.sqrt(Math.pow((pointF1.y - pointF2.y), 2) + Math.pow((pointF1.x - pointF2.x), 2));
    }

}
