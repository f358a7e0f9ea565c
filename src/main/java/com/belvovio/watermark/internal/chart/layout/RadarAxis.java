/*
 * Lays out the category labels of a radar chart around its circular plot. measure rebuilds one
 * label per chart category, measures the labels, and from the largest label size works out the
 * side of the square the radar occupies. arrange then spreads the labels evenly on a circle just
 * outside that square, starting at the top and going clockwise, and shifts each label according to
 * its side of the circle. The scale-related operations of the base axis are not available here and
 * throw InvalidOperationException.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/// <summary>
/// Measures and arranges the labels of a radar chart axis.
/// </summary>
class RadarAxis extends ChartAxis2
{
    /**
     * Receives the largest label size measured against a quarter of the chart width; it serves
     * both as the margin in the square-size calculation and as the stored maximum label size.
     */
    private FloatSize scratchSize = new FloatSize();

    RadarAxis(ChartAxis axis)
    {
        super(axis);
    }


    @Override
    protected void measure(SizeValue plotSize)
    {
        initializeLabels();
        measureLabels(plotSize);

        // Largest label width and height measured against a fixed 1000 by 1000 box, used only to
        // decide which side of the plot limits the radar.
        final FloatSize tmpFloatSize = getMaxLabelSize(new SizeValue((float)1e3, (float)1e3)).copy();

        computePlotArea(plotSize).copyTo(scratchSize);

        final boolean isLocationAutocalculated = TypeUtils.safeCast(getChartContext().getChart().getPlotArea().getLayout(), AutoLocationOption.class).isLocationAutocalculated();
        if (isLocationAutocalculated)
        {

            // The side with less room left after two label widths or heights decides the size. For
            // a 400 by 300 plot with labels at most 50 by 20, 300 exceeds 260, so the height 300
            // is the scale and the margin is the label height from scratchSize, giving a square of
            // 300 minus twice that height.
            float offset = (plotSize.getWidth() - tmpFloatSize.getWidth() * 2) > (plotSize.getHeight() - tmpFloatSize.getHeight() * 2) ? scratchSize.getHeight() : scratchSize.getWidth();
            float scale = (plotSize.getWidth() - tmpFloatSize.getWidth() * 2) > (plotSize.getHeight() - tmpFloatSize.getHeight() * 2) ? plotSize.getHeight() : plotSize.getWidth();

            setWidth(scale - (offset * 2));
            setHeight(scale - (offset * 2));
        }
        else
        {
            // With a manually placed plot area, the axis takes the whole plot size.
            setWidth(plotSize.getWidth());
            setHeight(plotSize.getHeight());
        }
        setMaxLabelSize(scratchSize.copy());
    }

    @Override
    protected void arrange(SizeValue plotSize)
    {
        // Labels are spaced evenly. alpha starts one step past the top because it is decreased
        // before each use, so the first label lands at 90 degrees and later ones go clockwise.
        final double angle = Math.PI * 2 / axisLabels.size();
        final double plotCenterX = getWidth() / 2.0;
        final double plotCenterY = getHeight() / 2.0;
        double alpha = Math.PI / 2 + angle;
        // The labels sit on a circle half the label spacing outside the radar, whose radius is
        // half the axis width.
        final double radius = getWidth() / 2f + getLabelSpacing() / 2f;
        int index = 0;

        while (index < axisLabels.size())
        {
            alpha -= angle;
            double x = plotCenterX + radius * MathUtils.cos(alpha);
            double y = plotCenterY - radius * MathUtils.sin(alpha);

            final double degrees = alpha / Math.PI * 180.0;
            // Labels on the left half (between -270 and -90 degrees) are shifted left by their
            // full width so they end at the circle. Labels straight up or down are centred
            // horizontally, and the rest start at the circle.
            if (degrees > -270 && degrees < -90)
            {
                x = x - axisLabels.get_Item(index).getWidth();
            }
            else if (degrees == -270 || degrees == 90 || degrees == -90)
            {
                x = x - axisLabels.get_Item(index).getWidth() / 2f;
            }

            // A label at the top is lifted by its full height to sit above its point, one at -90
            // degrees hangs below it, and all others are centred vertically. With four labels: top
            // is above and centred, right is centred vertically, bottom is below and centred, left
            // is right-aligned.
            if (degrees == -270 || degrees == 90)
            {
                y = y - axisLabels.get_Item(index).getHeight();
            }
            else if (degrees != -90)
            {
                y = y - axisLabels.get_Item(index).getHeight() / 2f;
            }

            axisLabels.get_Item(index).setX((float)x);
            axisLabels.get_Item(index).setY((float)y);

            ++index;
        }

        for (ChartLayout3 axisSpan : getChildren())
        {
            axisSpan.arrangeElement();
        }
    }

    private FloatSize maxLabelSize = new FloatSize();

    /**
     * Makes the label of each category of the chart (c:cat), in their order round the radar.
     */
    private void initializeLabels()
    {
        // The loop ends only because releaseLabel takes the label it is given out of axisLabels;
        // each pass releases the last label.
        while (axisLabels.size() > 0)
        {
            releaseLabel(axisLabels.get_Item(axisLabels.size() - 1));
        }
        ResizableList<CategoryLabel> categories = getAxis().getChart().getCategories();
        for (int i = 0; i < categories.size(); i++)
        {
            createLabel(categories.get_Item(i).getLabel());
        }
    }

    /**
     * Measures each category label within the plot's size.
     */
    private void measureLabels(SizeValue plotSize)
    {
        for (int i = 0; i < axisLabels.size(); i++)
        {
            axisLabels.get_Item(i).setMaxSize(plotSize);
        }
    }

    /**
     * The widest and the tallest of the category labels measured within a size.
     */
    private FloatSize getMaxLabelSize(SizeValue bounds)
    {
        float width = 0f;
        float height = 0f;
        // Width and height are maximised separately, so they may come from different labels; with
        // no labels the result is zero by zero.
        for (int i = 0; i < axisLabels.size(); i++)
        {
            FloatSize size = axisLabels.get_Item(i).buildTextFragment(bounds);
            width = Math.max(width, size.getWidth());
            height = Math.max(height, size.getHeight());
        }
        return new FloatSize(width, height);
    }

    /**
     * Keeps the room the category labels take round the plot.
     */
    private void setMaxLabelSize(FloatSize size)
    {
        maxLabelSize = size;
    }

    // The axis' data, whose chart is the layout of the chart being drawn.
    private ChartAxis getChartContext()
    {
        return getAxis();
    }

    protected final FloatSize computePlotArea(SizeValue plotSize)
    {
        // The bounds come from the ChartSection two levels up, sized to the whole chart. Labels
        // are allowed a quarter of its width (200 of an 800-wide chart) and its full height.
        final Rect boundsF = TypeUtils.safeCast(getParent().getParent(), ChartSection.class).computeBounds(
                new SizeValue(getChartContext().getChart().getChartWidth(), getChartContext().getChart().getChartHeight()));
        final float width = boundsF.getWidth() * 0.25f;
        final float height = boundsF.getHeight();
        return getMaxLabelSize(new SizeValue(width, height));
    }

    /**
     * The radar axis has no linear value scale, so this method and the offset and bound methods
     * below throw rather than compute.
     */
    @Override
    protected void updateScale()
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    @Override
    public FloatSize getFirstPoint()
    {
        // A hidden axis reports a zero size; otherwise the result is the size of the first label,
        // the one at the top.
        if (!this.isVisible())
        {
            return new FloatSize(0, 0);
        }
        return new FloatSize(axisLabels.get_Item(0).getWidth(), axisLabels.get_Item(0).getHeight());
    }

    @Override
    float computeOffset(double value)
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    @Override
    protected void checkBounds(SizeValue labelSize)
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    @Override
    protected SizeValue clampBounds(SizeValue plotSize)
    {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }
}
