/*
 * Converts freehand pen strokes and text-bound markup shapes into OFDPath graphic units whose path
 * data uses the OFD path syntax (M, L, Q, A, C), and reads existing annotation appearances back
 * into an AnnotationModel. buildGraphics picks a builder by the model's mode; each builder
 * converts the stroke width with getRadio(), formats every coordinate with a four-decimal half-up
 * DecimalFormat and writes coordinates relative to the model's boundary origin. toGraphicUnits
 * maps view-space strokes to page space with the inverse of the page matrix and passes each stroke
 * to penPointsToPathData. applyAppearanceStyle and getAnnotationTexts go the other way, taking
 * style and covered text from a stored appearance.
 */
package com.dorvador.ofdview.annotation2;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.models.AnnotationModel;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OFDColor;
import com.dorvador.ofdview.models.OFDText;
import com.dorvador.ofdview.models.graphic.GraphicUnit;
import com.dorvador.ofdview.models.graphic.OFDPath;
import com.dorvador.ofdview.pen.AnnoPath;
import com.dorvador.ofdview.pen.PenPoint;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helpers: every method is static and builds fresh objects per call, except that several
 * of them change the RectF objects they get from models or text items, as noted at each step.
 */
public class AnnotationPaths {

    /**
     * Returns one filled OFDPath per non-null stroke path and writes the union bounds of all
     * strokes in page space into targetRectF. An empty list leaves the union path empty, so
     * targetRectF becomes an empty rect and an empty list is returned.
     */
    public static ArrayList<GraphicUnit> toGraphicUnits(int pageIndex, List<AnnoPath> paths, OFDView ofdView, RectF targetRectF) {
        // The union of all strokes is built first only to get the overall bounds that each unit's
        // boundary is later made relative to.
        Path path = new Path();
        for (int i = 0; i < paths.size(); ++i) {
            path.addPath(paths.get(i).getPath());
        }

        // The page matrix is inverted in place, so this matrix then maps view coordinates back to
        // page coordinates for both the union path and every stroke path below.
        Matrix matrix = ofdView.getMatrix(pageIndex);
        matrix.invert(matrix);

        path.transform(matrix);

        RectF rectF = new RectF();
        path.computeBounds(rectF, false);
        targetRectF.set(rectF);

        ArrayList<GraphicUnit> graphicUnits = new ArrayList<>();
        for (int i = 0; i < paths.size(); ++i) {
            AnnoPath penPoint = paths.get(i);
            Path p = penPoint.getPath();

            if (p != null) {
                // Transforms the stroke's own Path object in place, so its bounds below are in
                // page space and match the union bounds.
                p.transform(matrix);

                RectF bounds = new RectF();
                p.computeBounds(bounds, false);

                List<PointF> allPoints = new ArrayList<>();
                allPoints.addAll(penPoint.getStartPoints());
                allPoints.addAll(penPoint.getEndPoints());
                // The path data is made relative to this stroke's own top-left corner by passing
                // bounds.left and bounds.top as the translation, while the stroke's first pen
                // point supplies the round start cap.
                String pathData = penPointsToPathData(pageIndex, penPoint.getPenPoints().get(0), allPoints, ofdView, bounds.left, bounds.top);

                // Moves the unit's boundary so it is measured from the union top-left; e.g. union
                // left/top (40, 80) and stroke bounds left/top (55, 90) give a boundary starting
                // at (15, 10).
                bounds.offset(-targetRectF.left, -targetRectF.top);

                OFDPath ofdPath = new OFDPath();
                ofdPath.setBoundary(bounds);
                ofdPath.setPathData(pathData);
                int color = penPoint.getPenColor();
                OFDColor fillColor = new OFDColor();
                fillColor.setColor(color);
                // Strokes are emitted as filled shapes with no outline, so the stroke color is set
                // only to keep it equal to the fill color.
                ofdPath.setFill(true);
                ofdPath.setFillColor(fillColor);
                ofdPath.setStroke(false);
                ofdPath.setStrokeColor(fillColor);
                graphicUnits.add(ofdPath);
            }
        }
        return graphicUnits;
    }

