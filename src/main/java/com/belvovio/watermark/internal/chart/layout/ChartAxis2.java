package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The layout of an axis (ECMA-376 Part 1, 21.2.2.25 c:catAx, 21.2.2.226 c:valAx, 21.2.2.44
 * c:dateAx, 21.2.2.175 c:serAx): the scale of its values, its tick labels, and the box it takes
 * beside the plot area. Its length along the axis is the span, its breadth across the axis the
 * extent.
 * <p>
 * The subclasses compute the scale and place the labels in steps that they name each their own
 * way; the base declares each of those names. Where several names give the same value (the major
 * tick positions, the minor tick positions), each default passes on to the next name, so that the
 * one the subclass overrides answers.
 */
abstract class ChartAxis2 extends ChartLayout3
{
    private final ChartAxis axis;

    /**
     * The series plotted against the axis.
     */
    final ResizableList<ChartSeries> series = new ResizableList<ChartSeries>();

    /**
     * The series plotted against the axis (the same list as {@link #series}).
     */
    final ResizableList<ChartSeries> seriesList = series;

    /**
     * The space the axis needs before the plot area's start and after its end, for labels that
     * stick out past the ends.
     */
    float minSpace;
    float maxSpace;

    /**
     * The tick labels of the axis, in axis order; the subclasses name the list items, labels,
     * layoutItems, seriesItems, points or axisLabels.
     */
    final ResizableList<FormattedValueLabel> items = new ResizableList<FormattedValueLabel>();
    final ResizableList<FormattedValueLabel> labels = items;
    final ResizableList<FormattedValueLabel> layoutItems = items;
    final ResizableList<FormattedValueLabel> seriesItems = items;
    final ResizableList<FormattedValueLabel> points = items;
    final ResizableList<FormattedValueLabel> axisLabels = items;

    /**
     * How far the first and last labels stick out past the ends of the axis.
     */
    float minExtent;
    float maxExtent;
    float leftOffset;
    float rightOffset;

    /**
     * The distance between two major ticks, in axis values.
     */
    double stepSize;

    private ChartAxis2 crossAxis;
    private boolean vertical;
    private float span;
    private float extent;

    protected ChartAxis2(ChartAxis axis)
    {
        this.axis = axis;
    }

    /**
     * The axis, with its model (c:catAx, c:valAx...) and the chart layout it belongs to.
     */
    final ChartAxis getAxis()
    {
        return axis;
    }

    /**
     * The chart axis, which draws the axis' grid lines and formats its labels.
     */
    final ChartAxis getRenderer()
    {
        return axis;
    }

    /**
     * The kind of axis, as the chart axis gives it.
     */
    final int getAxisType()
    {
        return axis.getAxisType();
    }

    /**
     * The value at which the other axis crosses this one (c:crossesAt).
     */
    final float getCrossAt()
    {
        return axis.getCrossAt();
    }

    /**
     * The axis that crosses this one.
     */
    final void linkTo(ChartAxis2 other)
    {
        crossAxis = other;
    }

    final ChartAxis2 getCrossAxis()
    {
        return crossAxis;
    }

    /**
     * The scale of the axis, which the axis layout computes itself.
     */
    final ChartAxis2 getScale()
    {
        return this;
    }

    /**
     * Whether the axis runs up the plot area (a value axis of a column chart, a category axis of
     * a bar chart).
     */
    final boolean isVertical()
    {
        return vertical;
    }

    final void setVertical(boolean value)
    {
        vertical = value;
    }

    /**
     * Whether the lines across the plot area that the axis draws (its grid lines) run
     * horizontally, which they do for an axis that runs up.
     */
    final boolean isHorizontal()
    {
        return vertical;
    }

    /**
     * The length of the axis along its direction.
     */
    float getSpan()
    {
        return span;
    }

    void setSpan(float value)
    {
        span = value;
    }

    float getLength()
    {
        return getSpan();
    }

    void setAvailableLength(float value)
    {
        setSpan(value);
    }

    /**
     * The breadth of the axis across its direction: its labels and their padding.
     */
    float getOffset()
    {
        return extent;
    }

    void setOffset(float value)
    {
        extent = value;
    }

    float getExtent()
    {
        return getOffset();
    }

    void setExtent(float value)
    {
        setOffset(value);
    }

    float getAxisLength()
    {
        return getOffset();
    }

    /**
     * The space between the axis line and its labels: the axis' label offset.
     */
    float getPadding()
    {
        return axis.getLabelPadding();
    }

    /**
     * The box the axis takes: its breadth and length.
     */
    public FloatSize getLayoutInfo()
    {
        return new FloatSize(getWidth(), getHeight());
    }

    /**
     * The place along the axis where the other axis crosses; the subclasses that compute a
     * scale give it.
     */
    public float getScaledOffset()
    {
        return 0f;
    }

    /**
     * The positions of the major ticks along the axis, for the grid lines.
     */
    final ResizableList<Float> getMajorTickValues()
    {
        return getMajorTickPositions();
    }

