/*
 * Turns a radar series into screen points and label anchors, then into either a smoothed line or a
 * filled polygon. buildRadarPoints walks the categories clockwise from the top and maps each data
 * label's value onto a radius. It records the resulting point on the label's bounds and collects a
 * tag a little further out. placeLabels later takes those tags and positions the marker labels.
 * The builder holds no state, so copying and equality are trivial.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/// <summary>
/// Builds radar chart, 
/// including placing markers and labels.
/// </summary>
class RadarChartBuilder extends ChartComponent
{


    public RadarChartBuilder()
    {
    }

    static ResizableList<CitationProperties> buildRadarPoints(ChartSeries series, IntRectangle plotBounds, int seriesCount, ChartCategoryLayout layout)
    {
        final int[] markerType = new int[]{70, 71, 72};

        ChartAxis axis;
        ChartAxis categoryAxis;

        // Series plotted on the secondary axis take their value range and category axis from the
        // secondary pair; all others use the primary pair.
        if (!series.getSeriesFormat().getPlotOnSecondAxis())
        {
            axis = layout.getPrimaryValueAxisData();
            categoryAxis = layout.getPrimaryCategoryAxis();
        }
        else
        {
            axis = layout.getSecondaryValueAxisData();
            categoryAxis = layout.getSecondaryCategoryAxis();
        }

        ResizableList<CitationProperties> pointTags = new ResizableList<CitationProperties>();

        // The radar is centred in plotBounds with a radius of half its width. seriesCount is used
        // as the number of spokes, so the label list must have at least that many entries. alpha
        // begins at the top (90 degrees) and decreases by one step per point.
        final double plotCenterX = plotBounds.getX() + plotBounds.getWidth() / 2.0;
        final double plotCenterY = plotBounds.getY() + plotBounds.getHeight() / 2.0;
        final double plotRadius = plotBounds.getWidth() / 2;
        final double angle = Math.PI * 2 / seriesCount;
        double alpha = Math.PI / 2;
        final int seriesIndex = series.getIndex();
        ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();
        ResizableList<FloatPoint> smoothingPoints = new ResizableList<FloatPoint>();
        final ResizableList<DataLabel> labels = series.getDataLabels();

        int index = 0;
        while (index < seriesCount)
        {
            final DataLabel label = labels.get_Item(index);
            if (label != null)
            {
                // The radius grows with the value's distance from the axis minimum. With a minimum
                // of 0, a maximum of 100, a value of 25 and a plot radius of 200, r is 50, so the
                // first point lies 50 units above the centre.
                final double r =
                        plotRadius * MathUtils.abs(label.getValue() - axis.getMinimum()) /
                                (axis.getMaximum() - axis.getMinimum());
                final double x = plotCenterX + r * MathUtils.cos(alpha);
                final double y = plotCenterY - r * MathUtils.sin(alpha);

                points.addItem(new FloatPoint((float)x, (float)y).copy());
                smoothingPoints.addItem(new FloatPoint((float)x, (float)y).copy());

                label.getBounds().setLocation(new FloatPoint((float)x, (float)y));

                // The tag for the label is placed 1.2 times as far out along the same direction,
                // so it sits beyond the point.
                final double offset = 1.2;
                final double xh = plotCenterX + r * offset * MathUtils.cos(alpha);
                final double yh = plotCenterY - r * offset * MathUtils.sin(alpha);
                final FloatPoint location = new FloatPoint((float)xh, (float)yh);
                pointTags.addItem(new CitationProperties(seriesIndex, index, location, categoryAxis,
                        TypeUtils.castToInt(plotRadius, 14)));
            }
            else
            {
                // A missing value leaves a null gap in the line but pulls the filled shape to the
                // centre.
                points.addItem(null);
                smoothingPoints.addItem(new FloatPoint((float)plotCenterX, (float)plotCenterY));
            }

            // close the outline with the first point
            if (index == seriesCount - 1)
            {
                // On the last point, the first value is appended again at 90 degrees to close the
                // line outline; smoothingPoints gets no such closing point.
                final DataLabel firstLabel = labels.get_Item(0);
                if (firstLabel != null)
                {
                    final double r =
                            plotRadius * MathUtils.abs(firstLabel.getValue() - axis.getMinimum()) /
                                    (axis.getMaximum() - axis.getMinimum());
                    final double x = plotCenterX + r * MathUtils.cos(Math.PI / 2);
                    final double y = plotCenterY - r * MathUtils.sin(Math.PI / 2);

                    points.addItem(new FloatPoint((float)x, (float)y).copy());
                }
                else
                {
                    points.addItem(null);
                }
            }
            alpha -= angle;
            ++index;
        }

        // Series type 72 gets a filled polygon built from smoothingPoints; other types draw the
        // closed line through smoothSeriesLine, which runs only when there are at least two
        // points.
        if (series.getSeriesFormat().getType() != 72)
        {
            if (points.size() > 1)
            {
                ChartSeriesLayout2.smoothSeriesLine(series, points, plotBounds.copy());
            }
        }
        else
        {
            positionMarkers(smoothingPoints, series);
        }

        return pointTags;
    }

    /// <summary>
    /// Places all radar chart labels contained in the provided collection.
    /// </summary>
    /// <param name="dLayout">The collection of labels to place, along with additional information.</param>
    /// <param name="layout">The layout which owns these labels.</param>
    static void placeLabels(ResizableList<CitationProperties> dLayout, ChartCategoryLayout layout)
    {
        for (int i = 0; i < dLayout.size(); i++)
        {
            final CitationProperties citationProperties = dLayout.get_Item(i);
            final int seriesIndex = citationProperties.getSeriesIndex();
            final int valueIndex = citationProperties.getPointIndex();
            FloatPoint point = citationProperties.getLocation().copy();
            // Tags made for the primary category axis are placed against it; any other tag goes to
            // the secondary one.
            final ChartAxis axis = citationProperties.getAxis() == layout.getPrimaryCategoryAxis()
                    ? layout.getPrimaryCategoryAxis()
                    : layout.getSecondaryCategoryAxis();

            // Both the location and the point passed on are copies, so placement cannot change the
            // stored tag.
            ChartSeriesLayout2.placeMarkerLabel(seriesIndex, valueIndex, point.copy(), citationProperties.getRadius(), layout, axis, 0);
        }
    }

    // builds the filled area path of the series from the given points
    private static void positionMarkers(ResizableList<FloatPoint> points, ChartSeries series)
    {
        // Each point is copied into its array element rather than the list's objects being stored.
        FloatPoint[] v = (FloatPoint[])ArrayUtil.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), points.size()));
        for (int i = 0; i < points.size(); i++)
        {
            points.get_Item(i).copy().copyTo(v[i]);
        }
        GraphicsPath graphicsPath = new GraphicsPath();
        graphicsPath.addPolygon(v);

        // The same path object becomes both the series' area path and an added area shape.
        series.setAreaPath(graphicsPath);
        series.addAreaShape(graphicsPath);
    }

    /**
     * The builder has no fields, so there is nothing to copy, and sameAs treats any two builders
     * as equal.
     */
    public void copyTo(RadarChartBuilder target)
    {
    }

    public RadarChartBuilder copy()
    {
        RadarChartBuilder clone = new RadarChartBuilder();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean sameAs(RadarChartBuilder other)
    {
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null and other types are unequal, so equality between builders comes down to this type
        // check.
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof RadarChartBuilder))
        {
            return false;
        }
        return this.sameAs((RadarChartBuilder)obj);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }
}
