/*
 * Lays out pie, pie-of-pie, bar-of-pie and doughnut charts: for every point it builds fill and
 * stroke geometry, places and draws its data label, and in some variants draws leader lines and
 * adds series lines between the two plots. layoutElements is the entry point; it runs once per
 * chart group and dispatches on the group's type code to one layout routine. Some of those
 * routines run layoutPieSeries first, so the label boxes it stores in each label's textBlock are
 * ready for the slice pass that follows. Angles are kept in two conventions at once, start angles
 * for GraphicsPath.addPie and polar angles for cosine and sine with the y axis flipped, so each
 * routine advances a pair of cursors by every slice's sweep. measureLabel and drawDataLabel
 * compose label text the same way, one to size a label box and one to draw it, and adjustPlotArea
 * shrinks the plot rectangle beforehand to leave room for outside labels.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holder of static layout routines with no instance fields; every routine takes its chart state as
 * arguments and writes results into the points, labels and series it is given, so nothing is
 * carried between calls.
 */
class PieDoughnutLayout extends ChartComponent {

    /**
     * Leader-line elbow length as a share of the pie radius: with radius 100 each leader leaves
     * the label box by 5 before turning toward the slice.
     */
    private static float leaderLineRatio;
    private static float explodeRatio;

    static {
        leaderLineRatio = 0.05f;
        explodeRatio = 0.6f;
    }

    /**
     * Nothing to initialise; every layout method is static.
     */
    public PieDoughnutLayout() {
    }

    /**
     * Dispatches layout for one chart group. The group's series are filtered to those with the
     * same secondary-axis flag and type, and only the series at position 0 in that filtered order
     * does any work, so calling this for every series lays each group out once. Pie-style branches
     * handle just this series, while the doughnut branches take the whole filtered list because
     * each series becomes one ring. Each branch gets its own copy of plotArea, so callees may move
     * or resize it without affecting the caller.
     */
    static void layoutElements(IntRectangle plotArea, ChartSeries series, ChartCategoryLayout layout) {
        ResizableList groupSeries = ChartCategoryLayout.filterSeries(layout.getAllSeries(),
                series.getChartGroup().getPlotOnSecondAxis(), new int[] {series.getChartGroup().getType()});
        if (layout.indexOfSeries(series, series.getChartGroup().getPlotOnSecondAxis(),
                new int[] {series.getChartGroup().getType()}) == 0) {
            // Unknown type codes reach default and lay out nothing.
            switch (series.getChartGroup().getType()) {
                // layoutPieSeries must run before layoutPieSlices: it stores each label's placed
                // box in textBlock.textBounds, which the slice pass reads when it clamps the label
                // and draws its leader line.
                case 26:
                    layoutPieSeries(plotArea.copy(), series, layout);
                    layoutPieSlices(plotArea.copy(), series, layout);
                    break;
                // This variant sizes, places and draws everything, labels included, in one
                // routine.
                case 28:
                    layoutPieOfPie(plotArea.copy(), series, layout);
                    break;
                // Same two-pass order as above, with layoutPieWithLabels reading the label boxes
                // that layoutPieSeries stored.
                case 29:
                    layoutPieSeries(plotArea.copy(), series, layout);
                    layoutPieWithLabels(plotArea.copy(), series, layout);
                    break;
                case 31:
                    layoutBarOfPie(plotArea.copy(), series, layout);
                    break;
                // The doughnut branches receive groupSeries rather than series, so the innermost
                // ring is the first series of the filtered list.
                case 66:
                    layoutDoughnut(plotArea.copy(), groupSeries, layout);
                    break;
                case 67:
                    layoutDoughnutWithHole(plotArea.copy(), groupSeries, layout);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds slice geometry for a single pie and then anchors, draws and connects its labels, in
     * three passes over the points. Pass one gives each point a filled wedge and collects all
     * wedges into one outline; pass two gives each point a stroke path with explicit radial edges;
     * pass three adjusts percentages, draws labels and adds leader lines tested against that
     * outline. Each pass restarts its angle cursors from the group's first slice angle, so the
     * passes agree on where slices lie.
     */
    private static void layoutPieSlices(IntRectangle bounds, ChartSeries series, ChartCategoryLayout layout) {
        int seriesIndex = series.getSeriesIndex();
        double total = 0.0;
        ResizableList points = series.getPoints();
        for (int i = 0; i < points.size(); i++) {
            // Sums absolute values, so a value of -20 takes the same share as 20. With a zero
            // total, percentToDegrees returns 0 for every point and each slice falls back to the
            // small minimum sweep below.
            total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
        }
        // Start angle for addPie: a first slice angle of 0 gives -90, and midAngle below gives 90,
        // the same boundary as a polar angle with the sign flipped; midAngle goes through an
        // integer conversion while startAngle goes through a float one.
        double startAngle = TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8) - 90.0F;
        double spareOffset = 0.0;
        double midAngle = 90 - TypeUtils.toInt(series.getChartGroup().getFirstSliceAngle(), 8);
        // Union of every wedge; drawLeaderLine tests its probe lines against this whole pie rather
        // than against a single slice.
        GraphicsPath outline = new GraphicsPath();
        for (int i = 0; i < points.size(); i++) {
            DataLabel point = (DataLabel) points.get_Item(i);
            // Sweep is the point's share of 360 degrees: a value of 25 in a total of 100 gives 90.
            double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
            // Both branches build the same wedge; an exploded point additionally runs
            // positionDataLabel with the slice's start, sweep and polar start first.
            if (point.getExplosion() > 0) {
                // A zero sweep is replaced by 0.01 only in the arguments, so addPie and
                // positionDataLabel never receive an empty arc.
                positionDataLabel(point, bounds.copy(), startAngle, (float) (sweep == 0.0 ? 0.01 : sweep), midAngle);
                GraphicsPath fill = new GraphicsPath();
                fill.addPie(bounds.copy(), (float) startAngle, (float) (sweep == 0.0 ? 0.01 : sweep));
                point.setFillPath(fill);
                outline.addPie(bounds.copy(), (float) startAngle, (float) (sweep == 0.0 ? 0.01 : sweep));
            } else {
                GraphicsPath fill = new GraphicsPath();
                fill.addPie(bounds.copy(), (float) startAngle, (float) (sweep == 0.0 ? 0.01 : sweep));
                point.setFillPath(fill);
                outline.addPie(bounds.copy(), (float) startAngle, (float) (sweep == 0.0 ? 0.01 : sweep));
            }
            // The cursors move by the unmodified sweep, so a zero-value point adds no angle and
            // the next slice starts where it would have anyway.
            startAngle += sweep;
            midAngle -= sweep;
        }
        // Pass two needs the pie center and radius to place the ends of the radial edges; the
        // radius is taken from half the bounds width alone.
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        double radius = bounds.getWidth() / 2.0;
        // Cursors restart at the first slice, matching pass one; arcStart is the addPie angle and
        // arcMid the polar one.
        double arcStart = TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8) - 90.0F;
        // edgeStart and edgeEnd are reused across iterations: after each slice the end point is
        // copied into edgeStart, so each wedge's first radial edge is exactly the previous wedge's
        // closing edge and no gap opens between them.
        FloatPoint edgeStart = FloatPoint.origin.copy();
        FloatPoint edgeEnd = FloatPoint.origin.copy();
        FloatPoint center = new FloatPoint((float) centerX, (float) centerY);
        double arcMid = 90 - TypeUtils.toInt(series.getChartGroup().getFirstSliceAngle(), 8);
        for (int i = 0; i < points.size(); i++) {
            DataLabel point = (DataLabel) points.get_Item(i);
            double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
            // Only the first slice computes its start edge from the angle; later slices inherit it
            // as described above.
            if (i == 0) {
                polarToPoint(centerX, centerY, arcMid, radius).copyTo(edgeStart);
            }
            // Subtracting the sweep in polar degrees moves clockwise on screen, the same direction
            // addPie sweeps for a positive angle.
            polarToPoint(centerX, centerY, arcMid - sweep, radius).copyTo(edgeEnd);
            if (point.getExplosion() > 0) {
                // Exploded points run positionDataLabel again here, with this pass's own cursors.
                positionDataLabel(point, bounds.copy(), arcStart, (float) (sweep == 0.0 ? 0.01 : sweep), arcMid);
            }
            // Unlike pass one, the tiny replacement sweep is also used to advance arcStart and
            // arcMid below, so in this pass a zero-value point moves later slices by that small
            // amount.
            if (sweep == 0.0) {
                sweep = 0.009999999776482582;
            }
            GraphicsPath stroke = new GraphicsPath();
            // A single slice covering the whole circle gets only its arc; radial lines would draw
            // a seam from the center to the rim.
            if (sweep == 360.0) {
                stroke.addArc(bounds.copy(), (float) arcStart, (float) sweep);
            } else {
                // Wedge outline in drawing order: center to start edge, arc along the rim, end
                // edge back to the center.
                stroke.addLine(center.copy(), edgeStart.copy());
                stroke.addArc(bounds.copy(), (float) arcStart, (float) sweep);
                stroke.addLine(edgeEnd.copy(), center.copy());
            }
            // The stroke path is separate from the fill path built in pass one, which carries no
            // explicit radial lines.
            point.setStrokePath(stroke);
            arcStart += sweep;
            arcMid -= sweep;
            edgeEnd.copyTo(edgeStart);
        }
        // Polar cursor for label anchors, starting at the top of the pie when the first slice
        // angle is 0.
        double labelAngle = 90.0F - TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8);
        // Leader elbow length for this pie, for example 5 for a radius of 100.
        float leaderLength = (float) (radius * leaderLineRatio);
        double percentSum = 0.0;
        double smallestFraction = 1.0;
        int roundedIndex = 0;
        // Checks whether rounded percentages would add up to more than 100. Each point's
        // percentage is rounded with MathUtils.roundToEven and summed, and the point whose
        // fractional part is above one half but smallest is remembered. For 33.6, 33.6 and 32.8
        // percent the rounded sum is 34 + 34 + 33 = 101, and index 0 is kept because only a
        // strictly smaller fraction replaces it. With a zero total each point counts as 1 percent.
        for (int i = 0; i < points.size(); i++) {
            DataLabel point = (DataLabel) points.get_Item(i);
            double percent = total == 0.0 ? 1.0 : MathUtils.abs(point.getValue()) / total * 100.0;
            percentSum += MathUtils.roundToEven(percent);
            double fraction = percent - MathUtils.floor(percent);
            // roundedIndex stays 0 when no point has a fractional part above one half.
            if (fraction > 0.5 && fraction < smallestFraction) {
                roundedIndex = i;
                smallestFraction = fraction;
            }
        }
        // Truncates the chosen point's stored value to two decimals, so 12.3456 becomes 12.34;
        // this changes point.getValue() for the label loop below and for any later reader of the
        // value.
        if (percentSum > 100.0) {
            DataLabel point = (DataLabel) points.get_Item(roundedIndex);
            point.setValue(MathUtils.floor(point.getValue() * 100.0) / 100.0);
        }
        // Only labels that are visible or carry their own text are placed, and labelAngle advances
        // only inside that branch.
        for (int i = 0; i < points.size(); i++) {
            DataLabel point = (DataLabel) points.get_Item(i);
            CheckBoxSymbol label = ((DataLabel) series.getPoints().get_Item(i)).getLabelSymbol();
            if (label.getFormat().isVisible() || !"".equals(label.getText())) {
                // Share of the whole pie passed to drawDataLabel for percentage text; a zero total
                // gives 0.01.
                double fraction = total == 0.0 ? 0.01 : MathUtils.abs(point.getValue()) / total;
                double sweep = percentToDegrees(point.getValue(), total);
                // Polar angle of the slice's middle in radians, reduced with the remainder
                // operator, which keeps the sign of the angle.
                double angle = (labelAngle - sweep / 2.0) * 3.141592653589793 / 180.0 % 6.283185307179586;
                // Explosion is a percentage: 25 puts the anchor at 1.25 times the radius along the
                // slice middle.
                double explosion = point.getExplosion() / 100.0F;
                double offsetX = (1.0 + explosion) * radius * MathUtils.cos(angle);
                double offsetY = (1.0 + explosion) * radius * MathUtils.sin(angle);
                // Starts from the label box stored by layoutPieFrame and clamps it into the plot;
                // clampPlotBounds works through a one-element array, so the result is copied back
                // out of it.
                FloatRectangle textBounds = label.textBlock.textBounds.copy();
                FloatRectangle[] clamped = {textBounds};
                layout.clampPlotBounds(clamped);
                clamped[0].copyTo(textBounds);
                drawDataLabel(seriesIndex, i, fraction, textBounds.copy(), 0.0, layout);
                // The anchor lies on the exploded rim; y is subtracted because screen y grows
                // downward while the polar offset grows upward.
                label.position = new FloatPoint((float) (centerX + offsetX), (float) (centerY - offsetY));
                // A leader line needs the label format's show-leader-lines option and an unlocked
                // label, and is tested against the whole pie outline built in pass one.
                if (label.getFormat().getOptions().getShowLeaderLines() && !label.isLocked()) {
                    drawLeaderLine(series, outline, textBounds.copy(), label.position.copy(), leaderLength);
                }
                labelAngle -= sweep;
            }
        }
    }

