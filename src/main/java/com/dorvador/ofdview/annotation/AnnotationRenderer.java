/*
 * Draws annotations, page bitmaps, pen strokes and a rotation dial onto a canvas for the document
 * view, positions an operation view next to the selected annotation, and turns finished
 * annotations into document objects. drawAnnotation picks a per-type drawer by mode. Each drawer
 * takes its paint, boundary and page from createAnnotationParams and maps page coordinates to
 * screen coordinates with ofdView.getMatrix(page). When the model asks for a box,
 * drawAnnotationControls gets a box type from getSelectionInfo, draws the frame and handles, and
 * calls layoutAnnotationView. The model's operation-point list is cleared and refilled on every
 * draw of a text selection or handle box. commitAnnotation sends signatures and watermarks
 * straight to the view and builds every other annotation with buildOFDAnnotation.
 */
package com.dorvador.ofdview.annotation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.R;
import com.dorvador.ofdview.annotation2.AnnotationPaths;
import com.dorvador.ofdview.annotation2.OfdViewUtils;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OFDText;
import com.dorvador.ofdview.models.PagePart;
import com.dorvador.ofdview.models.RotateDegreeModel;
import com.dorvador.ofdview.models.graphic.GraphicUnit;
import com.dorvador.ofdview.pen.AnnoPath;
import com.dorvador.ofdview.pen.PenPoint;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds one view reference plus bitmaps and paints made once in the constructor, so that per-frame
 * drawing reuses them. drawSelectionBox reads the view's current annotation model through
 * ofdView.getAnnotationModel() instead of taking it as a parameter.
 */
public class AnnotationRenderer {
    private OFDView ofdView;
    /**
     * Drop images drawn at the first and last text runs of a text selection; the bottom one is
     * used only by drawTextSelection.
     */
    private Bitmap topDropBitmap;
    private Bitmap bottomDropBitmap;
    private Paint boxPaint;

    /**
     * Drawn above the box, at its own pixel size, for box types 1 and 3 only.
     */
    private Bitmap rotateIconBitmap;

    /**
     * Handle disc radii in whole pixels; the inner radius also sets the size of each handle's hit
     * rectangle in drawSelectionBox.
     */
    private float innerHandleRadius;
    private float outerHandleRadius;

    /**
     * Static, so every constructor call overwrites it and all readers see the density of the
     * renderer built last.
     */
    public static float dp;
    private Paint borderPaint;
    private Paint rotatePaint;
    private Paint textPaint;

    public AnnotationRenderer(OFDView ofdView) {
        this.ofdView = ofdView;
        boxPaint = new Paint();
        // Decoded once here; drawTextSelection stretches both drops into 80 by 80 pixel rectangles
        // whatever their native size.
        topDropBitmap = BitmapFactory.decodeResource(this.ofdView.getContext()
                .getResources(), R.drawable.water_drop_up);
        bottomDropBitmap = BitmapFactory.decodeResource(this.ofdView.getContext()
                .getResources(), R.drawable.water_drop_down);

        rotateIconBitmap = OfdViewUtils.loadBitmapResource(ofdView.getContext(), R.drawable.annotation_rotate);

        // Rounds to whole pixels: with density 2.75, 1 * 2.75 + 0.5 = 3.25, and the int cast gives
        // 3.
        dp = (int) (1 * ofdView.getResources().getDisplayMetrics().density + 0.5f);
        // With density 3 the inner radius is (int) 12.5 = 12 and the outer radius is (int) 18.5 =
        // 18, so the white outer disc shows as a 6 pixel ring.
        innerHandleRadius = (int) (4 * ofdView.getResources().getDisplayMetrics().density + 0.5f);
        outerHandleRadius = (int) (6 * ofdView.getResources().getDisplayMetrics().density + 0.5f);

        // The border, rotate and text paints are used only by drawRotateDial.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.parseColor("#4D9771BD"));

        rotatePaint = new Paint();
        rotatePaint.setStyle(Paint.Style.STROKE);
        rotatePaint.setAntiAlias(true);
        // A raw 40 pixel stroke that is not scaled by density; drawRotateDial insets its arc by
        // half of this width.
        rotatePaint.setStrokeWidth(40);
        rotatePaint.setColor(Color.parseColor("#4D9771BD"));

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40);
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Adds one horizontal segment per text run through the vertical centre of its boundary, all in
     * one path so there is a single drawPath call; runs without a boundary are skipped.
     */
    private void drawStrikeout(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        int page = (int) params[2];

        // A null text list draws nothing; an empty list draws an empty path.
        List<OFDText> ofdText = model.getOfdTexts();
        if (ofdText == null) {
            return;
        }

        Path path = new Path();
        for (int j = 0; j < ofdText.size(); j++) {
            RectF rectF = ofdText.get(j).getBoundary();
            if (rectF == null) {
                continue;
            }
            path.moveTo(rectF.left, rectF.centerY());
            path.lineTo(rectF.right, rectF.centerY());
        }

        // The segments are built in page units and mapped to screen pixels here, so the page
        // matrix also scales the line positions.
        path.transform(ofdView.getMatrix(page));
        canvas.drawPath(path, paint);
    }

    /**
     * Each run becomes a rounded rectangle grown by 0.5 page units on every side. The fill style
     * and the blend or half alpha come from createAnnotationParams when the model is filled and
     * its mode is 1 through 4.
     */
    private void drawHighlight(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        int page = (int) params[2];

        List<OFDText> ofdText = model.getOfdTexts();
        if (ofdText == null) {
            return;
        }

        Path path = new Path();
        for (int j = 0; j < ofdText.size(); j++) {
            OFDText ofdText1 = ofdText.get(j);
            if (ofdText1.getBoundary() == null) {
                continue;
            }
            // Works on a copy so that the 0.5 padding does not grow the run's stored boundary on
            // every frame.
            RectF rectF = new RectF(ofdText1.getBoundary());
            rectF.left -= 0.5f;
            rectF.top -= 0.5f;
            rectF.right += 0.5f;
            rectF.bottom += 0.5f;

            path.addRoundRect(rectF, 0.5f, 0.5f, Path.Direction.CCW);
        }

        path.transform(ofdView.getMatrix(page));

        canvas.drawPath(path, paint);
    }

    /**
     * Maps the oval from page space to the screen first and then rotates it, because postConcat
     * applies the rotation after the page matrix; the rotation centre is therefore read as a
     * screen point. Theta is in radians and is converted to degrees for Matrix.
     */
    private void drawOval(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        RectF boundary = (RectF) params[1];
        int page = (int) params[2];

        Path path = new Path();
        path.addOval(boundary, Path.Direction.CW);

        Matrix m = ofdView.getMatrix(page);
        Matrix matrix = new Matrix();
        matrix.setRotate((float) Math.toDegrees(model.getTheta()), model.getRotateCenterX(),
                model.getRotateCenterY());
        // The rotation must come after the page transform: with preConcat the centre would be read
        // in page units instead.
        m.postConcat(matrix);
        path.transform(m);

        canvas.drawPath(path, paint);
    }

