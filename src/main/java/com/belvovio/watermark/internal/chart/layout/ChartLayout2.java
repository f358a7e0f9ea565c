/*
 * Lays out a chart's axes, their gridlines, titles, tick labels, an optional data table and a
 * central plot area, all as children of one ChartLayout3 node. The constructor walks the category
 * layout's series to build up to six axes, each paired with a bounds object, and then adds
 * gridline, title and tick-label children for the axes that exist. Layout runs in two stages.
 * layoutChildren measures titles and tick labels, sizes the axes and sets this node's own width
 * and height. performLayout then places every child using per-side margins from getTotalSpace, and
 * only afterwards calls applyLayout on each child. The legend mode (auto-calculated location,
 * manual overlay, or manual without overlay) chooses which sizing and placement path runs; side
 * codes 1 and 2 are the left and right margins, 3 and 0 the top and bottom.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

/**
 * Each axis slot holds a ChartAxis2 paired with an AxisBounds of the same role. Margins on the
 * four sides are not cached but recomputed from the children on every query, so each size question
 * reflects the most recent setSize calls.
 */
class ChartLayout2 extends ChartLayout3
{
    final ChartAxis2 getPrimaryValueAxis()
    {
        return primaryValueAxis;
    }

    private ChartAxis2 primaryValueAxis;

    final ChartAxis2 getPrimaryCategoryAxis()
    {
        return primaryCategoryAxis;
    }

    private ChartAxis2 primaryCategoryAxis;

    final ChartAxis2 getSecondaryValueAxis()
    {
        return secondaryValueAxis;
    }

    private ChartAxis2 secondaryValueAxis;

    final ChartAxis2 getSecondaryCategoryAxis()
    {
        return secondaryCategoryAxis;
    }

    private ChartAxis2 secondaryCategoryAxis;

    final ChartAxis2 getPlotArea()
    {
        return plotArea;
    }

    /**
     * Created only while reading a category 2 series, before any line axis is built, so it is
     * non-null whenever primaryLineAxis or secondaryLineAxis is; assignBounds, layoutPlotArea,
     * layoutElements and positionAxisLabels depend on that.
     */
    private ChartAxis2 plotArea;

    final ChartAxis2 getPrimaryLineAxis()
    {
        return primaryLineAxis;
    }

    private ChartAxis2 primaryLineAxis;

    final ChartAxis2 getSecondaryLineAxis()
    {
        return secondaryLineAxis;
    }

    private ChartAxis2 secondaryLineAxis;

    /**
     * Each bounds object is created in the same step as its axis in createAxesFromChart, so it is
     * non-null exactly when that axis is; the two line bounds are RadarSeriesLayout instances.
     */
    private AxisBounds primaryLineBounds;
    private AxisBounds secondaryLineBounds;
    private AxisBounds primaryValueBounds;
    private AxisBounds primaryCategoryBounds;
    private AxisBounds secondaryValueBounds;
    private AxisBounds secondaryCategoryBounds;

    /**
     * One gridline view per existing axis, built in createAxisLabelViews; an entry is null when
     * its axis is absent, and placeAxes and positionAxisLabels test for that before use.
     */
    private GridLines primaryCategoryLabels;
    private GridLines secondaryCategoryLabels;
    private GridLines primaryValueLabels;
    private GridLines secondaryValueLabels;
    private GridLines primaryLineLabels;
    private GridLines secondaryLineLabels;

    /**
     * Created only for axes whose model reports a title; getLabelSpaceFor sums their measured
     * sizes into the side margins.
     */
    private TitleLayout primaryValueTitle;
    private TitleLayout primaryCategoryTitle;
    private TitleLayout secondaryValueTitle;
    private TitleLayout secondaryCategoryTitle;

    /**
     * Created only when the axis model's tick-label position is not 3; a null entry removes
     * tick-label space from the margins and lets computePlotBounds pad that side.
     */
    private DataCalloutLayout primaryCategoryTickLabels;
    private DataCalloutLayout secondaryCategoryTickLabels;
    private DataCalloutLayout primaryValueTickLabels;
    private DataCalloutLayout secondaryValueTickLabels;
    private DataTableLayout dataTableLayout;
    /**
     * Each title adds labelPadding after itself; when two category titles, or two value titles,
     * share a side, labelSpacing minus labelPadding is added once more, so the gap between the
     * pair becomes labelSpacing.
     */
    private float labelPadding = 2;
    private float labelSpacing = 8;
    /**
     * Source of the category layout, chart options and legend measurements used by every layout
     * step.
     */
    private ChartSection chartView;

    public ChartLayout2(ChartSection chartView) 
    { 
        // The axes must exist before the gridline, title and tick-label builders run, because each
        // of those reads the axis fields to decide what to create.
        this.chartView = chartView;

        createAxesFromChart(this.chartView.getCategoryLayout());
        createAxisLabelViews();
        createTitles();
        createTickLabels();
        if (this.chartView.getCategoryLayout().getChart().hasDataTable())
        {
            // The first series decides which axis the table pairs with: a first series of category
            // 3 pairs it with the primary category axis, any other with the primary value axis.
            // The first argument is the category layout's secondary value axis data in both cases.
            if (ChartTypes.mapChartCategory(this.chartView.getCategoryLayout().getAllSeries().get_Item(0).getOptions().getType()) == 3)
            {
                dataTableLayout = new DataTableLayout(this.chartView.getCategoryLayout().getSecondaryValueAxis(), primaryCategoryAxis);
            }
            else
            {
                dataTableLayout = new DataTableLayout(this.chartView.getCategoryLayout().getSecondaryValueAxis(), primaryValueAxis);
            }
            // Added after all axis, gridline, title and tick-label children, so it is the last
            // child.
            addChild(dataTableLayout);
        }
    }

    // Widens the bounds beside axes that have neither a title nor tick labels.
    final Rect computePlotBounds(Rect bounds)
    {
        // A side is flagged when an axis sitting there has no title, no tick-label layout and a
        // positive laid-out extent; for category axes type 1 flags the left and type 2 the right,
        // for value axes type 3 flags the top and type 0 the bottom.
        boolean makeRoomForLeft = false;
        boolean makeRoomForRight = false;
        boolean makeRoomForTop = false;
        boolean makeRoomForBottom = false;
        // x and y start as the bounds' width and height, and maxX and maxY as its center; all four
        // are passed to the Rect constructor in that order at the end.
        float x = bounds.getWidth();
        float y = bounds.getHeight();
        float maxX = bounds.getCenterX();
        float maxY = bounds.getCenterY();

        // Fixed gap added once for each flagged side, and taken back on the left in the data-table
        // case below.
        float padding = 6;

        if (primaryCategoryAxis != null && !primaryCategoryAxis.getAxis().getAxisModel().hasTitle() && primaryCategoryTickLabels == null && primaryCategoryAxis.getLayoutInfo().getWidth() > 0)
        {
            if (primaryCategoryAxis.getAxisType() == 1)
            {
                makeRoomForLeft = true;
                // The header check compares against this axis only; a later secondary category
                // axis of type 1 sets the left flag again on its own terms.
                if (dataTableLayout != null && dataTableLayout.getHeaderWidth() + padding > primaryCategoryAxis.getWidth())
                {
                    makeRoomForLeft = false;
                }
            }
            if (primaryCategoryAxis.getAxisType() == 2)
            {
                makeRoomForRight = true;
            }
        }
        if (secondaryCategoryAxis != null && !secondaryCategoryAxis.getAxis().getAxisModel().hasTitle() && secondaryCategoryTickLabels == null && secondaryCategoryAxis.getLayoutInfo().getWidth() > 0)
        {
            if (secondaryCategoryAxis.getAxisType() == 1)
            {
                makeRoomForLeft = true;
                if (dataTableLayout != null && dataTableLayout.getHeaderWidth() + padding > secondaryCategoryAxis.getWidth())
                {
                    makeRoomForLeft = false;
                }
            }

            if (secondaryCategoryAxis.getAxisType() == 2)
            {
                makeRoomForRight = true;
            }
        }
        if (primaryValueAxis != null && !primaryValueAxis.getAxis().getAxisModel().hasTitle() && primaryValueTickLabels == null && primaryValueAxis.getLayoutInfo().getHeight() > 0)
        {
            if (primaryValueAxis.getAxisType() == 3)
            {
                makeRoomForTop = true;
            }

            if (primaryValueAxis.getAxisType() == 0)
            {
                makeRoomForBottom = true;
            }
        }
        if (secondaryValueAxis != null && !secondaryValueAxis.getAxis().getAxisModel().hasTitle() && secondaryValueTickLabels == null && secondaryValueAxis.getLayoutInfo().getHeight() > 0)
        {
            if (secondaryValueAxis.getAxisType() == 3)
            {
                makeRoomForTop = true;
            }

            if (secondaryValueAxis.getAxisType() == 0)
            {
                makeRoomForBottom = true;
            }
        }
        // A data table always forces bottom padding, whatever the axes report.
        if (chartView.getCategoryLayout().getChart().hasDataTable())
        {
            makeRoomForBottom = true;
        }
        // Top and left padding grow the extent and also pull the center back by the same amount;
        // bottom and right only grow the extent. Example: width 400, height 300, center (200,
        // 150), with left and bottom flagged, gives x 406, y 306, maxX 194, maxY 150.
        if (makeRoomForTop)
        {
            y += padding;
            maxY -= padding;
        }
        if (makeRoomForBottom)
        {
            y += padding;
        }
        if (makeRoomForLeft)
        {
            x += padding;
            maxX -= padding;
        }

        if (makeRoomForRight)
        {
            x += padding;
        }
        // With a data table and no left flag the padding is reversed on the left: a 400-wide
        // bounds centered at 200 with no other horizontal flags gives x 394 and maxX 206.
        if (!makeRoomForLeft && chartView.getCategoryLayout().getChart().hasDataTable())
        {
            x -= padding;
            maxX += padding;
        }

        return new Rect(x, y, maxX, maxY);
    }

