package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The 3-D line chart (c:line3DChart, ECMA-376 Part 1, 21.2.2.96): each series a ribbon along its
 * values in its own row of the plot's depth, as high as the series' line is wide (at least one
 * point). The ribbons are laid out as the 3-D area's slabs are (SeriesLineBuilder.addBarSegments:
 * the same slots, rows, drawing order and faces), each slab cut to that band under its values.
 */
final class ColumnSeriesLayout
{
    private ColumnSeriesLayout()
    {
    }

    /**
     * axisPos is where the value axis crosses, baseValue the value there; nothing is laid out for
     * fewer than two categories. On a date category axis (type 2) the slots are the axis' base
     * units and each category stands at its date's distance from the axis minimum, as the 3-D
     * area's unit-based variant places them.
     */
    static void layoutSingle(float axisPos, double baseValue, int categories, ChartCategoryLayout layout)
    {
        if (categories < 2)
            return;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        ChartAxis valueAxis = layout.getPrimaryValueAxisData();
        float gapWidth = layout.getMaxGapWidth() / 100.0f;
        float gapDepth = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapDepth() & 0xFFFF) / 100.0f;
        boolean between = layout.getPrimaryCategoryAxisData().isAxisBetweenCategories() || layout.getChart().hasDataTable();
        ChartAxis categoryAxis = layout.getPrimaryCategoryAxisData();
        boolean dateAxis = categoryAxis.getAxisModel().getCategoryAxisType() == 2;
        ResizableList<Integer> dates = null;
        int slots;
        if (dateAxis)
        {
            dates = AxisLabelLayout.roundToInt(layout.getCategories(), false);
            categories = dates.size();
            slots = categoryAxis.getScaledBaseUnit();
        }
        else
        {
            slots = between ? categories : Math.max(1, categories - 1);
        }
        float slot = layout.getBackWall().getHeight() / slots;
        float thickness = slot * gapWidth / (1 + gapDepth);
        int rotation = layout.getClampedRotationY();
        // The series nearest the viewer are drawn last: from the back row forward for Y rotations
        // in [0, 90) and [180, 270), the other way round otherwise; the categories run backwards
        // in [180, 360).
        boolean backToFront = rotation >= 0 && rotation < 90 || rotation >= 180 && rotation < 270;
        boolean reversedWalk = rotation >= 180 && rotation < 360;
        ResizableList<FloatPoint[]> corners = new ResizableList<FloatPoint[]>();
        ResizableList<LabelPoint> labels = new ResizableList<LabelPoint>();
        int count = allSeries.size();
        for (int k = 0; k < count; k++)
        {
            int order = backToFront ? count - 1 - k : k;
            if (reversedWalk)
                order = count - 1 - order;
            if (layout.getTitleData().getAxisModel().isPlotOrderReversed())
                order = count - 1 - order;
            ChartSeries series = allSeries.get_Item(order);
            int number = series.getIndex();
            float band = (float) series.getLineFormat().getWidth();
            if (Double.isNaN(band) || band < 1)
                band = 1;
            ResizableList<DataLabel> points = series.getDataLabels();
            DataLabel lastLabel = null;
            for (int i = 0; i < categories; i++)
            {
                int position = reversedWalk ? categories - 1 - i : i;
                float offset = position;
                if (dateAxis)
                {
                    int units = categoryAxis.getAxisModel().getBaseUnitScale();
                    offset = AxisRenderer.diffUnits(units, AxisRenderer.alignToUnit(units,
                            IntHelper2.toCategoryIndex(IntHelper2.unbox(dates.getItem(position))), false),
                            TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14), false);
                }
                float x = layout.getBackWall().getX() + slot * offset + (between ? slot / 2 : 0);
                int index = layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()
                        ? categories - 1 - position : position;
                DataLabel point = points.get_Item(index);
                double value = 0;
                if (point != null && !point.isHidden())
                {
                    value = point.getValue();
                    lastLabel = point;
                }
                // The value's offset from the axis across the wall (upwards negative), as the
                // area's slabs take it.
                float length = (float) (baseValue - value) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                        * layout.getBackWall().getWidth();
                if (valueAxis.getAxisModel().isPlotOrderReversed())
                    length = -length;
                FloatPoint[] lower = BarSegmentBuilder.computeBarSegment(axisPos, length + band, x, thickness, number + 1, count, layout);
                FloatPoint[] upper = BarSegmentBuilder.computeBarSegment(axisPos, length, x, thickness, number + 1, count, layout);
                corners.addItem(lower);
                corners.addItem(upper);
                if (point != null && !point.isHidden())
                {
                    int corner = rotation >= 90 && rotation < 270 ? 1 : 0;
                    labels.addItem(new LabelPoint(number, index, new FloatPoint(upper[corner].getX(), upper[corner].getY())));
                }
            }
            SeriesLineBuilder.addSegmentConnectors(layout, lastLabel, corners);
            corners.clear();
            BarSegmentBuilder.flushPendingLabels(labels, layout);
            labels.clear();
        }
    }
}