    /**
     * Draws at most one elbow-shaped leader line from a label box to its anchor on the pie.
     * findSliceEdge picks the side of the box facing the anchor; the line leaves a point one third
     * along that side, runs leaderLength straight out, then turns to the anchor. First a probe
     * copy ending one unit past the anchor is widened by the line pen and combined with the pie
     * outline, and the real line is drawn only when that region reports an intersection and the
     * elbow has not passed the anchor. Some diagonal cases retry from a second side.
     */
    private static void drawLeaderLine(ChartSeries series, GraphicsPath piePath, FloatRectangle labelBounds,
            FloatPoint anchor, float leaderLength) {
        // A 1x1 bitmap only supplies the Graphics context that PathDrawing.intersects needs;
        // nothing is drawn onto it.
        Graphics graphics = Graphics.fromBitmap(new Bitmap(1, 1));
        // Center of the whole pie, taken from the outline's bounding box.
        FloatRectangle pieBounds = piePath.getPathBounds().copy();
        FloatPoint pieCenter = new FloatPoint(pieBounds.getX() + pieBounds.getWidth() / 2.0F,
                pieBounds.getY() + pieBounds.getHeight() / 2.0F);
        // The probe target is the anchor pushed one unit away from the pie center on each axis, so
        // the probe reaches just past the rim: an anchor at (110, 40) with the center at (100,
        // 100) gives (111, 39).
        FloatPoint target = anchor.copy();
        if (anchor.getX() < pieCenter.getX()) {
            target.setX(target.getX() - 1.0F);
        } else {
            target.setX(target.getX() + 1.0F);
        }
        if (anchor.getY() < pieCenter.getY()) {
            target.setY(target.getY() - 1.0F);
        } else {
            target.setY(target.getY() + 1.0F);
        }
        // Attachment points on the label box: the left and right ones sit one third of the way
        // down their side, the top and bottom ones one third of the way across.
        FloatPoint leftMid = new FloatPoint(labelBounds.getLeft(), labelBounds.getTop() + labelBounds.getHeight() / 3.0F);
        FloatPoint topMid = new FloatPoint(labelBounds.getLeft() + labelBounds.getWidth() / 3.0F, labelBounds.getTop());
        FloatPoint rightMid = new FloatPoint(labelBounds.getRight(), labelBounds.getTop() + labelBounds.getHeight() / 3.0F);
        FloatPoint bottomMid = new FloatPoint(labelBounds.getLeft() + labelBounds.getWidth() / 3.0F,
                labelBounds.getBottom());
        // Edge code: 1, 2 and 8 mean the box lies left of the anchor, 4, 5 and 6 right of it, 3
        // above and 7 below; 2 and 4 are also above, 6 and 8 also below; 0 means the box spans the
        // anchor both ways.
        int edge = findSliceEdge(anchor.copy(), labelBounds.copy());
        GraphicsPath probe = new GraphicsPath();
        Object placeholder = null;
        FloatPoint.origin.copy();
        // Line formatting comes from the chart group's data labels, so every leader line of the
        // series shares it.
        LineFormat2 lineFill = (LineFormat2) TypeUtils.cast(series.getChartGroup().getDataLabels(), DataLabels.class)
                .getLineFormat().getFormat();
        // Line color is chart palette entry 1 when style + 1 exceeds 40, otherwise entry 0.
        Color2 lineColor = series.getChartLayout().getChart()
                .getColorByIndex(series.getChartLayout().getChart().getStyle() + 1 > 40 ? (byte) 1 : (byte) 0).toColor();
        switch (edge) {
            // Box left of the anchor at its height: leave from the right side and turn toward the
            // anchor, unless the elbow would already be past it.
            case 1: {
                FloatPoint elbow = new FloatPoint(rightMid.getX() + leaderLength, rightMid.getY());
                probe.addLine(rightMid.copy(), elbow.copy());
                probe.addLine(elbow.copy(), target.copy());
                probe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(probe);
                region.addPath(piePath);
                // Both conditions are needed; the drawn line ends at the anchor itself, not at the
                // probe target.
                if (region.intersects(graphics) && elbow.getX() <= anchor.getX()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(rightMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box left of and above the anchor: try the right side first; the break inside the if
            // skips the bottom-side retry once a line is drawn.
            case 2: {
                FloatPoint elbow = new FloatPoint(rightMid.getX() + leaderLength, rightMid.getY());
                probe.addLine(rightMid.copy(), elbow.copy());
                probe.addLine(elbow.copy(), target.copy());
                probe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(probe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getX() <= anchor.getX()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(rightMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                    break;
                }
                // Retry from the bottom side going down, drawn only while the elbow stays above
                // the anchor.
                GraphicsPath fallbackProbe = new GraphicsPath();
                FloatPoint fallbackElbow = new FloatPoint(bottomMid.getX(), bottomMid.getY() + leaderLength);
                fallbackProbe.addLine(bottomMid.copy(), fallbackElbow.copy());
                fallbackProbe.addLine(fallbackElbow.copy(), target.copy());
                fallbackProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing fallbackRegion = new PathDrawing(fallbackProbe);
                fallbackRegion.addPath(piePath);
                if (fallbackRegion.intersects(graphics) && fallbackElbow.getY() <= anchor.getY()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(bottomMid.copy(), fallbackElbow.copy());
                    line.addLine(fallbackElbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box straight above the anchor: leave from the bottom and go down.
            case 3: {
                GraphicsPath sideProbe = new GraphicsPath();
                FloatPoint elbow = new FloatPoint(bottomMid.getX(), bottomMid.getY() + leaderLength);
                sideProbe.addLine(bottomMid.copy(), elbow.copy());
                sideProbe.addLine(elbow.copy(), target.copy());
                sideProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(sideProbe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getY() <= anchor.getY()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(bottomMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box right of and above the anchor: try the left side, then retry from the bottom.
            case 4: {
                GraphicsPath sideProbe = new GraphicsPath();
                FloatPoint elbow = new FloatPoint(leftMid.getX() - leaderLength, leftMid.getY());
                sideProbe.addLine(leftMid.copy(), elbow.copy());
                sideProbe.addLine(elbow.copy(), target.copy());
                sideProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(sideProbe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getX() >= anchor.getX()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(leftMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                    break;
                }
                GraphicsPath fallbackProbe = new GraphicsPath();
                FloatPoint fallbackElbow = new FloatPoint(bottomMid.getX(), bottomMid.getY() + leaderLength);
                fallbackProbe.addLine(bottomMid.copy(), fallbackElbow.copy());
                fallbackProbe.addLine(fallbackElbow.copy(), target.copy());
                fallbackProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing fallbackRegion = new PathDrawing(fallbackProbe);
                fallbackRegion.addPath(piePath);
                if (fallbackRegion.intersects(graphics) && fallbackElbow.getY() <= anchor.getY()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(bottomMid.copy(), fallbackElbow.copy());
                    line.addLine(fallbackElbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box right of the anchor at its height: leave from the left side only.
            case 5: {
                GraphicsPath sideProbe = new GraphicsPath();
                FloatPoint elbow = new FloatPoint(leftMid.getX() - leaderLength, leftMid.getY());
                sideProbe.addLine(leftMid.copy(), elbow.copy());
                sideProbe.addLine(elbow.copy(), target.copy());
                sideProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(sideProbe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getX() >= anchor.getX()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(leftMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box right of and below the anchor: try the left side, then retry from the top going
            // up while the elbow stays below the anchor.
            case 6: {
                GraphicsPath sideProbe = new GraphicsPath();
                FloatPoint elbow = new FloatPoint(leftMid.getX() - leaderLength, leftMid.getY());
                sideProbe.addLine(leftMid.copy(), elbow.copy());
                sideProbe.addLine(elbow.copy(), target.copy());
                sideProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(sideProbe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getX() >= anchor.getX()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(leftMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                    break;
                }
                GraphicsPath fallbackProbe = new GraphicsPath();
                FloatPoint fallbackElbow = new FloatPoint(topMid.getX(), topMid.getY() - leaderLength);
                fallbackProbe.addLine(topMid.copy(), fallbackElbow.copy());
                fallbackProbe.addLine(fallbackElbow.copy(), target.copy());
                fallbackProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing fallbackRegion = new PathDrawing(fallbackProbe);
                fallbackRegion.addPath(piePath);
                if (fallbackRegion.intersects(graphics) && fallbackElbow.getY() >= anchor.getY()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(topMid.copy(), fallbackElbow.copy());
                    line.addLine(fallbackElbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box straight below the anchor: leave from the top and go up.
            case 7: {
                GraphicsPath sideProbe = new GraphicsPath();
                FloatPoint elbow = new FloatPoint(topMid.getX(), topMid.getY() - leaderLength);
                sideProbe.addLine(topMid.copy(), elbow.copy());
                sideProbe.addLine(elbow.copy(), target.copy());
                sideProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(sideProbe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getY() >= anchor.getY()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(topMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Box left of and below the anchor: try the right side, then retry from the top.
            case 8: {
                GraphicsPath sideProbe = new GraphicsPath();
                FloatPoint elbow = new FloatPoint(rightMid.getX() + leaderLength, rightMid.getY());
                sideProbe.addLine(rightMid.copy(), elbow.copy());
                sideProbe.addLine(elbow.copy(), target.copy());
                sideProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing region = new PathDrawing(sideProbe);
                region.addPath(piePath);
                if (region.intersects(graphics) && elbow.getX() <= anchor.getX()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(rightMid.copy(), elbow.copy());
                    line.addLine(elbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                    break;
                }
                GraphicsPath fallbackProbe = new GraphicsPath();
                FloatPoint fallbackElbow = new FloatPoint(topMid.getX(), topMid.getY() - leaderLength);
                fallbackProbe.addLine(topMid.copy(), fallbackElbow.copy());
                fallbackProbe.addLine(fallbackElbow.copy(), target.copy());
                fallbackProbe.widen(ShapeRenderer.createPen(lineColor.copy(), lineFill, series.getChartLayout(), 1.0F));
                PathDrawing fallbackRegion = new PathDrawing(fallbackProbe);
                fallbackRegion.addPath(piePath);
                if (fallbackRegion.intersects(graphics) && fallbackElbow.getY() >= anchor.getY()) {
                    GraphicsPath line = new GraphicsPath();
                    line.addLine(topMid.copy(), fallbackElbow.copy());
                    line.addLine(fallbackElbow.copy(), anchor.copy());
                    ShapeRenderer.drawPathStroke(lineColor.copy(), Color2.defaultColor.copy(), series.getChartLayout(),
                            line, lineFill, null);
                }
                break;
            }
            // Code 0, a box that covers the anchor, gets no leader line.
            default:
                break;
        }
    }

    // Classifies where the label lies relative to the anchor point; 0 means the two overlap.
    private static int findSliceEdge(FloatPoint anchor, FloatRectangle labelBounds) {
        int defaultEdge = 0;
        int edge;
        // Screen y grows downward, so bottom < anchor.y means the whole box is above the anchor
        // and top > anchor.y means it is below. Horizontal tests come first: a box entirely left
        // gets 2, 8 or 1, entirely right 4, 6 or 5, and a box spanning the anchor's x gets 3, 7 or
        // 0.
        if (labelBounds.getRight() < anchor.getX()) {
            if (labelBounds.getBottom() < anchor.getY()) {
                edge = 2;
            } else if (labelBounds.getTop() > anchor.getY()) {
                edge = 8;
            } else {
                edge = 1;
            }
        } else if (labelBounds.getLeft() > anchor.getX()) {
            if (labelBounds.getBottom() < anchor.getY()) {
                edge = 4;
            } else if (labelBounds.getTop() > anchor.getY()) {
                edge = 6;
            } else {
                edge = 5;
            }
        } else if (labelBounds.getBottom() < anchor.getY()) {
            edge = 3;
        } else if (labelBounds.getTop() > anchor.getY()) {
            edge = 7;
        } else {
            edge = 0;
        }
        return edge;
    }

    /**
     * Converts a polar angle in degrees, counterclockwise from the positive x axis, to a screen
     * point by subtracting the y offset. Center (100, 100), angle 90 and radius 50 give (100, 50),
     * straight above the center. The remainder keeps the angle within one turn without changing
     * its sine or cosine.
     */
    private static FloatPoint polarToPoint(double centerX, double centerY, double angleDegrees, double radius) {
        double angle = angleDegrees * 3.141592653589793 / 180.0 % 6.283185307179586;
        double offsetX = radius * MathUtils.cos(angle);
        double offsetY = radius * MathUtils.sin(angle);
        return new FloatPoint((float) (centerX + offsetX), (float) (centerY - offsetY));
    }

    /**
     * Returns true only when rect lies wholly inside area, edges included; area is converted to
     * floats first.
     */
    private static boolean labelOverlapsPlot(FloatRectangle rect, IntRectangle area) {
        FloatRectangle areaRect = new FloatRectangle(area.getX(), area.getY(), area.getWidth(), area.getHeight());
        return containsRect(rect.copy(), areaRect.copy());
    }

    /**
     * Inclusive containment: a rectangle sharing an edge with outer still counts as inside.
     */
    private static boolean containsRect(FloatRectangle inner, FloatRectangle outer) {
        if (inner.getLeft() >= outer.getLeft() && inner.getRight() <= outer.getRight()
                && inner.getTop() >= outer.getTop() && inner.getBottom() <= outer.getBottom()) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the bounding box of an exploded slice fits on the chart canvas and walks the
     * explosion toward zero until it does. The slice is moved from the pie center along its middle
     * by explosion percent of the radius, its wedge bounds come from rotateRect, and each step of
     * 1 percent recomputes both.
     */
    private static void positionDataLabel(DataLabel point, IntRectangle bounds, double startAngle, double sweep,
            double midAngle) {
        ChartCategoryLayout layout = point.getSeries().getChartLayout();
        // The canvas is the full layout size with its origin at 0, 0.
        IntRectangle canvas = new IntRectangle(0, 0, layout.getWidth(), layout.getHeight());
        int explosion = point.getExplosion();
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        double radius = bounds.getWidth() / 2.0;
        // Callers pass midAngle as the slice's polar start, so midAngle - sweep / 2 is its middle;
        // explosion 20 with radius 100 moves the center 20 along it.
        FloatPoint center = polarToPoint(centerX, centerY, midAngle - sweep / 2.0, radius * explosion / 100.0).copy();
        // A full-circle square around the moved center, reduced by rotateRect to the bounds of
        // this slice's wedge alone.
        FloatRectangle sliceBounds = rotateRect(new IntRectangle(MathUtil.roundToInt(center.getX() - radius),
                MathUtil.roundToInt(center.getY() - radius), bounds.getWidth(), bounds.getHeight()).copy(),
                startAngle, sweep).copy();
        // Positive explosions count down and negative ones count up, so either loop stops at 0 or
        // as soon as the slice fits; with 0 neither loop runs.
        if (explosion > 0) {
            while (!labelOverlapsPlot(sliceBounds.copy(), canvas.copy()) && explosion > 0) {
                explosion--;
                polarToPoint(centerX, centerY, midAngle - sweep / 2.0, radius * explosion / 100.0).copyTo(center);
                rotateRect(new IntRectangle(MathUtil.roundToInt(center.getX() - radius),
                        MathUtil.roundToInt(center.getY() - radius), bounds.getWidth(), bounds.getHeight()).copy(),
                        startAngle, sweep).copyTo(sliceBounds);
            }
        } else {
            while (!labelOverlapsPlot(sliceBounds.copy(), canvas.copy()) && explosion < 0) {
                explosion++;
                polarToPoint(centerX, centerY, midAngle - sweep / 2.0, radius * explosion / 100.0).copyTo(center);
                rotateRect(new IntRectangle(MathUtil.roundToInt(center.getX() - radius),
                        MathUtil.roundToInt(center.getY() - radius), bounds.getWidth(), bounds.getHeight()).copy(),
                        startAngle, sweep).copyTo(sliceBounds);
            }
        }
        new Matrix().translate((float) (center.getX() - centerX), (float) (center.getY() - centerY));
    }

    /**
     * Lays out a pie whose slices are shrunk so that an exploded slice still fits the bounds, then
     * anchors and draws each label. Pass one builds each slice's bounds, fill and stroke path and
     * collects all wedges into one outline; pass two sets each label's angle and anchor, draws the
     * label and adds leader lines tested against that outline. Both passes restart their cursors
     * at the group's first slice angle.
     */
    private static void layoutPieWithLabels(IntRectangle bounds, ChartSeries series, ChartCategoryLayout layout) {
        int seriesIndex = series.getSeriesIndex();
        double total = 0.0;
        ResizableList points = series.getPoints();
        for (int i = 0; i < points.size(); i++) {
            total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
        }
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        GraphicsPath outline = new GraphicsPath();
        double startAngle = TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8) - 90.0F;
        double spareOffset = 0.0;
        double midAngle = 90.0F - TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8);
        for (int i = 0; i < points.size(); i++) {
            double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
            double angle = (midAngle - sweep / 2.0) * 3.141592653589793 / 180.0 % 6.283185307179586;
            DataLabel point = (DataLabel) points.get_Item(i);
            double explosion = point.getExplosion() / 100.0F;
            // Shrinking by 1 + explosion keeps the exploded slice inside the bounds: width 200
            // with explosion 25 gives radius 80 and a shift of 20, so the far rim still reaches
            // 100 from the center.
            double radius = bounds.getWidth() / 2.0F / (1.0 + explosion);
            double shift = radius * explosion;
            double shiftX = shift * MathUtils.cos(angle);
            double shiftY = shift * MathUtils.sin(angle);
            // Slice square of side 2 * radius centered on the shifted center; y subtracts the
            // shift because the polar offset points up.
            IntRectangle sliceBounds = new IntRectangle(TypeUtils.toInt(Double.valueOf(centerX + shiftX - radius), 14),
                    TypeUtils.toInt(Double.valueOf(centerY - shiftY - radius), 14),
                    TypeUtils.toInt(Double.valueOf(2.0 * radius), 14),
                    TypeUtils.toInt(Double.valueOf(2.0 * radius), 14));
            // A zero sweep becomes 0.001 before the path is built and also advances the cursors.
            if (sweep == 0.0) {
                sweep = 0.001;
            }
            // The same path object serves as fill and stroke, except that a full 360-degree slice
            // gets a separate arc-only stroke without radial lines.
            GraphicsPath path = new GraphicsPath();
            path.addPie(sliceBounds.copy(), (float) startAngle, (float) sweep);
            outline.addPie(sliceBounds.copy(), (float) startAngle, (float) sweep);
            point.setFillPath(path);
            if (sweep == 360.0) {
                path = new GraphicsPath();
                path.addArc(sliceBounds.copy(), (float) startAngle, (float) sweep);
            }
            point.setStrokePath(path);
            startAngle += sweep;
            midAngle -= sweep;
        }
        // Label cursor, restarted at the first slice's polar angle.
        double labelAngle = 90.0F - TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8);
        for (int i = 0; i < points.size(); i++) {
            DataLabel point = (DataLabel) points.get_Item(i);
            CheckBoxSymbol label = ((DataLabel) series.getPoints().get_Item(i)).getLabelSymbol();
            double fraction = total == 0.0 ? 0.01 : MathUtils.abs(point.getValue()) / total;
            double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
            // Here the angle is reduced modulo 360 before conversion to radians, and stored on the
            // label as its angle.
            double angle = (labelAngle - sweep / 2.0) % 360.0 * 3.141592653589793 / 180.0;
            label.angle = angle;
            double explosion = point.getExplosion() / 100.0F;
            // Same shrunk radius as pass one, so the anchor at (1 + explosion) * radius always
            // lands half the bounds width from the center: 1.25 * 80 = 100 for width 200.
            double radius = bounds.getWidth() / 2.0 / (1.0 + explosion);
            double offsetX = (1.0 + explosion) * radius * MathUtils.cos(angle);
            double offsetY = (1.0 + explosion) * radius * MathUtils.sin(angle);
            double anchorX = centerX + offsetX;
            double anchorY = centerY - offsetY;
            // Clamps the box stored by layoutPieFrame into the plot through the one-element array.
            FloatRectangle textBounds = label.textBlock.textBounds.copy();
            FloatRectangle[] clamped = {textBounds};
            layout.clampPlotBounds(clamped);
            clamped[0].copyTo(textBounds);
            drawDataLabel(seriesIndex, i, fraction, textBounds.copy(), 0.0, layout);
            label.position = new FloatPoint((float) anchorX, (float) anchorY);
            // Elbow length scales with this slice's shrunk radius.
            float leaderLength = (float) (radius * leaderLineRatio);
            // Unlike layoutPieSlices, the leader-line switch is read from the series, not from the
            // label format.
            if (series.isLeaderLinesEnabled() && !label.isLocked()) {
                drawLeaderLine(series, outline, textBounds.copy(), label.position.copy(), leaderLength);
            }
            labelAngle -= sweep;
        }
    }

    /**
     * Lays out a main pie and a smaller second pie to its right, where a chosen subset of points
     * forms its own pie and also one combined slice in the main pie. Points go into two key-sorted
     * lists keyed by point index + 1, so key 0 in the main list can hold the combined slice, worth
     * the second pie's total. Fill and stroke passes build both pies' wedges, optional series
     * lines join the combined slice to the second pie, and a final pass places, draws and connects
     * each label.
     */
    private static void layoutPieOfPie(IntRectangle bounds, ChartSeries series, ChartCategoryLayout layout) {
        int mainRadius = layout.getPrimaryRadius();
        int secondRadius = layout.getSecondaryRadius();
        int gap = layout.getPieGap();
        DataLabel otherPoint = series.getCenterLabel();
        // Width left after both pies and the gap is split evenly on both sides: width 500, radii
        // 100 and 60 and gap 40 leave 140, putting the main center 170 from the left and the
        // second center 130 from the right, 200 apart.
        int margin = bounds.getWidth() - (2 * mainRadius + gap + 2 * secondRadius);
        int mainCenterX = bounds.getX() + margin / 2 + mainRadius;
        int mainCenterY = bounds.getY() + bounds.getHeight() / 2;
        int secondCenterX = bounds.getRight() - margin / 2 - secondRadius;
        int secondCenterY = mainCenterY;
        int seriesIndex = series.getSeriesIndex();
        ResizableList points = series.getPoints();
        int size = points.size();
        int mainCount = 0;
        int reservedCount = 0;
        SortedList mainValues = new SortedList<>();
        SortedList secondValues = new SortedList<>();
        double mainTotal = 0.0;
        double secondTotal = 0.0;
        double total = 0.0;
        // The split rule is read from the chart's first series, whatever series is being laid out.
        switch (layout.getChart().getChartData().getSeriesCollection().getItem(0).getPieSplitBy()) {
            case 0:
            case 2:
            case 3:
            case 4:
                // Position split: a point goes to the main pie when its key i + 1 is below
                // mainCount, otherwise to the second pie. With one point mainCount is 1, so that
                // point goes to the second pie. If floorScaled gives 3 for nine points, mainCount
                // is 7, points 0 to 5 take keys 1 to 6 in the main pie and points 6 to 8 take keys
                // 7 to 9 in the second.
                if (size == 1) {
                    mainCount = 1;
                } else {
                    mainCount = size - MathUtil.floorScaled(size / 3.0F) + 1;
                }
                for (int i = 0; i < size; i++) {
                    if (i + 1 < mainCount) {
                        mainValues.addItem(Integer.valueOf(i + 1),
                                Double.valueOf(MathUtils.abs(((DataLabel) points.get_Item(i)).getValue())));
                        mainTotal += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
                    } else {
                        secondValues.addItem(Integer.valueOf(i + 1),
                                Double.valueOf(MathUtils.abs(((DataLabel) points.get_Item(i)).getValue())));
                        secondTotal += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
                    }
                    total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
                }
                // Key 0 is the combined slice; adding secondTotal to mainTotal makes main sweeps
                // shares of the main points plus that slice. All values are taken as absolute
                // here.
                mainValues.addItem(Integer.valueOf(0), Double.valueOf(secondTotal));
                mainTotal += secondTotal;
                break;
            // Custom split: walks the chart data points of the first data series, skips any whose
            // value has data source type 0 and no formula, and sends a point to the second pie
            // when it is in the exploded-points set. Values are used as BarValueUtil returns them,
            // without taking the absolute value.
            case 1: {
                CustomSplitPoints explodedPoints = layout.getChart().getChartData().getSeriesCollection().getItem(0)
                        .getExplodedPoints();
                ChartSeries2 chartPoints = (ChartSeries2) layout.getChart().getChartData().getSeriesList().getItem(0)
                        .getPoints();
                for (int i = 0; i < chartPoints.size(); i++) {
                    ChartDataPoint chartPoint = chartPoints.getPoint(i);
                    BarValue barValue = chartPoint.getBarValue();
                    if (barValue.getDataSourceType() != 0 || barValue.getFormula() != null) {
                        double value = BarValueUtil.getValue(barValue);
                        if (explodedPoints.containsItem(chartPoint)) {
                            secondValues.addItem(Integer.valueOf(i + 1), Double.valueOf(value));
                            secondTotal += value;
                        } else {
                            mainValues.addItem(Integer.valueOf(i + 1), Double.valueOf(value));
                            mainTotal += value;
                        }
                        total += value;
                    }
                }
                mainValues.addItem(Integer.valueOf(0), Double.valueOf(secondTotal));
                mainTotal += secondTotal;
                break;
            }
            default:
                break;
        }
        GraphicsPath mainOutline = new GraphicsPath();
        GraphicsPath secondOutline = new GraphicsPath();
        // Starts the main pie so the combined slice is centered on angle 0, facing the second pie:
        // at 25 percent of mainTotal it sweeps 90 degrees, from -45 to 45. get_Item with a boxed
        // key looks up key 0.
        double fillAngle = mainTotal == 0.0 ? 0.0
                : -MathUtils.abs(((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue()) / mainTotal * 360.0 / 2.0;
        // With mainCount 1 the main pie starts at 0 instead.
        if (mainCount == 1) {
            fillAngle = 0.0;
        }
        double spareSweep = 0.0;
        IntRectangle mainBounds = new IntRectangle(mainCenterX - mainRadius, mainCenterY - mainRadius, 2 * mainRadius,
                2 * mainRadius);
        // Fill pass in key order; getValueList().get_Item(i) is positional, and position 0 is key
        // 0 because the list is sorted by key. Zero values get no path and do not advance the
        // cursor.
        for (int i = 0; i < mainValues.size(); i++) {
            DataLabel point = null;
            if (((Double) mainValues.getValueList().get_Item(i)).doubleValue() != 0.0) {
                if (i == 0) {
                    // The combined slice is drawn with the series' center label, colored with the
                    // last of size + 1 gradient colors.
                    if (otherPoint != null) {
                        otherPoint.setSeriesColor(ColorGradientBuilder.buildGradient(layout.getChart(),
                                layout.getChart().getStyle() + 1, size + 1)[size].toColor().copy());
                        point = otherPoint;
                    }
                } else {
                    // Keys are point index + 1, so subtracting 1 maps back into the series'
                    // points.
                    point = (DataLabel) points.get_Item(((Integer) mainValues.getKeyList().get_Item(i)).intValue() - 1);
                }
                double sweep = percentToDegrees((Double) mainValues.getValueList().get_Item(i), mainTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }
                GraphicsPath path = new GraphicsPath();
                path.addPie(mainBounds.copy(), (float) fillAngle, (float) sweep);
                // Only the fill pass feeds mainOutline, used later for leader-line tests.
                mainOutline.addPie(mainBounds.copy(), (float) fillAngle, (float) sweep);
                point.setFillPath(path);
                fillAngle += sweep;
            }
        }
        // Stroke pass repeats the fill pass's angle walk so both paths line up; a slice covering
        // the full circle gets an arc without radial lines.
        double strokeAngle = mainTotal == 0.0 ? 0.0
                : -MathUtils.abs(((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue()) / mainTotal * 360.0 / 2.0;
        if (mainCount == 1) {
            strokeAngle = 0.0;
        }
        for (int i = 0; i < mainValues.size(); i++) {
            DataLabel point = null;
            if (((Double) mainValues.getValueList().get_Item(i)).doubleValue() != 0.0) {
                if (i == 0) {
                    if (otherPoint != null) {
                        point = otherPoint;
                    }
                } else {
                    point = (DataLabel) points.get_Item(((Integer) mainValues.getKeyList().get_Item(i)).intValue() - 1);
                }
                double sweep = percentToDegrees((Double) mainValues.getValueList().get_Item(i), mainTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }
                GraphicsPath path = new GraphicsPath();
                if (sweep == 360.0) {
                    path.addArc(mainBounds.copy(), (float) strokeAngle, (float) sweep);
                } else {
                    path.addPie(mainBounds.copy(), (float) strokeAngle, (float) sweep);
                }
                point.setStrokePath(path);
                strokeAngle += sweep;
            }
        }
        // The second pie starts at plus half the combined slice's sweep, the mirror of the main
        // pie's start; a 90-degree combined slice starts the second pie at 45.
        double secondFillAngle = mainTotal == 0.0 ? 0.0
                : MathUtils.abs(((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue()) / mainTotal * 360.0 / 2.0;
        if (mainCount == 1) {
            secondFillAngle = 0.0;
        }
        IntRectangle secondBounds = new IntRectangle(secondCenterX - secondRadius, secondCenterY - secondRadius,
                2 * secondRadius, 2 * secondRadius);
        // Second pie fill pass; sweeps are shares of secondTotal, so its slices fill the whole
        // second circle.
        for (int i = 0; i < secondValues.size(); i++) {
            if (((Double) secondValues.getValueList().get_Item(i)).doubleValue() != 0.0) {
                DataLabel point = (DataLabel) points
                        .get_Item(((Integer) secondValues.getKeyList().get_Item(i)).intValue() - 1);
                double sweep = percentToDegrees((Double) secondValues.getValueList().get_Item(i), secondTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }
                GraphicsPath path = new GraphicsPath();
                path.addPie(secondBounds.copy(), (float) secondFillAngle, (float) sweep);
                point.setFillPath(path);
                secondFillAngle += sweep;
            }
        }
        double secondStrokeAngle = mainTotal == 0.0 ? 0.0
                : MathUtils.abs(((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue()) / mainTotal * 360.0 / 2.0;
        if (mainCount == 1) {
            secondStrokeAngle = 0.0;
        }
        // Stroke pass for the second pie; here the second outline is collected in the stroke pass,
        // and full circles go in as arcs.
        for (int i = 0; i < secondValues.size(); i++) {
            if (((Double) secondValues.getValueList().get_Item(i)).doubleValue() != 0.0) {
                DataLabel point = (DataLabel) points
                        .get_Item(((Integer) secondValues.getKeyList().get_Item(i)).intValue() - 1);
                double sweep = percentToDegrees((Double) secondValues.getValueList().get_Item(i), secondTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }
                GraphicsPath path = new GraphicsPath();
                if (sweep == 360.0) {
                    secondOutline.addArc(secondBounds.copy(), (float) secondStrokeAngle, (float) sweep);
                    path.addArc(secondBounds.copy(), (float) secondStrokeAngle, (float) sweep);
                } else {
                    secondOutline.addPie(secondBounds.copy(), (float) secondStrokeAngle, (float) sweep);
                    path.addPie(secondBounds.copy(), (float) secondStrokeAngle, (float) sweep);
                }
                point.setStrokePath(path);
                secondStrokeAngle += sweep;
            }
        }
        // Series lines join the combined slice to the second pie, one above and one mirrored
        // below, since both centers share the same y. When the combined slice covers more than
        // half the main pie, both ends of each line sit at the same angle, lineAngle above and
        // -lineAngle below, derived from the radii and the center distance; otherwise the lines
        // start at the combined slice's edge points.
        if (series.getChartGroup().hasSeriesLines()) {
            if (MathUtils.abs((Double) mainValues.getValueList().get_Item(0)) / mainTotal * 2.0
                    * 3.141592653589793 > 3.141592653589793) {
                double lineAngle = MathUtils.acos((mainRadius - secondRadius) / (secondCenterX - mainCenterX));
                FloatPoint mainTop = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(lineAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(lineAngle)));
                FloatPoint secondTop = new FloatPoint((float) (secondCenterX + secondRadius * MathUtils.cos(lineAngle)),
                        (float) (secondCenterY - secondRadius * MathUtils.sin(lineAngle)));
                FloatPoint mainBottom = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(-lineAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(-lineAngle)));
                FloatPoint secondBottom = new FloatPoint(
                        (float) (secondCenterX + secondRadius * MathUtils.cos(-lineAngle)),
                        (float) (secondCenterY - secondRadius * MathUtils.sin(-lineAngle)));
                series.addSeriesLine(mainTop.copy(), secondTop.copy());
                series.addSeriesLine(mainBottom.copy(), secondBottom.copy());
            } else {
                // Half the combined slice's sweep in radians: a 25 percent slice gives pi / 4, its
                // edge at 45 degrees.
                double halfAngle = mainTotal == 0.0 ? 0.0
                        : MathUtils.abs(((Double) mainValues.getValueList().get_Item(0)).doubleValue()) / mainTotal
                        * 3.141592653589793;
                if (mainCount == 1) {
                    halfAngle = 0.0;
                }
                double edgeX = mainCenterX + mainRadius * MathUtils.cos(halfAngle);
                double edgeY = mainCenterY - mainRadius * MathUtils.sin(halfAngle);
                // The second end lies on the second circle at polar angle pi - tangentAngle, where
                // tangentAngle adds acos of the horizontal gap over the distance to acos of
                // secondRadius over the distance; the lower line mirrors it at pi + tangentAngle.
                double distance = MathUtils.sqrt(MathUtils.pow(edgeY - secondCenterY, 2.0)
                        + MathUtils.pow(edgeX - secondCenterX, 2.0));
                double tangentAngle = MathUtils.acos((secondCenterX - edgeX) / distance)
                        + MathUtils.acos(secondRadius / distance);
                FloatPoint mainTop = new FloatPoint((float) edgeX, (float) edgeY);
                FloatPoint secondTop = new FloatPoint(
                        (float) (secondCenterX + secondRadius * MathUtils.cos(3.141592653589793 - tangentAngle)),
                        (float) (secondCenterY - secondRadius * MathUtils.sin(3.141592653589793 - tangentAngle)));
                FloatPoint mainBottom = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(-halfAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(-halfAngle)));
                FloatPoint secondBottom = new FloatPoint(
                        (float) (secondCenterX + secondRadius * MathUtils.cos(tangentAngle + 3.141592653589793)),
                        (float) (secondCenterY - secondRadius * MathUtils.sin(tangentAngle + 3.141592653589793)));
                series.addSeriesLine(mainTop.copy(), secondTop.copy());
                series.addSeriesLine(mainBottom.copy(), secondBottom.copy());
            }
        }
        // Starts as the first point's label; for key 0 without a center label it stays the label
        // most recently used.
        CheckBoxSymbol label = ((DataLabel) series.getPoints().get_Item(0)).getLabelSymbol();
        // Polar label cursors start at minus half the combined slice for the second pie and plus
        // half for the main pie, matching the fill starts; mainStart and secondStart hold their
        // negations in addPie terms and are taken before the reset below, so they keep these
        // values even when mainCount is 1.
        double secondAngle = mainTotal == 0.0 ? 0.0
                : -MathUtils.abs(((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue()) / mainTotal * 180.0;
        double mainAngle = mainTotal == 0.0 ? 0.0
                : MathUtils.abs(((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue()) / mainTotal * 180.0;
        double secondStart = -secondAngle;
        double mainStart = -mainAngle;
        if (mainCount == 1) {
            secondAngle = 0.0;
            mainAngle = 0.0;
        }
        float labelHeight = layout.getHeight();
        // Walks keys from 0 upward across both lists; key i is point i - 1, and containsKey
        // decides which pie holds it.
        for (int i = 0; i < mainValues.size() + secondValues.size(); i++) {
            DataLabel point = null;
            boolean inMain = mainValues.containsKey(i);
            double angle = inMain ? mainAngle : secondAngle;
            double explosion = 0.0;
            // The combined slice gets no label when a center label exists; the half-slice starting
            // offsets of the cursors already leave room for its span.
            if (i == 0) {
                if (otherPoint != null) {
                    DataLabel skipped = otherPoint;
                    continue;
                }
            } else {
                point = (DataLabel) points.get_Item(i - 1);
            }
            if (point != null) {
                label = ((DataLabel) series.getPoints().get_Item(i - 1)).getLabelSymbol();
                explosion = point.getExplosion() / 100.0F;
            }
            float labelWidth;
            if (label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == 0
                    && label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == -1) {
                labelWidth = layout.getWidth() * 0.2F;
            } else {
                labelWidth = layout.getWidth() * 0.175F;
            }
            double otherValue = (Double) mainValues.get_Item(0);
            FloatSize labelSize = new FloatSize(0.0F, 0.0F);
            // Measures the label of point i - 1 against the width limit and the full layout
            // height.
            measureLabel(layout.getAllSeries(), seriesIndex, i - 1, otherValue, labelWidth, labelHeight,
                    ((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue(), layout).copyTo(labelSize);
            double labelX = 0.0;
            double labelY = 0.0;
            double spareOffset = 0.0;
            double fraction;
            double sweep;
            double pieRadius;
            double shift;
            if (inMain) {
                // fraction is the share of all points, used for percentage text, while sweep is
                // the share of its own pie: a value of 5 with total 100 and secondTotal 20 gives
                // 0.05 and 90 degrees.
                fraction = total == 0.0 ? 0.01 : ((Double) mainValues.get_Item(Integer.valueOf(i))).doubleValue() / total;
                sweep = mainTotal == 0.0 ? 0.0
                        : ((Double) mainValues.get_Item(Integer.valueOf(i))).doubleValue() / mainTotal * 360.0;
                pieRadius = mainRadius;
                shift = mainRadius * explosion;
            } else {
                fraction = total == 0.0 ? 0.01
                        : ((Double) secondValues.get_Item(Integer.valueOf(i))).doubleValue() / total;
                sweep = secondTotal == 0.0 ? 0.0
                        : ((Double) secondValues.get_Item(Integer.valueOf(i))).doubleValue() / secondTotal * 360.0;
                pieRadius = secondRadius;
                shift = secondRadius * explosion;
            }
            // A zero sweep places no label and leaves the cursors where they are.
            if (sweep != 0.0) {
                double labelAngle = (angle - sweep / 2.0) % 360.0;
                double radians = labelAngle * 3.141592653589793 / 180.0;
                int placed = 0;
                int position = label.getPosition();
                // Unlocked labels always go just outside the rim at 1.04 times the radius plus the
                // explosion shift; locked labels follow their position code.
                if (!label.isLocked()) {
                    // Radius 100 with a shift of 10 puts the reference point 114 from the center.
                    double distance = shift + pieRadius * 1.04;
                    double x = distance * MathUtils.cos(radians);
                    double y = distance * MathUtils.sin(radians);
                    double[] xs = {x};
                    double[] ys = {y};
                    adjustLabelPointLeft(xs, ys, labelAngle, labelSize.copy());
                    labelX = xs[0];
                    labelY = ys[0];
                } else {
                    // Each case sets placed to 1 except the fallback inside default, which
                    // switches to position 6 and loops once more, so the loop runs at most twice.
                    while (placed == 0) {
                        switch (position) {
                            // Position 2 centers the label on a point halfway out; offsets are a
                            // top-left corner in y-up coordinates, hence plus half the height.
                            case 2: {
                                double distance = shift + pieRadius * 0.5;
                                double x = distance * MathUtils.cos(radians);
                                double y = distance * MathUtils.sin(radians);
                                labelX = x - labelSize.getWidth() / 2.0F;
                                labelY = y + labelSize.getHeight() / 2.0F;
                                placed = 1;
                                continue;
                            }
                            // Position 4 sits just inside the rim, with adjustLabelPointRight
                            // moving the box inward.
                            case 4: {
                                double distance = shift + pieRadius * 0.96;
                                double x = distance * MathUtils.cos(radians);
                                double y = distance * MathUtils.sin(radians);
                                double[] xs = {x};
                                double[] ys = {y};
                                adjustLabelPointRight(xs, ys, labelAngle, labelSize.copy());
                                labelX = xs[0];
                                labelY = ys[0];
                                placed = 1;
                                continue;
                            }
                            // Position 6 sits just outside the rim, with adjustLabelPointLeft
                            // moving the box outward.
                            case 6: {
                                double distance = shift + pieRadius * 1.04;
                                double x = distance * MathUtils.cos(radians);
                                double y = distance * MathUtils.sin(radians);
                                double[] xs = {x};
                                double[] ys = {y};
                                adjustLabelPointLeft(xs, ys, labelAngle, labelSize.copy());
                                labelX = xs[0];
                                labelY = ys[0];
                                placed = 1;
                                continue;
                            }
                            // Other codes try the inside position and keep it when isLabelBlocked
                            // returns true; otherwise findFreeLabelPoint scans the slice for
                            // another angle, and an empty result drops to position 6.
                            default: {
                                double distance = shift + pieRadius * 0.96;
                                double x = distance * MathUtils.cos(radians);
                                double y = distance * MathUtils.sin(radians);
                                double[] xs = {x};
                                double[] ys = {y};
                                adjustLabelPointRight(xs, ys, labelAngle, labelSize.copy());
                                labelX = xs[0];
                                labelY = ys[0];
                                if (isLabelBlocked(inMain ? (float) mainStart : (float) secondStart, (float) angle,
                                        (float) sweep, (float) pieRadius, (float) shift,
                                        new FloatRectangle((float) labelX, (float) labelY, labelSize.getWidth(),
                                        labelSize.getHeight()).copy(), label)) {
                                    placed = 1;
                                    continue;
                                }
                                FloatPoint freePoint = findFreeLabelPoint(inMain ? (float) mainStart : (float) secondStart,
                                        (float) angle, (float) sweep, (float) pieRadius, (float) shift,
                                        labelSize.copy(), label).copy();
                                if (freePoint.isEmpty()) {
                                    placed = 0;
                                    position = 6;
                                    continue;
                                }
                                labelX = freePoint.getX();
                                labelY = freePoint.getY();
                                placed = 1;
                                continue;
                            }
                        }
                    }
                }
                // Offsets are relative to the pie center with y up, so x is added and y subtracted
                // to get screen coordinates.
                double labelLeft;
                double labelTop;
                if (inMain) {
                    labelLeft = mainCenterX + labelX;
                    labelTop = mainCenterY - labelY;
                } else {
                    labelLeft = secondCenterX + labelX;
                    labelTop = secondCenterY - labelY;
                }
                // drawLabel settles the box, and the position actually used is read back from
                // labelBounds for drawDataLabel.
                LabelFormatter.drawLabel((float) labelLeft, (float) labelTop, label, labelSize.copy(), layout);
                double placedX = label.textBlock.labelBounds.getX();
                double placedY = label.textBlock.labelBounds.getY();
                FloatRectangle placedBounds = new FloatRectangle((float) placedX, (float) placedY, labelSize.getWidth(),
                        labelSize.getHeight());
                drawDataLabel(seriesIndex, i - 1, fraction, placedBounds.copy(),
                        ((Double) mainValues.get_Item(Integer.valueOf(0))).doubleValue(), layout);
                // This corner position is overwritten below by the rim anchor of whichever pie
                // holds the point.
                label.position = new FloatPoint((float) placedX, (float) placedY);
                if (inMain) {
                    // Anchor on the exploded rim of the main pie along the label's angle.
                    double anchorX = (1.0 + explosion) * mainRadius * MathUtils.cos(radians);
                    double anchorY = (1.0 + explosion) * mainRadius * MathUtils.sin(radians);
                    float leaderLength = mainRadius * leaderLineRatio;
                    label.position = new FloatPoint((float) (mainCenterX + anchorX), (float) (mainCenterY - anchorY));
                    if (series.isLeaderLinesEnabled() && !label.isLocked()) {
                        drawLeaderLine(series, mainOutline, placedBounds.copy(), label.position.copy(), leaderLength);
                    }
                } else {
                    double anchorX = (1.0 + explosion) * secondRadius * MathUtils.cos(radians);
                    double anchorY = (1.0 + explosion) * secondRadius * MathUtils.sin(radians);
                    float leaderLength = secondRadius * leaderLineRatio;
                    label.position = new FloatPoint((float) (secondCenterX + anchorX),
                            (float) (secondCenterY - anchorY));
                    if (series.isLeaderLinesEnabled() && !label.isLocked()) {
                        drawLeaderLine(series, secondOutline, placedBounds.copy(), label.position.copy(), leaderLength);
                    }
                }
                // Only the cursors of the pie that holds the point advance.
                if (inMain) {
                    mainStart += sweep;
                    mainAngle -= sweep;
                } else {
                    secondStart += sweep;
                    secondAngle -= sweep;
                }
            }
        }
    }

    /**
     * Lays out a main pie with a stacked bar to its right that breaks down the last points, which
     * also appear as one combined slice in the main pie. The split is positional and kept in two
     * arrays: main slot 0 holds the combined value and slot k holds point k - 1, while bar slot j
     * holds point mainCount - 1 + j. Fill and stroke passes build the pie wedges, bar segments get
     * rectangles, optional series lines run from the combined slice to the bar's corners, and two
     * label passes handle the pie and the bar.
     */
    private static void layoutBarOfPie(IntRectangle bounds, ChartSeries series, ChartCategoryLayout layout) {
        int mainRadius = layout.getPrimaryRadius();
        // The secondary radius serves as the bar width; the bar is twice that tall.
        int barWidth = layout.getSecondaryRadius();
        int gap = layout.getPieGap();
        DataLabel otherPoint = series.getCenterLabel();
        // Leftover width is split on both sides as in the pie-of-pie layout, with the bar width in
        // place of the second pie's diameter.
        int margin = bounds.getWidth() - (2 * mainRadius + gap + barWidth);
        int mainCenterX = bounds.getX() + margin / 2 + mainRadius;
        int mainCenterY = bounds.getY() + bounds.getHeight() / 2;
        int barX = bounds.getRight() - margin / 2 - barWidth;
        int barCenterY = mainCenterY;
        int seriesIndex = series.getSeriesIndex();
        ResizableList points = series.getPoints();
        int size = points.size();
        int reservedCount = 0;
        int reservedIndex = 0;
        int mainCount;
        int barCount;
        // A single point gives one slot each: the point lands in the bar, and main slot 0 carries
        // its value as the combined slice.
        if (size == 1) {
            mainCount = 1;
            barCount = 1;
        } else {
            // If floorScaled gives 3 for nine points, mainCount is 7: points 0 to 5 fill main
            // slots 1 to 6 and points 6 to 8 fill bar slots 0 to 2.
            barCount = MathUtil.floorScaled(size / 3.0F);
            mainCount = size - barCount + 1;
        }
        double[] mainValues = new double[mainCount];
        double[] barValues = new double[barCount];
        double mainTotal = 0.0;
        double barTotal = 0.0;
        double total = 0.0;
        for (int i = 0; i < size; i++) {
            if (i + 1 < mainCount) {
                mainValues[i + 1] = MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
                mainTotal += mainValues[i + 1];
            } else {
                // Bar slot i + 1 - mainCount is 0 for the first point that leaves the main pie.
                barValues[i + 1 - mainCount] = MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
                barTotal += barValues[i + 1 - mainCount];
            }
            total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
        }
        // Slot 0 is the combined slice, so pieTotal equals the sum of all absolute values.
        mainValues[0] = barTotal;
        double pieTotal = mainTotal + barTotal;
        // Centers the combined slice on angle 0, facing the bar, as in the pie-of-pie layout;
        // mainCount 1 starts at 0 instead.
        double fillAngle = pieTotal == 0.0 ? 0.0 : -MathUtils.abs(mainValues[0]) / pieTotal * 360.0 / 2.0;
        if (mainCount == 1) {
            fillAngle = 0.0;
        }
        double spareSweep = 0.0;
        IntRectangle mainBounds = new IntRectangle(mainCenterX - mainRadius, mainCenterY - mainRadius, 2 * mainRadius,
                2 * mainRadius);
        for (int i = 0; i < mainValues.length; i++) {
            DataLabel point = null;
            if (mainValues[i] != 0.0) {
                if (i == 0) {
                    // The combined slice uses the series' center label, colored with the last of
                    // size + 1 gradient colors.
                    if (otherPoint != null) {
                        otherPoint.setSeriesColor(ColorGradientBuilder.buildGradient(layout.getChart(),
                                layout.getChart().getStyle() + 1, size + 1)[size].toColor().copy());
                        point = otherPoint;
                    }
                } else {
                    point = (DataLabel) points.get_Item(i - 1);
                }
                double sweep = percentToDegrees(mainValues[i], pieTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }
                GraphicsPath path = new GraphicsPath();
                path.addPie(mainBounds.copy(), (float) fillAngle, (float) sweep);
                point.setFillPath(path);
                fillAngle += sweep;
            }
        }
        double strokeAngle = pieTotal == 0.0 ? 0.0 : -MathUtils.abs(mainValues[0]) / pieTotal * 360.0 / 2.0;
        if (mainCount == 1) {
            strokeAngle = 0.0;
        }
        // Stroke pass walks the same angles as the fill pass; a full-circle slice gets an arc
        // only.
        for (int i = 0; i < mainValues.length; i++) {
            DataLabel point = null;
            if (mainValues[i] != 0.0) {
                if (i == 0) {
                    if (otherPoint != null) {
                        point = otherPoint;
                    }
                } else {
                    point = (DataLabel) points.get_Item(i - 1);
                }
                double sweep = percentToDegrees(mainValues[i], pieTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }
                GraphicsPath path = new GraphicsPath();
                if (sweep == 360.0) {
                    path.addArc(mainBounds.copy(), (float) strokeAngle, (float) sweep);
                } else {
                    path.addPie(mainBounds.copy(), (float) strokeAngle, (float) sweep);
                }
                point.setStrokePath(path);
                strokeAngle += sweep;
            }
        }
        // Bar segments stack downward from the bar top at center - barWidth; each height is its
        // share of barTotal times 2 * barWidth, so a value of 10 out of 40 with barWidth 50 is 25
        // tall. Zero values get no rectangle and do not move the top.
        double barTop = barCenterY - barWidth;
        for (int i = 0; i < barValues.length; i++) {
            if (barValues[i] != 0.0) {
                // mainValues.length - 1 + i is the point index held in bar slot i.
                DataLabel point = (DataLabel) points.get_Item(mainValues.length - 1 + i);
                double barHeight = MathUtils.abs(barValues[i]) / barTotal * 2.0 * barWidth;
                FloatRectangle barBounds = new FloatRectangle(barX, (float) barTop, barWidth, (float) barHeight);
                point.setCellBounds(barBounds.copy());
                point.setStrokeBounds(barBounds.copy());
                barTop += barHeight;
            }
        }
        // Series lines end at the bar's top-left and bottom-left corners. When the combined slice
        // exceeds half the pie, the pie ends sit at plus and minus tangentAngle, built from
        // acos(mainRadius / distance) and asin(barWidth / distance) with distance from the pie
        // center to the bar's left-center point; otherwise they sit at the combined slice's edges.
        if (series.getChartGroup().hasSeriesLines()) {
            FloatPoint barTopLeft = new FloatPoint(barX, barCenterY - barWidth);
            FloatPoint barBottomLeft = new FloatPoint(barX, barCenterY + barWidth);
            if (MathUtils.abs(mainValues[0]) / pieTotal * 2.0 * 3.141592653589793 > 3.141592653589793) {
                double halfAngle = pieTotal == 0.0 ? 0.0 : MathUtils.abs(mainValues[0]) / pieTotal * 3.141592653589793;
                if (mainCount == 1) {
                    double resetAngle = 0.0;
                }
                double distance = MathUtils.sqrt(MathUtils.pow(barCenterY - mainCenterY, 2.0)
                        + MathUtils.pow(barX - mainCenterX, 2.0));
                double tangentAngle = MathUtils.acos(mainRadius / distance) + MathUtils.asin(barWidth / distance);
                FloatPoint top = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(tangentAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(tangentAngle)));
                FloatPoint bottom = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(-tangentAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(-tangentAngle)));
                series.addSeriesLine(top.copy(), barTopLeft.copy());
                series.addSeriesLine(bottom.copy(), barBottomLeft.copy());
            } else {
                // Half the combined slice in radians; 25 percent of the pie gives pi / 4.
                double halfAngle = MathUtils.abs(mainValues[0]) / pieTotal * 3.141592653589793;
                FloatPoint top = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(halfAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(halfAngle)));
                FloatPoint bottom = new FloatPoint((float) (mainCenterX + mainRadius * MathUtils.cos(-halfAngle)),
                        (float) (mainCenterY - mainRadius * MathUtils.sin(-halfAngle)));
                series.addSeriesLine(top.copy(), barTopLeft.copy());
                series.addSeriesLine(bottom.copy(), barBottomLeft.copy());
            }
        }
        ((DataLabel) series.getPoints().get_Item(0)).getLabelSymbol();
        double labelPercent = mainValues[0];
        FloatSize labelSize = new FloatSize(0.0F, 0.0F);
        double spareX = 0.0;
        double spareY = 0.0;
        // Polar label cursor starting at plus half the combined slice, with mainStart its addPie
        // counterpart taken before the reset.
        double mainAngle = pieTotal == 0.0 ? 0.0 : MathUtils.abs(mainValues[0]) / pieTotal * 180.0;
        double mainStart = -mainAngle;
        if (mainCount == 1) {
            mainAngle = 0.0;
        }
        float labelHeight = layout.getHeight();
        for (int i = 0; i < mainValues.length; i++) {
            if (mainValues[i] != 0.0) {
                Object placeholder = null;
                double spareShift = 0.0;
                // Slot 0, the combined slice, gets no label in this pass.
                if (i != 0) {
                    DataLabel point = (DataLabel) points.get_Item(i - 1);
                    // In the main pie, only points that have their data (the series' point at
                    // the index) and a label symbol are measured and drawn, and only they advance
                    // the angle cursors.
                    if (point.getDataPoint() != null) {
                        CheckBoxSymbol label = point.getLabelSymbol();
                        double explosion = point.getExplosion() / 100.0F;
                        if (label != null) {
                            float labelWidth;
                            if (label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == 0
                                    && label.getFormat().getOptions().getFormat().getFill().getFillFormat()
                                    .getFillType() == -1) {
                                labelWidth = layout.getWidth() * 0.2F;
                            } else {
                                labelWidth = layout.getWidth() * 0.175F;
                            }
                            measureLabel(layout.getAllSeries(), seriesIndex, i - 1, labelPercent, labelWidth,
                                    labelHeight, mainValues[0], layout).copyTo(labelSize);
                            // Share of all points for percentage text, and sweep as share of the
                            // pie: 15 out of a pieTotal of 60 gives 0.25 and 90 degrees.
                            labelPercent = total == 0.0 ? 0.01 : mainValues[i] / total;
                            double sweep = pieTotal == 0.0 ? 0.0 : mainValues[i] / pieTotal * 360.0;
                            double shift = mainRadius * explosion;
                            double labelAngle = (mainAngle - sweep / 2.0) % 360.0;
                            double radians = labelAngle * 3.141592653589793 / 180.0;
                            int placed = 0;
                            int position = label.getPosition();
                            double offsetX = 0.0;
                            double offsetY = 0.0;
                            // Same placement rules as the pie-of-pie labels, applied whether or
                            // not the label is locked; default falls back to position 6 when no
                            // free angle is found.
                            while (placed == 0) {
                                switch (position) {
                                    case 2: {
                                        double distance = shift + mainRadius * 0.5;
                                        double x = distance * MathUtils.cos(radians);
                                        double y = distance * MathUtils.sin(radians);
                                        offsetX = x - labelSize.getWidth() / 2.0F;
                                        offsetY = y + labelSize.getHeight() / 2.0F;
                                        placed = 1;
                                        continue;
                                    }
                                    case 4: {
                                        double distance = shift + mainRadius * 0.96;
                                        double x = distance * MathUtils.cos(radians);
                                        double y = distance * MathUtils.sin(radians);
                                        double[] xs = {x};
                                        double[] ys = {y};
                                        adjustLabelPointRight(xs, ys, labelAngle, labelSize.copy());
                                        offsetX = xs[0];
                                        offsetY = ys[0];
                                        placed = 1;
                                        continue;
                                    }
                                    case 6: {
                                        double distance = shift + mainRadius * 1.04;
                                        double x = distance * MathUtils.cos(radians);
                                        double y = distance * MathUtils.sin(radians);
                                        double[] xs = {x};
                                        double[] ys = {y};
                                        adjustLabelPointLeft(xs, ys, labelAngle, labelSize.copy());
                                        offsetX = xs[0];
                                        offsetY = ys[0];
                                        placed = 1;
                                        continue;
                                    }
                                    default: {
                                        double distance = shift + mainRadius * 0.96;
                                        double x = distance * MathUtils.cos(radians);
                                        double y = distance * MathUtils.sin(radians);
                                        double[] xs = {x};
                                        double[] ys = {y};
                                        adjustLabelPointRight(xs, ys, labelAngle, labelSize.copy());
                                        offsetX = xs[0];
                                        offsetY = ys[0];
                                        if (isLabelBlocked((float) mainStart, (float) mainAngle, (float) sweep, mainRadius,
                                                (float) shift, new FloatRectangle((float) offsetX, (float) offsetY,
                                                labelSize.getWidth(), labelSize.getHeight()).copy(), label)) {
                                            placed = 1;
                                            continue;
                                        }
                                        FloatPoint freePoint = findFreeLabelPoint((float) mainStart, (float) mainAngle,
                                                (float) sweep, mainRadius, (float) shift, labelSize.copy(), label).copy();
                                        if (freePoint.isEmpty()) {
                                            placed = 0;
                                            position = 6;
                                            continue;
                                        }
                                        offsetX = freePoint.getX();
                                        offsetY = freePoint.getY();
                                        placed = 1;
                                        continue;
                                    }
                                }
                            }
                            // Offsets are y-up from the pie center; the box used is read back from
                            // labelBounds for drawDataLabel.
                            LabelFormatter.drawLabel((float) (mainCenterX + offsetX), (float) (mainCenterY - offsetY),
                                    label, labelSize.copy(), layout);
                            double placedX = label.textBlock.labelBounds.getX();
                            double placedY = label.textBlock.labelBounds.getY();
                            drawDataLabel(seriesIndex, i - 1, labelPercent,
                                    new FloatRectangle((float) placedX, (float) placedY, labelSize.getWidth(),
                                    labelSize.getHeight()).copy(), mainValues[0], layout);
                            mainAngle -= sweep;
                            mainStart += sweep;
                        }
                    }
                }
            }
        }
        // Bar labels recompute each segment's top with the same formula as the bar layout, so
        // labels line up with their segments; barLabel starts as the first point's label.
        double barLabelTop = barCenterY - barWidth;
        float barLabelHeight = layout.getHeight();
        CheckBoxSymbol barLabel = ((DataLabel) series.getPoints().get_Item(0)).getLabelSymbol();
        for (int i = 0; i < barValues.length; i++) {
            if (barValues[i] != 0.0) {
                DataLabel point = null;
                // Same point index as the bar segment; an out-of-range index keeps the previous
                // label.
                int pointIndex = mainValues.length + i - 1;
                if (pointIndex < series.getPoints().size()) {
                    point = (DataLabel) points.get_Item(pointIndex);
                }
                if (point != null) {
                    barLabel = ((DataLabel) series.getPoints().get_Item(pointIndex)).getLabelSymbol();
                }
                float labelWidth;
                if (barLabel.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == 0
                        && barLabel.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == -1) {
                    labelWidth = layout.getWidth() * 0.2F;
                } else {
                    labelWidth = layout.getWidth() * 0.175F;
                }
                double segmentHeight = MathUtils.abs(barValues[i]) / barTotal * 2.0 * barWidth;
                double segmentX = barX;
                double segmentY = barLabelTop;
                barLabelTop += segmentHeight;
                int labelIndex = mainValues.length - 1 + i;
                double fraction = total == 0.0 ? 0.01 : barValues[i] / total;
                measureLabel(layout.getAllSeries(), seriesIndex, labelIndex, fraction, labelWidth, barLabelHeight,
                        mainValues[0], layout).copyTo(labelSize);
                double labelLeft;
                // Position 2 centers the label in its segment, position 4 centers it horizontally
                // at the segment's top, and any other code puts it 1 unit right of the bar,
                // centered vertically on the segment.
                switch (barLabel.getPosition()) {
                    case 2:
                        labelLeft = segmentX + (barWidth - labelSize.getWidth()) / 2.0F;
                        segmentY += (segmentHeight - labelSize.getHeight()) / 2.0;
                        break;
                    case 4:
                        labelLeft = segmentX + (barWidth - labelSize.getWidth()) / 2.0F;
                        break;
                    default:
                        labelLeft = segmentX + barWidth + 1.0;
                        segmentY += (segmentHeight - labelSize.getHeight()) / 2.0;
                        break;
                }
                // Draws the label, then draws its text in the box drawLabel settled on.
                LabelFormatter.drawLabel((float) labelLeft, (float) segmentY, barLabel, labelSize.copy(), layout);
                double placedX = barLabel.textBlock.labelBounds.getX();
                double placedY = barLabel.textBlock.labelBounds.getY();
                drawDataLabel(seriesIndex, labelIndex, fraction,
                        new FloatRectangle((float) placedX, (float) placedY, labelSize.getWidth(),
                        labelSize.getHeight()).copy(), mainValues[0], layout);
            }
        }
    }

    /**
     * Lays out concentric rings, one per series in the group, the first series innermost. The hole
     * takes holeSize percent of the outer radius and the rest is divided equally among the series:
     * width 200, hole 50 and two series give a hole radius of 50 and rings 25 wide, the first
     * spanning 50 to 75 and the second 75 to 100. A geometry pass builds each nonzero point's ring
     * segment, and a label pass draws each label centered in its segment.
     */
    private static void layoutDoughnut(IntRectangle bounds, ResizableList<ChartSeries> seriesList,
            ChartCategoryLayout layout) {
        ChartSeries firstSeries = seriesList.get_Item(0);
        int firstSliceAngle = TypeUtils.toInt(firstSeries.getChartGroup().getFirstSliceAngle(), 8);
        int holeSize = TypeUtils.toInt(firstSeries.getChartGroup().getDoughnutHoleSize(), 6);
        // A hole size of 0 becomes 1, so the inner wedge of each segment has a nonzero bounding
        // square.
        if (holeSize == 0) {
            holeSize = 1;
        }
        double outerRadius = bounds.getWidth() / 2.0;
        double holeRadius = outerRadius * holeSize / 100.0;
        double ringWidth = (outerRadius - holeRadius) / seriesList.size();
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        // ringBounds starts as the hole's square, the bounds inset by outer minus hole radius on
        // each side: 200 wide at the origin becomes (50, 50, 100, 100). It grows by ringWidth
        // after each series.
        FloatRectangle ringBounds = new FloatRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(),
                bounds.getHeight());
        ringBounds.setX(ringBounds.getX() + (float) (outerRadius - holeRadius));
        ringBounds.setY(ringBounds.getY() + (float) (outerRadius - holeRadius));
        ringBounds.setWidth(ringBounds.getWidth() - 2.0F * (float) (outerRadius - holeRadius));
        ringBounds.setHeight(ringBounds.getHeight() - 2.0F * (float) (outerRadius - holeRadius));
        double innerRadius = holeRadius;
        for (int s = 0; s < seriesList.size(); s++) {
            ChartSeries ringSeries = seriesList.get_Item(s);
            ringSeries.getSeriesIndex();
            double total = 0.0;
            ResizableList points = ringSeries.getPoints();
            for (int i = 0; i < points.size(); i++) {
                total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
            }
            double startAngle = firstSliceAngle - 90.0F;
            double spareSweep = 0.0;
            // Zero values are skipped entirely; they get no path and do not move the cursor.
            for (int i = 0; i < points.size(); i++) {
                DataLabel point = (DataLabel) points.get_Item(i);
                if (((DataLabel) points.get_Item(i)).getValue() != 0.0) {
                    double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
                    if (sweep == 0.0) {
                        sweep = 0.001;
                    }
                    new FloatPoint();
                    new FloatPoint();
                    new FloatPoint();
                    new FloatPoint();
                    // The segment path combines the inner wedge, a line across the ring at the end
                    // angle, the outer wedge swept back from the end to the start, and a line
                    // across at the start angle; the same path serves as fill and stroke.
                    GraphicsPath path = new GraphicsPath();
                    path.addPie(MathUtil.normalize(ringBounds.copy()).copy().copy(), (float) startAngle, (float) sweep);
                    // Converts the addPie end angle to polar radians: start -90 and sweep 90 give
                    // 360 - (-90) - 90 = 360 degrees, the positive x axis.
                    double endRadians = (360.0 - startAngle - sweep) * 3.141592653589793 / 180.0;
                    double innerEndX = innerRadius * MathUtils.cos(endRadians);
                    double innerEndY = innerRadius * MathUtils.sin(endRadians);
                    FloatPoint innerEnd = new FloatPoint((float) (centerX + innerEndX), (float) (centerY - innerEndY));
                    double outerEndX = (innerRadius + ringWidth) * MathUtils.cos(endRadians);
                    double outerEndY = (innerRadius + ringWidth) * MathUtils.sin(endRadians);
                    FloatPoint outerEnd = new FloatPoint((float) (centerX + outerEndX), (float) (centerY - outerEndY));
                    path.addLine(innerEnd.copy(), outerEnd.copy());
                    // Outer square: the ring's inner square grown by ringWidth on each side.
                    FloatRectangle outerBounds = MathUtil.normalize(ringBounds.copy()).copy();
                    outerBounds.setX(outerBounds.getX() - (float) ringWidth);
                    outerBounds.setY(outerBounds.getY() - (float) ringWidth);
                    outerBounds.setWidth(outerBounds.getWidth() + 2.0F * (float) ringWidth);
                    outerBounds.setHeight(outerBounds.getHeight() + 2.0F * (float) ringWidth);
                    path.addPie(outerBounds.copy(), (float) (startAngle + sweep), -(float) sweep);
                    double startRadians = (360.0 - startAngle) * 3.141592653589793 / 180.0;
                    double innerStartX = innerRadius * MathUtils.cos(startRadians);
                    double innerStartY = innerRadius * MathUtils.sin(startRadians);
                    FloatPoint innerStart = new FloatPoint((float) (centerX + innerStartX),
                            (float) (centerY - innerStartY));
                    double outerStartX = (innerRadius + ringWidth) * MathUtils.cos(startRadians);
                    double outerStartY = (innerRadius + ringWidth) * MathUtils.sin(startRadians);
                    path.addLine(new FloatPoint((float) (centerX + outerStartX), (float) (centerY - outerStartY)).copy(),
                            innerStart.copy());
                    point.setFillPath(path);
                    point.setStrokePath(path);
                    startAngle += sweep;
                }
            }
            // The next series' ring starts where this one ends.
            innerRadius += ringWidth;
            ringBounds.setX(ringBounds.getX() - (float) ringWidth);
            ringBounds.setY(ringBounds.getY() - (float) ringWidth);
            ringBounds.setWidth(ringBounds.getWidth() + 2.0F * (float) ringWidth);
            ringBounds.setHeight(ringBounds.getHeight() + 2.0F * (float) ringWidth);
        }
        // Labels may use the full layout height.
        float labelHeight = layout.getHeight();
        for (int s = 0; s < seriesList.size(); s++) {
            ChartSeries ringSeries = seriesList.get_Item(s);
            int seriesIndex = ringSeries.getSeriesIndex();
            ResizableList points = ringSeries.getPoints();
            double startAngle = firstSliceAngle - 90.0F;
            double spareSweep = 0.0;
            double total = 0.0;
            for (int i = 0; i < points.size(); i++) {
                total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
            }
            // Labels sit halfway across their ring: hole 50 and ring width 25 put series 0 at 62.5
            // and series 1 at 87.5.
            double labelRadius = holeRadius + s * ringWidth + ringWidth / 2.0;
            for (int i = 0; i < points.size(); i++) {
                // Zero values get no label and do not advance the label cursor, matching the
                // geometry pass.
                if (((DataLabel) points.get_Item(i)).getValue() != 0.0) {
                    CheckBoxSymbol label = ((DataLabel) ringSeries.getPoints().get_Item(i)).getLabelSymbol();
                    float labelWidth;
                    if (label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == 0
                            && label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == -1) {
                        labelWidth = layout.getWidth() * 0.2F;
                    } else {
                        labelWidth = layout.getWidth() * 0.175F;
                    }
                    double fraction = total == 0.0 ? 0.01
                            : MathUtils.abs(((DataLabel) points.get_Item(i)).getValue()) / total;
                    // Measured with otherValue 0, since doughnut layouts have no combined slice.
                    FloatSize labelSize = measureLabel(layout.getAllSeries(), seriesIndex, i, fraction, labelWidth,
                            labelHeight, 0.0, layout).copy();
                    double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
                    // Polar angle of the segment's middle, in radians.
                    double radians = (360.0 - startAngle - sweep / 2.0) * 3.141592653589793 / 180.0;
                    double offsetX = labelRadius * MathUtils.cos(radians);
                    double offsetY = labelRadius * MathUtils.sin(radians);
                    // Centers the label box on the segment's mid point.
                    LabelFormatter.drawLabel((float) (centerX + offsetX - labelSize.getWidth() / 2.0F),
                            (float) (centerY - offsetY - labelSize.getHeight() / 2.0F), label, labelSize.copy(), layout);
                    double placedX = label.textBlock.labelBounds.getX();
                    double placedY = label.textBlock.labelBounds.getY();
                    drawDataLabel(seriesIndex, i, fraction,
                            new FloatRectangle((float) placedX, (float) placedY, labelSize.getWidth(),
                            labelSize.getHeight()).copy(), 0.0, layout);
                    startAngle += sweep;
                }
            }
        }
    }

    /**
     * Lays out concentric rings like layoutDoughnut but pulls each segment of the outermost ring
     * away from the center along its middle. explodeFactor of the outer radius is reserved for
     * that shift, and the hole and rings share the rest: an outer radius of 100 leaves about 85, a
     * hole size of 50 gives a hole radius of about 42.5, and two series get rings about 21.25
     * wide. The label pass applies the same shift to labels of the outermost ring.
     */
    private static void layoutDoughnutWithHole(IntRectangle bounds, ResizableList<ChartSeries> seriesList,
            ChartCategoryLayout layout) {
        double explodeFactor = 0.15000000596046448;
        ChartSeries firstSeries = seriesList.get_Item(0);
        int firstSliceAngle = TypeUtils.toInt(firstSeries.getChartGroup().getFirstSliceAngle(), 8);
        int holeSize = TypeUtils.toInt(firstSeries.getChartGroup().getDoughnutHoleSize(), 6);
        if (holeSize == 0) {
            holeSize = 1;
        }
        double outerRadius = bounds.getWidth() / 2.0;
        double explodeOffset = explodeFactor * outerRadius;
        double ringArea = outerRadius - explodeOffset;
        double holeRadius = ringArea * holeSize / 100.0;
        double ringWidth = (ringArea - holeRadius) / seriesList.size();
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        double innerRadius = holeRadius;
        // ringBounds starts as the hole's square around the bounds center and grows by ringWidth
        // after each series.
        FloatRectangle ringBounds = FloatRectangle.EMPTY.copy();
        ringBounds.setX((float) (centerX - innerRadius));
        ringBounds.setY((float) (centerY - innerRadius));
        ringBounds.setWidth((float) (2.0 * innerRadius));
        ringBounds.setHeight((float) (2.0 * innerRadius));
        for (int s = 0; s < seriesList.size(); s++) {
            ChartSeries ringSeries = seriesList.get_Item(s);
            ringSeries.getSeriesIndex();
            double total = 0.0;
            ResizableList points = ringSeries.getPoints();
            for (int i = 0; i < points.size(); i++) {
                total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
            }
            double startAngle = firstSliceAngle - 90.0F;
            double spareSweep = 0.0;
            for (int i = 0; i < points.size(); i++) {
                DataLabel point = (DataLabel) points.get_Item(i);
                if (((DataLabel) points.get_Item(i)).getValue() != 0.0) {
                    double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
                    if (sweep == 0.0) {
                        sweep = 0.001;
                    }
                    // For the outermost ring only, the center moves by explodeOffset along this
                    // segment's middle and the inner square is rebuilt around the moved center, so
                    // each segment of that ring shifts in its own direction; centerX and centerY
                    // keep the last moved value afterwards.
                    if (s == seriesList.size() - 1) {
                        double midRadians = (360.0 - startAngle - sweep / 2.0) * 3.141592653589793 / 180.0;
                        double shiftX = explodeOffset * MathUtils.cos(midRadians);
                        double shiftY = explodeOffset * MathUtils.sin(midRadians);
                        centerX = bounds.getX() + bounds.getWidth() / 2.0 + shiftX;
                        centerY = bounds.getY() + bounds.getHeight() / 2.0 - shiftY;
                        ringBounds.setX((float) (centerX - innerRadius));
                        ringBounds.setY((float) (centerY - innerRadius));
                        ringBounds.setWidth((float) (2.0 * innerRadius));
                        ringBounds.setHeight((float) (2.0 * innerRadius));
                    }
                    new FloatPoint();
                    new FloatPoint();
                    new FloatPoint();
                    new FloatPoint();
                    GraphicsPath path = new GraphicsPath();
                    path.addPie(MathUtil.normalize(ringBounds.copy()).copy().copy(), (float) startAngle, (float) sweep);
                    double endRadians = (360.0 - startAngle - sweep) * 3.141592653589793 / 180.0;
                    double innerEndX = innerRadius * MathUtils.cos(endRadians);
                    double innerEndY = innerRadius * MathUtils.sin(endRadians);
                    FloatPoint innerEnd = new FloatPoint((float) (centerX + innerEndX), (float) (centerY - innerEndY));
                    double outerEndX = (innerRadius + ringWidth) * MathUtils.cos(endRadians);
                    double outerEndY = (innerRadius + ringWidth) * MathUtils.sin(endRadians);
                    FloatPoint outerEnd = new FloatPoint((float) (centerX + outerEndX), (float) (centerY - outerEndY));
                    path.addLine(innerEnd.copy(), outerEnd.copy());
                    FloatRectangle outerBounds = MathUtil.normalize(ringBounds.copy()).copy();
                    outerBounds.setX(outerBounds.getX() - (float) ringWidth);
                    outerBounds.setY(outerBounds.getY() - (float) ringWidth);
                    outerBounds.setWidth(outerBounds.getWidth() + 2.0F * (float) ringWidth);
                    outerBounds.setHeight(outerBounds.getHeight() + 2.0F * (float) ringWidth);
                    // Here the outer wedge sweeps forward from the start angle rather than back
                    // from the end.
                    path.addPie(outerBounds.copy(), (float) startAngle, (float) sweep);
                    double startRadians = (360.0 - startAngle) * 3.141592653589793 / 180.0;
                    double innerStartX = innerRadius * MathUtils.cos(startRadians);
                    double innerStartY = innerRadius * MathUtils.sin(startRadians);
                    FloatPoint innerStart = new FloatPoint((float) (centerX + innerStartX),
                            (float) (centerY - innerStartY));
                    double outerStartX = (innerRadius + ringWidth) * MathUtils.cos(startRadians);
                    double outerStartY = (innerRadius + ringWidth) * MathUtils.sin(startRadians);
                    path.addLine(new FloatPoint((float) (centerX + outerStartX), (float) (centerY - outerStartY)).copy(),
                            innerStart.copy());
                    point.setFillPath(path);
                    point.setStrokePath(path);
                    startAngle += sweep;
                }
            }
            innerRadius += ringWidth;
            ringBounds.setX(ringBounds.getX() - (float) ringWidth);
            ringBounds.setY(ringBounds.getY() - (float) ringWidth);
            ringBounds.setWidth(ringBounds.getWidth() + 2.0F * (float) ringWidth);
            ringBounds.setHeight(ringBounds.getHeight() + 2.0F * (float) ringWidth);
        }
        // Label centers start at the bounds center and move only for the outermost ring, by the
        // same offset as its segments.
        double labelCenterX = bounds.getX() + bounds.getWidth() / 2.0;
        double labelCenterY = bounds.getY() + bounds.getHeight() / 2.0;
        float labelHeight = layout.getHeight();
        for (int s = 0; s < seriesList.size(); s++) {
            ChartSeries ringSeries = seriesList.get_Item(s);
            int seriesIndex = ringSeries.getSeriesIndex();
            ResizableList points = ringSeries.getPoints();
            double startAngle = firstSliceAngle - 90.0F;
            double spareSweep = 0.0;
            double total = 0.0;
            for (int i = 0; i < points.size(); i++) {
                total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
            }
            // Labels sit halfway across their ring.
            double labelRadius = holeRadius + s * ringWidth + ringWidth / 2.0;
            for (int i = 0; i < points.size(); i++) {
                if (((DataLabel) points.get_Item(i)).getValue() != 0.0) {
                    CheckBoxSymbol label = ((DataLabel) ringSeries.getPoints().get_Item(i)).getLabelSymbol();
                    float labelWidth;
                    if (label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == 0
                            && label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == -1) {
                        labelWidth = layout.getWidth() * 0.2F;
                    } else {
                        labelWidth = layout.getWidth() * 0.175F;
                    }
                    double fraction = total == 0.0 ? 0.01
                            : MathUtils.abs(((DataLabel) points.get_Item(i)).getValue()) / total;
                    FloatSize labelSize = measureLabel(layout.getAllSeries(), seriesIndex, i, fraction, labelWidth,
                            labelHeight, 0.0, layout).copy();
                    double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
                    if (s == seriesList.size() - 1) {
                        double midRadians = (360.0 - startAngle - sweep / 2.0) * 3.141592653589793 / 180.0;
                        double shiftX = explodeOffset * MathUtils.cos(midRadians);
                        double shiftY = explodeOffset * MathUtils.sin(midRadians);
                        labelCenterX = bounds.getX() + bounds.getWidth() / 2.0 + shiftX;
                        labelCenterY = bounds.getY() + bounds.getHeight() / 2.0 - shiftY;
                    }
                    double radians = (360.0 - startAngle - sweep / 2.0) * 3.141592653589793 / 180.0;
                    double offsetX = labelRadius * MathUtils.cos(radians);
                    double offsetY = labelRadius * MathUtils.sin(radians);
                    LabelFormatter.drawLabel((float) (labelCenterX + offsetX - labelSize.getWidth() / 2.0F),
                            (float) (labelCenterY - offsetY - labelSize.getHeight() / 2.0F), label, labelSize.copy(),
                            layout);
                    double placedX = label.textBlock.labelBounds.getX();
                    double placedY = label.textBlock.labelBounds.getY();
                    drawDataLabel(seriesIndex, i, fraction,
                            new FloatRectangle((float) placedX, (float) placedY, labelSize.getWidth(),
                            labelSize.getHeight()).copy(), 0.0, layout);
                    startAngle += sweep;
                }
            }
        }
    }

    /**
     * Shrinks a pie or doughnut plot rectangle, passed as a one-element array and changed in
     * place, to leave room for labels. Nothing happens without a series, with a zero-sized
     * rectangle, for other chart types, or when the chart's location is not auto-calculated. The
     * rectangle loses 3 on each side, then, when labels go outside, 7 percent of its shorter side
     * through ceilScaled on each side, and is kept at least 10 by 10. A 400 x 300 area becomes 394
     * x 294; if ceilScaled turns 20.58 into 21, the result is 352 x 252.
     */
    static void adjustPlotArea(IntRectangle[] plotArea, ChartSeries series) {
        if (series != null && plotArea[0].getWidth() > 0 && plotArea[0].getHeight() > 0
                && (ChartTypes.isChartTypePie(series.getChartGroup().getType())
                || ChartTypes.isChartTypeDoughnut(series.getChartGroup().getType()))) {
            if (TypeUtils.cast(series.getChartLayout().getChart().getAutoLocation(), AutoLocationOption.class)
                    .isLocationAutocalculated()) {
                int padding = 3;
                plotArea[0].setX(plotArea[0].getX() + padding);
                plotArea[0].setY(plotArea[0].getY() + padding);
                plotArea[0].setWidth(plotArea[0].getWidth() - 2 * padding);
                plotArea[0].setHeight(plotArea[0].getHeight() - 2 * padding);
                boolean labelsOutside = false;
                // For pie types, labels count as outside only when visible with position code 6, 1
                // or -1; for type codes 66 and 67 any visible labels count.
                if (series.getChartGroup().getType() != 66 && series.getChartGroup().getType() != 67) {
                    if (series.getChartGroup().getDataLabels().isVisible()
                            && (series.getChartGroup().getDataLabels().getLabelFormat().getPosition() == 6
                            || series.getChartGroup().getDataLabels().getLabelFormat().getPosition() == 1
                            || series.getChartGroup().getDataLabels().getLabelFormat().getPosition() == -1)) {
                        labelsOutside = true;
                    }
                } else if (series.getChartGroup().getDataLabels().isVisible()) {
                    labelsOutside = true;
                }
                if (labelsOutside) {
                    int side = plotArea[0].getWidth();
                    if (plotArea[0].getWidth() > plotArea[0].getHeight()) {
                        side = plotArea[0].getHeight();
                    }
                    int labelMargin = MathUtil.ceilScaled(side / 100.0F * 7.0F);
                    plotArea[0].setX(plotArea[0].getX() + labelMargin);
                    plotArea[0].setY(plotArea[0].getY() + labelMargin);
                    plotArea[0].setWidth(plotArea[0].getWidth() - 2 * labelMargin);
                    plotArea[0].setHeight(plotArea[0].getHeight() - 2 * labelMargin);
                }
                // The minimum raises width and height only; x and y stay where the insets put
                // them.
                int minSize = 10;
                if (plotArea[0].getWidth() < minSize) {
                    plotArea[0].setWidth(minSize);
                }
                if (plotArea[0].getHeight() < minSize) {
                    plotArea[0].setHeight(minSize);
                }
            }
            return;
        }
    }

    /**
     * Converts the integer bounds to floats and runs layoutPieFrame, which only places labels.
     */
    static void layoutPieSeries(IntRectangle bounds, ChartSeries series, ChartCategoryLayout layout) {
        layoutPieFrame(new FloatRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()).copy(),
                series, layout);
    }

    /**
     * Places every point's label around one pie and records where it went, without building slice
     * paths. For each point it measures the label, takes the angle at the slice middle, picks a
     * reference point by the label's position code, draws it and copies the final box into
     * textBlock.textBounds and labelArea, where the slice passes of layoutPieSlices and
     * layoutPieWithLabels read it. Cursors start at the group's first slice angle and advance by
     * each slice's sweep.
     */
    static void layoutPieFrame(FloatRectangle bounds, ChartSeries series, ChartCategoryLayout layout) {
        int seriesIndex = series.getSeriesIndex();
        double total = 0.0;
        ResizableList points = series.getPoints();
        for (int i = 0; i < points.size(); i++) {
            total += MathUtils.abs(((DataLabel) points.get_Item(i)).getValue());
        }
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        // midAngle is the polar start of the current slice and startAngle its addPie form, kept as
        // its negation.
        double midAngle = 90.0F - TypeUtils.toFloat(series.getChartGroup().getFirstSliceAngle(), 8);
        double spareOffset = 0.0;
        double startAngle = -midAngle;
        float labelHeight = layout.getHeight();
        for (int i = 0; i < points.size(); i++) {
            DataLabel point = (DataLabel) points.get_Item(i);
            CheckBoxSymbol label = point.getLabelSymbol();
            float labelWidth;
            // Labels with a fill type other than 0 and -1 may be 20 percent of the layout width,
            // others 17.5 percent: 100 or 87.5 for a width of 500.
            if (label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() != 0
                    && label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() != -1) {
                labelWidth = layout.getWidth() * 0.2F;
            } else {
                labelWidth = layout.getWidth() * 0.175F;
            }
            double fraction = total == 0.0 ? 0.01 : MathUtils.abs(((DataLabel) points.get_Item(i)).getValue()) / total;
            FloatSize labelSize = measureLabel(layout.getAllSeries(), seriesIndex, i, fraction, labelWidth, labelHeight,
                    0.0, layout).copy();
            double sweep = percentToDegrees(((DataLabel) points.get_Item(i)).getValue(), total);
            // The slice middle in polar degrees, stored on the label in radians.
            double labelAngle = (midAngle - sweep / 2.0) % 360.0;
            double radians = labelAngle * 3.141592653589793 / 180.0;
            label.angle = radians;
            double explosion = point.getExplosion();
            double radius;
            // For chart type 26 the radius is half the bounds width; otherwise it is divided by 1
            // + explosion as read from the point, and shift is radius times that explosion.
            if (layout.getChart().getType() == 26) {
                radius = bounds.getWidth() / 2.0;
            } else {
                radius = bounds.getWidth() / 2.0 / (1.0 + explosion);
            }
            double shift = radius * explosion;
            double labelX = 0.0;
            double labelY = 0.0;
            int placed = 0;
            int position = label.getPosition();
            // Unlocked labels with position -1 or 1 are placed outside, as position 6.
            if ((position == -1 || position == 1) && !label.isLocked()) {
                position = 6;
            }
            // Same placement cases as the pie-of-pie labels: 2 halfway out and centered, 4 just
            // inside, 6 just outside, others inside with an isLabelBlocked check and a
            // findFreeLabelPoint search, falling back to 6.
            while (placed == 0) {
                switch (position) {
                    case 2: {
                        double distance = shift + radius * 0.5;
                        double x = distance * MathUtils.cos(radians);
                        double y = distance * MathUtils.sin(radians);
                        labelX = x - labelSize.getWidth() / 2.0F;
                        labelY = y + labelSize.getHeight() / 2.0F;
                        placed = 1;
                        continue;
                    }
                    case 4: {
                        double distance = shift + radius * 0.96;
                        double x = distance * MathUtils.cos(radians);
                        double y = distance * MathUtils.sin(radians);
                        double[] xs = {x};
                        double[] ys = {y};
                        adjustLabelPointRight(xs, ys, labelAngle, labelSize.copy());
                        labelX = xs[0];
                        labelY = ys[0];
                        placed = 1;
                        continue;
                    }
                    case 6: {
                        double distance = shift + radius * 1.04;
                        double x = distance * MathUtils.cos(radians);
                        double y = distance * MathUtils.sin(radians);
                        double[] xs = {x};
                        double[] ys = {y};
                        adjustLabelPointLeft(xs, ys, labelAngle, labelSize.copy());
                        labelX = xs[0];
                        labelY = ys[0];
                        placed = 1;
                        continue;
                    }
                    default: {
                        double distance = shift + radius * 0.96;
                        double x = distance * MathUtils.cos(radians);
                        double y = distance * MathUtils.sin(radians);
                        double[] xs = {x};
                        double[] ys = {y};
                        adjustLabelPointRight(xs, ys, labelAngle, labelSize.copy());
                        labelX = xs[0];
                        labelY = ys[0];
                        if (isLabelBlocked((float) startAngle, (float) midAngle, (float) sweep, (float) radius,
                                (float) shift, new FloatRectangle((float) labelX, (float) labelY, labelSize.getWidth(),
                                labelSize.getHeight()).copy(), label)) {
                            placed = 1;
                            continue;
                        }
                        FloatPoint freePoint = findFreeLabelPoint((float) startAngle, (float) midAngle, (float) sweep,
                                (float) radius, (float) shift, labelSize.copy(), label).copy();
                        if (freePoint.isEmpty()) {
                            placed = 0;
                            position = 6;
                            continue;
                        }
                        labelX = freePoint.getX();
                        labelY = freePoint.getY();
                        placed = 1;
                        continue;
                    }
                }
            }
            // Offsets are y-up from the center; the placed box is read back from labelBounds.
            LabelFormatter.drawLabel((float) (centerX + labelX), (float) (centerY - labelY), label, labelSize.copy(),
                    layout);
            double placedX = label.textBlock.labelBounds.getX();
            double placedY = label.textBlock.labelBounds.getY();
            FloatRectangle placedBounds = new FloatRectangle((float) placedX, (float) placedY, labelSize.getWidth(),
                    labelSize.getHeight());
            startAngle += sweep;
            midAngle -= sweep;
            // These copies are what the later slice passes read, so layoutPieFrame has to run
            // before them.
            placedBounds.copyTo(label.textBlock.textBounds);
            placedBounds.copyTo(label.textBlock.labelArea);
        }
    }

    /**
     * Moves an outside label's top-left corner, given as an offset from the pie center with y up,
     * so the box hangs away from the rim; angles run from about -360 up to 90 degrees.
     * Horizontally, labels on the left half shift left by their full width and labels near the top
     * and bottom by part of it, half the width at -90 or 90; vertically, the corner rises by
     * between none and the full height depending on the angle.
     */
    private static void adjustLabelPointLeft(double[] xs, double[] ys, double angle, FloatSize labelSize) {
        // At -180, the left side, the corner moves left by the full width and up by half the
        // height, so the box is vertically centered on the anchor; at 90 it moves left by half the
        // width and up by the full height, sitting above the anchor.
        if (angle <= -67.5 && angle >= -112.5) {
            xs[0] -= (-67.5 - angle) * labelSize.getWidth() / 45.0;
        } else if (angle <= -112.5 && angle >= -247.5) {
            xs[0] -= (double) labelSize.getWidth();
        } else if (angle <= -247.5 && angle >= -292.5) {
            xs[0] -= (angle - -292.5) * labelSize.getWidth() / 45.0;
        } else if (angle >= 67.5 && angle <= 90.0) {
            xs[0] -= (angle - 67.5) * labelSize.getWidth() / 45.0;
        }
        if (angle <= -135.0 && angle >= -225.0) {
            ys[0] += (-135.0 - angle) * labelSize.getHeight() / 90.0;
        } else if (angle <= -225.0 && angle >= -315.0 || angle <= 90.0 && angle >= 45.0) {
            ys[0] += (double) labelSize.getHeight();
        } else if (angle < -315.0 && angle >= -360.0) {
            ys[0] += (angle - -405.0) * labelSize.getHeight() / 90.0;
        } else if (angle <= 45.0 && angle >= -45.0) {
            ys[0] += (angle - -45.0) * labelSize.getHeight() / 90.0;
        }
    }

    /**
     * Moves an inside label's top-left corner, y up from the pie center, so the box lies inward
     * from the rim. At 0 it moves left by the full width and up by half the height; at -90 left by
     * half the width and up by the full height; at -180 it only rises by half the height; at 90 it
     * moves left by half the width and hangs below the anchor.
     */
    private static void adjustLabelPointRight(double[] xs, double[] ys, double angle, FloatSize labelSize) {
        if (angle >= -112.5 && angle <= -67.5) {
            xs[0] -= (angle - -112.5) * labelSize.getWidth() / 45.0;
        } else if (angle >= -292.5 && angle <= -247.5) {
            xs[0] -= (-247.5 - angle) * labelSize.getWidth() / 45.0;
        } else if (angle > 67.5 && angle <= 90.0) {
            xs[0] -= (112.5 - angle) * labelSize.getWidth() / 45.0;
        } else if (angle >= -67.5 && angle <= 67.5 || angle <= -292.5) {
            xs[0] -= (double) labelSize.getWidth();
        }
        if (angle <= 22.5 && angle >= -22.5) {
            ys[0] += (22.5 - angle) * labelSize.getHeight() / 45.0;
        } else if (angle <= -337.5) {
            ys[0] += (-337.5 - angle) * labelSize.getHeight() / 45.0;
        } else if (angle >= -202.5 && angle <= -157.5) {
            ys[0] += (angle - -202.5) * labelSize.getHeight() / 45.0;
        } else if (angle >= -157.5 && angle <= -22.5) {
            ys[0] += (double) labelSize.getHeight();
        }
    }

    /**
     * Tests a candidate label box against the chart canvas and one slice, in coordinates relative
     * to the pie center. A region is built from a canvas-sized rectangle centered on the origin
     * plus the slice wedge shifted by its explosion, its clip is set to the label box, and the
     * result of PathDrawing.intersects is returned; callers keep a position when this returns
     * true. The box arrives y up and is flipped for the clip.
     */
    private static boolean isLabelBlocked(float startAngle, float midAngle, float sweep, float radius, float shift,
            FloatRectangle labelBounds, CheckBoxSymbol label) {
        Graphics graphics = Graphics.fromBitmap(new Bitmap(1, 1));
        ChartCategoryLayout layout = label.getLayout();
        GraphicsPath canvas = new GraphicsPath();
        canvas.addRectangle(new FloatRectangle(-layout.getWidth() / 2, -layout.getHeight() / 2, layout.getWidth(),
                layout.getHeight()).copy());
        GraphicsPath slice = new GraphicsPath();
        double angle = (midAngle - sweep / 2.0F) * 3.141592653589793 / 180.0 % 6.283185307179586;
        double shiftX = shift * MathUtils.cos(angle);
        double shiftY = shift * MathUtils.sin(angle);
        // The slice square's y is a y-up top edge, negated in addPie to become a screen top.
        FloatRectangle sliceBounds = new FloatRectangle((float) shiftX - radius, (float) shiftY + radius, 2.0F * radius,
                2.0F * radius);
        slice.addPie(sliceBounds.getX(), -sliceBounds.getY(), sliceBounds.getWidth(), sliceBounds.getHeight(),
                startAngle, sweep);
        PathDrawing region = new PathDrawing(canvas);
        region.addPath(slice);
        // Labels without a fill, or whose solid fill is the default color, are shrunk by 5 on each
        // side before the test.
        if (label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == 0
                || label.getFormat().getOptions().getFormat().getFill().getFillFormat().getFillType() == -1
                || Color2.areEqual(((ColorFormat) label.getFormat().getOptions().getFormat().getFill().getFillFormat()
                .getSolidFillColor()).getColorValue(), Color2.defaultColor)) {
            labelBounds.inflate(-5.0F, -5.0F);
        }
        region.setClipBounds(new FloatRectangle(labelBounds.getX(), -labelBounds.getY(), labelBounds.getWidth(),
                labelBounds.getHeight()));
        return region.intersects(graphics);
    }

    /**
     * Searches the slice half a degree at a time for the first run of angles whose box from
     * labelBoundsAt is accepted by isLabelBlocked, and returns that box's corner near the middle
     * of the run. The first direction depends on the label's mid angle: within (-90, 0) or [-270,
     * -180) it steps toward the slice's far end, midAngle - sweep, then back toward midAngle;
     * otherwise the other way round. When neither scan finds a run it returns FloatPoint.origin.
     */
    private static FloatPoint findFreeLabelPoint(float startAngle, float midAngle, float sweep, float radius,
            float shift, FloatSize labelSize, CheckBoxSymbol label) {
        float labelAngle = midAngle - sweep / 2.0F;
        float travelled = 0.0F;
        float blockedSpan = 0.0F;
        // Step of -0.5 degrees; loops that move the other way subtract it.
        float step = -0.5F;
        int spareFlag = 0;
        if (labelAngle > -90.0F && labelAngle < 0.0F || labelAngle >= -270.0F && labelAngle < -180.0F) {
            int matched = 0;
            float angle = labelAngle;
            while (angle > midAngle - sweep) {
                angle += step;
                FloatRectangle candidate = labelBoundsAt(radius, angle, labelSize.copy(), midAngle, sweep, shift).copy();
                travelled += step;
                if (isLabelBlocked(startAngle, midAngle, sweep, radius, shift, candidate.copy(), label)) {
                    blockedSpan += step;
                    if (matched == 0) {
                        matched = 1;
                    }
                    continue;
                }
                // The run ended on this step: with mid angle L, accepted angles L - 1.5 to L - 2.5
                // and a rejection at L - 3, the result is placed at L - 3 + 0.75 = L - 2.25.
                if (matched != 0) {
                    labelBoundsAt(radius, labelAngle + travelled - blockedSpan / 2.0F, labelSize.copy(), midAngle, sweep,
                            shift).copyTo(candidate);
                    return candidate.getLocation();
                }
            }
            // A run still open when the scan reaches the slice's end is used the same way.
            if (matched != 0) {
                return labelBoundsAt(radius, labelAngle + travelled - blockedSpan / 2.0F, labelSize.copy(), midAngle,
                        sweep, shift).copy().getLocation();
            }
            // Second scan from the mid angle in the opposite direction with its own counters;
            // matched is still 0 here because any match above has already returned.
            float backAngle = labelAngle;
            float backTravelled = 0.0F;
            float backBlocked = 0.0F;
            while (backAngle < midAngle) {
                backAngle -= step;
                FloatRectangle candidate = labelBoundsAt(radius, backAngle, labelSize.copy(), midAngle, sweep, shift)
                        .copy();
                backTravelled -= step;
                if (isLabelBlocked(startAngle, midAngle, sweep, radius, shift, candidate.copy(), label)) {
                    backBlocked -= step;
                    if (matched == 0) {
                        matched = 1;
                    }
                    continue;
                }
                if (matched != 0) {
                    labelBoundsAt(radius, labelAngle + backTravelled - backBlocked / 2.0F, labelSize.copy(), midAngle,
                            sweep, shift).copyTo(candidate);
                    return candidate.getLocation();
                }
            }
            if (matched != 0) {
                return labelBoundsAt(radius, labelAngle + backTravelled - backBlocked / 2.0F, labelSize.copy(), midAngle,
                        sweep, shift).copy().getLocation();
            }
        } else {
            // Mirror of the branch above: first toward midAngle, then toward the far end.
            int matched = 0;
            float angle = labelAngle;
            while (angle < midAngle) {
                angle -= step;
                FloatRectangle candidate = labelBoundsAt(radius, angle, labelSize.copy(), midAngle, sweep, shift).copy();
                travelled -= step;
                if (isLabelBlocked(startAngle, midAngle, sweep, radius, shift, candidate.copy(), label)) {
                    blockedSpan -= step;
                    if (matched == 0) {
                        matched = 1;
                    }
                    continue;
                }
                if (matched != 0) {
                    labelBoundsAt(radius, labelAngle + travelled - blockedSpan / 2.0F, labelSize.copy(), midAngle, sweep,
                            shift).copyTo(candidate);
                    return candidate.getLocation();
                }
            }
            if (matched != 0) {
                return labelBoundsAt(radius, labelAngle + travelled - blockedSpan / 2.0F, labelSize.copy(), midAngle,
                        sweep, shift).copy().getLocation();
            }
            float backAngle = labelAngle;
            float backTravelled = 0.0F;
            float backBlocked = 0.0F;
            while (backAngle > midAngle - sweep) {
                backAngle += step;
                FloatRectangle candidate = labelBoundsAt(radius, backAngle, labelSize.copy(), midAngle, sweep, shift)
                        .copy();
                backTravelled += step;
                if (isLabelBlocked(startAngle, midAngle, sweep, radius, shift, candidate.copy(), label)) {
                    backBlocked += step;
                    if (matched == 0) {
                        matched = 1;
                    }
                    continue;
                }
                if (matched != 0) {
                    labelBoundsAt(radius, labelAngle + backTravelled - backBlocked / 2.0F, labelSize.copy(), midAngle,
                            sweep, shift).copyTo(candidate);
                    return candidate.getLocation();
                }
            }
            if (matched != 0) {
                return labelBoundsAt(radius, labelAngle + backTravelled - backBlocked / 2.0F, labelSize.copy(), midAngle,
                        sweep, shift).copy().getLocation();
            }
        }
        return FloatPoint.origin;
    }

    /**
     * Box for a label hugging the inside of the rim at 97 percent of the radius, so radius 100
     * puts the reference point 97 from the center. Labels on the right half move left by their
     * width and those on the lower half move up by their height, in y-up coordinates, keeping the
     * box inside; the slice's explosion shift along its middle is then added.
     */
    private static FloatRectangle labelBoundsAt(double radius, double angleDegrees, FloatSize labelSize,
            float midAngle, float sweep, float shift) {
        double angle = angleDegrees % 360.0;
        double radians = angle * 3.141592653589793 / 180.0;
        double distance = radius - radius * 0.03;
        double x = distance * MathUtils.cos(radians);
        double y = distance * MathUtils.sin(radians);
        if (angle < 90.0 && angle > -90.0 || angle < -270.0) {
            x -= (double) labelSize.getWidth();
        }
        if (angle > -180.0 && angle < 0.0) {
            y += (double) labelSize.getHeight();
        }
        double shiftAngle = (midAngle - sweep / 2.0F) * 3.141592653589793 / 180.0 % 6.283185307179586;
        double shiftX = shift * MathUtils.cos(shiftAngle);
        double shiftY = shift * MathUtils.sin(shiftAngle);
        return new FloatRectangle((float) (x + shiftX), (float) (y + shiftY), labelSize.getWidth(),
                labelSize.getHeight());
    }

    /**
     * Share of 360 degrees taken by the absolute value: 30 out of 120 gives 90, and a zero total
     * gives 0 for every value.
     */
    private static double percentToDegrees(double value, double total) {
        if (total == 0.0) {
            return 0.0;
        }
        return MathUtils.abs(value) / total * 360.0;
    }

    /**
     * Integer overload: converts to float bounds and delegates.
     */
    static FloatRectangle rotateRect(IntRectangle bounds, double startAngle, double sweep) {
        return rotateRect(new FloatRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()).copy(),
                startAngle, sweep);
    }

    /**
     * Returns the bounding box of the wedge addPie builds from bounds, start and sweep, measured
     * with a 1-wide pen, rather than the bounds of the full circle.
     */
    static FloatRectangle rotateRect(FloatRectangle bounds, double startAngle, double sweep) {
        GraphicsPath path = new GraphicsPath();
        path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (float) startAngle,
                (float) sweep);
        return path.getPathBounds(null, new Pen(Color2.getDefault().copy(), 1.0F));
    }

    /**
     * Builds a point's label text the same way drawDataLabel does and returns the box it needs.
     * The text is the label's own text if set, otherwise series name, category, value and
     * percentage joined by the format's separator in that order, each only if shown. The measured
     * size gains the legend key width and horizontal padding when the key is shown, and vertical
     * padding always; empty text gives 0 x 0. Text 60 x 14 with a 10-wide key and padding 2 gives
     * 74 x 18.
     */
    static FloatSize measureLabel(ResizableList<ChartSeries> allSeries, int seriesIndex, int pointIndex,
            double percent, float maxWidth, float maxHeight, double otherValue, ChartCategoryLayout layout) {
        ChartSeries series = allSeries.get_Item(seriesIndex);
        DataLabel point = (DataLabel) series.getPoints().get_Item(pointIndex);
        // A null entry uses the series' center label.
        if (point == null) {
            point = series.getCenterLabel();
        }
        ResizableList categories;
        ChartAxis axis;
        // Categories and axis data come from the primary or secondary axis to match the series.
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            categories = layout.getCategories();
            axis = layout.getPrimaryCategoryAxisData();
        } else {
            categories = layout.getSecondaryCategories();
            axis = layout.getSecondaryCategoryAxisData();
        }
        LabelFormat format = point.getLabelSymbol().getFormat();
        String seriesName = series.getSeriesName();
        boolean linkedToSource = format.getOptions().isNumberFormatLinkedToSource();
        // Showing the percentage forces the linked-to-source path and an empty number format for
        // category and value text.
        if (format.getOptions().getShowPercentage()) {
            linkedToSource = true;
        }
        String numberFormat = format.getOptions().getShowPercentage() ? "" : format.getOptions().getNumberFormat();
        String categoryText;
        if (linkedToSource) {
            // Linked: each category is formatted with its own text as the format; an index outside
            // the axis pool gives Other.
            String categoryFormat = pointIndex >= 0 && pointIndex < categories.size()
                    ? ((CategoryLabel) categories.get_Item(pointIndex)).getText() : "";
            boolean numeric = pointIndex >= 0 && pointIndex < categories.size()
                    && ((CategoryLabel) categories.get_Item(pointIndex)).isNumeric();
            categoryText = pointIndex >= 0 && pointIndex < axis.pool.size()
                    ? LabelFormatter.format(axis.pool.get_Item(pointIndex), categoryFormat, numeric) : "Other";
        } else {
            // Not linked: index -1 gives Other, other indexes use the label's number format.
            categoryText = pointIndex == -1 ? "Other"
                    : LabelFormatter.format(axis.pool.get_Item(pointIndex), numberFormat,
                    format.getOptions().getShowCategoryName());
        }
        boolean valueLinkedToSource = format.getOptions().isNumberFormatLinkedToSource();
        if (format.getOptions().getShowPercentage()) {
            valueLinkedToSource = true;
        }
        String valueFormat = format.getOptions().getShowPercentage() ? "" : format.getOptions().getNumberFormat();
        String valueText;
        if (valueLinkedToSource) {
            // Index -1 formats otherValue, the combined slice's value; linked values use the
            // point's own number format.
            valueText = pointIndex == -1
                    ? LabelFormatter.format(TypeUtils.box(Double.valueOf(otherValue)), valueFormat, false)
                    : LabelFormatter.format(TypeUtils.box(Double.valueOf(point.getValue())),
                    point.getNumberFormat(), false);
        } else {
            valueText = pointIndex == -1
                    ? LabelFormatter.format(TypeUtils.box(Double.valueOf(otherValue)), valueFormat, false)
                    : LabelFormatter.format(TypeUtils.box(Double.valueOf(point.getValue())), valueFormat, false);
        }
        String percentText;
        // Percent text uses 0% when linked, otherwise the label's number format, or 0% when that
        // is empty.
        if (format.getOptions().isNumberFormatLinkedToSource()) {
            percentText = LabelFormatter.format(TypeUtils.box(Double.valueOf(percent)), "0%", false);
        } else {
            String percentFormat = "".equals(format.getOptions().getNumberFormat()) ? "0%"
                    : format.getOptions().getNumberFormat();
            percentText = LabelFormatter.format(TypeUtils.box(Double.valueOf(percent)), percentFormat, false);
        }
        String separator = LabelFormatter.getSeparator(format);
        TextFont font = point.getLabelSymbol().getFont();
        int rotation = TypeUtils.toInt(point.getLabelSymbol().getRotation(), 13);
        int horizontalAlignment = 1;
        int verticalAlignment = 1;
        FloatSize legendKeySize = ChartLayout4.measureAxisSize(series, layout).copy();
        String text = "";
        if (StringHelper.isNullOrEmpty(point.getLabelSymbol().getText())) {
            if (format.getOptions().getShowSeriesName()) {
                text = StringHelper.concat(text, seriesName);
            }
            if (format.getOptions().getShowCategoryName()) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, categoryText);
            }
            if (format.getOptions().getShowValue()) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, valueText);
            }
            if (format.getOptions().getShowPercentage()) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, percentText);
            }
        } else {
            text = point.getLabelSymbol().getText();
        }
        // Measured against the width and height limits with alignment codes 1 and 1; drawDataLabel
        // draws with 1 and 2.
        IntSize textSize = TextMeasurer2.measure(text, rotation, font, new FloatSize(maxWidth, maxHeight).copy(),
                horizontalAlignment, verticalAlignment).copy();
        new FloatSize();
        if ("".equals(text)) {
            return new FloatSize(0.0F, 0.0F);
        }
        FloatSize labelSize;
        if (format.getOptions().getShowLegendKey()) {
            labelSize = new FloatSize(textSize.getWidth() + legendKeySize.getWidth(), textSize.getHeight());
        } else {
            labelSize = new FloatSize(textSize.getWidth(), textSize.getHeight());
        }
        if (format.getOptions().getShowLegendKey()) {
            labelSize.setWidth(labelSize.getWidth() + 2 * LabelFormatter.labelPadding);
        }
        labelSize.setHeight(labelSize.getHeight() + 2 * LabelFormatter.labelPadding);
        return labelSize;
    }

    /**
     * Draws a point's label text into bounds and records the box on the label. bounds is first
     * clamped into the plot, stored as the label's textBlock.labelBounds and refreshed; when a
     * legend key is shown it is drawn at the left, and the text goes into the remaining inner box
     * inset by the label padding. Text is composed as in measureLabel and drawn in the blank color
     * when the category or value formats as blank.
     */
    static void drawDataLabel(int seriesIndex, int pointIndex, double percent, FloatRectangle bounds,
            double otherValue, ChartCategoryLayout layout) {
        FloatRectangle[] clamped = {bounds};
        layout.clampPlotBounds(clamped);
        clamped[0].copyTo(bounds);
        ChartSeries series = (ChartSeries) layout.getAllSeries().get_Item(seriesIndex);
        DataLabel point = (DataLabel) series.getPoints().get_Item(pointIndex);
        if (point == null) {
            point = series.getCenterLabel();
        }
        ResizableList categories;
        ChartAxis axis;
        if (!series.getChartGroup().getPlotOnSecondAxis()) {
            categories = layout.getCategories();
            axis = layout.getPrimaryCategoryAxisData();
        } else {
            categories = layout.getSecondaryCategories();
            axis = layout.getSecondaryCategoryAxisData();
        }
        LabelFormat format = point.getLabelSymbol().getFormat();
        DataLabelFormat options = format.getOptions();
        // A label that shows only the percentage draws nothing for a 0 percent share.
        if (!options.getShowBubbleSize() && !options.getShowCategoryName() && !options.getShowLegendKey()
                && !options.getShowSeriesName() && !options.getShowValue() && options.getShowPercentage()
                && percent == 0.0) {
            return;
        }
        String seriesName = series.getSeriesName();
        boolean linkedToSource = options.isNumberFormatLinkedToSource();
        if (options.getShowPercentage()) {
            linkedToSource = true;
        }
        String numberFormat = options.getShowPercentage() ? "" : options.getNumberFormat();
        boolean categoryBlank = false;
        String categoryText;
        if (linkedToSource) {
            String categoryFormat = pointIndex >= 0 && pointIndex < categories.size()
                    ? ((CategoryLabel) categories.get_Item(pointIndex)).getText() : "";
            boolean numeric = pointIndex >= 0 && pointIndex < categories.size()
                    && ((CategoryLabel) categories.get_Item(pointIndex)).isNumeric();
            categoryText = pointIndex >= 0 && pointIndex < axis.pool.size()
                    ? LabelFormatter.format(axis.pool.get_Item(pointIndex), categoryFormat, numeric) : "Other";
            // categoryBlank is computed only on the linked path, and valueBlank likewise below.
            if (pointIndex >= 0 && pointIndex < axis.pool.size()) {
                categoryBlank = LabelFormatter.isBlank(axis.pool.get_Item(pointIndex), categoryFormat);
            }
        } else {
            categoryText = pointIndex == -1 ? "Other"
                    : LabelFormatter.format(axis.pool.get_Item(pointIndex), numberFormat, options.getShowCategoryName());
        }
        boolean valueLinkedToSource = options.isNumberFormatLinkedToSource();
        if (options.getShowPercentage()) {
            valueLinkedToSource = true;
        }
        String valueFormat = options.getShowPercentage() ? "" : options.getNumberFormat();
        boolean valueBlank = false;
        String valueText;
        if (valueLinkedToSource) {
            valueText = pointIndex == -1
                    ? LabelFormatter.format(TypeUtils.box(Double.valueOf(otherValue)), valueFormat, false)
                    : LabelFormatter.format(TypeUtils.box(Double.valueOf(point.getValue())),
                    point.getNumberFormat(), false);
            if (pointIndex != -1) {
                valueBlank = LabelFormatter.isBlank(TypeUtils.box(point.getValue()), point.getNumberFormat());
            }
        } else {
            valueText = pointIndex == -1
                    ? LabelFormatter.format(TypeUtils.box(Double.valueOf(otherValue)), valueFormat, false)
                    : LabelFormatter.format(TypeUtils.box(Double.valueOf(point.getValue())), valueFormat, false);
        }
        String percentText;
        if (options.isNumberFormatLinkedToSource()) {
            // Linked percentages are rounded to two digits before formatting, which measureLabel
            // does not do.
            percentText = LabelFormatter.format(TypeUtils.box(Double.valueOf(MathUtils.roundDigits(percent, 2))),
                    "0%", false);
        } else {
            String percentFormat = "".equals(options.getNumberFormat()) ? "0%" : options.getNumberFormat();
            percentText = LabelFormatter.format(TypeUtils.box(Double.valueOf(percent)), percentFormat, false);
        }
        String separator = LabelFormatter.getSeparator(format);
        TextFont font = point.getLabelSymbol().getFontFormat();
        Color2 textColor = point.getLabelSymbol().getColorFormat().toColor();
        int rotation = TypeUtils.toInt(point.getLabelSymbol().getRotation(), 13);
        int horizontalAlignment = 1;
        int verticalAlignment = 2;
        FloatSize legendKeySize = ChartLayout4.measureAxisSize(series, layout).copy();
        point.getLabelSymbol().textBlock.labelBounds = new IntRectangle(
                TypeUtils.toInt(Float.valueOf(bounds.getX()), 13), TypeUtils.toInt(Float.valueOf(bounds.getY()), 13),
                TypeUtils.toInt(Float.valueOf(bounds.getWidth()), 13),
                TypeUtils.toInt(Float.valueOf(bounds.getHeight()), 13));
        point.getLabelSymbol().textBlock.refresh();
        // Inner text box: with bounds at x 10, 80 wide and 24 high, padding 2 and a 10-wide legend
        // key, the text starts at x 22, is 66 wide and 20 high, and starts 2 below the top.
        int textX = options.getShowLegendKey()
                ? TypeUtils.toInt(Float.valueOf(bounds.getX() + LabelFormatter.labelPadding), 13)
                : TypeUtils.toInt(Float.valueOf(bounds.getX()), 13);
        int textY = TypeUtils.toInt(bounds.getY(), 13) + LabelFormatter.labelPadding;
        int textWidth = options.getShowLegendKey()
                ? TypeUtils.toInt(Float.valueOf(bounds.getWidth() - 2 * LabelFormatter.labelPadding), 13)
                : TypeUtils.toInt(Float.valueOf(bounds.getWidth()), 13);
        int textHeight = TypeUtils.toInt(bounds.getHeight(), 13) - 2 * LabelFormatter.labelPadding;
        if (options.getShowLegendKey()) {
            // The legend key sits at the box's left edge, one padding below its top.
            ChartLayout4.drawPointLabel(new FloatRectangle(bounds.getX(), bounds.getY() + LabelFormatter.labelPadding,
                    legendKeySize.getWidth(), legendKeySize.getHeight()).copy(), series, pointIndex, layout);
            textX += TypeUtils.toInt(legendKeySize.getWidth(), 13);
            textWidth -= TypeUtils.toInt(legendKeySize.getWidth(), 13);
        }
        String text = "";
        if (StringHelper.isNullOrEmpty(point.getLabelSymbol().getText())) {
            if (options.getShowSeriesName()) {
                text = StringHelper.concat(text, seriesName);
            }
            if (options.getShowCategoryName()) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, categoryText);
            }
            if (options.getShowValue()) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, valueText);
            }
            if (options.getShowPercentage()) {
                if (!"".equals(text)) {
                    text = StringHelper.concat(text, separator);
                }
                text = StringHelper.concat(text, percentText);
            }
        } else {
            text = point.getLabelSymbol().getText();
        }
        // Nothing is drawn for empty text; labelBounds was still updated above.
        if (!"".equals(text)) {
            IntRectangle textBounds = new IntRectangle(textX, textY, textWidth, textHeight);
            // Blank category or value text switches to the blank text color.
            if (categoryBlank || valueBlank) {
                Color2.getBlankTextColor().copyTo(textColor);
            }
            TextMeasurer2.draw(FloatRectangle.fromIntRectangle(textBounds).copy(), text, rotation, font,
                    textColor.copy(), horizontalAlignment, verticalAlignment, layout);
        }
    }

    /**
     * The class has no instance fields, so there is nothing to copy.
     */
    public void copyFrom(PieDoughnutLayout source) {
    }

    /**
     * Returns a new instance; with no fields it matches this one.
     */
    public PieDoughnutLayout cloneInstance() {
        PieDoughnutLayout copy = new PieDoughnutLayout();
        copyFrom(copy);
        return copy;
    }

    /**
     * Both clone methods return a fresh instance through cloneInstance.
     */
    @Override
    public Object clone() {
        return this.cloneInstance();
    }

    /**
     * With no fields to compare, any two instances are equal.
     */
    private boolean isEqualTo(PieDoughnutLayout other) {
        return true;
    }

    /**
     * Null and other types are unequal, the same reference is equal, and any other
     * PieDoughnutLayout is equal through isEqualTo.
     */
    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof PieDoughnutLayout)) {
            return false;
        }
        return this.isEqualTo((PieDoughnutLayout) other);
    }

    /**
     * Same result as clone, under the base component's other method name.
     */
    @Override
    public Object Clone() {
        return this.cloneInstance();
    }
}
