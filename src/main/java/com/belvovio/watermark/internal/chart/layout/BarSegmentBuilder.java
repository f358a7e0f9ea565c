package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The rows of a 3-D chart whose series stand one behind the other (c:bar3DChart with c:grouping
 * "standard", c:gapDepth, ECMA-376 Part 1, 21.2.2.16, 21.2.2.76, 21.2.2.75): each series runs in a
 * row of its own across the plot's depth, the first series in front, projected as the walls are
 * (see BarGeometry), and the labels placed once every row is.
 */
final class BarSegmentBuilder
{
    private BarSegmentBuilder()
    {
    }

    /** A corner of a row's cross section, as BarGeometry.createCorner. */
    static FloatPoint computeBarCorner(ChartCategoryLayout layout, float y, float size, float depth, int corner)
    {
        return BarGeometry.createCorner(layout, y, size, depth, corner);
    }

    /**
     * The near and far edge of series number (from 1) of count at category position x, offset
     * from the axis line by the value's length: the plot's depth split into one row a series, the
     * series as thick as the width given (at most its row) in the middle of its row, the depth
     * centred as the walls centre it. Example: depth 90, 3 series, width 20: series 2 runs from
     * depth 35 to 55.
     */
    static FloatPoint[] computeBarSegment(float axisPos, float length, float x, float width, int series, int count,
            ChartCategoryLayout layout)
    {
        float depth = layout.getBackWall().getDepth();
        float row = count > 0 ? depth / count : depth;
        float thickness = Math.min(width, row);
        float near = (series - 1) * row + (row - thickness) / 2;
        float y = axisPos + length;
        return new FloatPoint[] {
                project(layout, x, y, near, depth),
                project(layout, x, y, near + thickness, depth) };
    }

    private static FloatPoint project(ChartCategoryLayout layout, float x, float y, float depth, float total)
    {
        return new FloatPoint(x + BarGeometry.depthAcross(layout, depth) - BarGeometry.depthAcross(layout, total) / 2,
                y - BarGeometry.depthUp(layout, depth) + BarGeometry.depthUp(layout, total) / 2);
    }

    /** Measures each pending label and places it centred on its point. */
    static void flushPendingLabels(ResizableList<LabelPoint> labels, ChartCategoryLayout layout)
    {
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        for (int i = 0; i < labels.size(); i++)
        {
            LabelPoint label = labels.get_Item(i);
            FloatSize size = LabelFormatter.measureLabel(allSeries, label.getSeriesIndex(), label.getCategoryIndex(),
                    TypeUtils.toInt(Float.valueOf(layout.getBackWall().getHeight()), 13), layout,
                    layout.getPrimaryCategoryAxisData()).copy();
            FloatPoint center = label.getCenter();
            LabelFormatter.placeLabel(allSeries, label.getSeriesIndex(), label.getCategoryIndex(),
                    new FloatRectangle(center.getX() - size.getWidth() / 2, center.getY() - size.getHeight() / 2,
                            size.getWidth(), size.getHeight()), layout, layout.getPrimaryCategoryAxisData());
        }
    }
}