    /**
     * Same steps as drawOval but with a rectangle path; theta 0 leaves the mapped rectangle
     * unchanged.
     */
    private void drawRect(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        RectF boundary = (RectF) params[1];
        int page = (int) params[2];

        Path path = new Path();
        path.addRect(boundary, Path.Direction.CW);

        Matrix m = ofdView.getMatrix(page);
        Matrix matrix = new Matrix();
        matrix.setRotate((float) Math.toDegrees(model.getTheta()), model.getRotateCenterX(),
                model.getRotateCenterY());
        m.postConcat(matrix);
        path.transform(m);

        canvas.drawPath(path, paint);
    }

    /**
     * Builds and draws one path per run, unlike drawHighlight, so that computeBounds gives each
     * run's own screen rectangle for placing the drop handles.
     */
    private void drawTextSelection(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        int page = (int) params[2];

        List<RectF> operationRectFS = model.getListOperationPoints();
        // Cleared before the null check, so a selection with no text leaves no hit areas.
        // Otherwise the list holds zero to two rectangles: a top one for the first run, then a
        // bottom one for the last run.
        operationRectFS.clear();

        List<OFDText> ofdText = model.getOfdTexts();
        if (ofdText == null) {
            return;
        }
        for (int j = 0; j < ofdText.size(); j++) {
            OFDText ofdText1 = ofdText.get(j);
            if (ofdText1.getBoundary() == null) {
                continue;
            }

            RectF rectF = new RectF(ofdText1.getBoundary());
            Path path = new Path();
            rectF.left -= 0.5f;
            rectF.top -= 0.5f;
            rectF.right += 0.5f;
            rectF.bottom += 0.5f;
            path.addRoundRect(rectF, 0.5f, 0.5f, Path.Direction.CCW);

            path.transform(ofdView.getMatrix(page));
            canvas.drawPath(path, paint);

            RectF rectF1 = new RectF();
            path.computeBounds(rectF1, true);
            // A selection with a single run matches both j == 0 and the last index, so it gets
            // both drops and two hit areas.
            if (j == 0) {
                // 画第一行文字的蓝色滴上的小圆圈
                RectF destRectF = new RectF(rectF1.left - 40, rectF1.top - 80,
                        rectF1.left + 40, rectF1.top);
                // The hit area added below is 200 pixels wide and runs from 90 pixels above the
                // run's top to 20 below it, larger than the 80 pixel drop image it covers.
                Rect srcRect = new Rect(0, 0, topDropBitmap.getWidth(), topDropBitmap.getHeight());
                canvas.drawBitmap(topDropBitmap, srcRect, destRectF, null);
                // 上部的蓝色水滴
                RectF upStartRect = new RectF(rectF1.left - 100, rectF1.top - 90, rectF1.left + 100,
                        rectF1.top + 20);
                operationRectFS.add(upStartRect);
            }

            // The bottom drop hangs below the last run's bottom-right corner; its hit area reaches
            // from 20 pixels above the bottom to 90 below.
            if (j == ofdText.size() - 1) {
                // 画最后一行文字的蓝色滴上的小圆圈
                RectF destRectF = new RectF(rectF1.right - 40, rectF1.bottom, rectF1.right + 40,
                        rectF1.bottom + 80);
                Rect srcRect = new Rect(0, 0, bottomDropBitmap.getWidth(),
                        bottomDropBitmap.getHeight());
                canvas.drawBitmap(bottomDropBitmap, srcRect, destRectF, null);

                // 下部的蓝色水滴
                RectF upStartRect = new RectF(rectF1.right - 100, rectF1.bottom - 20,
                        rectF1.right + 100, rectF1.bottom + 90);
                operationRectFS.add(upStartRect);
            }
        }
    }

    private void drawUnderline(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        int page = (int) params[2];

        List<OFDText> ofdText = model.getOfdTexts();
        if (ofdText == null) {
            return;
        }
        Path path = new Path();
        for (int j = 0; j < ofdText.size(); j++) {
            OFDText ofdText1 = ofdText.get(j);
            if (ofdText1.getBoundary() == null) {
                continue;
            }
            RectF rectF = new RectF(ofdText1.getBoundary());
            rectF.left -= 0.5f;
            rectF.top -= 0.5f;
            rectF.right += 0.5f;
            rectF.bottom += 0.5f;
            if (rectF == null) {
                continue;
            }
            path.moveTo(rectF.left, rectF.bottom);
            path.lineTo(rectF.right, rectF.bottom);
        }

        path.transform(ofdView.getMatrix(page));
        canvas.drawPath(path, paint);
    }

    /**
     * Draws a wave that starts 1 unit below each run's bottom edge, steps 2 units per curve and
     * swings its control point 1 unit up or down in turn.
     */
    private void drawSquiggly(Canvas canvas, AnnotationModel model) {
        Object[] params = createAnnotationParams(model);
        Paint paint = (Paint) params[0];
        int page = (int) params[2];

        List<OFDText> ofdText = model.getOfdTexts();
        if (ofdText == null) {
            return;
        }
        Path path = new Path();
        for (Iterator i = ofdText.iterator(); i.hasNext(); ) {
            OFDText ofdText1 = (OFDText) i.next();

            RectF rectF = ofdText1.getBoundary();
            if (rectF == null) {
                continue;
            }
            float deviation = 1;
            float currentY = rectF.bottom + deviation;
            float currentX = rectF.left;

            path.moveTo(currentX, currentY);

            // The loop runs while j < width + 2, so the wave can pass the right edge. For width 5,
            // j takes 0, 2, 4 and 6: the first curve ends at the start point and the last ends at
            // left + 6.
            for (int j = 0, k = 0; j < rectF.width() + 2; j += 2) {
                k++;
                if (k % 2 == 0) {
                    path.quadTo(currentX + j - 1, currentY + 1, currentX + j, currentY);
                } else {
                    path.quadTo(currentX + j - 1, currentY - 1, currentX + j, currentY);
                }
            }
        }
        path.transform(ofdView.getMatrix(page));
        canvas.drawPath(path, paint);
    }