    @Override
    protected void layoutChildren(SizeValue value)
    {

        // The legend's location mode is read once and picks among three sizing paths below:
        // auto-calculated, manual overlay, or manual without overlay.
        boolean autocalculated = TypeUtils.castTo(chartView.getCategoryLayout().getChart().getLegend(), AutoLocationOption.class).isLocationAutocalculated();
        Rect view = (Rect) value;
        // Titles and tick labels are measured first because getLabelSpaceFor and
        // getTickLabelSpace, used by every later sizing step, read their sizes. The cast above
        // requires callers to pass a Rect.
        measureTitles(view);
        measureTickLabels(value);
        // Manual overlay legends size the axes from the measured legend rectangle; every other
        // case stacks the axes into the view minus the title margins.
        if (!autocalculated && chartView.getCategoryLayout().getChart().isLegendOverlay())
        {
            assignBounds(view);
        }
        else
        {
            positionAxes(view);
        }
        if (dataTableLayout != null)
        {
            // The table is sized against the full incoming value before the axes are fitted, so
            // placeAxesWithinBounds can subtract its height from the axes' area.
            dataTableLayout.setSize(value);
        }
        if (autocalculated)
        {
            // In auto mode the axes fit inside the padded plot bounds, which also become this
            // node's own size. placeAxesWithinBounds runs twice because its margins come from
            // getTotalSpace, which reads axis state, so the second pass starts from whatever the
            // first one changed.
            Rect plotBounds = autocalculated ? computePlotBounds((Rect) value) : view;
            placeAxesWithinBounds(plotBounds);
            placeAxesWithinBounds(plotBounds);
            setWidth(plotBounds.getWidth());
            setHeight(plotBounds.getHeight());
        }
        else if (!chartView.getCategoryLayout().getChart().isLegendOverlay())
        {
            // Without an overlay the axes fit into value and this node grows by the title space on
            // each side: a 400x300 value with 20 of left titles and 15 of bottom titles gives
            // 420x315.
            placeAxesWithinBounds(value);
            setWidth(value.getWidth() + getLabelSpaceFor(1) + getLabelSpaceFor(2));
            setHeight(value.getHeight() + getLabelSpaceFor(3) + getLabelSpaceFor(0));
        }
        else
        {
            // For a manual overlay this node becomes the legend's measured size plus the full
            // margins on all four sides, so the legend is measured again here.
            assignBounds(view);
            FloatPoint location = new FloatPoint();
            FloatSize legendSize = new FloatSize();
            FloatPoint[] refLocation = new FloatPoint[] { location };
            FloatSize[] refLegendSize = new FloatSize[] { legendSize };
            chartView.measureLegend(chartView.getCategoryLayout().getChart().getLegend(), refLocation, refLegendSize);
            refLocation[0].copyTo(location);
            refLegendSize[0].copyTo(legendSize);
            setWidth(legendSize.getWidth() + getTotalSpace(1) + getTotalSpace(2));
            setHeight(legendSize.getHeight() + getTotalSpace(3) + getTotalSpace(0));
        }

        // Gridline views are sized last, once every axis has its final scale and size.
        placeAxes(value);
    }

    private void placeAxes(SizeValue childViews)
    {
        // Category gridlines take the scale's span by the axis height, value gridlines the axis
        // width by the scale's offset. A gridline view exists only when its axis does, so these
        // axis reads never see a null axis.
        if (primaryCategoryLabels != null)
        {
            primaryCategoryLabels.setSize(new SizeValue(primaryCategoryAxis.getScale().getSpan(), primaryCategoryAxis.getHeight()));
        }
        if (primaryValueLabels != null)
        {
            primaryValueLabels.setSize(new SizeValue(primaryValueAxis.getWidth(), primaryValueAxis.getScale().getOffset()));
        }
        if (secondaryValueLabels != null)
        {
            secondaryValueLabels.setSize(new SizeValue(secondaryValueAxis.getWidth(), secondaryValueAxis.getScale().getOffset()));
        }
        if (secondaryCategoryLabels != null)
        {
            secondaryCategoryLabels.setSize(new SizeValue(secondaryCategoryAxis.getScale().getSpan(), secondaryCategoryAxis.getHeight()));
        }
        // Both line gridline views take the whole plot area, not the half height the line axes
        // get.
        if (plotArea != null)
        {
            SizeValue lineSize = new SizeValue(plotArea.getWidth(), plotArea.getHeight());
            if (primaryLineLabels != null)
            {
                primaryLineLabels.setSize(lineSize);
            }
            if (secondaryLineLabels != null)
            {
                secondaryLineLabels.setSize(lineSize);
            }
        }
    }

    /**
     * No styling is applied at this level.
     */
    @Override
    protected void applyStyle(SizeValue value)
    {
    }


    /**
     * When a plot area exists its size is returned as is and the computed remainder is ignored.
     * Otherwise the result is this node's size minus the four margins and the data-table height:
     * 500x400 with margins left 40, right 10, top 20, bottom 30 and a 50-high table gives 450x300.
     */
    final SizeValue getRemainingBounds()
    {
        float width = getWidth();
        width -= getTotalSpace(1);
        width -= getTotalSpace(2);
        float height = getHeight();
        height -= getTotalSpace(3);
        height -= getTotalSpace(0);

        if (dataTableLayout != null)
        {
            height -= dataTableLayout.getHeight();
        }
        if (plotArea != null)
        {
            return new SizeValue(plotArea.getWidth(), plotArea.getHeight());
        }

        return new SizeValue(width, height);
    }