    /**
     * Builds one path of rectangles, one around each text item, for the highlight modes, drawn
     * both stroked and filled in the model color; the boundary is the model's size placed at the
     * origin.
     */
    private static List<GraphicUnit> buildTextFrames(AnnotationModel annotationModel) {
        RectF boundary = annotationModel.getBoundary();
        RectF bounds = new RectF(0, 0, boundary.width(), boundary.height());
        int color = annotationModel.getColor();

        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor color1 = new OFDColor();
        color1.setColor(color);
        ofdPath.setStrokeColor(color1);
        ofdPath.setFill(true);
        ofdPath.setFillColor(color1);
        // Converts the model width into the page line width; e.g. a width of 6 with getRadio() of
        // 2 gives a line width of 3.
        float width = annotationModel.getWidth() / annotationModel.getRadio();
        ofdPath.setLineWidth(width);

        List<OFDText> ofdTexts = annotationModel.getOfdTexts();
        // No text list means no highlight: null is returned, and buildGraphics passes that null on
        // to its caller.
        if (ofdTexts == null) return null;
        StringBuilder pathBuilder = new StringBuilder();
        // Formats with at most four decimals, no grouping and half-up rounding, e.g. 1.23456
        // becomes 1.2346 and 2.5000 becomes 2.5.
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        for (int j = 0; j < ofdTexts.size(); j++) {
            OFDText ofdText = ofdTexts.get(j);
            if (ofdText == null) continue;
            RectF boundary1 = ofdText.getBoundary();
            if (boundary1 == null) continue;

            // Grows the text rect by half a unit on every side; this changes the RectF returned by
            // getBoundary, so running this twice on the same text grows and shifts it twice.
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;

            // Moves the text rect from page coordinates into the annotation's local coordinates,
            // where the boundary top-left is the origin.
            boundary1.offset(-boundary.left, -boundary.top);

            float left = boundary1.left;
            float top = boundary1.top;
            float right = boundary1.right;
            float bottom = boundary1.bottom;

            // The corners are inset by half the line width so the stroke stays inside the grown
            // text rect; with width 3 the inset is 1.5 per side.
            float realWidth = width / 2;

            pathBuilder.append("M ").append(decimalFormat.format(left + realWidth)).append(" ").append(decimalFormat.format(top + realWidth)).append(" ");
            pathBuilder.append("L ").append(decimalFormat.format(right - realWidth)).append(" ").append(decimalFormat.format(top + realWidth)).append(" ");
            pathBuilder.append("L ").append(decimalFormat.format(right - realWidth)).append(" ").append(decimalFormat.format(bottom - realWidth)).append(" ");
            pathBuilder.append("L ").append(decimalFormat.format(left + realWidth)).append(" ").append(decimalFormat.format(bottom - realWidth)).append(" ");
            // Each rectangle is closed with C before the next one starts with its own M, so
            // several text items give several closed subpaths in one path.
            pathBuilder.append("C ");
        }

        ofdPath.setPathData(pathBuilder.toString());
        ofdPath.setBoundary(bounds);
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        graphicUnits.add(ofdPath);
        return graphicUnits;
    }