    /**
     * Translates the canvas to the page origin, scales the part's fractional bounds by the page's
     * optimal size and the current zoom, and skips drawing when the result lies wholly outside the
     * content rectangle. The translation is undone on both exits, so the caller's canvas is left
     * as it was.
     */
    public void drawPagePart(Canvas canvas, PagePart part) {
        RectF pageRelativeBounds = part.getPageRelativeBounds();
        Bitmap renderedBitmap = part.getContentBitmap();
        if (renderedBitmap == null || renderedBitmap.isRecycled()) {
            return;
        }
        // Calculate the position w.r.t. to the whole image
        float pageGabw = 0;
        float pageGabh = 0;
        // Translate to that offset of the current page part
        if (ofdView.isSwipeVertical()) {
            pageGabw = ofdView.calculateGabW(part.getPage(), true);
            pageGabh = ofdView.getVerticalPageTop(part.getPage());
        } else {
            pageGabh = ofdView.calculateGabW(part.getPage(), false);
            pageGabw = ofdView.getHorizontalPageLeft(part.getPage()) + ofdView.calculateGabW(part.getPage(), true);
        }
        canvas.translate(pageGabw, pageGabh);

        Rect srcRect = new Rect(0, 0, renderedBitmap.getWidth(), renderedBitmap.getHeight());

        // Fractions are multiplied by this size: a left bound of 0.5 on a page 800 units wide
        // gives 400 before toCurrentScale.
        float[] wh = ofdView.getMapOptimalPagesWH().get(part.getPage());

        float localTranslationX = ofdView.toCurrentScale(pageRelativeBounds.left * wh[0]);
        float localTranslationY = ofdView.toCurrentScale(pageRelativeBounds.top * wh[1]);

        float pageRelativeBoundsWidth = ofdView.toCurrentScale(pageRelativeBounds.width() * wh[0]);
        float pageRelativeBoundsHeight = ofdView.toCurrentScale(pageRelativeBounds.height() * wh[1]);
        // The int casts truncate each edge to whole pixels, so neighbouring parts meet on the same
        // pixel grid.
        RectF destRectF = new RectF((int) localTranslationX, (int) localTranslationY, (int) (localTranslationX + pageRelativeBoundsWidth),
                (int) (localTranslationY + pageRelativeBoundsHeight));

        // The part's offset in view pixels, built from the current scroll offset, the content
        // rectangle's origin and the page translation.
        float localTranslationX1 =  ofdView.getCurrentXOffset() - ofdView.getContentRect().left
                + pageGabw;
        float localTranslationY1 = ofdView.getCurrentYOffset() - ofdView.getContentRect().top
                + pageGabh;

        // Edges that exactly touch the content border count as outside, so a part that ends at x =
        // 0 is skipped.
        if (destRectF.left + localTranslationX1 >= ofdView.getContentRect().width()
                || localTranslationX1 + destRectF.right <= 0
                || destRectF.top + localTranslationY1 >= ofdView.getContentRect().height()
                || localTranslationY1 + destRectF.bottom <= 0) {
            canvas.translate(-pageGabw, -pageGabh);
            return;
        }

        canvas.drawBitmap(renderedBitmap, srcRect, destRectF, null);
        canvas.translate(-pageGabw, -pageGabh);
    }
    /**
     * Pads nothing and culls nothing: here the part bounds are in page units, clamped to the page
     * size and scaled by one ratio before drawing.
     */
    public void drawScaledPagePart(Canvas canvas, PagePart part) {
        RectF pageRelativeBounds = part.getPageRelativeBounds();
        Bitmap renderedBitmap = part.getContentBitmap();
        if (renderedBitmap == null || renderedBitmap.isRecycled()) {
            return;
        }
        // Calculate the position w.r.t. to the whole image
        float pageGabw = 0;
        float pageGabh = 0;
        // Translate to that offset of the current page part
        if (ofdView.isSwipeVertical()) {
            pageGabw = ofdView.calculateGabW(part.getPage(), true);
            pageGabh = ofdView.getVerticalPageTop(part.getPage());
        } else {
            pageGabh = ofdView.calculateGabW(part.getPage(), false);
            pageGabw = ofdView.getHorizontalPageLeft(part.getPage()) + ofdView.calculateGabW(part.getPage(), true);
        }
        canvas.translate(pageGabw, pageGabh);

        float[] wh = ofdView.getMapOptimalPagesWH().get(part.getPage());
        float[] pageWH = ofdView.getMapPagesWH().get(part.getPage());

        Rect srcRect = new Rect(0, 0, renderedBitmap.getWidth(), renderedBitmap.getHeight());
        // The same ratio is used for both axes. With a scaled optimal width of 1000 and a page
        // width of 500 the ratio is 2, so a bound of 120 units lands at 240 pixels.
        float ratio = ofdView.toCurrentScale(wh[0]) / pageWH[0];

        // clamp to the page without modifying the part's bounds
        float left = pageRelativeBounds.left < 0 ? 0 : pageRelativeBounds.left;
        float top = pageRelativeBounds.top < 0 ? 0 : pageRelativeBounds.top;
        // Clamping only the local copies keeps the PagePart's own bounds untouched for later
        // frames.
        float right = pageRelativeBounds.right > pageWH[0] ? pageWH[0] : pageRelativeBounds.right;
        float bottom = pageRelativeBounds.bottom > pageWH[1] ? pageWH[1] : pageRelativeBounds.bottom;
        RectF destRectF = new RectF(left * ratio, top * ratio, right * ratio, bottom * ratio);
        canvas.drawBitmap(renderedBitmap, srcRect, destRectF, null);
        canvas.translate(-pageGabw, -pageGabh);
    }

    /**
     * Maps the boundary to screen space, takes its axis-aligned bounds and stretches the model's
     * bitmap into them. The canvas is then rotated by theta about the rotate centre.
     */
    public void drawBitmapAnnotation(Canvas canvas, AnnotationModel annotationModel) {
        if (annotationModel == null) {
            return;
        }

        RectF boundary = annotationModel.getBoundary();
        if (boundary == null) {
            return;
        }

        Path path = new Path();
        path.addRect(boundary.left, boundary.top,
                boundary.right, boundary.bottom, Path.Direction.CCW);
        path.transform(ofdView.getMatrix(annotationModel.getPage()));
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);

        Bitmap renderedBitmap = null;
        if (annotationModel.getBitmap() != null && !annotationModel.getBitmap().isRecycled()) {
            renderedBitmap = annotationModel.getBitmap();
        }
        // A missing or recycled bitmap draws nothing.
        if (renderedBitmap == null)
            return;

        Rect srcRect = new Rect(0, 0, renderedBitmap.getWidth(), renderedBitmap.getHeight());

