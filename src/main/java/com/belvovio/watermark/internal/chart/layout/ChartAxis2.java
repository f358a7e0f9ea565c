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

    private GridLines gridLines;

    /**
     * The grid lines of the axis (c:majorGridlines, c:minorGridlines) as the chart layout made
     * them for it; null until made.
     */
    final GridLines getGridLines()
    {
        return gridLines;
    }

    final void setGridLines(GridLines value)
    {
        gridLines = value;
    }

    /**
     * The axis' shape properties (its c:spPr: the axis line), as its model holds them.
     */
    final PartDefault getFormat()
    {
        return axis.getAxisModel().getFormat();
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
     * The axis that crosses this one, as the radar series layout names it: the category axis of a
     * value axis.
     */
    final ChartAxis2 getCategoryAxisLayout()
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
    float getAngleFor(double value)
    {
        return valueToPosition(value);
    }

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
     * The box the labels take (see getSize), as the category tick layout gives its bounds.
     */
    protected FloatSize getContentBounds()
    {
        return getSize();
    }

    /**
     * Whether any tick label has text.
     */
    protected boolean hasText()
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get_Item(i).hasText())
                return true;
        }
        return false;
    }

    /**
     * The length the tick labels need along the axis: the widest label's width (see
     * measureLabelSize) in an area.
     */
    protected float getLabelLength(SizeValue area)
    {
        return measureLabelSize(area).getWidth();
    }

    /**
     * Whether the tick labels, unturned and measured in the chart's size, fit the room they are
     * given across (see getLabelLength).
     */
    protected boolean labelsFit(SizeValue available)
    {
        SizeValue fullSize = new SizeValue(getAxis().getChart().getWidth(), getAxis().getChart().getHeight());
        return getLabelLength(fullSize) <= available.getWidth();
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

    /**
     * Creates the tick label of a value and adds it to the labels and to the axis' box.
     */
    protected FormattedValueLabel createLabel(Object value)
    {
        FormattedValueLabel label = new FormattedValueLabel(value, this);
        items.addItem(label);
        addChild(label);
        return label;
    }

    /**
     * Takes a tick label out of the labels and out of the axis' box.
     */
    protected void releaseLabel(FormattedValueLabel label)
    {
        items.removeItem(label);
        removeChild(label);
    }

    /**
     * Adds a tick at a value: its label (see createLabel).
     */
    protected void addTick(double value)
    {
        createLabel(Double.valueOf(value));
    }

    /**
     * Drops a tick: its label (see releaseLabel).
     */
    protected void removePoint(FormattedValueLabel label)
    {
        releaseLabel(label);
    }

    /**
     * Puts a label in the axis' box only, to measure it.
     */
    protected void addElement(FormattedValueLabel label)
    {
        addChild(label);
    }

    protected void removeElement(FormattedValueLabel label)
    {
        removeChild(label);
    }

    /**
     * Whether the values run along the height of the axis' box (a vertical axis), whose length
     * then is the height; else it is the width.
     */
    protected boolean isComputedRange()
    {
        return isVertical();
    }

    protected float getRangeMaximum()
    {
        return getHeight();
    }

    protected float getRangeMinimum()
    {
        return getWidth();
    }

    /**
     * The axis layout that owns the labels: this one.
     */
    final ChartAxis2 getOwner()
    {
        return this;
    }

    /**
     * Whether the axis' length is the height of its box (see isComputedRange).
     */
    protected boolean isPlotReversed()
    {
        return isComputedRange();
    }

    /**
     * The ends of the scale in scaled values (logarithms on a logarithmic axis).
     */
    double getMaxScaled()
    {
        return axis.getMaxScaled();
    }

    double getMinScaled()
    {
        return axis.getMinScaled();
    }

    float getWidthRounded()
    {
        return Math.round(getWidth());
    }

    /**
     * The largest number of points of the series plotted against the axis.
     */
    int getMaxPointCount()
    {
        return ChartCategoryLayout.getMaxPointCount(seriesList);
    }

    /**
     * Adds a tick at a value (see addTick).
     */
    protected void addPoint(double value)
    {
        addTick(value);
    }

    /**
     * Sets the length of the axis, its span.
     */
    protected void setLength(float value)
    {
        setSpan(value);
    }

    /**
     * Sizes the axis' box from the measured labels (see applyExtent).
     */
    protected void adjustLayout(FloatSize measured)
    {
        applyExtent(measured);
    }

    protected ChartLayout3[] getLayoutItems()
    {
        return toLayoutArray();
    }

    /**
     * The axis' box: its width and height.
     */
    protected FloatSize getLayoutSize()
    {
        return new FloatSize(getWidth(), getHeight());
    }

    /**
     * Makes a label that was put in the labels list a child of the axis' box.
     */
    protected void applyLabelLayout(ChartLayout3 label)
    {
        addChild(label);
    }

    /**
     * Adds the label of a bound that the scale moved by one step.
     */
    protected void adjustBoundary(double value)
    {
        addTick(value);
    }

    /**
     * Takes the tick labels out of the axis' box, once the labels list is cleared.
     */
    protected void clearLayout()
    {
        for (ChartLayout3 child : getChildren())
        {
            if (child instanceof FormattedValueLabel)
            {
                removeChild(child);
            }
        }
    }

    /**
     * Whether the axis lays out tick labels: it is drawn and its labels are not turned off
     * (c:delete, c:tickLblPos none).
     */
    protected boolean isLayoutEnabled()
    {
        return axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3;
    }

    /**
     * The last step of computing the scale; a scale that keeps more does it here.
     */
    protected void finishScale()
    {
    }

    /**
     * The labels of a multi-level category axis (c:multiLvlStrRef), one list for each level above
     * the categories.
     */
    private final ResizableList<ResizableList<FormattedValueLabel>> labelGroups = new ResizableList<ResizableList<FormattedValueLabel>>();

    protected final ResizableList<ResizableList<FormattedValueLabel>> getLabelGroups()
    {
        return labelGroups;
    }

    /**
     * The length of the axis along the plot area (see getLength).
     */
    protected float getPlotLength()
    {
        return getLength();
    }

    /**
     * Sets the breadth of the axis' box across the plot area (see setExtent).
     */
    protected void setTotalExtent(float value)
    {
        setExtent(value);
    }

    /**
     * The axis layout whose model gives the label order (see getOwner).
     */
    final ChartAxis2 getOwnerLayout()
    {
        return this;
    }

    /**
     * The side of the plot area the axis stands on (c:axPos: 0 bottom, 1 left, 2 right, 3 top),
     * which puts the labels on the side away from the plot area.
     */
    protected int getLabelAlignment()
    {
        return axis.getAxisModel() == null ? 0 : axis.getAxisModel().getPosition();
    }

    /**
     * The largest value of the scale.
     */
    protected double getMaximum()
    {
        return axis.getMaxValue();
    }

    /**
     * The size the labels take in the given space (see measureAxis).
     */
    protected FloatSize measureLabelSize(SizeValue bounds)
    {
        return measureAxis(bounds);
    }

    float getHeightRounded()
    {
        return Math.round(getHeight());
    }

    /**
     * Shows or hides every tick label (a data table under the axis shows the categories instead).
     */
    protected void setLabelsVisible(boolean value)
    {
        for (int i = 0; i < items.size(); i++)
        {
            items.get_Item(i).setVisible(value);
        }
    }

    /**
     * Sets the length the axis may take along the plot area (see setLength).
     */
    protected void setAvailableWidth(float value)
    {
        setLength(value);
    }

    /**
     * Sizes the axis' box from its measured labels (see adjustLayout).
     */
    protected void applyRegion(FloatSize size)
    {
        adjustLayout(size);
    }

    /**
     * Drops a label made only to be measured, as measureAxis does with the label of the maximum
     * (see releaseLabel).
     */
    protected void addLabel(FormattedValueLabel label)
    {
        releaseLabel(label);
    }

    /**
     * Steps of the label layout that a subclass may fill: clearing what the last pass measured,
     * moving the labels after measuring, and laying them out again.
     */
    protected void resetMetrics()
    {
    }

    protected void updateOffsets()
    {
    }

    protected void resetLayout()
    {
    }

    protected void refreshLayout()
    {
    }

    private int alignment;

    /**
     * Which edge of the axis' box the labels keep to: 0 the near edge (an axis below or right of
     * the plot area, whose line is on that edge), 1 the far edge (an axis left of or above it).
     */
    protected int getAlignment()
    {
        return alignment;
    }

    /**
     * Takes the edge from the side the axis stands on (c:axPos: 1 left, 3 top give the far edge).
     */
    protected void setAlignment()
    {
        int position = axis.getAxisModel() == null ? 0 : axis.getAxisModel().getPosition();
        alignment = position == 1 || position == 3 ? 1 : 0;
    }

    /**
     * The number of label rows of a multi-level category axis (see getGroups): one a level.
     */
    protected final int getLevelCount()
    {
        return getGroups().size();
    }

    /**
     * The labels of the levels of a multi-level category axis (see getLabelGroups).
     */
    protected final ResizableList<ResizableList<FormattedValueLabel>> getGroups()
    {
        return getLabelGroups();
    }

    /**
     * The side the axis stands on (see getLabelAlignment): 1 left of the plot area.
     */
    /**
     * The length of the axis' major tick marks: 0.8 of its labels' font size at the DPI scale, as
     * the axis renderer draws them; 0 without an axis model.
     */
    protected float getTickSize()
    {
        ChartAxis model = getAxis();
        if (model == null || model.getAxisModel() == null)
        {
            return 0.0F;
        }
        return AxisRenderer.scaleForLargeFont(model.getScaledChartElement().getFontSize()) * 2.0F;
    }

    /**
     * How far a slanted label's anchoring edge is moved past its tick: the tick length (see
     * getTickSize), as RotatedAxisLayout moves its slanted labels.
     */
    protected float getLabelSpacing()
    {
        return getTickSize();
    }

    /**
     * The room the major tick marks take outside the axis line: their length where they cross the
     * line or lie outside it (c:majorTickMark cross, out), none where they lie inside or are not
     * drawn (in, none).
     */
    protected float getTickOffset()
    {
        ChartAxis model = getAxis();
        if (model == null || model.getAxisModel() == null)
        {
            return 0.0F;
        }
        switch (model.getAxisModel().getMajorTickMark())
        {
            case 0:
            case 3:
                return getTickSize();
            default:
                return 0.0F;
        }
    }

    protected int getOrientation()
    {
        return getLabelAlignment();
    }

    /**
     * The largest category number (see getMaximum).
     */
    protected double getCategoryCount()
    {
        return getMaximum();
    }

    /**
     * Puts a tick mark or slot in the axis' box.
     */
    protected void addLayoutItem(ChartLayout3 item)
    {
        addChild(item);
    }

    /**
     * The settings of the scale: the axis model (logarithmic or not).
     */
    final Axis getSettings()
    {
        return axis.getAxisModel();
    }

    /**
     * A value on the logarithmic scale of the axis.
     */
    final float toLogValue(float value)
    {
        return (float) axis.toLogValue(value);
    }

    /**
     * The chart axis whose model and categories the layout reads.
     */
    final ChartAxis getAxisData()
    {
        return axis;
    }

    /**
     * Whether the value axis crosses between categories (c:crossBetween).
     */
    final boolean isBetweenCategories()
    {
        return axis.isAxisBetweenCategories();
    }

    /**
     * The side of the plot area the axis stands on (c:axPos: 0 bottom, 1 left, 2 right, 3 top).
     */
    final int getAxisPosition()
    {
        return axis.getAxisModel() == null ? 0 : axis.getAxisModel().getPosition();
    }
}