    /**
     * Manual-overlay sizing: the legend's measured location and size stand in for the plot
     * rectangle, while the view's width and height give the full extent along each axis.
     */
    private void assignBounds(Rect view)
    {
        float maxX = view.getWidth();
        float maxY = view.getHeight();

        FloatPoint location = new FloatPoint();
        FloatSize legendSize = new FloatSize();
        // Single-element arrays act as out-parameters for measureLegend, and copyTo moves the
        // results back into the locals.
        FloatPoint[] refLocation = new FloatPoint[] { location };
        FloatSize[] refLegendSize = new FloatSize[] { legendSize };

        chartView.measureLegend(chartView.getCategoryLayout().getChart().getLegend(), refLocation, refLegendSize);
        refLocation[0].copyTo(location);
        refLegendSize[0].copyTo(legendSize);
        boolean isLegendRight = chartView.isLegendOnRight(chartView.getCategoryLayout().getChart().getLegend());
        float width = legendSize.getWidth();
        float height = legendSize.getHeight();
        if (primaryCategoryAxis != null)
        {
            // A GroupedSeriesLayout primary category axis gets, when the legend is on the right,
            // only the width on its own side of the legend. For position 1 that is the legend's x;
            // otherwise it is the chart's rounded width minus the legend's right edge, so chart
            // width 600, legend x 400 and legend width 150 give 50. Without a right-side legend it
            // takes the full view width.
            if (TypeUtils.isInstanceOf(getPrimaryCategoryAxis(), GroupedSeriesLayout.class))
            {
                if (getPrimaryCategoryAxis().getAxisPosition() == 1)
                {
                    primaryCategoryAxis.setSize(new SizeValue(isLegendRight ? location.getX() : maxX, height));
                }
                else
                {
                    primaryCategoryAxis.setSize(new SizeValue(isLegendRight ? primaryCategoryAxis.getAxis().getChart().getWidthRounded() - (location.getX() + width) : maxX, height));
                }
            }
            else
            {
                primaryCategoryAxis.setSize(new SizeValue(maxX, height));
            }

            // The bounds always take the full view width, even when the axis was narrowed above.
            primaryCategoryBounds.setSize(new SizeValue(maxX, height));
        }

        if (primaryValueAxis != null)
        {
            // Value axes and their bounds take the legend's width and the full view height.
            primaryValueAxis.setSize(new SizeValue(width, maxY));
            primaryValueBounds.setSize(new SizeValue(width, maxY));
        }


        if (secondaryValueAxis != null)
        {
            secondaryValueAxis.setSize(new SizeValue(width, maxY));
            secondaryValueBounds.setSize(new SizeValue(width, maxY));
        }

        if (secondaryCategoryAxis != null)
        {
            secondaryCategoryAxis.setSize(new SizeValue(maxX, height));
            secondaryCategoryBounds.setSize(new SizeValue(maxX, height));
        }

        if (plotArea != null)
        {
            // The plot area takes exactly the legend's measured size.
            plotArea.setSize(new SizeValue(width, height));
        }

        // Line axes get half the plot height and their bounds the whole plot; plotArea is non-null
        // here because line axes are only created together with it.
        if (primaryLineAxis != null)
        {
            primaryLineAxis.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight() / 2));
            primaryLineBounds.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight()));
        }

        if (secondaryLineAxis != null)
        {
            secondaryLineAxis.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight() / 2));
            secondaryLineBounds.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight()));
        }
    }

    /**
     * Axes implementing AxisTickCalculator are sized first, then the rest, each against what the
     * previous ones left. Category axes reduce the remaining width by their own width, value axes
     * the remaining height by their height. Example: a 600-wide view with 30 of title space on
     * each of the left and right starts at 540, and a 50-wide category axis leaves 490 for the
     * next one.
     */
    private void positionAxes(Rect view)
    {
        float width = view.getWidth() - getLabelSpaceFor(1) - getLabelSpaceFor(2);
        float height = view.getHeight() - getLabelSpaceFor(3) - getLabelSpaceFor(0);
        if (TypeUtils.isInstanceOf(primaryCategoryAxis, AxisTickCalculator.class))
        {
            width = stackHorizontally(primaryCategoryAxis, primaryCategoryBounds, width, height);
        }

        if (TypeUtils.isInstanceOf(secondaryCategoryAxis, AxisTickCalculator.class))
        {
            width = stackHorizontally(secondaryCategoryAxis, secondaryCategoryBounds, width, height);
        }

        if (TypeUtils.isInstanceOf(primaryValueAxis, AxisTickCalculator.class))
        {
            height = stackVertically(primaryValueAxis, primaryValueBounds, width, height);
        }

        if (TypeUtils.isInstanceOf(secondaryValueAxis, AxisTickCalculator.class))
        {
            height = stackVertically(secondaryValueAxis, secondaryValueBounds, width, height);

        }
        // The second group carries explicit null checks and takes whatever width and height the
        // AxisTickCalculator axes left.
        if (primaryCategoryAxis != null && !TypeUtils.isInstanceOf(primaryCategoryAxis, AxisTickCalculator.class))
        {
            width = stackHorizontally(primaryCategoryAxis, primaryCategoryBounds, width, height);
        }
        if (secondaryCategoryAxis != null && !TypeUtils.isInstanceOf(secondaryCategoryAxis, AxisTickCalculator.class))
        {
            width = stackHorizontally(secondaryCategoryAxis, secondaryCategoryBounds, width, height);
        }

        if (primaryValueAxis != null && !TypeUtils.isInstanceOf(primaryValueAxis, AxisTickCalculator.class))
        {
            height = stackVertically(primaryValueAxis, primaryValueBounds, width, height);
        }

        if (secondaryValueAxis != null && !TypeUtils.isInstanceOf(secondaryValueAxis, AxisTickCalculator.class))
        {
            stackVertically(secondaryValueAxis, secondaryValueBounds, width, height);
        }

        // The plot area itself receives the whole view, not the space left after the axes.
        layoutPlotArea(view);
    }

    /**
     * Sizes axis and bounds alike, then returns the width left after the axis's measured width: a
     * width of 300 and a 40-wide axis return 260. If the axis keeps the full width it was offered,
     * 0 is returned.
     */
    private float stackHorizontally(ChartAxis2 axisView, AxisBounds boundsView, float width, float height)
    {
        axisView.setSize(new SizeValue(width, height));
        boundsView.setSize(new SizeValue(width, height));
        return width - axisView.getWidth();
    }

    /**
     * Vertical counterpart of stackHorizontally: returns the height left after the axis's measured
     * height.
     */
    private float stackVertically(ChartAxis2 axisView, AxisBounds boundsView, float width, float height)
    {
        axisView.setSize(new SizeValue(width, height));
        boundsView.setSize(new SizeValue(width, height));
        return height - axisView.getHeight();
    }

    /**
     * Line axes are given half the plot height and their bounds the full plot; plotArea is set
     * whenever a line axis exists.
     */
    private void layoutPlotArea(SizeValue value)
    {
        if (plotArea != null)
        {
            plotArea.setSize(value);
        }

        if (primaryLineAxis != null)
        {
            primaryLineAxis.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight() / 2));
            primaryLineBounds.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight()));
        }

        if (secondaryLineAxis != null)
        {
            secondaryLineAxis.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight() / 2));
            secondaryLineBounds.setSize(new SizeValue(plotArea.getWidth(), plotArea.getHeight()));
        }
    }

    /**
     * The base offset of a side is the larger of the primary and secondary axes' reserved space.
     * Side 0 uses the category axes' minSpace and side 3 their maxSpace; side 1 uses the value
     * axes' minSpace and side 2 their maxSpace. Side 0 ignores the category axes when a data table
     * exists, a missing axis counts as 0, and any other side code gives 0.
     */
    private float getBaseOffset(int pos)
    {
        float primaryOffset = 0.0f;
        float secondaryOffset = 0.0f;
        switch (pos)
        {
            case 0:
                primaryOffset = primaryCategoryAxis != null && dataTableLayout == null ? primaryCategoryAxis.minSpace : 0;
                secondaryOffset = secondaryCategoryAxis != null && dataTableLayout == null ? secondaryCategoryAxis.minSpace : 0;
                break;
            case 1:
                primaryOffset = primaryValueAxis != null ? primaryValueAxis.minSpace : 0;
                secondaryOffset = secondaryValueAxis != null ? secondaryValueAxis.minSpace : 0;
                break;
            case 2:
                primaryOffset = primaryValueAxis != null ? primaryValueAxis.maxSpace : 0;
                secondaryOffset = secondaryValueAxis != null ? secondaryValueAxis.maxSpace : 0;
                break;
            case 3:
                primaryOffset = primaryCategoryAxis != null ? primaryCategoryAxis.maxSpace : 0;
                secondaryOffset = secondaryCategoryAxis != null ? secondaryCategoryAxis.maxSpace : 0;
                break;
        }
        return MathUtils.maxFloat(primaryOffset, secondaryOffset);
    }

    // Space taken by the axis titles placed on the given side.
    final float getLabelSpaceFor(int pos)
    {
        // Category titles contribute their width and value titles their height. Example: two
        // category titles on this side, 20 and 30 wide, give (20 + 2) + (30 + 2) + (8 - 2) = 62.
        float space = 0.0f;
        if (primaryCategoryTitle != null && primaryCategoryTitle.getPosition() == pos)
        {
            space += primaryCategoryTitle.getWidth() + labelPadding;
        }
        if (secondaryCategoryTitle != null && secondaryCategoryTitle.getPosition() == pos)
        {
            space += secondaryCategoryTitle.getWidth() + labelPadding;
        }
        if (secondaryCategoryTitle != null && primaryCategoryTitle != null && primaryCategoryTitle.getPosition() == pos && secondaryCategoryTitle.getPosition() == primaryCategoryTitle.getPosition())
        {
            space += labelSpacing - labelPadding;
        }
        if (primaryValueTitle != null && primaryValueTitle.getPosition() == pos)
        {
            space += primaryValueTitle.getHeight() + labelPadding;
        }
        if (secondaryValueTitle != null && secondaryValueTitle.getPosition() == pos)
        {
            space += secondaryValueTitle.getHeight() + labelPadding;
        }
        if (primaryValueTitle != null && secondaryValueTitle != null && primaryValueTitle.getPosition() == pos && primaryValueTitle.getPosition() == secondaryValueTitle.getPosition())
        {
            space += labelSpacing - labelPadding;
        }
        return space;
    }

    /**
     * Sums the tick-label extents on the side: width for category tick labels, height for value
     * tick labels. Axes without a tick-label layout add nothing.
     */
    private float getTickLabelSpace(int pos)
    {
        float space = 0.0f;
        if (primaryCategoryTickLabels != null && primaryCategoryTickLabels.getPosition() == pos)
        {
            space += primaryCategoryTickLabels.getWidth();
        }
        if (secondaryCategoryTickLabels != null && secondaryCategoryTickLabels.getPosition() == pos)
        {
            space += secondaryCategoryTickLabels.getWidth();
        }
        if (primaryValueTickLabels != null && primaryValueTickLabels.getPosition() == pos)
        {
            space += primaryValueTickLabels.getHeight();
        }
        if (secondaryValueTickLabels != null && secondaryValueTickLabels.getPosition() == pos)
        {
            space += secondaryValueTickLabels.getHeight();
        }
        return space;
    }

    /**
     * Adds each axis's laid-out extent when its axis type equals the side code: width for category
     * axes, height for value axes. Because getAxisType is compared directly with pos, axis types
     * and side codes share one numbering.
     */
    private float getAxisSize(int pos)
    {
        float space = 0.0f;
        if (primaryCategoryAxis != null && primaryCategoryAxis.getAxisType() == pos)
        {
            space += primaryCategoryAxis.getLayoutInfo().getWidth();
        }
        if (secondaryCategoryAxis != null && secondaryCategoryAxis.getAxisType() == pos)
        {
            space += secondaryCategoryAxis.getLayoutInfo().getWidth();
        }
        if (primaryValueAxis != null && primaryValueAxis.getAxisType() == pos)
        {
            space += primaryValueAxis.getLayoutInfo().getHeight();
        }
        if (secondaryValueAxis != null && secondaryValueAxis.getAxisType() == pos)
        {
            space += secondaryValueAxis.getLayoutInfo().getHeight();
        }
        return space;
    }

    /**
     * The full margin of a side is the larger of the base offset and titles plus axes plus tick
     * labels, and on side 1 the data-table header width is a further minimum. Example: base 10,
     * titles 22, axes 15 and ticks 0 give 37; with a 50-wide header on side 1 the result is 50.
     * The result is therefore never below getBaseOffset(pos).
     */
    final float getTotalSpace(int pos)
    {
        float float_space_placeholder = getBaseOffset(pos);
        float_space_placeholder = MathUtils.maxFloat(float_space_placeholder, getLabelSpaceFor(pos) + getAxisSize(pos) + getTickLabelSpace(pos));
        if (pos == 1 && dataTableLayout != null)
        {
            float_space_placeholder = MathUtils.maxFloat(float_space_placeholder, dataTableLayout.getHeaderWidth());
        }

        return float_space_placeholder;
    }


    /**
     * Like getTotalSpace but without titles and tick labels; placeAxesWithinBounds uses it for
     * manual legends, so only the axes, the base offset and the table header hold space.
     */
    final float getMinSpace(int pos)
    {
        float float_space_placeholder = getBaseOffset(pos);
        float_space_placeholder = MathUtils.maxFloat(float_space_placeholder, getAxisSize(pos));
        if (pos == 1 && dataTableLayout != null)
        {
            float_space_placeholder = MathUtils.maxFloat(float_space_placeholder, dataTableLayout.getHeaderWidth());
        }
        return float_space_placeholder;
    }

    /**
     * Returns labelPadding plus half of labelSpacing, 2 + 8 / 2 = 6, only when the base offset
     * alone is larger than everything placed on the side; otherwise it returns 0.
     */
    final float getSpacer(int pos)
    {
        if (getBaseOffset(pos) > getLabelSpaceFor(pos) + getAxisSize(pos) + getTickLabelSpace(pos))
        {
            return (float)(labelPadding + labelSpacing / 2);
        }
        return 0;
    }

    /**
     * Auto legends subtract the full margins from the fitting area, manual ones only the minimal
     * margins, and the data-table height comes off the height in both cases. For example, a
     * 500x400 view with margins of 40, 10, 20 and 30 and a 50-high table gives autoWidth 450 and
     * autoHeight 300. Category axes get the full view width and the reduced height, value axes the
     * reduced width and the full view height.
     */
    private void placeAxesWithinBounds(SizeValue view)
    {
        float autoWidth = 0;
        float autoHeight = 0;
        if (TypeUtils.castTo(chartView.getCategoryLayout().getChart().getLegend(), AutoLocationOption.class).isLocationAutocalculated())
        {
            autoWidth = view.getWidth();
            autoWidth -= getTotalSpace(1);
            autoWidth -= getTotalSpace(2);
            autoHeight = view.getHeight();
            autoHeight -= getTotalSpace(0);
            autoHeight -= getTotalSpace(3);
        }
        else
        {
            autoWidth = view.getWidth();
            autoWidth -= getMinSpace(1);
            autoWidth -= getMinSpace(2);
            autoHeight = view.getHeight();
            autoHeight -= getMinSpace(0);
            autoHeight -= getMinSpace(3);
        }
        if (dataTableLayout != null)
        {
            autoHeight -= dataTableLayout.getHeight();
        }

        // Here the non-AxisTickCalculator axes are sized before the AxisTickCalculator ones, the
        // reverse of the order in positionAxes.
        if (primaryCategoryAxis != null && !TypeUtils.isInstanceOf(primaryCategoryAxis, AxisTickCalculator.class))
        {
            stackHorizontally(primaryCategoryAxis, primaryCategoryBounds, view.getWidth(), autoHeight);
        }
        if (secondaryCategoryAxis != null && !TypeUtils.isInstanceOf(secondaryCategoryAxis, AxisTickCalculator.class))
        {
            stackHorizontally(secondaryCategoryAxis, secondaryCategoryBounds, view.getWidth(), autoHeight);
        }
        if (primaryValueAxis != null && !TypeUtils.isInstanceOf(primaryValueAxis, AxisTickCalculator.class))
        {
            stackVertically(primaryValueAxis, primaryValueBounds, autoWidth, view.getHeight());
        }
        if (secondaryValueAxis != null && !TypeUtils.isInstanceOf(secondaryValueAxis, AxisTickCalculator.class))
        {
            stackVertically(secondaryValueAxis, secondaryValueBounds, autoWidth, view.getHeight());
        }
        if (TypeUtils.isInstanceOf(primaryCategoryAxis, AxisTickCalculator.class))
        {
            stackHorizontally(primaryCategoryAxis, primaryCategoryBounds, view.getWidth(), autoHeight);
        }
        if (TypeUtils.isInstanceOf(secondaryCategoryAxis, AxisTickCalculator.class))
        {
            stackHorizontally(secondaryCategoryAxis, secondaryCategoryBounds, view.getWidth(), autoHeight);
        }
        if (TypeUtils.isInstanceOf(primaryValueAxis, AxisTickCalculator.class))
        {
            stackVertically(primaryValueAxis, primaryValueBounds, autoWidth, view.getHeight());
        }
        if (TypeUtils.isInstanceOf(secondaryValueAxis, AxisTickCalculator.class))
        {
            stackVertically(secondaryValueAxis, secondaryValueBounds, autoWidth, view.getHeight());
        }
        // The table is resized to the whole view only while it is visible; a hidden one keeps the
        // size set in layoutChildren.
        if (dataTableLayout != null && dataTableLayout.isVisible())
        {
            dataTableLayout.setSize(view);
        }
    }

    /**
     * Positions rather than sizes, so it depends on the sizes from layoutChildren, including this
     * node's own width and height. An auto legend centers the plot area in value, where a width of
     * 400 and a plot width of 300 give x 50; otherwise the plot area sits at the origin.
     */
    private void layoutElements(SizeValue value)
    {
        if (plotArea != null)
        {
            if (TypeUtils.castTo(chartView.getCategoryLayout().getChart().getLegend(), AutoLocationOption.class).isLocationAutocalculated())
            {
                plotArea.setX(value.getWidth() / 2 - plotArea.getWidth() / 2);
                plotArea.setY(value.getHeight() / 2 - plotArea.getHeight() / 2);
            }
            else
            {
                plotArea.setX(0);
                plotArea.setY(0);
            }
        }

        // Each line axis is placed with its bottom-right corner on the plot area's center, while
        // its bounds are centered on that point.
        if (primaryLineAxis != null)
        {
            primaryLineAxis.setX(plotArea.getX() + plotArea.getWidth() / 2 - primaryLineAxis.getWidth());
            primaryLineAxis.setY(plotArea.getY() + plotArea.getHeight() / 2 - primaryLineAxis.getHeight());
            primaryLineBounds.setX(plotArea.getX() + plotArea.getWidth() / 2 - primaryLineBounds.getWidth() / 2);
            primaryLineBounds.setY(plotArea.getY() + plotArea.getHeight() / 2 - primaryLineBounds.getHeight() / 2);
        }

        if (secondaryLineAxis != null)
        {
            secondaryLineAxis.setX(plotArea.getX() + plotArea.getWidth() / 2 - secondaryLineAxis.getWidth());
            secondaryLineAxis.setY(plotArea.getY() + plotArea.getHeight() / 2 - secondaryLineAxis.getHeight());
            secondaryLineBounds.setX(plotArea.getX() + plotArea.getWidth() / 2 - secondaryLineBounds.getWidth() / 2);
            secondaryLineBounds.setY(plotArea.getY() + plotArea.getHeight() / 2 - secondaryLineBounds.getHeight() / 2);
        }

        // Each axis is placed by its own method, which reads the margins from getTotalSpace and
        // the offsets from the axis scale.
        if (primaryCategoryAxis != null)
        {
            layoutPrimaryCategoryAxis(value);
        }
        if (primaryValueAxis != null)
        {
            layoutPrimaryValueAxis(value);
        }
        if (secondaryValueAxis != null)
        {
            layoutSecondaryValueAxis(value);
        }
        if (secondaryCategoryAxis != null)
        {
            layoutSecondaryCategoryAxis(value);
        }
    }

    /**
     * Type 1 sits on the left and type 2 on the right. A scaled offset of 0 on the left, or one
     * equal to the span on the right, pins the axis to the outer edge just inside the titles and
     * tick labels. Otherwise the bounds start at the left margin plus the scaled offset, and
     * tick-label position 2 moves the axis up against that same line.
     */
    private void layoutSecondaryCategoryAxis(SizeValue value)
    {
        switch (secondaryCategoryAxis.getAxisType())
        {
            case 1:
                if (secondaryCategoryAxis.getScale().getScaledOffset() == 0)
                {
                    secondaryCategoryAxis.setX(getLabelSpaceFor(1) + getTickLabelSpace(1));
                    secondaryCategoryBounds.setX(secondaryCategoryAxis.getX() + secondaryCategoryAxis.getWidth());
                }
                else
                {
                    if (secondaryCategoryAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                    {
                        secondaryCategoryAxis.setX(getTotalSpace(1) + secondaryCategoryAxis.getScale().getScaledOffset() - secondaryCategoryAxis.getWidth());
                    }
                    else
                    {
                        secondaryCategoryAxis.setX(getLabelSpaceFor(1));
                    }
                    secondaryCategoryBounds.setX(getTotalSpace(1) + secondaryCategoryAxis.getScale().getScaledOffset());
                }
                break;
            case 2:
                if (secondaryCategoryAxis.getScale().getScaledOffset() == secondaryCategoryAxis.getScale().getSpan())
                {

                    secondaryCategoryAxis.setX(getWidth() - getLabelSpaceFor(2) - getTickLabelSpace(2) - secondaryCategoryAxis.getWidth());
                    secondaryCategoryBounds.setX(secondaryCategoryAxis.getX());
                }
                else
                {
                    if (secondaryCategoryAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                    {
                        secondaryCategoryAxis.setX(getTotalSpace(1) + secondaryCategoryAxis.getScale().getScaledOffset());
                    }
                    else
                    {
                        secondaryCategoryAxis.setX(getWidth() - getLabelSpaceFor(2) - secondaryCategoryAxis.getWidth());
                    }

                    secondaryCategoryBounds.setX(getTotalSpace(1) + secondaryCategoryAxis.getScale().getScaledOffset());
                }
                break;
        }
        // getTotalSpace(3) is never below getBaseOffset(3), so either branch sets y to the top
        // margin.
        if (getTotalSpace(3) > getBaseOffset(3))
        {
            secondaryCategoryAxis.setY(getTotalSpace(3));
            secondaryCategoryBounds.setY(getTotalSpace(3));
        }
        else
        {
            secondaryCategoryAxis.setY(getBaseOffset(3));
            secondaryCategoryBounds.setY(getBaseOffset(3));
        }
    }

    /**
     * Type 0 sits at the bottom and type 3 at the top. A scaled offset equal to the scale's offset
     * at the bottom, or 0 at the top, pins the axis to the outer edge inside the titles. Otherwise
     * the bounds start at the top margin plus the scaled offset, and tick-label position 2 moves
     * the axis against that line.
     */
    private void layoutSecondaryValueAxis(SizeValue value)
    {
        switch (secondaryValueAxis.getAxisType())
        {
            case 0:
                if (secondaryValueAxis.getScale().getScaledOffset() == secondaryValueAxis.getScale().getOffset())
                {
                    secondaryValueAxis.setY(getHeight() - getLabelSpaceFor(0) - secondaryValueAxis.getHeight());
                    secondaryValueBounds.setY(secondaryValueAxis.getY());
                }
                else
                {
                    if (secondaryValueAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                    {
                        secondaryValueAxis.setY(getTotalSpace(3) + secondaryValueAxis.getScale().getScaledOffset());
                    }
                    else
                    {
                        secondaryValueAxis.setY(getHeight() - getLabelSpaceFor(0) - secondaryValueAxis.getHeight());
                        // A data table that exists but is not visible lifts the axis by the
                        // table's height.
                        if (dataTableLayout != null && !dataTableLayout.isVisible())
                        {
                            secondaryValueAxis.setY(secondaryValueAxis.getY() - dataTableLayout.getHeight());
                        }
                    }
                    secondaryValueBounds.setY(getTotalSpace(3) + secondaryValueAxis.getScale().getScaledOffset());
                }
                break;
            case 3:
                if (secondaryValueAxis.getScale().getScaledOffset() == 0)
                {
                    secondaryValueAxis.setY(getLabelSpaceFor(3));
                    secondaryValueBounds.setY(secondaryValueAxis.getY() + secondaryValueAxis.getHeight());
                }
                else
                {
                    if (secondaryValueAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                    {
                        secondaryValueAxis.setY(getTotalSpace(3) + secondaryValueAxis.getScale().getScaledOffset() - secondaryValueAxis.getHeight());
                    }
                    else
                    {
                        secondaryValueAxis.setY(getLabelSpaceFor(3));
                    }
                    secondaryValueBounds.setY(getTotalSpace(3) + secondaryValueAxis.getScale().getScaledOffset());
                }
                break;
        }

        // As with y in the category methods, getTotalSpace(1) never falls below getBaseOffset(1),
        // so x is always the left margin.
        if (getTotalSpace(1) > getBaseOffset(1))
        {
            secondaryValueAxis.setX(getTotalSpace(1));
            secondaryValueBounds.setX(getTotalSpace(1));
        }
        else
        {
            secondaryValueAxis.setX(getBaseOffset(1));
            secondaryValueBounds.setX(getBaseOffset(1));
        }
    }

    /**
     * There is no scaled-offset edge case here. Without tick-label position 2, a bottom axis
     * starts at the bottom margin (height 400 and a 50 bottom margin give y 350) and a top axis
     * ends at the top margin. The bounds always start at the top margin plus the scaled offset.
     */
    private void layoutPrimaryValueAxis(SizeValue value)
    {
        switch (primaryValueAxis.getAxisType())
        {
            case 0:
                if (primaryValueAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                {
                    primaryValueAxis.setY(getTotalSpace(3) + primaryValueAxis.getScale().getScaledOffset());
                }
                else
                {
                    primaryValueAxis.setY(getHeight() - getTotalSpace(0));
                }
                primaryValueBounds.setY(getTotalSpace(3) + primaryValueAxis.getScale().getScaledOffset());
                break;
            case 3:
                if (primaryValueAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                {
                    primaryValueAxis.setY(getTotalSpace(3) + primaryValueAxis.getScale().getScaledOffset() - primaryValueAxis.getHeight());
                }
                else
                {
                    primaryValueAxis.setY(getTotalSpace(3) - primaryValueAxis.getHeight());
                }
                primaryValueBounds.setY(getTotalSpace(3) + primaryValueAxis.getScale().getScaledOffset());
                break;
        }

        if (getTotalSpace(1) > getBaseOffset(1))
        {
            primaryValueAxis.setX(getTotalSpace(1));
            primaryValueBounds.setX(getTotalSpace(1));
        }
        else
        {
            primaryValueAxis.setX(getBaseOffset(1));
            primaryValueBounds.setX(getBaseOffset(1));
        }
    }

    /**
     * Without tick-label position 2, type 1 puts the axis's right edge on the left margin and type
     * 2 places it at the left margin plus the scale span; with position 2, both align it with the
     * scaled offset instead. The bounds start at the left margin plus the scaled offset.
     */
    private void layoutPrimaryCategoryAxis(SizeValue value)
    {
        switch (primaryCategoryAxis.getAxisType())
        {
            case 1:
                if(primaryCategoryAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                {
                    primaryCategoryAxis.setX(getTotalSpace(1) + primaryCategoryAxis.getScale().getScaledOffset() - primaryCategoryAxis.getWidth());
                }
                else
                {
                    primaryCategoryAxis.setX(getTotalSpace(1) - primaryCategoryAxis.getWidth());
                }

                primaryCategoryBounds.setX(getTotalSpace(1) + primaryCategoryAxis.getScale().getScaledOffset());
                break;
            case 2:
                if(primaryCategoryAxis.getAxis().getAxisModel().getTickLabelPosition() == 2)
                {
                    primaryCategoryAxis.setX(getTotalSpace(1) + primaryCategoryAxis.getScale().getScaledOffset());
                }
                else
                {
                    primaryCategoryAxis.setX(getTotalSpace(1) + primaryCategoryAxis.getScale().getSpan());
                }
                primaryCategoryBounds.setX(getTotalSpace(1) + primaryCategoryAxis.getScale().getScaledOffset());
                break;
        }
        if (getTotalSpace(3) > getBaseOffset(3))
        {
            primaryCategoryAxis.setY(getTotalSpace(3));
            primaryCategoryBounds.setY(getTotalSpace(3));
        }
        else
        {
            primaryCategoryAxis.setY(getBaseOffset(3));
            primaryCategoryBounds.setY(getBaseOffset(3));
        }
    }

    @Override
    protected void performLayout(SizeValue value)
    {
        // Titles, tick labels and the data table are placed against the padded plot bounds when
        // the legend is auto-calculated or not an overlay, and against the raw value for a manual
        // overlay. Axes and gridlines always use the raw value.
        Rect view = (Rect) value;

        if (TypeUtils.castTo(chartView.getCategoryLayout().getChart().getLegend(), AutoLocationOption.class).isLocationAutocalculated() || !chartView.getCategoryLayout().getChart().isLegendOverlay())
        {
            view = computePlotBounds((Rect) value);
        }
        // Axes are positioned first because titles, tick labels, the data table and gridlines all
        // read axis coordinates; applyLayout on the children runs only after every position has
        // been set.
        layoutElements(value);
        positionTitleBlocks(view);
        positionTickLabels(view);
        layoutDataTable(view);
        positionAxisLabels(value);

        ChartLayout3[] childLayouts = getChildLayouts();

        for (ChartLayout3 childLayout : childLayouts)
        {
            childLayout.applyLayout();
        }
    }

    /**
     * The table's top follows the primary value axis y. When the left margin exceeds the header
     * width, the table shifts so its header ends at the margin: a margin of 80 and a header of 50
     * give x 30. A bottom secondary value axis lifts the table further by that axis's height.
     */
    private void layoutDataTable(Rect view)
    {
        if (dataTableLayout != null)
        {
            dataTableLayout.setY(primaryValueAxis.getY());
            if (getTotalSpace(1) > dataTableLayout.getHeaderWidth() && dataTableLayout.isVisible())
            {
                dataTableLayout.setX(getTotalSpace(1) - dataTableLayout.getHeaderWidth());
            }

            if (dataTableLayout.isVisible() && secondaryValueAxis != null && secondaryValueAxis.getAxisType() == 0)
            {
                dataTableLayout.setY(dataTableLayout.getY() - secondaryValueAxis.getLayoutInfo().getHeight());
            }
        }
    }

    /**
     * All four axis gridline views share one origin at the left and top margins; since
     * getTotalSpace never drops below getBaseOffset, the maxFloat calls yield the margins
     * themselves. Line gridlines are centered on the plot area instead.
     */
    private void positionAxisLabels(SizeValue value)
    {

        float x = MathUtils.maxFloat(getBaseOffset(1), getTotalSpace(1));
        float y = MathUtils.maxFloat(getBaseOffset(3), getTotalSpace(3));

        if (primaryCategoryLabels != null)
        {
            primaryCategoryLabels.setX(x);
            primaryCategoryLabels.setY(y);
        }

        if (secondaryCategoryLabels != null)
        {
            secondaryCategoryLabels.setX(x);
            secondaryCategoryLabels.setY(y);
        }

        if (primaryValueLabels != null)
        {
            primaryValueLabels.setX(x);
            primaryValueLabels.setY(y);
        }
        if (secondaryValueLabels != null)
        {
            secondaryValueLabels.setX(x);
            secondaryValueLabels.setY(y);
        }

        if (primaryLineLabels != null)
        {
            primaryLineLabels.setX(plotArea.getX() + plotArea.getWidth() / 2 - primaryLineLabels.getWidth() / 2);
            primaryLineLabels.setY(plotArea.getY() + plotArea.getHeight() / 2 - primaryLineLabels.getHeight() / 2);
        }

        if (secondaryLineLabels != null)
        {
            secondaryLineLabels.setX(plotArea.getX() + plotArea.getWidth() / 2 - secondaryLineLabels.getWidth() / 2);
            secondaryLineLabels.setY(plotArea.getY() + plotArea.getHeight() / 2 - secondaryLineLabels.getHeight() / 2);
        }
    }

    /**
     * Every title is offered the full incoming size, and the sizes they settle on feed
     * getLabelSpaceFor.
     */
    private void measureTitles(SizeValue value)
    {
        float width = value.getWidth();
        float height = value.getHeight();
        if (primaryValueTitle != null)
        {
            primaryValueTitle.setSize(new SizeValue(width, height));
        }
        if (primaryCategoryTitle != null)
        {
            primaryCategoryTitle.setSize(new SizeValue(width, height));
        }
        if (secondaryCategoryTitle != null)
        {
            secondaryCategoryTitle.setSize(new SizeValue(width, height));
        }
        if (secondaryValueTitle != null)
        {
            secondaryValueTitle.setSize(new SizeValue(width, height));
        }
    }

    /**
     * Tick-label layouts are likewise offered the whole value, and their resulting extents feed
     * getTickLabelSpace.
     */
    private void measureTickLabels(SizeValue value)
    {
        if (primaryValueTickLabels != null)
        {
            primaryValueTickLabels.setSize(value);
        }
        if (primaryCategoryTickLabels != null)
        {
            primaryCategoryTickLabels.setSize(value);
        }
        if (secondaryCategoryTickLabels != null)
        {
            secondaryCategoryTickLabels.setSize(value);
        }
        if (secondaryValueTickLabels != null)
        {
            secondaryValueTickLabels.setSize(value);
        }
    }

    /**
     * A title exists only if its axis does, so the axis is non-null in each block. Value titles
     * are centered horizontally on their axis and category titles vertically, and secondary titles
     * go to the outer chart edge; stackTitle may then override each default position.
     */
    private void positionTitleBlocks(Rect view)
    {
        if (primaryValueTitle != null)
        {
            if (primaryValueAxis.getAxisPosition() == 3)
            {
                primaryValueTitle.setY(getLabelSpaceFor(3) - primaryValueAxis.getHeight());
            }
            else
            {
                primaryValueTitle.setY(getHeight() - getLabelSpaceFor(0));
            }

            primaryValueTitle.setX(primaryValueAxis.getX() + primaryValueAxis.getWidth() / 2 - primaryValueTitle.getWidth() / 2);
            stackTitle(primaryValueAxis.getAxis().getAxisModel().getTitleOptions(), primaryValueTitle, view);
        }

        if (secondaryValueTitle != null)
        {
            if (secondaryValueAxis.getAxisPosition() == 3)
            {
                secondaryValueTitle.setY(0);
            }
            else
            {
                secondaryValueTitle.setY(getHeight() - secondaryValueTitle.getHeight());
            }
            secondaryValueTitle.setX(secondaryValueAxis.getX() + secondaryValueAxis.getWidth() / 2 - secondaryValueTitle.getWidth() / 2);
            stackTitle(secondaryValueAxis.getAxis().getAxisModel().getTitleOptions(), secondaryValueTitle, view);
        }

        if (primaryCategoryTitle != null)
        {
            // Position 1 puts the title's right edge at the end of the left title band; otherwise
            // it starts where the right margin begins, so a width of 600 and a right margin of 60
            // give x 540.
            if (primaryCategoryAxis.getAxisPosition() == 1)
            {
                primaryCategoryTitle.setX(getLabelSpaceFor(1) - primaryCategoryTitle.getWidth());
            }
            else
            {
                primaryCategoryTitle.setX(getWidth() - getTotalSpace(2));
            }

            primaryCategoryTitle.setY(primaryCategoryAxis.getY() + primaryCategoryAxis.getHeight() / 2 - primaryCategoryTitle.getHeight() / 2);
            stackTitle(primaryCategoryAxis.getAxis().getAxisModel().getTitleOptions(), primaryCategoryTitle, view);
        }

        if (secondaryCategoryTitle != null)
        {
            if (secondaryCategoryAxis.getAxisPosition() == 1)
            {
                secondaryCategoryTitle.setX(0);
            }
            else
            {
                secondaryCategoryTitle.setX(getWidth() - secondaryCategoryTitle.getWidth());
            }
            secondaryCategoryTitle.setY(secondaryCategoryAxis.getY() + secondaryCategoryAxis.getHeight() / 2 - secondaryCategoryTitle.getHeight() / 2);
            stackTitle(secondaryCategoryAxis.getAxis().getAxisModel().getTitleOptions(), secondaryCategoryTitle, view);
        }
    }

    /**
     * Category tick labels share their axis's top edge and sit just left of a type 1 axis or just
     * right of any other. Value tick labels are right-aligned with the axis and sit above a type 3
     * axis or below any other.
     */
    private void positionTickLabels(Rect view)
    {
        if (primaryCategoryTickLabels != null)
        {
            primaryCategoryTickLabels.setY(primaryCategoryAxis.getY());
            if (primaryCategoryAxis.getAxisType() == 1)
            {
                primaryCategoryTickLabels.setX(primaryCategoryAxis.getX() - primaryCategoryTickLabels.getWidth());
            }
            else
            {
                primaryCategoryTickLabels.setX(primaryCategoryAxis.getX() + primaryCategoryAxis.getWidth());
            }
            stackTitle(primaryCategoryAxis.getAxis().getAxisModel().getTickLabelOptions(), primaryCategoryTickLabels, view);
        }

        if (secondaryCategoryTickLabels != null)
        {
            secondaryCategoryTickLabels.setY(secondaryCategoryAxis.getY());
            if (secondaryCategoryAxis.getAxisType() == 1)
            {
                secondaryCategoryTickLabels.setX(secondaryCategoryAxis.getX() - secondaryCategoryTickLabels.getWidth());
            }
            else
            {
                secondaryCategoryTickLabels.setX(secondaryCategoryAxis.getX() + secondaryCategoryAxis.getWidth());
            }
            stackTitle(secondaryCategoryAxis.getAxis().getAxisModel().getTickLabelOptions(), secondaryCategoryTickLabels, view);
        }

        if (primaryValueTickLabels != null)
        {
            // Right-aligns the labels with the axis: axis x 40, axis width 100 and labels 30 wide
            // give x 110.
            primaryValueTickLabels.setX(primaryValueAxis.getX() + primaryValueAxis.getWidth() - primaryValueTickLabels.getWidth());
            if (primaryValueAxis.getAxisType() == 3)
            {
                primaryValueTickLabels.setY(primaryValueAxis.getY() - primaryValueTickLabels.getHeight());
            }
            else
            {
                primaryValueTickLabels.setY(primaryValueAxis.getY() + primaryValueAxis.getHeight());
            }
            stackTitle(primaryValueAxis.getAxis().getAxisModel().getTickLabelOptions(), primaryValueTickLabels, view);
        }

        if (secondaryValueTickLabels != null)
        {
            secondaryValueTickLabels.setX(secondaryValueAxis.getX() + secondaryValueAxis.getWidth() - secondaryValueTickLabels.getWidth());
            if (secondaryValueAxis.getAxisType() == 3)
            {
                secondaryValueTickLabels.setY(secondaryValueAxis.getY() - secondaryValueTickLabels.getHeight());
            }
            else
            {
                secondaryValueTickLabels.setY(secondaryValueAxis.getY() + secondaryValueAxis.getHeight());
            }
            stackTitle(secondaryValueAxis.getAxis().getAxisModel().getTickLabelOptions(), secondaryValueTickLabels, view);
        }
    }

    // Moves the element to its explicitly set position, if the options define one.
    private void stackTitle(TitleOptions title, ChartLayout3 element, Rect itemView)
    {
        // The location starts as NaN, so if measureLegend leaves either coordinate unset the
        // element keeps its default placement.
        FloatPoint location = new FloatPoint(Float.NaN, Float.NaN);
        FloatSize size = new FloatSize();
        FloatPoint[] refLocation = new FloatPoint[] { location };
        FloatSize[] refSize = new FloatSize[] { size };
        chartView.measureLegend(title, refLocation, refSize);
        refLocation[0].copyTo(location);
        refSize[0].copyTo(size);
        if (!FloatExtensions.isNaN(location.getX()) && !FloatExtensions.isNaN(location.getY()))
        {
            // Auto legends convert by subtracting the view's center. Manual ones map the view into
            // chart-area coordinates and subtract that area's center less the left and top
            // margins. Example: location (120, 80), area center (10, 20) and margins of 40 and 30
            // give titleX -30 and titleY -10, so the element goes to (150, 90).
            if (TypeUtils.castTo(chartView.getCategoryLayout().getChart().getLegend(), AutoLocationOption.class).isLocationAutocalculated())
            {
                element.setX(location.getX() - itemView.getCenterX());
                element.setY(location.getY() - itemView.getCenterY());
            }
            else
            {
                Rect area = chartView.transformToChartArea(itemView);
                float titleX = area.getCenterX() - getTotalSpace(1);
                float titleY = area.getCenterY() - getTotalSpace(3);
                element.setX(location.getX() - titleX);
                element.setY(location.getY() - titleY);
            }
        }
    }

    /**
     * All titles are created before any is added, and they are added in the order primary value,
     * primary category, secondary value, secondary category.
     */
    private void createTitles()
    {
        if (primaryValueAxis != null && primaryValueAxis.getAxis().getAxisModel().hasTitle())
        {
            primaryValueTitle = new TitleLayout(primaryValueAxis.getAxis());
        }

        if (primaryCategoryAxis != null && primaryCategoryAxis.getAxis().getAxisModel().hasTitle())
        {
            primaryCategoryTitle = new TitleLayout(primaryCategoryAxis.getAxis());
        }

        if (secondaryValueAxis != null && secondaryValueAxis.getAxis().getAxisModel().hasTitle())
        {
            secondaryValueTitle = new TitleLayout(secondaryValueAxis.getAxis());
        }

        if (secondaryCategoryAxis != null && secondaryCategoryAxis.getAxis().getAxisModel().hasTitle())
        {
            secondaryCategoryTitle = new TitleLayout(secondaryCategoryAxis.getAxis());
        }

        if (primaryValueTitle != null)
        {
            addChild(primaryValueTitle);
        }

        if (primaryCategoryTitle != null)
        {
            addChild(primaryCategoryTitle);
        }

        if (secondaryValueTitle != null)
        {
            addChild(secondaryValueTitle);
        }

        if (secondaryCategoryTitle != null)
        {
            addChild(secondaryCategoryTitle);
        }
    }

    /**
     * Tick-label position 3 means no tick-label layout is built for that axis, which also lets
     * computePlotBounds pad that side when the axis has no title either.
     */
    private void createTickLabels()
    {
        if (primaryValueAxis != null && primaryValueAxis.getAxis().getAxisModel().getTickLabelPosition() != 3)
        {
            primaryValueTickLabels = new DataCalloutLayout(primaryValueAxis.getAxis());
        }
        if (primaryCategoryAxis != null && primaryCategoryAxis.getAxis().getAxisModel().getTickLabelPosition() != 3)
        {
            primaryCategoryTickLabels = new DataCalloutLayout(primaryCategoryAxis.getAxis());
        }

        if (secondaryValueAxis != null && secondaryValueAxis.getAxis().getAxisModel().getTickLabelPosition() != 3)
        {
            secondaryValueTickLabels = new DataCalloutLayout(secondaryValueAxis.getAxis());
        }

        if (secondaryCategoryAxis != null && secondaryCategoryAxis.getAxis().getAxisModel().getTickLabelPosition() != 3)
        {
            secondaryCategoryTickLabels = new DataCalloutLayout(secondaryCategoryAxis.getAxis());
        }

        if (primaryValueTickLabels != null)
        {
            addChild(primaryValueTickLabels);
        }
        if (primaryCategoryTickLabels != null)
        {
            addChild(primaryCategoryTickLabels);
        }
        if (secondaryValueTickLabels != null)
        {
            addChild(secondaryValueTickLabels);
        }
        if (secondaryCategoryTickLabels != null)
        {
            addChild(secondaryCategoryTickLabels);
        }
    }

    /**
     * Every existing axis, including the line axes, gets a GridLines child; placeAxes sizes these
     * children and positionAxisLabels places them.
     */
    private void createAxisLabelViews()
    {
        if (primaryCategoryAxis != null)
        {
            primaryCategoryLabels = new GridLines(primaryCategoryAxis);
            addChild(primaryCategoryLabels);
        }
        if (secondaryCategoryAxis != null)
        {
            secondaryCategoryLabels = new GridLines(secondaryCategoryAxis);
            addChild(secondaryCategoryLabels);
        }
        if (primaryValueAxis != null)
        {
            primaryValueLabels = new GridLines(primaryValueAxis);
            addChild(primaryValueLabels);
        }

        if (secondaryValueAxis != null)
        {
            secondaryValueLabels = new GridLines(secondaryValueAxis);
            addChild(secondaryValueLabels);
        }
        if (primaryLineAxis != null)
        {
            primaryLineLabels = new GridLines(primaryLineAxis);
            addChild(primaryLineLabels);
        }
        if (secondaryLineAxis != null)
        {
            secondaryLineLabels = new GridLines(secondaryLineAxis);
            addChild(secondaryLineLabels);
        }
    }

    /**
     * Each series maps to a category. Categories 1, 3 and 4 build a value and category axis pair
     * on the side chosen by plotOnSecondAxis, category 2 builds the plot area and a line axis, and
     * any other category builds nothing. Only the first series reaching a slot creates its axis;
     * later series reuse it.
     */
    private void createAxesFromChart(ChartCategoryLayout item)
    {
        Iterator<ChartSeries> seriesIterator = item.getAllSeries().iterator();

        try
        {
            while (seriesIterator.hasNext())
            {
                ChartSeries series = seriesIterator.next();
                switch (ChartTypes.mapChartCategory(series.getOptions().getType()))
                {
                    // Category 1 swaps the builders: the value-axis field gets a non-grouped
                    // category-style layout from the category data, and the category-axis field a
                    // value-style layout from the value data.
                    case 1:
                        if (series.getOptions().getPlotOnSecondAxis())
                        {
                            if (secondaryValueAxis == null)
                            {
                                secondaryValueAxis = createCategoryAxis(item.getSecondaryCategoryAxisData(), false);
                                secondaryValueBounds = new AxisBounds(secondaryValueAxis);
                            }

                            if (secondaryCategoryAxis == null)
                            {
                                secondaryCategoryAxis = createValueAxis(item.getSecondaryValueAxisData(), true);
                                secondaryCategoryBounds = new AxisBounds(secondaryCategoryAxis);
                            }
                        }
                        else
                        {
                            if (primaryValueAxis == null)
                            {
                                primaryValueAxis = createCategoryAxis(item.getPrimaryCategoryAxisData(), false);
                                primaryValueBounds = new AxisBounds(primaryValueAxis);
                            }

                            if (primaryCategoryAxis == null)
                            {
                                primaryCategoryAxis = createValueAxis(item.getPrimaryValueAxisData(), true);
                                primaryCategoryBounds = new AxisBounds(primaryCategoryAxis);
                            }
                        }
                        break;
                    case 2:
                        // Category 2 series join the plot area and the line axis of their side
                        // here, independently of the data-point check below.
                        if (plotArea == null)
                        {
                            plotArea = new RadarAxis(item.getPrimaryCategoryAxisData());
                        }

                        if (series.getOptions().getPlotOnSecondAxis())
                        {
                            if (secondaryLineAxis == null)
                            {
                                secondaryLineAxis = createValueAxis(item.getSecondaryValueAxisData(), true);
                                secondaryLineBounds = new RadarSeriesLayout(secondaryLineAxis);
                            }

                            secondaryLineAxis.series.addItem(series);
                        }
                        else
                        {
                            if (primaryLineAxis == null)
                            {
                                primaryLineAxis = createValueAxis(item.getPrimaryValueAxisData(), true);
                                primaryLineBounds = new RadarSeriesLayout(primaryLineAxis);
                            }

                            primaryLineAxis.series.addItem(series);
                        }

                        plotArea.series.addItem(series);
                        break;
                    case 3:
                        // Category 3 fills the value-axis field from value data and the
                        // category-axis field with a grouped category-style layout from category
                        // data.
                        if (series.getOptions().getPlotOnSecondAxis())
                        {
                            if (secondaryValueAxis == null)
                            {
                                secondaryValueAxis = createValueAxis(item.getSecondaryValueAxisData(), false);
                                secondaryValueBounds = new AxisBounds(secondaryValueAxis);
                            }

                            if (secondaryCategoryAxis == null)
                            {
                                secondaryCategoryAxis = createCategoryAxis(item.getSecondaryCategoryAxisData(), true);
                                secondaryCategoryBounds = new AxisBounds(secondaryCategoryAxis);
                            }
                        }
                        else
                        {
                            if (primaryValueAxis == null)
                            {
                                primaryValueAxis = createValueAxis(item.getPrimaryValueAxisData(), false);
                                primaryValueBounds = new AxisBounds(primaryValueAxis);
                            }

                            if (primaryCategoryAxis == null)
                            {
                                primaryCategoryAxis = createCategoryAxis(item.getPrimaryCategoryAxisData(), true);
                                primaryCategoryBounds = new AxisBounds(primaryCategoryAxis);
                            }
                        }
                        break;
                    case 4:
                        // Category 4 uses value-style layouts for both fields, with the value-axis
                        // field built from category data.
                        if (series.getOptions().getPlotOnSecondAxis())
                        {
                            if (secondaryValueAxis == null)
                            {
                                secondaryValueAxis = createValueAxis(item.getSecondaryCategoryAxisData(), false);
                                secondaryValueBounds = new AxisBounds(secondaryValueAxis);
                            }

                            if (secondaryCategoryAxis == null)
                            {
                                secondaryCategoryAxis = createValueAxis(item.getSecondaryValueAxisData(), true);
                                secondaryCategoryBounds = new AxisBounds(secondaryCategoryAxis);
                            }
                        }
                        else
                        {
                            if (primaryValueAxis == null)
                            {
                                primaryValueAxis = createValueAxis(item.getPrimaryCategoryAxisData(), false);
                                primaryValueBounds = new AxisBounds(primaryValueAxis);
                            }
                            if (primaryCategoryAxis == null)
                            {
                                primaryCategoryAxis = createValueAxis(item.getPrimaryValueAxisData(), true);
                                primaryCategoryBounds = new AxisBounds(primaryCategoryAxis);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Only series with data points are attached to the value and category axes of
                // their own side; the other side's axes never see them.
                if (series.getDataPoints().size() > 0)
                {
                    if (series.getOptions().getPlotOnSecondAxis())
                    {
                        if (secondaryValueAxis != null)
                        {
                            secondaryValueAxis.series.addItem(series);
                        }

                        if (secondaryCategoryAxis != null)
                        {
                            secondaryCategoryAxis.series.addItem(series);
                        }
                    }
                    else
                    {
                        if (primaryValueAxis != null)
                        {
                            primaryValueAxis.series.addItem(series);
                        }
                        if (primaryCategoryAxis != null)
                        {
                            primaryCategoryAxis.series.addItem(series);
                        }
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed even when the loop throws, provided it implements
            // Disposable.
            if (TypeUtils.isAssignable(seriesIterator, Disposable.class))
            {
                ((Disposable) seriesIterator).dispose();
            }
        }

        // Both axes of a side are always created in the same branch, so each linkTo receives a
        // non-null partner; each line axis links to the plot area created before it.
        if (primaryValueAxis != null)
        {
            addChild(primaryValueAxis);
            addChild(primaryValueBounds);
            primaryValueAxis.linkTo(primaryCategoryAxis);
        }
        if (primaryCategoryAxis != null)
        {
            addChild(primaryCategoryAxis);
            addChild(primaryCategoryBounds);
            primaryCategoryAxis.linkTo(primaryValueAxis);
        }
        if (secondaryValueAxis != null)
        {
            addChild(secondaryValueAxis);
            addChild(secondaryValueBounds);
            secondaryValueAxis.linkTo(secondaryCategoryAxis);
        }
        if (secondaryCategoryAxis != null)
        {
            addChild(secondaryCategoryAxis);
            addChild(secondaryCategoryBounds);
            secondaryCategoryAxis.linkTo(secondaryValueAxis);
        }

        if (plotArea != null)
        {
            addChild(plotArea);
        }
        if (primaryLineAxis != null)
        {
            addChild(primaryLineAxis);
            addChild(primaryLineBounds);
            primaryLineAxis.linkTo(plotArea);
        }

        if (secondaryLineAxis != null)
        {
            addChild(secondaryLineAxis);
            addChild(secondaryLineBounds);
            secondaryLineAxis.linkTo(plotArea);
        }
    }

    /**
     * With isCategoryAxis true, a logarithmic model gives ScatterLayout and any other model
     * ReversibleAxisLayout; with false, a logarithmic model gives ValueAxisLayout and any other
     * LinearAxisLayout.
     */
    private ChartAxis2 createValueAxis(ChartAxis axis, boolean isCategoryAxis)
    {
        if (isCategoryAxis)
        {
            if (axis.getAxisModel().isLogarithmic())
            {
                return new ScatterLayout(axis);
            }
            else
            {
                return new ReversibleAxisLayout(axis);
            }
        }
        else if (axis.getAxisModel().isLogarithmic())
        {
            return new ValueAxisLayout(axis);
        }
        else
        {
            return new LinearAxisLayout(axis);
        }
    }

    /**
     * Category axis type 2 gives ValueAxisLayout2 when grouped and RotatedAxisLayout when not; any
     * other type gives GroupedSeriesLayout or AxisTickLayout respectively.
     */
    private ChartAxis2 createCategoryAxis(ChartAxis axis, boolean groupedAxis)
    {
        if (groupedAxis)
        {
            if (axis.getAxisModel().getCategoryAxisType() == 2)
            {
                return new ValueAxisLayout2(axis);
            }
            else
            {
                return new GroupedSeriesLayout(axis);
            }
        }
        else if (axis.getAxisModel().getCategoryAxisType() == 2)
        {
            return new RotatedAxisLayout(axis);
        }
        return new AxisTickLayout(axis);
    }
}
