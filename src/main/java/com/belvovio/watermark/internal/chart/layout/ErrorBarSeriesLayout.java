package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The layout of a radar chart group (c:radarChart, ECMA-376 Part 1, 21.2.2.153; c:radarStyle
 * standard, marker and filled): the categories stand on spokes at equal angles, the first straight
 * up and the others clockwise, and each point of a series lies on its category's spoke at the
 * distance from the centre its value takes on the radial value axis (the minimum at the centre,
 * the maximum on the circle of the radar's plot). Each series is the closed polygon through its
 * points; the points carry their markers.
 */
class ErrorBarSeriesLayout extends AxisSeries
{
    private final ChartSeries[] series;
    private final ResizableList<ResizableList<RadarLabelElement>> points =
            new ResizableList<ResizableList<RadarLabelElement>>();

    /**
     * The group's series, the radial value axis and the radar's plot (its angular axis).
     */
    ErrorBarSeriesLayout(ChartSeries[] series, ChartAxis2 radialAxis, ChartAxis2 plotAxis)
    {
        super(radialAxis, plotAxis);
        this.series = series;
        for (ChartSeries s : series)
        {
            ResizableList<RadarLabelElement> seriesPoints = new ResizableList<RadarLabelElement>();
            ResizableList<DataLabel> labels = s.getDataLabels();
            for (int i = 0; i < labels.size(); i++)
            {
                RadarLabelElement point = new RadarLabelElement(labels.get_Item(i));
                seriesPoints.addItem(point);
                addChild(point);
            }
            points.addItem(seriesPoints);
        }
        initialize();
    }

    @Override
    protected void arrange(SizeValue area)
    {
        Rect rect = (Rect) area;
        float centerX = rect.getCenterX();
        float centerY = rect.getCenterY();
        float radius = (valueAxis != null ? valueAxis.getWidth() : rect.toSquare().getWidth()) / 2f;
        double[] range = getValueRange();
        double span = range[1] - range[0];
        for (int s = 0; s < series.length; s++)
        {
            ResizableList<RadarLabelElement> seriesPoints = points.get_Item(s);
            int count = seriesPoints.size();
            if (count == 0)
            {
                continue;
            }
            ResizableList<FloatPoint> polygon = new ResizableList<FloatPoint>();
            double angle = Math.PI * 2 / count;
            double alpha = Math.PI / 2;
            for (int i = 0; i < count; i++, alpha -= angle)
            {
                RadarLabelElement point = seriesPoints.get_Item(i);
                DataLabel label = point.getDataPoint();
                if (label.isMissing() || DoubleExtensions.isNaN(label.getValue()))
                {
                    point.setVisible(false);
                    continue;
                }
                // The distance from the centre is the value's share of the axis range: with the
                // range 0 to 100 and a radius of 80, the value 25 lies 20 from the centre.
                double share = span > 0 ? (label.getValue() - range[0]) / span : 0;
                float x = (float) (centerX + radius * share * Math.cos(alpha));
                float y = (float) (centerY - radius * share * Math.sin(alpha));
                polygon.addItem(new FloatPoint(x, y));
                point.setX(x - point.getWidth() / 2f);
                point.setY(y - point.getHeight() / 2f);
                point.arrangeElement();
            }
            if (polygon.size() > 1)
            {
                GraphicsPath path = new GraphicsPath();
                path.addPolygon(polygon.toArray(new FloatPoint[0]));
                series[s].addShape(path);
            }
        }
    }

    /**
     * The range of the radial value axis: its computed minimum and maximum where it has a scale,
     * else the values of the group's series with zero.
     */
    private double[] getValueRange()
    {
        AxisScaleBase2 scale = TypeUtils.as(categoryAxis, AxisScaleBase2.class);
        if (scale != null)
        {
            return new double[] { scale.getComputedMinimum(), scale.getComputedMaximum() };
        }
        double min = 0;
        double max = 0;
        for (ChartSeries s : series)
        {
            ResizableList<DataLabel> labels = s.getDataLabels();
            for (int i = 0; i < labels.size(); i++)
            {
                double value = labels.get_Item(i).getValue();
                if (!labels.get_Item(i).isMissing() && !DoubleExtensions.isNaN(value))
                {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
        }
        return new double[] { min, max };
    }
}
