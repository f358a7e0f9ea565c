package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The geometry of a 3-D bar (c:bar3DChart, c:shape, c:view3D, ECMA-376 Part 1, 21.2.2.16,
 * 21.2.2.177, 21.2.2.228): the corners of a bar's end projected as the walls are (an oblique
 * projection: the depth recedes sideways by the sine of the Y rotation, folded to 0..45 degrees,
 * and upwards by the sine of the X rotation), and the scales that taper cones and pyramids.
 */
final class BarGeometry
{
    private BarGeometry()
    {
    }

    /**
     * A corner of the face that spans size across the wall's centre (the back wall's X) and depth
     * into the plot, at y: 0 the near left, 1 the near right, 2 the far right, 3 the far left,
     * with the depth centred on y as the walls centre it. Example: centre 200, size 100, depth 40,
     * rotY 30 and rotX 30 give the near left corner (140, y + 10).
     */
    static FloatPoint createCorner(ChartCategoryLayout layout, float y, float size, float depth, int corner)
    {
        float across = depthAcross(layout, depth);
        float up = depthUp(layout, depth);
        float left = layout.getBackWall().getX() - (size + across) / 2;
        switch (corner)
        {
            case 1:
                return new FloatPoint(left + size, y + up / 2);
            case 2:
                return new FloatPoint(left + size + across, y - up / 2);
            case 3:
                return new FloatPoint(left + across, y - up / 2);
            default:
                return new FloatPoint(left, y + up / 2);
        }
    }

    /** The sideways offset of a depth: the sine of the folded Y rotation, leftwards past 180. */
    static float depthAcross(ChartCategoryLayout layout, float depth)
    {
        int rotation = layout.getClampedRotationY();
        int folded = rotation % 90;
        if (folded >= 45)
            folded = 90 - folded;
        float across = depth * (float) MathUtils.sin(folded * Math.PI / 180);
        return rotation / 45 >= 4 && rotation / 45 < 8 ? -across : across;
    }

    /** The upward offset of a depth: the sine of the X rotation. */
    static float depthUp(ChartCategoryLayout layout, float depth)
    {
        return depth * (float) MathUtils.sin(layout.getClampedRotationX() * Math.PI / 180);
    }

    /**
     * The stack of a category: sum[0] the total of its positive values, min[0] the total of its
     * negative ones, over the series' visible points.
     */
    static void computeStackRange(ResizableList<ChartSeries> allSeries, int categoryIndex, double[] sum,
            double[] min)
    {
        sum[0] = 0;
        min[0] = 0;
        for (int i = 0; i < allSeries.size(); i++)
        {
            ResizableList<DataLabel> points = allSeries.get_Item(i).getLabels();
            if (categoryIndex >= points.size())
                continue;
            DataLabel point = points.get_Item(categoryIndex);
            if (point == null || point.isHidden())
                continue;
            if (point.getValue() > 0)
                sum[0] += point.getValue();
            else
                min[0] += point.getValue();
        }
    }

    /**
     * The largest stacks of the chart (for the shapes that taper to the chart's maximum,
     * coneToMax and pyramidToMax): the largest positive total and the lowest negative total of
     * any category.
     */
    static void computeStackRange(ResizableList<ChartSeries> allSeries, int categoryIndex, double[] sum,
            double[] min, ChartCategoryLayout layout)
    {
        int count = 0;
        for (int i = 0; i < allSeries.size(); i++)
            count = Math.max(count, allSeries.get_Item(i).getLabels().size());
        double[] categorySum = new double[1];
        double[] categoryMin = new double[1];
        sum[0] = 0;
        min[0] = 0;
        for (int c = 0; c < count; c++)
        {
            computeStackRange(allSeries, c, categorySum, categoryMin);
            sum[0] = Math.max(sum[0], categorySum[0]);
            min[0] = Math.min(min[0], categoryMin[0]);
        }
    }

    /**
     * The scale of a bar's end for the shapes that taper to the chart's maximum: the part of the
     * largest value (or the lowest, for a negative value) the bar leaves, 1 where there is none.
     * Example: a value of 25 in a chart whose largest value is 100 gives 0.75.
     */
    static double computeScale(DataLabel point, ChartCategoryLayout layout)
    {
        double max = 0;
        double min = 0;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        for (int i = 0; i < allSeries.size(); i++)
        {
            ResizableList<DataLabel> points = allSeries.get_Item(i).getLabels();
            for (int j = 0; j < points.size(); j++)
            {
                DataLabel p = points.get_Item(j);
                if (p == null || p.isHidden())
                    continue;
                max = Math.max(max, p.getValue());
                min = Math.min(min, p.getValue());
            }
        }
        double limit = point.getValue() > 0 ? max : min;
        return limit == 0 ? 1 : (limit - point.getValue()) / limit;
    }

    /**
     * Outlines the near half of an end's ellipse (the keys are degrees, 180 the nearest point):
     * the arc between its two extremes that passes the near point.
     */
    static void addOutline(DataLabel point, int minIndex, int maxIndex, GenericDictionary<Integer, FloatPoint> ellipse)
    {
        int low = Math.min(minIndex, maxIndex);
        int high = Math.max(minIndex, maxIndex);
        if (low <= 180 && 180 <= high)
        {
            for (int i = low; i < high; i++)
                point.drawLine(ellipse.get_Item(i).copy(), ellipse.get_Item(i + 1).copy());
            return;
        }
        for (int i = high; i < 360; i++)
            point.drawLine(ellipse.get_Item(i).copy(), ellipse.get_Item(i + 1).copy());
        for (int i = 0; i < low; i++)
            point.drawLine(ellipse.get_Item(i).copy(), ellipse.get_Item(i + 1).copy());
    }
}