    /**
     * Builds a single ellipse inscribed in the model boundary, inset by half the line width and
     * filled only when the model asks for fill.
     */
    private static List<GraphicUnit> buildEllipse(AnnotationModel annotationModel) {
        RectF boundary = annotationModel.getBoundary();
        RectF bounds = new RectF(0, 0, boundary.width(), boundary.height());
        int color = annotationModel.getColor();

        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor color1 = new OFDColor();
        color1.setColor(color);
        ofdPath.setStrokeColor(color1);
        if (annotationModel.isFill()) {
            ofdPath.setFill(annotationModel.isFill());
            ofdPath.setFillColor(color1);
        }
        float width = annotationModel.getWidth() / annotationModel.getRadio();
        ofdPath.setLineWidth(width);

        // middleWidth and middleHeight are the far edges of the inset area; the near edges are
        // width / 2.
        float middleWidth = boundary.width() - width / 2;
        float middleHeight = boundary.height() - width / 2;
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String moveToX = decimalFormat.format(width / 2);
        // Trace for a 100 x 50 boundary and width 4: middleWidth 98 and middleHeight 48, so the
        // path starts at (2, 25) with radii 48 and 23, arcs to (98, 25) and arcs back to (2, 25),
        // which centers the ellipse at (50, 25).
        String moveToY = decimalFormat.format((middleHeight + width / 2) / 2);
        String rX = decimalFormat.format((middleWidth - width / 2) / 2);
        String rY = decimalFormat.format((middleHeight - width / 2) / 2);
        String startX180DegreeX = decimalFormat.format(middleWidth);
        String startX180DegreeY = decimalFormat.format((middleHeight + width / 2) / 2);
        String endX180DegreeX = decimalFormat.format(width / 2);
        String endX180DegreeY = decimalFormat.format((middleHeight + width / 2) / 2);
        // Each A segment gives the radii, an x-axis rotation of 180, and large-arc and sweep flags
        // of 1, so the two half-arcs together close the full ellipse.
        String pathData = "M " + moveToX + " " + moveToY + " A " + rX + " " + rY + " 180 1 1 " + startX180DegreeX + " " + startX180DegreeY + " A " + rX + " " + rY + " 180 1 1 " + endX180DegreeX + " " + endX180DegreeY + " ";
        ofdPath.setPathData(pathData);

        // Path data is always computed from the unrotated boundary; when theta is non-zero, the
        // model boundary is replaced by the rotated bounds and the unit's boundary takes their
        // size at the origin.
        if (annotationModel.getTheta() == 0) {
            annotationModel.setBoundary(boundary);
            ofdPath.setBoundary(bounds);
        } else {
            RectF rotatedBounds = OfdViewUtils.getRotatedBounds(boundary, annotationModel.getTheta());
            annotationModel.setBoundary(rotatedBounds);
            ofdPath.setBoundary(new RectF(0, 0, rotatedBounds.width(), rotatedBounds.height()));
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        graphicUnits.add(ofdPath);
        return graphicUnits;
    }

    /**
     * Dispatches on the model mode; several modes share a builder, and any mode not listed returns
     * null, as do the text-based builders when the model has no text list.
     */
    public static List<GraphicUnit> buildGraphics(AnnotationModel annotationModel) {
        switch (annotationModel.getMode()) {
            case OFDView.MODE_RECTANGLE:
                return AnnotationPaths.buildRectangle(annotationModel);
            case OFDView.MODE_OVAL:
                return AnnotationPaths.buildEllipse(annotationModel);
            case OFDView.MODE_UNDER_LINE:
                return AnnotationPaths.buildUnderline(annotationModel);
            case OFDView.MODE_DELETE_LINE:
            case OFDView.MODE_REVISE_REPLACE:
            case OFDView.MODE_REVISE_DELETE_LINE:
                return buildStrikeThrough(annotationModel);
            case OFDView.MODE_WAVE_LINE:
                return buildWavyUnderline(annotationModel);
            case OFDView.MODE_HIGH_LIGHT:
            case OFDView.MODE_REVISE_HIGH_LIGHT:
                return buildTextFrames(annotationModel);
        }

        return null;
    }

    /**
     * Builds one rectangle outline inset by half the line width, filled only when the model asks
     * for fill, with the same rotation handling as the ellipse.
     */
    private static List<GraphicUnit> buildRectangle(AnnotationModel annotationModel) {
        RectF boundary = annotationModel.getBoundary();

        RectF bounds = new RectF(0, 0, boundary.width(), boundary.height());
        int color = annotationModel.getColor();

        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor color1 = new OFDColor();
        color1.setColor(color);
        ofdPath.setStrokeColor(color1);
        if (annotationModel.isFill()) {
            ofdPath.setFill(annotationModel.isFill());
            ofdPath.setFillColor(color1);
        }
        float width = annotationModel.getWidth() / annotationModel.getRadio();
        ofdPath.setLineWidth(width);

        // Trace for a 100 x 50 boundary and width 4: the corners are (2, 2), (98, 2), (98, 48) and
        // (2, 48), and the trailing C closes the outline back to the first corner.
        float middleWidth = boundary.width() - width / 2;
        float middleHeight = boundary.height() - width / 2;
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String firstPointX = decimalFormat.format(width / 2);
        String firstPointY = decimalFormat.format(width / 2);
        String secondPointX = decimalFormat.format(middleWidth);
        String secondPointY = decimalFormat.format(width / 2);
        String thirdPointX = decimalFormat.format(middleWidth);
        String thirdPointY = decimalFormat.format(middleHeight);
        String forthPointX = decimalFormat.format(width / 2);
        String forthPointY = decimalFormat.format(middleHeight);
        String pathData = "M " + firstPointX + " " + firstPointY + " L " + secondPointX + " " + secondPointY + " L " + thirdPointX + " " + thirdPointY + " L " + forthPointX + " " + forthPointY + " C";
        ofdPath.setPathData(pathData);

        if (annotationModel.getTheta() == 0) {
            annotationModel.setBoundary(boundary);
            ofdPath.setBoundary(bounds);
        } else {
            RectF rotatedBounds = OfdViewUtils.getRotatedBounds(boundary, annotationModel.getTheta());
            annotationModel.setBoundary(rotatedBounds);
            ofdPath.setBoundary(new RectF(0, 0, rotatedBounds.width(), rotatedBounds.height()));
        }
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        graphicUnits.add(ofdPath);
        return graphicUnits;
    }

    /**
     * Builds one straight stroked line under each text item; the path is not filled even though a
     * fill color is set.
     */
    private static List<GraphicUnit> buildUnderline(AnnotationModel annotationModel) {
        RectF boundary = annotationModel.getBoundary();
        RectF bounds = new RectF(0, 0, boundary.width(), boundary.height());
        int color = annotationModel.getColor();

        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor color1 = new OFDColor();
        color1.setColor(color);
        ofdPath.setStrokeColor(color1);
        ofdPath.setFill(false);
        ofdPath.setFillColor(color1);
        float width = annotationModel.getWidth() / annotationModel.getRadio();
        ofdPath.setLineWidth(width);

        List<OFDText> ofdTexts = annotationModel.getOfdTexts();
        if (ofdTexts == null) return null;
        StringBuilder pathBuilder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        for (int j = 0; j < ofdTexts.size(); j++) {
            OFDText ofdText = ofdTexts.get(j);
            if (ofdText == null) continue;
            RectF boundary1 = ofdText.getBoundary();
            if (boundary1 == null) continue;

            // The text rect is grown by half a unit and moved into annotation-local space,
            // changing the RectF returned by getBoundary, as in the highlight builder.
            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            boundary1.bottom += 0.5f;

            boundary1.offset(-boundary.left, -boundary.top);

            // Trace with text rect (10, 20, 60, 32), boundary top-left (5, 15) and width 2: after
            // growing and offsetting the rect is (4.5, 4.5, 55.5, 17.5), so the line runs from
            // (5.5, 16.5) to (54.5, 16.5), keeping the stroke inside the grown rect.
            float startLeft = boundary1.left + width / 2;
            float startBottom = boundary1.bottom - width / 2;
            float endRight = boundary1.right - width / 2;
            float endBottom = boundary1.bottom - width / 2;
            String moveToX = decimalFormat.format(startLeft);
            String moveToY = decimalFormat.format(startBottom);
            String lineToX = decimalFormat.format(endRight);
            String lineToY = decimalFormat.format(endBottom);
            pathBuilder.append("M ").append(moveToX).append(" ").append(moveToY).append(" ");
            pathBuilder.append("L ").append(lineToX).append(" ").append(lineToY).append(" ");
        }
        ofdPath.setPathData(pathBuilder.toString());
        ofdPath.setBoundary(bounds);
        List<GraphicUnit> graphicUnits = new ArrayList<>();
        graphicUnits.add(ofdPath);
        return graphicUnits;
    }

    /**
     * Builds a wavy line under each text item from quadratic segments with a period of two units
     * and an amplitude of one unit around the grown bottom edge.
     */
    private static List<GraphicUnit> buildWavyUnderline(AnnotationModel annotationModel) {
        RectF boundary = annotationModel.getBoundary();

        RectF bounds = new RectF(0, 0, boundary.width(), boundary.height());
        int color = annotationModel.getColor();

        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor color1 = new OFDColor();
        color1.setColor(color);
        ofdPath.setStrokeColor(color1);
        ofdPath.setFill(false);
        ofdPath.setFillColor(color1);
        float width = annotationModel.getWidth() / annotationModel.getRadio();
        ofdPath.setLineWidth(width);

        List<OFDText> ofdTexts = annotationModel.getOfdTexts();
        if (ofdTexts == null) return null;
        StringBuilder pathBuilder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        for (OFDText ofdText : ofdTexts) {
            if (ofdText == null) continue;
            RectF boundary1 = ofdText.getBoundary();
            if (boundary1 == null) continue;

            boundary1.left -= 0.5f;
            boundary1.top -= 0.5f;
            boundary1.right += 0.5f;
            // The bottom grows by a full unit rather than half, so the wave sits slightly lower
            // than the straight underline would.
            boundary1.bottom += 1.f;

            boundary1.offset(-boundary.left, -boundary.top);

            float baseLineY = boundary1.bottom;
            float startX = boundary1.left;
            pathBuilder.append("M ").append(decimalFormat.format(startX)).append(" ").append(decimalFormat.format(baseLineY)).append(" ");
            float wavyWidth = 2.f;
            int wavyCircle = 0;
            float xOffset = 1.f;
            float yOffset = 1.f;
            // Steps i by 2 while i is below width + 2, so the last endpoint can pass the right
            // edge; e.g. width 5 gives i = 0, 2, 4 and 6, four segments ending at startX + 6.
            for (float i = 0f; i < boundary1.width() + wavyWidth; i += wavyWidth) {
                // The first segment has i = 0, so it ends where the M started; the counter then
                // alternates the control point between baseLineY - 1 on odd steps and baseLineY +
                // 1 on even steps to make the waves.
                wavyCircle++;
                pathBuilder.append("Q ");
                //第一个控制点X坐标
                pathBuilder.append(decimalFormat.format(startX + i - xOffset)).append(" ");
                //第一个控制点Y坐标
                if (wavyCircle % 2 == 0) {
                    pathBuilder.append(decimalFormat.format(baseLineY + yOffset)).append(" ");
                } else {
                    pathBuilder.append(decimalFormat.format(baseLineY - yOffset)).append(" ");
                }

                //目的点X坐标
                pathBuilder.append(decimalFormat.format(startX + i)).append(" ");
                //目的点Y坐标
                pathBuilder.append(decimalFormat.format(baseLineY)).append(" ");
            }
        }
        ofdPath.setPathData(pathBuilder.toString());
        ofdPath.setBoundary(bounds);
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        graphicUnits.add(ofdPath);
        return graphicUnits;
    }

    /**
     * Turns a stroke into path data for a filled shape: a full circle for the start cap, then
     * quadratic segments through the points, with every coordinate converted to page space and
     * shifted by transX and transY so the path is local to its own bounds.
     */
    public static String penPointsToPathData(int pageIndex, PenPoint penPoint, List<PointF> penPoints, OFDView ofdView, float transX, float transY) {
        StringBuilder pathBuilder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        PointF lastPoint = null;
        for (int i = 0; i < penPoints.size(); ++i) {
            PointF point = penPoints.get(i);
            // getRealXYPage converts each view point to page coordinates; the distance test below
            // works on the original, unconverted points.
            float[] xy = ofdView.getRealXYPage(point.x, point.y, pageIndex);
            float x = xy[0];
            float y = xy[1];

            if (i == 0) {
                // The cap circle uses the pen point's x and y as center and its width as radius in
                // view space, then goes through the inverted page matrix so its bounds are in page
                // space.
                RectF rectF = new RectF();
                Path path = new Path();
                path.addCircle(penPoint.x, penPoint.y, penPoint.width, Path.Direction.CCW);
                Matrix matrix = ofdView.getMatrix(pageIndex);
                matrix.invert(matrix);
                path.transform(matrix);
                path.computeBounds(rectF, false);

                // Starts at the left middle of the circle's bounds, arcs to the right middle and
                // back with large-arc flag 1 and sweep flag 0, which closes a full ellipse of
                // half-width and half-height radii.
                pathBuilder.append("M ")
                        .append(decimalFormat.format(rectF.left - transX))
                        .append(" ")
                        .append(decimalFormat.format(rectF.centerY() - transY))
                        .append(" ");
                pathBuilder.append("A ")
                        .append(decimalFormat.format(rectF.width() / 2))
                        .append(" ")
                        .append(decimalFormat.format(rectF.height() / 2))
                        .append(" ")
                        .append(180)
                        .append(" ")
                        .append(1)
                        .append(" ")
                        .append(0)
                        .append(" ")
                        .append(decimalFormat.format(rectF.right - transX))
                        .append(" ")
                        .append(decimalFormat.format(rectF.centerY() - transY))
                        .append(" ")
                ;
                pathBuilder.append("A ")
                        .append(decimalFormat.format(rectF.width() / 2))
                        .append(" ")
                        .append(decimalFormat.format(rectF.height() / 2))
                        .append(" ")
                        .append(180)
                        .append(" ")
                        .append(1)
                        .append(" ")
                        .append(0)
                        .append(" ")
                        .append(decimalFormat.format(rectF.left - transX))
                        .append(" ")
                        .append(decimalFormat.format(rectF.centerY() - transY))
                        .append(" ")
                ;
                // Moves to the first stroke point so the curve segments start there rather than at
                // the circle edge.
                pathBuilder.append("M ")
                        .append(decimalFormat.format(x - transX))
                        .append(" ")
                        .append(decimalFormat.format(y - transY))
                        .append(" ");
            } else if (lastPoint != null) {
                // The last point is always kept and reached with a quadratic whose control point
                // is the last kept point, so the curve ends exactly on the final touch point.
                if (i == penPoints.size() - 1) {
                    float[] lastXy = ofdView.getRealXYPage(lastPoint.x, lastPoint.y, pageIndex);
                    pathBuilder.append("Q ")
                            .append(decimalFormat.format(lastXy[0] - transX)).append(" ")
                            .append(decimalFormat.format(lastXy[1] - transY)).append(" ")
                            .append(decimalFormat.format(x - transX)).append(" ")
                            .append(decimalFormat.format(y - transY)).append(" ")
                    ;
                } else {
                    // Points closer than 4 to the last kept point are skipped; continue also skips
                    // the lastPoint update below, so the distance is always measured from the last
                    // kept point.
                    if (OfdViewUtils.pointDistance(lastPoint, point) < 4) continue;
                    float[] lastXy = ofdView.getRealXYPage(lastPoint.x, lastPoint.y, pageIndex);
                    // Uses the previous kept point as control and the midpoint between it and the
                    // current point as endpoint; e.g. previous (0, 0) and current (10, 4) give
                    // control (0, 0) and endpoint (5, 2), which smooths the corners between
                    // points.
                    pathBuilder.append("Q ")
                            .append(decimalFormat.format(lastXy[0] - transX)).append(" ")
                            .append(decimalFormat.format(lastXy[1] - transY)).append(" ")
                            .append(decimalFormat.format((x + lastXy[0]) / 2 - transX)).append(" ")
                            .append(decimalFormat.format((y + lastXy[1]) / 2 - transY)).append(" ")
                    ;
                }
            }
            // A copy of the point is stored, so later changes to the list's PointF do not move the
            // control point.
            lastPoint = new PointF(point.x, point.y);
        }
        String pathData = pathBuilder.toString();
        // The path data always ends with C, even when the point list is empty and nothing else was
        // written.
        pathData += "C";
        return pathData;
    }

    /**
     * Builds one horizontal stroked line through the vertical center of each text item; unlike the
     * other text builders, the text rect is not grown before use.
     */
    private static List<GraphicUnit> buildStrikeThrough(AnnotationModel annotationModel) {
        RectF boundary = annotationModel.getBoundary();

        RectF bounds = new RectF(0, 0, boundary.width(), boundary.height());
        int color = annotationModel.getColor();

        OFDPath ofdPath = new OFDPath();
        ofdPath.setStroke(true);
        OFDColor color1 = new OFDColor();
        color1.setColor(color);
        ofdPath.setStrokeColor(color1);
        ofdPath.setFill(false);
        ofdPath.setFillColor(color1);
        float width = annotationModel.getWidth() / annotationModel.getRadio();
        ofdPath.setLineWidth(width);

        List<OFDText> ofdTexts = annotationModel.getOfdTexts();
        if (ofdTexts == null) return null;
        StringBuilder pathBuilder = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("0.####");
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        for (int i = 0; i < ofdTexts.size(); ++i) {
            OFDText ofdText = ofdTexts.get(i);
            if (ofdText == null) continue;
            RectF boundary1 = ofdText.getBoundary();
            if (boundary1 == null) continue;

            // Moves the text rect into annotation-local space by changing the RectF returned by
            // getBoundary in place.
            boundary1.offset(-boundary.left, -boundary.top);

            // Trace with local text rect (4, 6, 54, 18) and width 2: the line runs from (5, 12) to
            // (53, 12), inset by half the width at each end.
            float leftX = boundary1.left + width / 2;
            float centerY = boundary1.centerY();
            float rightX = boundary1.right - width / 2;

            pathBuilder.append("M ").append(decimalFormat.format(leftX)).append(" ").append(decimalFormat.format(centerY)).append(" ");
            pathBuilder.append("L ").append(decimalFormat.format(rightX)).append(" ").append(decimalFormat.format(centerY)).append(" ");
        }

        ofdPath.setPathData(pathBuilder.toString());
        ofdPath.setBoundary(bounds);
        List<GraphicUnit> graphicUnits = new ArrayList<>();

        graphicUnits.add(ofdPath);
        return graphicUnits;
    }

    /**
     * Copies style from the first OFDPath with a non-empty type in the appearance into the model;
     * if there is no such unit, the model is left unchanged.
     */
    public static void applyAppearanceStyle(final OFDView ofdView, OFDAnnotation ofdAnnotation, final AnnotationModel annotationModel) {
        List<GraphicUnit> graphicUnits = ofdAnnotation.getAppearance();
        if (graphicUnits != null && graphicUnits.size() > 0) {
            for (int i = 0; i < graphicUnits.size(); ++i) {
                GraphicUnit graphicUnit = graphicUnits.get(i);
                if (!TextUtils.isEmpty(graphicUnit.getType())) {
                    if (graphicUnit instanceof OFDPath) {
                        OFDPath ofdPath = (OFDPath) graphicUnit;
                        annotationModel.setColor(ofdPath.getStrokeColor().getColor());
                        float pageRadio = ofdView.getPageRadio(annotationModel.getPage());
                        // Multiplies by the page ratio of the model's page, turning the stored
                        // line width back into a model width; e.g. a line width of 1.5 on a page
                        // ratio of 2 gives 3.
                        annotationModel.setWidth(ofdPath.getLineWidth() * pageRadio);
                        annotationModel.setType(ofdPath.getType());
                        annotationModel.setFill(ofdPath.isFill());
                        // Stops after the first matching path, so later units never override the
                        // style.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Collects the document text covered by each typed OFDPath in the appearance, returning null
     * when the annotation has no boundary and an empty list when there is no appearance.
     */
    public static List<OFDText> getAnnotationTexts(OFDView ofdView, OFDAnnotation ofdAnnotation) {
        List<GraphicUnit> graphicUnits = ofdAnnotation.getAppearance();
        RectF annotationBoundary = ofdAnnotation.getBoundary();
        if (annotationBoundary == null) return null;
        List<OFDText> ofdTexts = new ArrayList<>();
        if (graphicUnits != null && graphicUnits.size() > 0) {
            for (int i = 0; i < graphicUnits.size(); ++i) {
                GraphicUnit graphicUnit = graphicUnits.get(i);
                if (!TextUtils.isEmpty(graphicUnit.getType())) {
                    if (graphicUnit instanceof OFDPath) {
                        OFDPath ofdPath = (OFDPath) graphicUnit;
                        RectF boundary = ofdPath.getBoundary();
                        // Moves the path boundary from annotation-local to page coordinates by
                        // adding the annotation's top-left, which changes the RectF returned by
                        // getBoundary in place.
                        boundary.offset(annotationBoundary.left, annotationBoundary.top);
                        List<OFDText> textInfo = ofdView.getDocumentTextInfo(ofdAnnotation.getPage(), boundary, 0, 0);
                        if (textInfo != null) {
                            for (int j = 0; j < textInfo.size(); ++j) {
                            }
                            ofdTexts.addAll(textInfo);
                        }
                    }
                }
            }
        }
        // The result keeps the order of the appearance units and may hold the same text item more
        // than once when path boundaries overlap.
        return ofdTexts;
    }

}
