/*
 * Draws the spokes of a radar chart. After measure takes the whole plot size, layoutPoints draws
 * one line from the plot centre out to each category position, one line per category-axis label.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/// <summary>
/// Lays out the single series of a radar chart,
/// drawing a line from each category position to the center.
/// </summary>
class RadarSeriesLayout extends AxisBounds
{

    RadarSeriesLayout(ChartAxis2 axis)
    {
        super(axis);
    }

    @Override
    protected void measure(SizeValue plotSize)
    {
        setWidth(plotSize.getWidth());
        setHeight(plotSize.getHeight());
    }

    @Override
    protected void arrange(SizeValue plotSize)
    {
    }

    @Override
    protected void layoutPoints()
    {
        final int count = getPlotArea().getCategoryAxisLayout().axisLabels.size();
        final double angle = Math.PI * 2 / count;

        final double plotCenterX = getLeft() + getWidth() / 2.0f;
        final double plotCenterY = getTop() + getHeight() / 2.0f;
        final FloatPoint center = new FloatPoint((float)plotCenterX, (float)plotCenterY);

        // Angles match those RadarAxis uses for its labels: the first spoke points straight up and
        // the rest follow clockwise, so three categories give 90, -30 and -150 degrees. The spokes
        // reach half the width, while the labels sit half the label spacing further out.
        double alpha = Math.PI / 2 + angle;
        final double radius = getWidth() / 2f;
        int index = 0;
        while (index < count)
        {
            alpha -= angle;
            final float x = (float)(plotCenterX + radius * MathUtils.cos(alpha));
            final float y = (float)(plotCenterY - radius * MathUtils.sin(alpha));

            getPlotArea().getRenderer().drawLine(x, y, center.getX(), center.getY());
            ++index;
        }
    }
}
