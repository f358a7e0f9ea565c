/*
 * Draws the line through one run of laid-out points, either as straight segments or as a smooth
 * curve, depending on the series' smooth setting. Consecutive points are drawn together in one
 * call while their line formats match. A new draw call starts where the format changes, and also
 * where equal formats have fill type -1. Each point's format is either its own line format or,
 * when that is not defined, the series' line format.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Converter;
import com.belvovio.watermark.internal.util.TypeUtils;

class SeriesPathLayout extends ChartSeriesBase {
    SeriesPathLayout(AxisSeries axisSeries, ChartSeries chartSeries) {
        super(axisSeries, chartSeries);
    }

    protected final void layoutPoints(ResizableList<LabelBase> labelBase) {
        if (getChart().getSeries().getSmooth()) {
            layoutSmooth(labelBase);
        } else {
            layoutStraight(labelBase);
        }
    }

    private void layoutSmooth(ResizableList<LabelBase> labels) {
        // A run that begins or ends at the series' first or last point gets an extra point at the
        // layout's left or right edge. These branches read the second and the second-to-last
        // series points, so they need at least two points.
        boolean hasBegin = labels.get_Item(0) == points.get_Item(0);
        boolean hasEnd = labels.get_Item(labels.size() - 1) == points.get_Item(points.size() - 1);
        FloatPoint begin = new FloatPoint();
        FloatPoint end = new FloatPoint();
        byte pontCount = 0;
        final float ADDITIONAL_OFFSET = 0.35f;
        if (hasBegin) {
            // The extra point goes 0.35 of the first step beyond the first point. For example, y0
            // = 100 and y1 = 60 give 100 + 40 * 0.35 = 114.
            float newValue = points.get_Item(0).getY() >= points.get_Item(1).getY()
                    ? (points.get_Item(0).getY() + (points.get_Item(0).getY() - points.get_Item(1).getY()) * ADDITIONAL_OFFSET)
                    : (points.get_Item(0).getY() - (points.get_Item(1).getY() - points.get_Item(0).getY()) * ADDITIONAL_OFFSET);
            begin = new FloatPoint(getX(), newValue);
            pontCount++;
        }
        if (hasEnd) {
            float newValue = points.get_Item(points.size() - 1).getY() >= points.get_Item(points.size() - 2).getY()
                    ? (points.get_Item(points.size() - 1).getY()
                    + (points.get_Item(points.size() - 1).getY() - points.get_Item(points.size() - 2).getY()) * ADDITIONAL_OFFSET)
                    : (points.get_Item(points.size() - 1).getY()
                    - (points.get_Item(points.size() - 2).getY() - points.get_Item(points.size() - 1).getY())
                    * ADDITIONAL_OFFSET);
            end = new FloatPoint(getX() + getWidth(), newValue);
            pontCount++;
        }
        GraphicsPath linePath = new GraphicsPath();
        GraphicsPath curvePath = new GraphicsPath();
        // From here on, the local name points means the run's positions and hides the inherited
        // list.
        FloatPoint[] points = (FloatPoint[]) labels.convertAll(new Converter() {
            public FloatPoint toPoint(LabelBase labelBase) {
                return labelBase.getPosition();
            }

            @Override
            public Object convert(Object o) {
                return toPoint((LabelBase) o);
            }
        }).toArray(new FloatPoint[0]);
        // For example, 5 positions with both extra points give 7 slots. The positions are copied
        // starting at slot 1 when a begin point exists.
        FloatPoint[] array = (FloatPoint[]) ArrayUtil.cast(ArrayUtil.newArray(
                TypeUtils.typeOf(FloatPoint.class),
                points.length + (pontCount & 0xff)));

        if (hasBegin) {
            begin.copyTo(array[0]);
        }
        if (hasEnd) {
            end.copyTo(array[array.length - 1]);
        }
        ArrayUtil.wrap(points).copyTo(ArrayUtil.wrap(array), hasBegin ? 1 : 0);

        final float TENSION = 0.5f;
        for (int i = 1; i < labels.size(); i++) {
            linePath.addLine(array[i - 1].copy(), array[i].copy());
            if (array.length > 2) {
                // Each step adds one curve segment with tension 0.5, starting at i, or at i - 1
                // when there is no begin point. The curve is drawn only when the array has more
                // than two points; otherwise the straight path is drawn.
                curvePath.addCurveSegment(array, hasBegin ? i : i - 1, 1, TENSION);
            }
            // The path is drawn at the run's last point, or where the next point's format differs.
            // startFigure then begins a new figure for the next section.
            if (i != labels.size() - 1 && !differsFrom(labels.get_Item(i), labels.get_Item(i + 1))) {
                continue;
            }
            getChart().drawLabelPath(
                    labels.get_Item(i).getPointData().getParent().getDrawingId(),
                    array.length > 2 ? curvePath : linePath,
                    getPointFormat(labels.get_Item(i)),
                    ShapeRenderer.createFromChart(getChart().getSeries().getChart()));
            linePath.startFigure();
            curvePath.startFigure();
        }
    }

    private LineFormat2 getPointFormat(LabelBase label) {
        return label.getPointData().getDataPoint().getFormat().getLine().isFormatNotDefined()
                ? (LineFormat2) getChart().getSeries().getFormat().getLine()
                : (LineFormat2) label.getPointData().getDataPoint().getFormat().getLine();
    }

    /**
     * This reduces to: the formats are not equal, or the fill type is -1. So even equal formats
     * split the line at every point when their fill type is -1.
     */
    private boolean differsFrom(LabelBase first, LabelBase second) {
        LineFormat2 format1 = getPointFormat(first);
        LineFormat2 format2 = getPointFormat(second);
        return (!format1.isEqualTo(format2)) ||
                (format1.isEqualTo(format2) && format1.getFillFormat().getFillType() == -1);
    }

    /**
     * Adds one straight line for each consecutive pair of points and draws the path wherever
     * differsFrom marks a break, or at the last point.
     */
    private void layoutStraight(ResizableList<LabelBase> labels) {
        GraphicsPath path = new GraphicsPath();
        for (int i = 1; i < labels.size(); i++) {
            path.addLine(
                    labels.get_Item(i - 1).getPosition().copy(),
                    labels.get_Item(i).getPosition().copy());
            if (i != labels.size() - 1 && !differsFrom(labels.get_Item(i), labels.get_Item(i + 1))) {
                continue;
            }
            getChart().drawLabelPath(
                    labels.get_Item(i).getPointData().getParent().getDrawingId(),
                    path,
                    getPointFormat(labels.get_Item(i)),
                    ShapeRenderer.createFromChart(getChart().getSeries().getChart()));
            path.startFigure();
        }
    }
}