        // save and restore confine the rotation to this bitmap, so later drawing on the canvas is
        // not rotated.
        canvas.save();
        canvas.rotate((float) Math.toDegrees(annotationModel.getTheta()),
                annotationModel.getRotateCenterX(), annotationModel.getRotateCenterY());
        // The view's shared paint is given DARKEN only for this draw and reset afterwards, so
        // other users of that paint keep normal blending.
        ofdView.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        canvas.drawBitmap(renderedBitmap, srcRect, rectF, ofdView.getPaint());
        ofdView.getPaint().setXfermode(null);
        canvas.restore();
    }

    /**
     * Returns a Paint, the unmapped boundary and the page, at indexes 0, 1 and 2; every caller
     * casts by index, so that order must not change. The pen width is rescaled from the model's
     * ratio to the page's ratio: width 4, page ratio 2 and model ratio 1 give 8.
     */
    private Object[] createAnnotationParams(AnnotationModel annotationModel) {
        int page = annotationModel.getPage();
        int penColor = annotationModel.getColor();
        float penWidth = annotationModel.getWidth() * ofdView.getPageRadio(page)
                / annotationModel.getRadio();
        RectF boundary = annotationModel.getBoundary();

        Paint paint = new Paint();
        // Filled models with mode 1 through 4 blend with DARKEN on API 28 and later; older APIs
        // get a half-transparent colour instead.
        if (annotationModel.isFill()) {
            paint.setStyle(Paint.Style.FILL);
            int mode = annotationModel.getMode();
            if (mode >= 1 && mode <= 4) {
                if (Build.VERSION.SDK_INT >= 28) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                } else {
                    // 127 of 255 is about half opacity, and it replaces any alpha already in the
                    // model's colour.
                    penColor = Color.argb(127, Color.red(penColor), Color.green(penColor), Color.blue(penColor));
                }
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(penColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(penWidth);

        // The dash array from the model is used with phase 0, so every dash pattern starts at the
        // path's start.
        if (annotationModel.getDashPath() != null) {
            DashPathEffect dashPathEffect = new DashPathEffect(annotationModel.getDashPath(), 0);
            paint.setPathEffect(dashPathEffect);
        }
        // The page is boxed to Integer here, and callers unbox it with (int).
        return new Object[]{paint, boundary, page};
    }

    /**
     * Maps the mode to a type and subtype. The four text-markup modes replace the boundary with
     * the padded union of the text runs, which also rewrites the model's boundary. Rectangle and
     * oval store theta, a shape flag and the four corner vertices. Unlisted modes return null, and
     * so does a null boundary.
     */
    private OFDAnnotation buildOFDAnnotation(AnnotationModel annotationModel) {
        int mode = annotationModel.getMode();
        int page = annotationModel.getPage();

        String type, subtype;
        HashMap<String, String> parameters = new HashMap<>();
        RectF boundaryRectF = annotationModel.getBoundary();
        switch (mode) {
            case OFDView.MODE_HIGH_LIGHT:
                // ANNOT_HIGHLIGHT
                type = "Highlight";
                subtype = "Highlight";
                boundaryRectF = fitBoundaryToText(annotationModel);
                break;
            case OFDView.MODE_UNDER_LINE:
                // ANNOT_UNDERLINE
                type = "Underline";
                subtype = "Underline";
                boundaryRectF = fitBoundaryToText(annotationModel);
                break;
            case OFDView.MODE_DELETE_LINE:
                // ANNOT_STRIKEOUT
                type = "Strikeout";
                subtype = "Strikeout";
                boundaryRectF = fitBoundaryToText(annotationModel);
                break;
            case OFDView.MODE_WAVE_LINE:
                // ANNOT_SQUIGGLY
                type = "Squiggly";
                subtype = "Squiggly";
                boundaryRectF = fitBoundaryToText(annotationModel);
                break;
            // These modes build an annotation with empty type and subtype and no extra parameters.
            case OFDView.MODE_LINE:
            case OFDView.MODE_ARROW:
            case OFDView.MODE_REVISE_INSERT:
            case OFDView.MODE_REVISE_MOVE_OUT:
            case OFDView.MODE_REVISE_MOVE_IN:
                type = "";
                subtype = "";
                break;
            case OFDView.MODE_RECTANGLE:
                // ANNOT_RECT
                type = "Path";
                subtype = "Rectangle";
                // Theta is stored in radians as given by the model; only commitAnnotation's
                // watermark branch converts to degrees.
                parameters.put("theta", String.valueOf(annotationModel.getTheta()));
                parameters.put("shape", "0");
                parameters.put("Vertices", formatBoundary(boundaryRectF));
                break;
            case OFDView.MODE_OVAL:
                // ANNOT_OVAL
                type = "Path";
                subtype = "Oval";
                parameters.put("theta", String.valueOf(annotationModel.getTheta()));
                parameters.put("shape", "1");
                parameters.put("Vertices", formatBoundary(boundaryRectF));
                break;
            case OFDView.MODE_SIGN_PIC:
                // ANNOT_SIGNATURE
                type = "Stamp";
                subtype = "";
                break;
            default:
                return null;
        }

        // Reached only after the switch, so a text-markup mode whose text list is null, and so
        // gets a null fitted boundary, produces no annotation.
        if (boundaryRectF == null) {
            return null;
        }

        // The cast below requires buildGraphics to return an ArrayList; any other List type throws
        // ClassCastException.
        List<GraphicUnit> graphicUnits = AnnotationPaths.buildGraphics(annotationModel);
        OFDAnnotation ofdAnnotation = new OFDAnnotation();
        ofdAnnotation.setType(type);
        ofdAnnotation.setSubtype(subtype);
        ofdAnnotation.setBoundary(boundaryRectF);
        ofdAnnotation.setPage(page);
        ofdAnnotation.setCreator(ofdView.getUserName());
        // Formats the current time with the pattern below, in the default locale and time zone.
        ofdAnnotation.setLastModDate(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis())));
        ofdAnnotation.setParameters(parameters);
        ofdAnnotation.setAppearance((ArrayList<GraphicUnit>) graphicUnits);
        return ofdAnnotation;
    }

    /**
     * Unions the boundaries of all non-null runs, pads the union by 0.5 on each side and stores it
     * back into the model. For runs (10,20,50,30) and (10,32,40,42) the union is (10,20,50,42) and
     * the result is (9.5,19.5,50.5,42.5).
     */
    private RectF fitBoundaryToText(AnnotationModel annotationModel) {
        int mode = annotationModel.getMode();
        // Modes outside 1 through 4 keep the model's boundary unchanged.
        if (!(mode >= 1 && mode <= 4)) {
            return annotationModel.getBoundary();
        }

        List<OFDText> ofdTexts = annotationModel.getOfdTexts();
        // A null list yields null, which makes buildOFDAnnotation return null, unlike an all-null
        // list, which falls back to the model's boundary.
        if (ofdTexts == null) {
            return null;
        }

        Path tempPath = null;
        RectF rectF = new RectF();
        for (int i = 0; i < ofdTexts.size(); i++) {
            RectF textBoundary = ofdTexts.get(i).getBoundary();
            if (textBoundary == null) {
                continue;
            }
            // The path is made lazily, so runs that all lack boundaries leave it null and take the
            // fallback branch.
            if (tempPath == null) {
                tempPath = new Path();
            }
            tempPath.addRect(textBoundary, Path.Direction.CCW);
        }

        if (tempPath != null) {
            tempPath.computeBounds(rectF, true);
            rectF.left -= 0.5f;
            rectF.top -= 0.5f;
            rectF.right += 0.5f;
            // The wave drawn by drawSquiggly reaches 2 units below the text, so the wave mode adds
            // 2 more on top of the usual 0.5: in the example above the bottom becomes 44.5.
            if (mode == OFDView.MODE_WAVE_LINE) {
                rectF.bottom = rectF.bottom + 0.5f + 2;
            } else {
                rectF.bottom += 0.5f;
            }

            // The write-back means that commitAnnotation's later call to updateBoundary sees the
            // fitted rectangle, not the one the user drew.
            annotationModel.setBoundary(rectF);
            return rectF;
        } else {
            return annotationModel.getBoundary();
        }
    }

    /**
     * 绘制标注控制框
     */
    public void drawAnnotationControls(Canvas canvas, AnnotationModel annotationModel) {
        // Draws the frame and handles for the annotation's box type and then lays out its
        // operation view. Line and arrow modes get a null rectangle from getSelectionInfo and
        // return early.
        if (annotationModel == null) {
            return;
        }
        Object[] info = getSelectionInfo(annotationModel);
        if (info == null) {
            return;
        }
        // info[0] is the padded boundary in page units and info[1] is the box type as an Integer.
        RectF boundary = (RectF) info[0];
        if (boundary == null) {
            return;
        }
        int boxType = (int) info[1];

        int page = annotationModel.getPage();
        Path path = new Path();
        path.addRect(boundary.left, boundary.top, boundary.right, boundary.bottom, Path.Direction.CW);
        // The frame path is mapped to the screen here; drawSelectionBox and the type 5 branch work
        // on these screen coordinates.
        path.transform(ofdView.getMatrix(page));

        RectF rectF;
        if (boxType == 2) {
            // no selection box for this type
            rectF = boundary;
        } else if (boxType == 5) {
            // text selection: extend to cover the drop handles
            rectF = new RectF();
            // Type 5 draws no frame; its rectangle is grown by 80 pixels above and below, the
            // height of the drop images drawn by drawTextSelection.
            path.computeBounds(rectF, true);
            rectF = new RectF(rectF.left, rectF.top - 80, rectF.right, rectF.bottom + 80);

        } else {
            // Every other type draws its box and returns the unrotated screen rectangle grown by
            // the inner handle radius.
            rectF = drawSelectionBox(canvas, boxType, path);
        }

        // The operation view is laid out only when the view reports it as visible for this mode.
        if (ofdView.isAnnotViewVisible(annotationModel.getMode())) {
            View view = annotationModel.getView();

            // Types 1 and 3 can be rotated, so the view is placed against the rotated bounds and
            // shifted up 20 pixels. Text selection gets no shift and the rest are shifted down 20.
            if (boxType == 1 || boxType == 3) {
                rectF = OfdViewUtils.getRotatedBounds(rectF, annotationModel.getTheta());
                layoutAnnotationView(view, rectF, annotationModel, 1);
            } else if (boxType == 5) {
                layoutAnnotationView(view, rectF, annotationModel, 0);
            } else {
                layoutAnnotationView(view, rectF, annotationModel, 2);
            }
        }
    }

    /**
     * Draws every stroke with the view's shared paint in the stroke's colour. A stroke with a
     * cached path is drawn as is; otherwise the path is rebuilt from its points and cached only
     * once the stroke has ended. An eraser circle is drawn at (x, y) unless either coordinate is
     * NaN.
     */
    public void drawPenPaths(Canvas canvas, List<AnnoPath> paths, float x, float y) {
        float eraserSize = ofdView.getEraserWidth();
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                AnnoPath annoPath = paths.get(i);
                Paint paint = ofdView.getPaint();
                paint.setColor(annoPath.getPenColor());
                Path path = annoPath.getPath();
                if (path == null) {
                    List<PointF> points = new ArrayList<>();
                    // Start points are followed by end points, and the path is closed at the end,
                    // so the two lists form one outline.
                    points.addAll(annoPath.getStartPoints());
                    points.addAll(annoPath.getEndPoints());

                    PointF pointFPre = null;
                    for (int j = 0; j < points.size(); j++) {
                        PointF pointF = points.get(j);
                        if (path == null) {
                            path = new Path();
                            path.setFillType(Path.FillType.WINDING);
                            // The first pen point adds a circle whose radius is that point's
                            // width, which rounds off the start of the stroke.
                            if (annoPath.getPenPoints().size() > 0) {
                                // 最开始画一个圆圈
                                PenPoint penPoint = annoPath.getPenPoints().get(0);
                                path.addCircle(penPoint.x, penPoint.y, penPoint.width, Path.Direction.CCW);
                            }
                            path.moveTo(pointF.x, pointF.y);
                        } else {
                            if (pointFPre != null) {
                                // The final point is joined with a curve that ends exactly on it;
                                // earlier points end at midpoints. For a previous point (0,0) and
                                // a point (10,6) the curve uses (0,0) as control and ends at
                                // (5,3).
                                if (j == points.size() - 1) {
                                    // 终点
                                    path.quadTo(pointFPre.x, pointFPre.y, pointF.x, pointF.y);
                                } else {
                                    float distance = OfdViewUtils.pointDistance(pointFPre, pointF);
                                    if (distance < 4.0f) {
                                        // continue skips the update of pointFPre, so the next
                                        // point is measured from the last point that was kept, not
                                        // from the dropped one.
                                        continue;
                                    }
                                    path.quadTo(pointFPre.x, pointFPre.y, (pointF.x + pointFPre.x) / 2, (pointF.y + pointFPre.y) / 2);
                                }
                            }
                        }
                        pointFPre = new PointF(pointF.x, pointF.y);
                    }

                    if (path != null) {
                        path.close();
                        // Strokes still in progress are rebuilt from their points on every frame;
                        // caching starts only once the stroke has ended.
                        if (annoPath.isEnd()) {
                            annoPath.setPath(path);
                        }
                    }
                }

                if (path != null) {
                    canvas.drawPath(path, paint);
                }
            }
        }
        // NaN for either coordinate hides the eraser circle.
        if (!Float.isNaN(x) && !Float.isNaN(y)) {
            canvas.drawCircle(x, y, eraserSize / 2, ofdView.getEraserPaint());
        }
    }

    /**
     * Compares the boundary with a window that runs from the absolute scroll offset to that offset
     * plus the view size on each axis. It returns false only when the boundary lies wholly
     * outside: with yOffset -1000 and height 800 the window is 1000 to 1800, so a top of 1900 is
     * outside.
     */
    private boolean isInViewport(RectF boundary) {
        float currentXOffset = ofdView.getCurrentXOffset();
        float currentYOffset = ofdView.getCurrentYOffset();

        // check whether view is in "viewport" in y axes
        if (boundary.top > Math.abs(currentYOffset) + ofdView.getHeight() ||
                boundary.left > Math.abs(currentXOffset) + ofdView.getWidth() ||
                boundary.right < Math.abs(currentXOffset) ||
                boundary.bottom < Math.abs(currentYOffset)) {
            return false;
        } else {
            return true;
        }
    }

    protected void commitAnnotation(AnnotationModel annotationModel) {
        // A signature passes the boundary's top-left corner together with the model's pages, seal
        // data and password to the view.
        if (annotationModel.getMode() == OFDView.MODE_SIGN_PIC) {
            RectF boundary = annotationModel.getBoundary();
            ofdView.signatureSign(
                    boundary.left,
                    boundary.top,
                    annotationModel.getPages(),
                    annotationModel.getOesName(),
                    annotationModel.getSealId(),
                    annotationModel.getPassword());
        } else if (annotationModel.getMode() == OFDView.MODE_WATER_MARK) {
            String imageFilePath = null;
            Bitmap bitmap = annotationModel.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                String tmpPath = ofdView.getContext().getApplicationContext().getCacheDir()
                        .getAbsolutePath() + "/watermarkTmp/";
                // A random UUID gives each watermark image its own file name in the cache
                // subfolder.
                imageFilePath = tmpPath + UUID.randomUUID().toString() + ".png";
                // The saved path is taken from saveBitmapAsPng's return value, so a null there or
                // a missing file on disk ends the commit without adding a watermark.
                imageFilePath = OfdViewUtils.saveBitmapAsPng(imageFilePath, bitmap);
            }

            if (imageFilePath == null) {
                return;
            }
            File imageFile = new File(imageFilePath);
            if (!imageFile.exists()) {
                return;
            }

            RectF boundary = annotationModel.getBoundary();
            // Theta is converted from radians to whole degrees by truncation: 0.5 rad is 28.6
            // degrees and becomes 28.
            int theta = (int) Math.toDegrees(annotationModel.getTheta());
            ofdView.addWaterMark(
                    boundary.left,
                    boundary.top,
                    annotationModel.getOpacity(),
                    theta,
                    boundary.width(),
                    boundary.height(),
                    imageFilePath,
                    annotationModel.getPages());

            // The temporary file exists only for the duration of the addWaterMark call.
            imageFile.delete();
        } else {
            // Other modes go through buildOFDAnnotation, which may rewrite the model's boundary,
            // so updateBoundary below receives the boundary after that rewrite.
            OFDAnnotation ofdAnnotation = buildOFDAnnotation(annotationModel);
            if (ofdAnnotation == null) {
                return;
            }
            int page = annotationModel.getPage();
            ofdView.addAnnotation(page, ofdAnnotation);
            ofdView.updateBoundary(annotationModel.getBoundary(), page, true);
        }
    }

    /**
     * Draws the annotation by mode and then its controls, so handles appear above the content.
     * Revise highlight reuses the highlight drawer, revise delete and replace reuse the strikeout
     * drawer, and signature, watermark and purpose modes draw a bitmap. Any other mode draws no
     * content here.
     */
    public void drawAnnotation(Canvas canvas, AnnotationModel annotationModel) {
        if (annotationModel == null) {
            return;
        }

        RectF boundary = annotationModel.getBoundary();
        if (boundary == null) {
            return;
        }

        int mode = annotationModel.getMode();

        if (annotationModel.isDrawAnnot()) {
            if (mode == OFDView.MODE_RECTANGLE) {
                // ANNOT_RECT
                drawRect(canvas, annotationModel);
            } else if (mode == OFDView.MODE_OVAL) {
                // ANNOT_OVAL
                drawOval(canvas, annotationModel);
            } else if (mode == OFDView.MODE_REVISE_HIGH_LIGHT) {
                drawHighlight(canvas, annotationModel);
            } else if (mode == OFDView.MODE_REVISE_DELETE_LINE || mode == OFDView.MODE_REVISE_REPLACE) {
                drawStrikeout(canvas, annotationModel);
            } else if (mode == OFDView.MODE_SELECT_TEXT) {
                // ANNOT_TEXT_SELECTION
                drawTextSelection(canvas, annotationModel);
            } else if (mode == OFDView.MODE_HIGH_LIGHT) {
                // ANNOT_HIGHLIGHT
                drawHighlight(canvas, annotationModel);
            } else if (mode == OFDView.MODE_UNDER_LINE) {
                // ANNOT_UNDERLINE
                drawUnderline(canvas, annotationModel);
            } else if (mode == OFDView.MODE_DELETE_LINE) {
                // ANNOT_STRIKEOUT
                drawStrikeout(canvas, annotationModel);
            } else if (mode == OFDView.MODE_WAVE_LINE) {
                // ANNOT_SQUIGGLY
                drawSquiggly(canvas, annotationModel);
            } else if (mode == OFDView.MODE_SIGN_PIC) {
                // ANNOT_SIGNATURE
                drawBitmapAnnotation(canvas, annotationModel);
            } else if (mode == OFDView.MODE_WATER_MARK) {
                // WATERMARK
                drawBitmapAnnotation(canvas, annotationModel);
            } else if (mode == OFDView.MODE_PURPOSE) {
                drawBitmapAnnotation(canvas, annotationModel);
            }
        }

        // The box is drawn even when isDrawAnnot is false, so a model can show only its controls.
        if (annotationModel.isDrawBox()) {
            drawAnnotationControls(canvas, annotationModel);
        }
    }

    /**
     * 获取标注的绘制信息
     *
     * @return 返回标注boundary为外边框的正矩形（不是经过坐标转换的），并且返回控制框绘制方式
     */
    public Object[] getSelectionInfo(AnnotationModel annotationModel) {
        // Returns the boundary padded by mode, in page units, and a box type: 5 for text
        // selection, 1 for rectangle and oval, 2 for line and arrow (with a null rectangle), 4 for
        // insert text, 3 for a watermark whose image is drawn, and 0 otherwise. Modes not listed
        // get a null rectangle.
        if (annotationModel == null) {
            return null;
        }
        RectF boundary = annotationModel.getBoundary();
        RectF rectF = null;
        int mode = annotationModel.getMode();
        int boxType = 0;

        if (mode == OFDView.MODE_SELECT_TEXT) {
            rectF = new RectF(boundary.left - 1, boundary.top - 1,
                    boundary.right + 1, boundary.bottom + 1);
            boxType = 5;
        } else if (mode == OFDView.MODE_RECTANGLE || mode == OFDView.MODE_OVAL) {
            // Pads by half the stroke width converted back to page units: width 6 and ratio 1.5
            // give 4 / 2 = 2 on each side.
            float width = annotationModel.getWidth() / annotationModel.getRadio();
            width = width / 2;
            rectF = new RectF(boundary.left - width, boundary.top - width,
                    boundary.right + width, boundary.bottom + width);
            boxType = 1;
        } else if (mode == OFDView.MODE_HIGH_LIGHT
                || mode == OFDView.MODE_UNDER_LINE
                || mode == OFDView.MODE_DELETE_LINE
                || mode == OFDView.MODE_WAVE_LINE
                || mode == OFDView.MODE_PEN) {
            rectF = new RectF(boundary.left - 1, boundary.top - 1,
                    boundary.right + 1, boundary.bottom + 1);
        } else if (mode == OFDView.MODE_LINE || mode == OFDView.MODE_ARROW) {
            boxType = 2;
        } else if (mode == OFDView.MODE_INSERT_TEXT) {
            rectF = annotationModel.getBoundary();
            boxType = 4;
        } else if (mode == OFDView.MODE_SIGN_PIC) {
            rectF = annotationModel.getBoundary();
        } else if (mode == OFDView.MODE_WATER_MARK) {
            // A watermark shows its handles and rotate icon only while its image is drawn;
            // otherwise it gets the plain type 0 frame.
            boxType = annotationModel.isDrawAnnot() ? 3 : 0;
            rectF = annotationModel.getBoundary();
        } else if (mode == OFDView.MODE_PURPOSE) {
            rectF = annotationModel.getBoundary();
        }

        return new Object[]{rectF, boxType};
    }

    /**
     * Draw a box to surround the view using given canvas
     */
    public RectF drawSelectionBox(Canvas canvas, int boxType, Path path) {
        // Resets boxPaint so that style, path effect and colour left from the previous call do not
        // carry over.
        boxPaint.reset();
        boxPaint.setStrokeWidth(dp);
        boxPaint.setColor(ofdView.getBoxColor());
        boxPaint.setAntiAlias(true);
        boxPaint.setDither(true);

        RectF rectF = new RectF();
        path.computeBounds(rectF, true);

        float adjust = 0;
        // Insets the rectangle by half the stroke width so that the stroke stays inside the path's
        // bounds: with dp 3 each edge moves 1.5 pixels inwards. adjust is 0, so it changes
        // nothing.
        rectF.set(rectF.left + dp / 2 - adjust, rectF.top + dp / 2 - adjust,
                rectF.right - dp / 2 + adjust, rectF.bottom - dp / 2 + adjust);

        boxPaint.setStyle(Paint.Style.STROKE);
        if (ofdView.getBoxPathEffect() != null) {
            boxPaint.setPathEffect(ofdView.getBoxPathEffect());
        }

        // The box and handles rotate with the view's current model about its rotate centre, which
        // is in screen coordinates as in drawRect.
        canvas.save();
        canvas.rotate((float) Math.toDegrees(ofdView.getAnnotationModel().getTheta())
                , ofdView.getAnnotationModel().getRotateCenterX()
                , ofdView.getAnnotationModel().getRotateCenterY());
        canvas.drawRect(rectF, boxPaint);

        // Handles are visited in row-major order over a 3 by 3 grid with the centre skipped, which
        // gives 8 slots. For types 1 and 4 the four edge midpoints add null, so corners keep
        // indexes 0, 2, 5 and 7. Type 3 fills all 8 slots.
        if (boxType == 1 || boxType == 3 || boxType == 4) {
            float width = rectF.width();
            float height = rectF.height();
            List<RectF> operationRectFS = ofdView.getAnnotationModel().getListOperationPoints();
            // Cleared here so the list holds only this frame's handles, at fixed indexes.
            operationRectFS.clear();
            RectF handleRect;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    float y = rectF.top + i * height / 2;
                    float x = rectF.left + j * width / 2;
                    if (i == 1 && j == 1) {
                        continue;
                    }

                    if (boxType == 1 || boxType == 4) {
                        if (i == 0 && j == 1 || i == 1 && j == 0 || i == 1 && j == 2 || i == 2 && j == 1) {
                            operationRectFS.add(null);
                            continue;
                        }
                    }
                    boxPaint.setStyle(Paint.Style.FILL);
                    boxPaint.setColor(Color.WHITE);
                    // A white outer disc under a smaller box-coloured disc gives each handle a
                    // white ring.
                    canvas.drawCircle(x, y, outerHandleRadius, boxPaint);
                    boxPaint.setXfermode(null);
                    boxPaint.setColor(ofdView.getBoxColor());
                    canvas.drawCircle(x, y, innerHandleRadius, boxPaint);

                    // The hit area is a square of side 10 times the inner radius, rotated with the
                    // box and replaced by its axis-aligned bounds. With radius 12 that is 120
                    // pixels, and at 45 degrees its bounds grow to about 170.
                    float offset = innerHandleRadius * 5;
                    handleRect = new RectF(x - offset, y - offset, x + offset, y + offset);
                    Path path1 = new Path();
                    path1.addRect(handleRect, Path.Direction.CCW);
                    Matrix matrix = new Matrix();
                    matrix.setRotate((float) Math.toDegrees(ofdView.getAnnotationModel().getTheta())
                            , ofdView.getAnnotationModel().getRotateCenterX()
                            , ofdView.getAnnotationModel().getRotateCenterY());
                    path1.transform(matrix);
                    path1.computeBounds(handleRect, true);
                    operationRectFS.add(handleRect);
                }
            }

            // Indexes 8 and 9 are null placeholders and the rotate handle's rectangle is stored at
            // index 10. Type 4 stops at 8 entries and has no rotate handle.
            if (boxType == 1 || boxType == 3) {
                operationRectFS.add(null);
                operationRectFS.add(null);
                // 旋转图标
                Rect src = new Rect(0, 0, rotateIconBitmap.getWidth(), rotateIconBitmap.getHeight());
                // The icon is centred on the top edge, 20 pixels above it, at its native pixel
                // size.
                handleRect = new RectF(rectF.left + width / 2 - rotateIconBitmap.getWidth() / 2,
                        rectF.top - rotateIconBitmap.getHeight() - 20,
                        rectF.left + width / 2 + rotateIconBitmap.getWidth() / 2,
                        rectF.top - 20);
                canvas.drawBitmap(rotateIconBitmap, src, handleRect, boxPaint);

                Path path1 = new Path();
                path1.addRect(handleRect, Path.Direction.CCW);
                Matrix matrix = new Matrix();
                matrix.setRotate((float) Math.toDegrees(ofdView.getAnnotationModel().getTheta())
                        , ofdView.getAnnotationModel().getRotateCenterX()
                        , ofdView.getAnnotationModel().getRotateCenterY());
                path1.transform(matrix);
                path1.computeBounds(handleRect, true);

                operationRectFS.add(handleRect);
            }
        }
        canvas.restore();

        // The returned rectangle is not rotated; callers that need rotated bounds apply theta
        // themselves.
        RectF selectionRectF = new RectF(rectF.left - innerHandleRadius, rectF.top - innerHandleRadius,
                rectF.right + innerHandleRadius, rectF.bottom + innerHandleRadius);
        return selectionRectF;
    }

    /**
     * 布局批注操作视图
     *
     * @param viewType 纵向偏移：0 不偏移，1 上移 20，其他下移 20
     */
    public void layoutAnnotationView(View view, RectF boundary, AnnotationModel annotationModel,
                                     int viewType) {
        // Removes any other operation view so that only one is attached at a time, then measures
        // this view, places it with computeViewPosition plus a vertical correction, and attaches
        // it, moves it or removes it depending on isInViewport.
        if (view == null) {
            return;
        }
        View oldView = ofdView.getOperateView();
        if (view != oldView) {
            ofdView.removeView(oldView);
            ofdView.setOperateView(null);
        }

        // While the boundary is being changed, an attached view is hidden rather than removed, so
        // it keeps its place in the layout.
        if (annotationModel.isChangeBoundary()) {
            // 如果是伸缩转向框，则隐藏批注控制框
            if (view.getParent() != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Must run before computeViewPosition, which reads the measured width and height.
        OfdViewUtils.measureWithLayoutParams(view);

        PointF pointF = computeViewPosition(boundary, view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getMeasuredWidth(),
                view.getMeasuredHeight());

        // viewType 1 moves the view up 20 pixels, 0 leaves it, and any other value moves it down
        // 20.
        int topCorrection = 0;
        if (viewType == 1) {
            topCorrection = -20;
        } else if (viewType == 0) {
            topCorrection = 0;
        } else {
            topCorrection = 20;
        }

        params.topMargin = (int) pointF.y + topCorrection;
        params.leftMargin = (int) pointF.x;

        // An attached view that leaves the viewport is detached and the view's reference to it
        // cleared; an unattached one is added only when the boundary is in view.
        if (view.getParent() != null) {
            // already added; just update layout params
            if (isInViewport(boundary)) {
                view.setLayoutParams(params);
            } else {
                ofdView.removeView(view);
                ofdView.setOperateView(null);
            }
        } else {
            if (isInViewport(boundary)) {
                // not added, need to add first
                ofdView.addView(view, params);
                ofdView.setOperateView(view);
            }
        }
    }

    /**
     * 通过boundary和view，找到view显示的具体坐标
     *
     * @param boundary 批注框
     */
    private PointF computeViewPosition(RectF boundary, View view) {
        // Adds the scroll offsets to the boundary and tries the positions in turn: centred above
        // with a 60 pixel gap, below with 20, then left or right of the box, then centred over it.
        // Finally x is clamped into the view's width.
        PointF pointF = new PointF();
        float xOffset = ofdView.getCurrentXOffset();
        float yOffset = ofdView.getCurrentYOffset();

        float left = boundary.left + xOffset;
        float top = boundary.top + yOffset;

        // With top 50 and a view 100 pixels tall, y = 50 - 100 - 60 = -110, which is negative, so
        // the next step moves the view below the box.
        pointF.y = top - view.getMeasuredHeight() - 60;
        pointF.x = (boundary.width() / 2 + left) - (view.getMeasuredWidth() / 2);

        if (pointF.y < 0) {
            pointF.y = top + boundary.height() + 20;
        }

        // When the view would overflow the bottom, it is centred vertically on the box: on the
        // left if 10 pixels of margin fit there, otherwise on the right if there is room,
        // otherwise over the box.
        if (pointF.y + view.getMeasuredHeight() > ofdView.getHeight()) {
            if (left > view.getMeasuredWidth() + 10) {
                pointF.x = left - view.getMeasuredWidth() - 10;
                pointF.y = top + boundary.height() / 2 - view.getMeasuredHeight() / 2;
            } else if ((left + boundary.width()) < (ofdView.getWidth() - view.getMeasuredWidth() - 10)) {
                pointF.x = left + boundary.width() + 20;
                pointF.y = top + boundary.height() / 2 - view.getMeasuredHeight() / 2;
            } else {
                pointF.x = left + boundary.width() / 2 - view.getMeasuredWidth() / 2;
                pointF.y = top + boundary.height() / 2 - view.getMeasuredHeight() / 2;
            }
        }

        if (pointF.x < 0) {
            pointF.x = 0;
        }

        // This clamp runs after the one for x < 0, so a view wider than the document view ends
        // with a negative x.
        if (pointF.x + view.getMeasuredWidth() > ofdView.getWidth()) {
            pointF.x = ofdView.getWidth() - view.getMeasuredWidth();
        }
        return pointF;
    }

    /**
     * Lists the corners as top-left, top-right, bottom-right and bottom-left, as space-separated
     * floats: (1,2,5,8) gives "1.0 2.0 5.0 2.0 5.0 8.0 1.0 8.0". A null boundary yields null.
     */
    private String formatBoundary(RectF boundary) {
        if (boundary == null) {
            return null;
        }
        StringBuffer vertices = new StringBuffer();
        vertices.append(boundary.left).append(" ").append(boundary.top);
        vertices.append(" ").append(boundary.right).append(" ").append(boundary.top);
        vertices.append(" ").append(boundary.right).append(" ").append(boundary.bottom);
        vertices.append(" ").append(boundary.left).append(" ").append(boundary.bottom);
        return vertices.toString();
    }

    /**
     * 绘制旋转弧线表盘
     */
    public void drawRotateDial(Canvas canvas, RotateDegreeModel model) {

        // Draws two rings centred on the model's point, with radii 200 and 160 pixels, an arc from
        // the top of the dial that sweeps by theta in degrees, and the angle as centred text.
        float x = model.getX();
        float y = model.getY();
        // The dial sizes are raw pixels and are not scaled by density.
        float radius = 200;

        float borderWidth = borderPaint.getStrokeWidth();
        float arcWidth = rotatePaint.getStrokeWidth();

        Path path = new Path();

        path.addCircle(x, y, radius, Path.Direction.CW);
        path.addCircle(x, y, 160, Path.Direction.CW);
        canvas.drawPath(path, borderPaint);

        // 计算绘制矩形-边框宽度的一半+弧线宽度的一半
        RectF rectF = new RectF(x - (radius + borderWidth / 2) + (arcWidth / 2),
                y - (radius + borderWidth / 2) + (arcWidth / 2),
                x + (radius + borderWidth / 2) - (arcWidth / 2),
                y + (radius + borderWidth / 2) - (arcWidth / 2));
        // The oval below is inset to radius 200 + 0.5 - 20 = 180.5, so the 40 pixel arc stroke
        // spans radii 160.5 to 200.5 and fills the band between the two rings.
        float angle = (float) Math.toDegrees(model.getTheta());
        canvas.drawArc(rectF, -90, angle, false, rotatePaint);

        // The label truncates the angle to whole degrees: 45.9 shows as 45.
        String text = (int) angle + "°";
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // drawText places the baseline at y + dy, where dy is half the font's full height, which
        // moves the text down from the dial centre.
        float dy = (metrics.bottom - metrics.top) / 2;
        canvas.drawText(text, x - textWidth / 2, y + dy, textPaint);
    }

    public void onIndexChanged(int position) {
    }
}