    /**
     * The positions of the minor ticks along the axis, for the grid lines.
     */
    final ResizableList<Float> getMinorTickValues()
    {
        return getMinorTickPositions();
    }

    public ResizableList<Float> getMajorTickPositions()
    {
        return getPositions();
    }

    public ResizableList<Float> getPositions()
    {
        return getTickMarkPositions();
    }

    public ResizableList<Float> getTickMarkPositions()
    {
        return new ResizableList<Float>();
    }

    public ResizableList<Float> getMinorTickPositions()
    {
        return getLogPositions();
    }

    public ResizableList<Float> getLogPositions()
    {
        return new ResizableList<Float>();
    }

    /**
     * The offset along the axis of a value. The subclasses compute it under the name of their
     * own; each default passes on to the next name, and the last gives 0.
     */
    float valueToPosition(double value)
    {
        return valueToCoordinate(value);
    }

    float valueToCoordinate(double value)
    {
        return computeOffset(value);
    }

    float computeOffset(double value)
    {
        return 0f;
    }

    /**
     * The value at which the other axis crosses, as the scale computes it (see getCrossAt).
     */
    public double getCrossAt2()
    {
        return getCrossAt();
    }

    public float getCrossAtFloat()
    {
        return (float) getCrossAt2();
    }

    /**
     * The distance between two major ticks along the axis; the scales give it.
     */
    public float getStep()
    {
        return 0f;
    }

    /**
     * The offset of the axis' base line (where the values start); the scales give it.
     */
    public double computeBaseOffset()
    {
        return 0d;
    }

    /**
     * The size the labels need: the box of the axis unless a subclass measures its labels.
     */
    protected FloatSize getRange(SizeValue clientSize)
    {
        return new FloatSize(getWidth(), getHeight());
    }

    protected FloatSize measureAxis(SizeValue bounds)
    {
        return getRange(bounds);
    }

    /**
     * The box of the axis layout, under the names the subclasses override.
     */
    public FloatSize getBounds()
    {
        return getSize();
    }

    public FloatSize getSize()
    {
        return new FloatSize(getWidth(), getHeight());
    }

    /**
     * Where the axis starts, in the chart.
     */
    public FloatSize getFirstPoint()
    {
        return new FloatSize(getLeft(), getTop());
    }

    /**
     * The area that the labels get: the area given, unless a subclass narrows it.
     */
    protected SizeValue computeSlotSize(SizeValue area)
    {
        return area;
    }

    protected SizeValue offsetArea(SizeValue area)
    {
        return area;
    }

    protected SizeValue clampBounds(SizeValue area)
    {
        return area;
    }

    /**
     * The start and the end of a layout pass: the labels' overflow past the ends of the axis is
     * measured again.
     */
    protected void beginLayout()
    {
        minExtent = 0f;
        maxExtent = 0f;
    }

    protected void endLayout()
    {
    }

    /**
     * Makes the tick labels children of the axis, so that placing the axis places them.
     */
    protected void layoutLabels()
    {
        for (int i = 0; i < items.size(); i++)
        {
            FormattedValueLabel item = items.get_Item(i);
            if (item.getParent() != this)
            {
                addChild(item);
            }
        }
    }

    /**
     * Measures each tick label in the area given.
     */
    protected void measureSeries(SizeValue bounds)
    {
        for (int i = 0; i < items.size(); i++)
        {
            items.get_Item(i).measure(bounds);
        }
    }

    /**
     * The box of the axis from its extent across and its span along (the span is the height the
     * layout gives the axis).
     */
    protected FloatSize computeSize()
    {
        return new FloatSize(getExtent(), getSpan());
    }

    /**
     * Gives the axis the box of its extent and span, once both are set.
     */
    protected void applyExtent(FloatSize measured)
    {
        FloatSize size = computeSize();
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }

    /**
     * The tick labels, as layouts.
     */
    protected ChartLayout3[] toLayoutArray()
    {
        return items.toArray(new ChartLayout3[0]);
    }

    /**
     * The steps of laying out an axis, under each name a subclass overrides; a step a subclass
     * does not override does nothing.
     */
    protected void prepareLayout()
    {
    }

    protected void prepare()
    {
    }

    protected void updateScale()
    {
    }

    protected void pushSettings()
    {
    }

    protected void applyComputedScale()
    {
    }

    protected void layoutAxis(SizeValue area)
    {
    }

    protected void arrangeLayout(SizeValue area)
    {
    }

    protected void arrangeItems(SizeValue area)
    {
    }

    protected void positionLabels(SizeValue area)
    {
    }

    protected void positionItems(SizeValue area)
    {
    }

    protected void adjustTickCount(SizeValue area)
    {
    }

    protected void computeLabelOverflow(SizeValue area)
    {
    }

    protected void computeOverflow(SizeValue area)
    {
    }

    protected void computeOffsets(SizeValue area)
    {
    }

    protected void resetExtents(SizeValue area)
    {
    }

    protected void checkBounds(SizeValue labelSize)
    {
    }
}
