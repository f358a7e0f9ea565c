/*
 * Computes and draws chart legends: it measures entry and category texts, sizes the legend box,
 * places that box against an edge of the layout area while shrinking the plot rectangle, then lays
 * keys and texts out in a single row or a grid. All methods are static and share state through the
 * primary value axis context of the ChartCategoryLayout, chiefly its layout.bounds rectangle and
 * its vertical flag. Sizing (calculateLabelGrid, calculateLayoutSize) feeds placement
 * (layoutTitle, layoutTitleFrame), which writes the box that drawing (layoutLabels,
 * layoutCategoryAxis) later fills, so placement has to come before drawing. One path lists the
 * points of one series with category labels and keys from drawPointLabel; the other lists legend
 * entries sorted by axis and group, with keys from drawSeriesElement.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Only static layout helpers carry the work; instances hold no fields, which is why copy, clone
 * and equals treat any two instances as the same.
 */
class ChartLayout4 extends ChartComponent {
    /**
     * Inset taken off the legend width before cells are counted and added above and below rows;
     * being a non-final static, a change affects every later layout.
     */
    static int padding = 4;
    /**
     * Fraction of a text row's height used as a key's width and as the marker size cap; 1 - ratio
     * (0.6) of a key's height is how far a row may reach past the bottom before drawing stops.
     */
    static float ratio = 0.4F;

    public ChartLayout4() {
    }

    /**
     * Returns the widest and the tallest series name, each maximum taken on its own, so the two
     * may come from different series; with no series the result stays 0 x 0.
     */
    private static FloatSize measureLabels(ChartCategoryLayout layout) {
        ResizableList seriesList = layout.getAllSeries();
        FloatSize maxSize = new FloatSize(0.0F, 0.0F);
        FloatSize textSize = new FloatSize();
        // The 1x1 bitmap exists only to obtain a Graphics for measureString; nothing is drawn into
        // it.
        Graphics graphics = Graphics.fromBitmap(new Bitmap(1, 1));

        for (int i = 0; i < seriesList.size(); ++i) {
            // copyTo reuses one FloatSize for every measurement instead of allocating a new one
            // per series.
            graphics.measureString(((ChartSeries) seriesList.get_Item(i)).getName(), layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
            if (maxSize.getWidth() < textSize.getWidth()) {
                maxSize.setWidth(textSize.getWidth());
            }

            if (maxSize.getHeight() < textSize.getHeight()) {
                maxSize.setHeight(textSize.getHeight());
            }
        }

        return maxSize;
    }

    /**
     * Stops at the first series that is of a line or scatter type and has a fill type other than
     * 0; an empty list gives false.
     */
    private static boolean hasFilledSeries(ResizableList<ChartSeries> seriesList) {
        boolean found = false;

        for (int i = 0; i < seriesList.size(); ++i) {
            ChartSeries series = seriesList.get_Item(i);
            // Both tests must hold, so a filled series of any other type does not count.
            if (series.getProperties().getLine().getFillFormat().getFill().getFillType() != 0 && ChartTypes.isLineOrScatterType(series.getProperties().getType())) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Key size for the legend: height is the tallest series name and width is that height times
     * ratio, e.g. a name 20 high gives an 8 x 20 key.
     */
    static FloatSize getLegendSize(ChartCategoryLayout layout) {
        FloatSize labelSize = measureLabels(layout).copy();
        float width = labelSize.getHeight() * ratio;
        float height = labelSize.getHeight();
        // Any filled line or scatter series swaps the width for LayoutConstants.fillMinimum; the
        // height stays the text height.
        if (hasFilledSeries(layout.getAllSeries())) {
            width = LayoutConstants.fillMinimum;
        }

        return new FloatSize(width, height);
    }

    /**
     * Re-centres the box already held in the primary value axis layout without changing its size,
     * and does nothing when the chart has no legend.
     */
    static void layoutLegend(IntRectangle area, ChartCategoryLayout layout) {
        if (!layout.getChart().hasLegend()) {
            return;
        }

        // The axis context's layout.bounds is the shared legend box; this method reads it and then
        // replaces it.
        PlotLayout plotLayout = layout.getPrimaryValueAxis().layout;
        // Size is copied before bounds is replaced, so centring uses the box's current width and
        // height.
        IntSize legendSize = plotLayout.bounds.getSize().copy();
        LegendFormat legendFormat = layout.getChart().getLegendFormat();
        int areaHeight = area.getHeight();
        int areaWidth = area.getWidth();

        // Without a manual position the legend is centred along the area edge
        if (FloatExtensions.isNaN(legendFormat.getX()) || FloatExtensions.isNaN(legendFormat.getY())) {
            // Starting from the current bounds lets the coordinate that is not centred keep its
            // value.
            int x = plotLayout.bounds.getX();
            int y = plotLayout.bounds.getY();
            int width = plotLayout.bounds.getWidth();
            int height = plotLayout.bounds.getHeight();
            // Positions 0 and 3 centre horizontally, 1 and 2 vertically, e.g. area x 10 and width
            // 500 with a 100 wide box gives x = 10 + 200 = 210; any other position keeps the old
            // coordinates.
            switch (legendFormat.getPosition()) {
                case 0:
                    x = area.getX() + (areaWidth - legendSize.getWidth()) / 2;
                    break;
                case 1:
                    y = area.getY() + (areaHeight - legendSize.getHeight()) / 2;
                    break;
                case 2:
                    y = area.getY() + (areaHeight - legendSize.getHeight()) / 2;
                    break;
                case 3:
                    x = area.getX() + (areaWidth - legendSize.getWidth()) / 2;
            }

            // A new rectangle replaces bounds rather than mutating it, so any holder of the old
            // rectangle keeps the old values.
            plotLayout.bounds = new IntRectangle(x, y, width, height);
        }
    }

    /**
     * Shapes a key inside bounds by series type: a bubble becomes a circle, a line or scatter
     * series gets a middle line and a capped marker, and any other type gets a square box.
     */
    static void layoutDataPoint(FloatRectangle bounds, ChartSeries series, DataLabel dataLabel) {
        if (ChartTypes.isChartTypeBubble(series.getProperties().getType())) {
            float size = bounds.getWidth();
            // Side equals the bounds width and (height - size) / 2 centres it vertically, e.g.
            // bounds 8 x 20 at y 0 gives a circle at y 6 of size 8.
            FloatRectangle circleBounds = new FloatRectangle(bounds.getX(), bounds.getY() + (bounds.getHeight() - size) / 2.0F, size, size);
            GraphicsPath path = new GraphicsPath();
            path.addEllipse(circleBounds.copy());
            // One GraphicsPath object serves as both outline and fill.
            series.setOutline(path);
            series.setFill(path);
        } else if (ChartTypes.isLineOrScatterType(series.getProperties().getType())) {
            if (series.getProperties().getLine().getFillFormat().getFill().getFillType() != 0 || series.getProperties().getLine().getFillFormat().getFill().getFillType() != -1) {
                // The line runs the full key width at half its height.
                series.setLine(new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F), new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2.0F));
            }

            if (series.getProperties().getMarker() != null) {
                float centerX = bounds.getX() + bounds.getWidth() / 2.0F;
                float centerY = bounds.getY() + bounds.getHeight() / 2.0F;
                // Cap keeps the marker inside the key, e.g. key height 20 gives a cap of 8, so
                // size 12 becomes 8 while 5 stays 5.
                float maxSize = bounds.getHeight() * ratio;
                float markerSize = series.getProperties().getMarker().getSize();
                if (markerSize > maxSize) {
                    markerSize = maxSize;
                }

                series.getMarkerShape().setCenterAndSize(centerX, centerY, markerSize);
            }
        } else {
            // Square box of side equal to the bounds width, centred vertically as for bubbles.
            float size = bounds.getWidth();
            FloatRectangle boxBounds = new FloatRectangle(bounds.getX(), bounds.getY() + (bounds.getHeight() - size) / 2.0F, size, size);
            // With exactly one series in the layout the box goes onto the given data label;
            // otherwise onto the series itself.
            if (series.getLayout().getAllSeries().size() == 1) {
                dataLabel.setFillBounds(boxBounds.copy());
                dataLabel.setBounds(boxBounds.copy());
            } else {
                series.setBounds(boxBounds.copy());
                series.setFillBounds(boxBounds.copy());
            }
        }

    }

    /**
     * True only for a chart with exactly one series, no trendlines, a type found in
     * supportedTypes, and either the colour-varied flag set or points whose formats differ.
     */
    static boolean hasVaryingColors(Chart chart) {
        // Zero series or several series both give false.
        if (chart.getSeries().getSeriesList().size() != 1) {
            return false;
        } else if (chart.getSeries().getSeriesList().getItem(0).getTrendLines() != null && chart.getSeries().getSeriesList().getItem(0).getTrendLines().getCount() > 0) {
            return false;
        } else {
            // The single series item is read as a ChartSeriesType to reach its type, points and
            // colour flag.
            ChartSeriesType seriesType = (ChartSeriesType) chart.getSeries().getSeriesList().getItem(0);
            // Series types for which per-point colours are taken into account
            int[] supportedTypes = new int[]{0, 2, 6, 5, 3, 4, 1, 34, 32, 37, 33, 35, 19, 21, 24, 25, 20, 23, 22, 53, 54, 55, 56, 57, 70, 72, 71, 68, 69, 7, 9, 38, 40, 39, 10, 8, 11, 13, 12, 41, 43, 42, 14, 15, 17, 44, 46, 45, 18, 16};

            int index;
            // Empty-bodied loop: index stops at the first matching type, or reaches the array
            // length when the type is absent.
            for (index = 0; index < supportedTypes.length && seriesType.getType() != supportedTypes[index]; ++index) {
            }

            if (index == supportedTypes.length) {
                return false;
            } else {
                ChartSeries4 points = seriesType.getPoints();
                // The colour-varied flag decides before any point is inspected.
                if (seriesType.isColorVaried()) {
                    return true;
                } else {
                    // No points gives false; one point also gives false, since allPointsSameFormat
                    // has nothing to compare and returns true.
                    return points.size() > 0 && !allPointsSameFormat(points);
                }
            }
        }
    }

    /**
     * Compares every point with point 0 on line, marker line, marker size and marker symbol,
     * returning false at the first difference; lists of zero or one point give true.
     */
    private static boolean allPointsSameFormat(ChartSeries4 points) {
        for (int i = 1; i < points.size(); ++i) {
            boolean sameLine = points.getPoint(0).getLine().equals(points.getPoint(i).getLine());
            boolean sameMarkerLine = points.getPoint(0).getMarker().getLine().equals(points.getPoint(i).getMarker().getLine());
            // Marker size goes through IntHelper2.areEqual, while the symbol is compared with ==.
            boolean sameMarkerSize = IntHelper2.areEqual(points.getPoint(0).getMarker().getSize(), points.getPoint(i).getMarker().getSize());
            boolean sameSymbol = points.getPoint(0).getMarker().getSymbol() == points.getPoint(i).getMarker().getSymbol();
            if (!sameLine || !sameMarkerLine || !sameMarkerSize || !sameSymbol) {
                return false;
            }
        }

        return true;
    }

    /**
     * Draws a legend that lists the points of one series: a key from drawPointLabel followed by
     * its category text, in one row when everything fits and otherwise in a grid inside the
     * primary value axis box.
     */
    static void layoutLabels(ChartSeries series, ChartCategoryLayout layout, LegendFormat options, ChartSeries otherSeries) {
        PlotContext context = layout.getPrimaryValueAxis();
        PlotLayout plotLayout = context.layout;
        // Manual placement applies only when both X and Y are set; they are fractions of the
        // layout area turned into positions.
        if (!FloatExtensions.isNaN(options.getX()) && !FloatExtensions.isNaN(options.getY())) {
            // E.g. layout x 10, width 400 and X 0.25 give 10 + 100 = 110.
            plotLayout.bounds.setX(TypeUtils.convert(layout.getXRounded() + options.getX() * layout.getWidthRounded(), 13));
            plotLayout.bounds.setY(TypeUtils.convert(layout.getYRounded() + options.getY() * layout.getHeightRounded(), 13));
            // Negative positions are clamped to 0 so the box never starts left of or above the
            // origin.
            if (plotLayout.bounds.getX() < 0) {
                plotLayout.bounds.setX(0);
            }

            if (plotLayout.bounds.getY() < 0) {
                plotLayout.bounds.setY(0);
            }
        }

        ResizableList<DataLabel> points = series.getPoints();
        plotLayout.reset();
        // Key size comes from series names (getLegendSize) while label size comes from this
        // series' category labels.
        FloatSize legendSize = getLegendSize(layout).copy();
        FloatSize labelSize = measureCategoryLabels(series, layout).copy();
        // One grid cell holds a key plus the widest label, e.g. 8 + 52 = 60.
        int cellWidth = TypeUtils.convert(legendSize.getWidth() + labelSize.getWidth(), 13);
        int width = plotLayout.bounds.getWidth();
        int height = plotLayout.bounds.getHeight();
        // Integer division, e.g. width 250 gives (250 - 4) / 60 = 4 columns; zero is raised to
        // one.
        int columns = (width - padding) / cellWidth;
        if (columns <= 0) {
            columns = 1;
        }

        // Rows follow from the entry count of the axis context divided by columns through
        // floorScaled.
        int rows = ChartLayoutHelper.floorScaled((float) context.getEntryCount() / columns);
        // The numerator and divisor are ints, so the gap is truncated before it becomes a float,
        // e.g. (250 - 240) / 4 = 2.
        float horizontalGap = (width - cellWidth * columns) / columns;
        if (horizontalGap < 0.0F) {
            horizontalGap = 0.0F;
        }

        // Height left after two paddings and all label rows, shared between rows; it may go
        // negative, letting rows overlap.
        float verticalGap = TypeUtils.convert((height - 2 * padding - labelSize.getHeight() * rows) / rows, 13);
        // Overlap is limited to (1 - ratio) of the key height, e.g. a 20 high key allows a gap no
        // lower than -12.
        if (verticalGap < 0.0F && -verticalGap > legendSize.getHeight() * (1.0F - ratio)) {
            verticalGap = -legendSize.getHeight() * (1.0F - ratio);
        }

        // Unlike measureCategoryLabels this sums the label widths, giving the width of all labels
        // side by side.
        FloatSize seriesLabelSize = measureSeriesLabels(series, layout).copy();
        // E.g. 5 points with 8 wide keys and labels totalling 150 give 190.
        int totalWidth = TypeUtils.convert(legendSize.getWidth() * points.size() + seriesLabelSize.getWidth(), 13);
        // When everything fits one row, the leftover width is split per point, e.g. (250 - 4 -
        // 190) / 5 = 11, and the vertical gap spans the whole height minus one label.
        if (totalWidth <= width - padding) {
            columns = 1;
            horizontalGap = (width - padding - totalWidth) / points.size();
            verticalGap = TypeUtils.convert((height - labelSize.getHeight() * columns) / columns, 13);
        }

        // Items start after the left padding and half a gap, so gaps are shared on both sides of
        // each item.
        float startX = plotLayout.bounds.getX() + padding;
        float startY = plotLayout.bounds.getY();
        float x = startX + horizontalGap / 2.0F;
        float y = startY + verticalGap / 2.0F;
        ResizableList categories;
        // Labels come from the category list of the axis this series is plotted on.
        if (!series.getProperties().getPlotOnSecondAxis()) {
            categories = layout.getCategories();
        } else {
            categories = layout.getSecondaryCategories();
        }

        // Index is 1-based so it doubles as the fallback label text and as the counter for column
        // wrapping; point index - 1 is what gets drawn.
        for (int index = 1; index <= points.size(); ++index) {
            // Only points that have a matching legend entry can be hidden; extra points are always
            // drawn.
            if (index <= context.getEntries().size() && ((LegendEntry) context.getEntries().get_Item(index - 1)).getOptions().getHide()) {
                continue;
            }

            // Drawing stops once the key's top plus 60% of its height would pass the box bottom,
            // so a last row may be partly cut but not mostly.
            if (y + legendSize.getHeight() * (1.0F - ratio) > plotLayout.bounds.getY() + plotLayout.bounds.getHeight()) {
                break;
            }

            FloatRectangle markerBounds = (new FloatRectangle(x, y, legendSize.getWidth(), legendSize.getHeight())).copy();
            drawPointLabel(markerBounds, series, index - 1, layout);
            // The numeric index is kept only when there are no categories; categories that run out
            // before the points give a single space.
            String text = IntHelper2.intToString(index);
            if (index - 1 < categories.size()) {
                text = buildLabelText((CategoryLabel) categories.get_Item(index - 1));
            } else if (categories.size() != 0) {
                text = " ";
            }

            // Width of one grid column, used as the text width after the key.
            float cellSpan = (width - padding) / columns;
            // Text height is the larger of the box height and the label height, then reduced by
            // how far the key reaches past the bottom.
            float textHeight = plotLayout.bounds.getHeight() < labelSize.getHeight() ? labelSize.getHeight() : plotLayout.bounds.getHeight();
            if (y + legendSize.getHeight() > plotLayout.bounds.getY() + plotLayout.bounds.getHeight()) {
                textHeight -= y + legendSize.getHeight() - (plotLayout.bounds.getY() + plotLayout.bounds.getHeight());
            }

            // Text starts right after the key and fills the rest of the column.
            FloatRectangle textBounds = new FloatRectangle(x + legendSize.getWidth(), y, cellSpan - legendSize.getWidth(), textHeight);
            Bitmap bitmap = new Bitmap(1, 1);
            Graphics graphics = Graphics.fromBitmap(bitmap);
            FloatSize textSize = graphics.measureString(text, context.getFont()).copy();
            // The measured size above decides how far a single-row layout advances before the next
            // item.
            TextMeasurer2.drawText(textBounds.copy(), text, 0, context.getFont(), context.getTextColor(), 0, 2, layout);
            // A single row advances by key, real text width and gap; a grid advances by a fixed
            // cell and wraps after each multiple of columns, e.g. with 4 columns after points 4, 8
            // and 12.
            if (totalWidth <= width - padding) {
                x = x + (legendSize.getWidth() + textSize.getWidth()) + horizontalGap;
            } else {
                x = x + cellWidth + horizontalGap;
                if (index % columns == 0) {
                    x = plotLayout.bounds.getX() + padding + horizontalGap / 2.0F;
                    y = y + labelSize.getHeight() + verticalGap;
                }
            }
        }

    }

    /**
     * Sizes the per-point legend box: a single column for side positions, a row or grid for
     * positions 0 and 3, then clamps it to the layout area.
     */
    static IntSize calculateLabelGrid(ChartSeries series, LegendFormat options, ChartCategoryLayout layout) {
        FloatSize labelSize = new FloatSize();
        int width;
        int height;
        // Positions other than 0 and 3 stack one label per row.
        if (options.getPosition() != 3 && options.getPosition() != 0) {
            FloatSize legendSize = getLegendSize(layout).copy();
            measureCategoryLabels(series, layout).copyTo(labelSize);
            width = TypeUtils.convert(padding + legendSize.getWidth() + labelSize.getWidth(), 13) + 1;
            // Label height plus two paddings plus one more label height per further point, e.g.
            // height 16 and 5 points give 16 + 8 + 64 = 88.
            height = TypeUtils.convert(labelSize.getHeight() + 2 * padding + (series.getPoints().size() - 1) * labelSize.getHeight(), 13);
            // Width is capped at the layout width and height at the layout height minus twice
            // AxisLabelLayout.PADDING.
            if (width > layout.getWidthRounded()) {
                width = layout.getWidthRounded();
            }

            if (height > layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING) {
                height = layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING;
            }
        } else {
            FloatSize legendSize = getLegendSize(layout).copy();
            FloatSize categorySize = measureCategoryLabels(series, layout).copy();
            int cellWidth = TypeUtils.convert(legendSize.getWidth() + categorySize.getWidth(), 13) + 1;
            // Width the row may use: layout width minus both edge paddings and the inner padding.
            int available = layout.getWidthRounded() - 2 * AxisLabelLayout.PADDING - padding;
            // Integer division; zero columns becomes one so the grid math below never divides by
            // zero columns.
            int columns = available / cellWidth;
            if (columns == 0) {
                columns = 1;
            }

            measureSeriesLabels(series, layout).copyTo(labelSize);
            // Keys for every point plus all labels side by side, plus one.
            int totalWidth = TypeUtils.convert(legendSize.getWidth() * series.getPoints().size() + labelSize.getWidth(), 13) + 1;
            // If that fits, the box is one row high; otherwise rows and columns per row are
            // recomputed from the point count.
            if (totalWidth <= available) {
                width = padding + totalWidth;
                height = TypeUtils.convert(labelSize.getHeight(), 13) + 2 * padding;
            } else {
                int rows = ChartLayoutHelper.floorScaled((double) series.getPoints().size() / columns);
                // Columns per row are recomputed from rows so the width covers only as many cells
                // as a full row holds.
                int rowColumns = ChartLayoutHelper.floorScaled((double) series.getPoints().size() / rows);
                width = padding + rowColumns * cellWidth;
                height = rows * TypeUtils.convert(labelSize.getHeight(), 13) + 2 * padding;
            }

            // Only the height is clamped here; the grid width already comes from the available
            // width.
            if (height > layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING) {
                height = layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING;
            }
        }

        return new IntSize(width, height);
    }

    /**
     * Places the per-point legend box against an edge of the layout area, shrinks plotBounds[0] to
     * leave room unless the legend overlays the plot, and returns the box's top-left.
     */
    static IntPoint2 layoutTitle(ChartSeries series, IntRectangle[] plotBounds, ChartCategoryLayout layout) {
        float x = 0.0F;
        float y = 0.0F;
        LegendFormat legendFormat = layout.getChart().getLegendFormat();
        // The measured size comes from calculateLabelGrid using the chart's legend format.
        IntSize legendSize = calculateLabelGrid(series, (LegendFormat) legendFormat, layout).copy();
        int edgePadding = AxisLabelLayout.PADDING;
        int margin = AxisLabelLayout.MARGIN;
        PlotLayout plotLayout = layout.getPrimaryValueAxis().layout;
        plotLayout.bounds = new IntRectangle(0, 0, legendSize.getWidth(), legendSize.getHeight());
        // Only when both manual width and height are NaN is the measured size kept; otherwise they
        // are fractions of the layout, e.g. width 0.3 of 500 gives 150.
        if (FloatExtensions.isNaN(legendFormat.getWidth()) && FloatExtensions.isNaN(legendFormat.getHeight())) {
            plotLayout.bounds = new IntRectangle(0, 0, legendSize.getWidth(), legendSize.getHeight());
        } else {
            plotLayout.bounds = new IntRectangle(0, 0, TypeUtils.convert(Float.valueOf(legendFormat.getWidth() * layout.getWidthRounded()), 13), TypeUtils.convert(Float.valueOf(legendFormat.getHeight() * layout.getHeightRounded()), 13));
        }

        int areaHeight = layout.getHeightRounded();
        int areaWidth = layout.getWidthRounded();
        int areaX = layout.getXRounded();
        int areaY = layout.getYRounded();
        // Position 0 is bottom-centre, 1 left, 2 right, 3 top-centre and 4 the upper right;
        // placement uses the measured size even when a manual size was set above.
        switch (legendFormat.getPosition()) {
            case 0:
                // E.g. area x 0, width 500 and a 120 wide box give x = 190, and the plot loses the
                // box height plus the margin.
                x = areaX + (areaWidth - legendSize.getWidth()) / 2;
                y = areaY + areaHeight - edgePadding - legendSize.getHeight();
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setHeight(plotBounds[0].getHeight() - (legendSize.getHeight() + margin));
                }
                break;
            case 1:
                // A left legend moves the plot right and narrows it by the box width plus the
                // margin.
                x = areaX + edgePadding;
                y = areaY + (areaHeight - legendSize.getHeight()) / 2;
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setX(plotBounds[0].getX() + (legendSize.getWidth() + margin));
                    plotBounds[0].setWidth(plotBounds[0].getWidth() - (legendSize.getWidth() + margin));
                }
                break;
            case 2:
                x = areaX + areaWidth - edgePadding - legendSize.getWidth();
                y = areaY + (areaHeight - legendSize.getHeight()) / 2;
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setWidth(plotBounds[0].getWidth() - (legendSize.getWidth() + margin));
                }
                break;
            case 3:
                x = areaX + (areaWidth - legendSize.getWidth()) / 2;
                // The top position is offset by the height held in plotLayout.bounds, which at
                // this point is this legend box itself.
                y = areaY + edgePadding + plotLayout.bounds.getHeight() + margin;
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setY(plotBounds[0].getY() + (legendSize.getHeight() + margin));
                    plotBounds[0].setHeight(plotBounds[0].getHeight() - (legendSize.getHeight() + margin));
                }
                break;
            case 4:
                x = areaX + areaWidth - edgePadding - legendSize.getWidth();
                // At position 4, a chart title pushes the box down by the same offset the top
                // position uses; without a title it sits at the top padding.
                if (layout.getChart().hasTitle()) {
                    y = areaY + edgePadding + plotLayout.bounds.getHeight() + margin;
                } else {
                    y = areaY + edgePadding;
                }

                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setWidth(plotBounds[0].getWidth() - (legendSize.getWidth() + margin));
                }
        }

        // Position comes from x and y while size stays the one chosen above; the same top-left is
        // returned.
        plotLayout.bounds = new IntRectangle(TypeUtils.convert(Float.valueOf(x), 13), TypeUtils.convert(Float.valueOf(y), 13), plotLayout.bounds.getWidth(), plotLayout.bounds.getHeight());
        return new IntPoint2(plotLayout.bounds.getX(), plotLayout.bounds.getY());
    }

    /**
     * Same edge placement as layoutTitle but for the per-series legend, sized by
     * calculateLayoutSize; manual width and height are not applied here.
     */
    static IntPoint2 layoutTitleFrame(IntRectangle[] plotBounds, ChartCategoryLayout layout) {
        float x = 0.0F;
        float y = 0.0F;
        IntSize legendSize = new IntSize();
        LegendFormat legendFormat = layout.getChart().getLegendFormat();
        // calculateLayoutSize also sets the axis context's vertical flag, so it runs before
        // anything reads that flag.
        calculateLayoutSize(layout, (LegendFormat) legendFormat).copyTo(legendSize);
        int areaHeight = layout.getHeightRounded();
        int areaWidth = layout.getWidthRounded();
        int areaX = layout.getXRounded();
        int areaY = layout.getYRounded();
        int edgePadding = AxisLabelLayout.PADDING;
        int margin = AxisLabelLayout.MARGIN;
        // Position codes place the box as in layoutTitle: 0 bottom, 1 left, 2 right, 3 top, 4
        // upper right.
        switch (legendFormat.getPosition()) {
            case 0:
                x = areaX + (areaWidth - legendSize.getWidth()) / 2;
                y = areaY + areaHeight - edgePadding - legendSize.getHeight();
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setHeight(plotBounds[0].getHeight() - (legendSize.getHeight() + margin));
                }
                break;
            case 1:
                x = areaX + edgePadding;
                y = areaY + (areaHeight - legendSize.getHeight()) / 2;
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setX(plotBounds[0].getX() + (legendSize.getWidth() + margin));
                    plotBounds[0].setWidth(plotBounds[0].getWidth() - (legendSize.getWidth() + margin));
                }
                break;
            case 2:
                x = areaX + areaWidth - edgePadding - legendSize.getWidth();
                y = areaY + (areaHeight - legendSize.getHeight()) / 2;
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setWidth(plotBounds[0].getWidth() - (legendSize.getWidth() + margin));
                }
                break;
            case 3:
                x = areaX + (areaWidth - legendSize.getWidth()) / 2;
                // Here the top position is offset by the plot surface's layout height rather than
                // by the legend's own box.
                y = areaY + edgePadding + layout.getPlotSurface().layout.bounds.getHeight() + margin;
                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setY(plotBounds[0].getY() + (legendSize.getHeight() + margin));
                    plotBounds[0].setHeight(plotBounds[0].getHeight() - (legendSize.getHeight() + margin));
                }
                break;
            case 4:
                x = areaX + areaWidth - edgePadding - legendSize.getWidth();
                if (layout.getChart().hasTitle()) {
                    y = areaY + edgePadding + layout.getPlotSurface().layout.bounds.getHeight() + margin;
                } else {
                    y = areaY + edgePadding;
                }

                if (!legendFormat.getOverlay()) {
                    plotBounds[0].setWidth(plotBounds[0].getWidth() - (legendSize.getWidth() + margin));
                    // Unlike layoutTitle, position 4 also pushes the plot down by the box height
                    // plus the margin.
                    plotBounds[0].setY(plotBounds[0].getY() + (legendSize.getHeight() + margin));
                }
        }

        // The box, with its measured size, is written into the primary value axis layout for later
        // drawing.
        layout.getPrimaryValueAxis().layout.bounds = new IntRectangle(TypeUtils.convert(Float.valueOf(x), 13), TypeUtils.convert(Float.valueOf(y), 13), legendSize.getWidth(), legendSize.getHeight());
        return new IntPoint2(layout.getPrimaryValueAxis().layout.bounds.getX(), layout.getPrimaryValueAxis().layout.bounds.getY());
    }

    /**
     * Draws legend entries, one per series or trendline, inside the primary value axis box:
     * applies any manual position, sorts entries, picks a single row or a grid, then draws each
     * key and text while drawing is clipped to the box.
     */
    static void layoutCategoryAxis(boolean reverse, ChartSeries series, ChartCategoryLayout layout, LegendFormat options) {
        PlotContext context = layout.getPrimaryValueAxis();
        // Must run first so the bounds read below already hold a manual position and size.
        applyManualLayout(layout);
        // The reverse argument reaches sortSeriesByAxis as its vertical parameter.
        ResizableList<LegendEntry> entries = sortSeriesByAxis(context.isReverseSeries(), reverse, context.getEntries(), layout);
        int entryCount = entries.size();
        PlotLayout plotLayout = context.layout;
        plotLayout.reset();
        // Key size depends on the vertical flag set by applyManualLayout or calculateLayoutSize.
        FloatSize markerSize = getPlotAreaSize(layout).copy();
        int margin = context.getMargin();
        int spacing = context.getSpacing();
        float minColumnWidth = context.getMinColumnWidth();
        float minBarWidth = context.getMinBarWidth();
        int lineCount = 1;
        int width = plotLayout.bounds.getWidth();
        int height = plotLayout.bounds.getHeight();
        float textWidth = 0.0F;
        float textHeight = 0.0F;
        FloatSize entrySize = FloatSize.EMPTY.copy();
        int cellWidth = 0;
        // Widths of all entries side by side, each padded by twice the spacing, measured against
        // the whole layout size; height is the tallest entry.
        FloatSize rowSize = measurePoints(new FloatSize(layout.getWidthRounded(), layout.getHeightRounded()), layout).copy();
        float boxHeight = plotLayout.bounds.getHeight() < rowSize.getHeight() ? rowSize.getHeight() : plotLayout.bounds.getHeight();
        // E.g. four 10 wide keys and texts totalling 200 give 240.
        int totalWidth = TypeUtils.convert(markerSize.getWidth() * entryCount + rowSize.getWidth(), 13);
        int availableWidth = plotLayout.bounds.getWidth() - margin;
        // Each entry's text may use the available width minus one key; measureStack reports the
        // widest and tallest entry wrapped to that box.
        int textAreaWidth = availableWidth - TypeUtils.convert(markerSize.getWidth(), 13);
        FloatSize textBox = new FloatSize(textAreaWidth, boxHeight);
        measureStack(textBox.copy(), layout).copyTo(entrySize);
        int singleRow = 0;
        int rowCount = 1;
        int columns;
        float horizontalGap;
        float verticalGap;
        // Single row: all entries side by side with the leftover split into columns + 1 gaps, e.g.
        // (300 - 5 - 240) / 5 = 11.
        if (totalWidth <= width - margin) {
            columns = entryCount;
            int rows = 1;
            horizontalGap = (float) (width - margin - totalWidth) / (columns + 1);
            // Vertical gap is the box height less one item size.
            verticalGap = (float) (height - context.getItemSize() * rows) / rows;
            singleRow = 1;
        } else {
            // Grid: a cell is a key plus the widest entry; columns come from ceilScaled and rows
            // from floorScaled of the entry count.
            cellWidth = TypeUtils.convert(markerSize.getWidth() + entrySize.getWidth(), 13);
            int maxColumns = ChartLayoutHelper.ceilScaled((float) availableWidth / cellWidth);
            if (maxColumns < 1) {
                maxColumns = 1;
            }

            int rows = ChartLayoutHelper.floorScaled((float) entryCount / maxColumns);
            // Columns are recomputed from rows so that the rows are evenly filled.
            columns = ChartLayoutHelper.floorScaled((float) entryCount / rows);
            horizontalGap = (float) (availableWidth - cellWidth * columns) / columns;
            // Number of rows that fit the box height, rounded by MathUtils.roundToEven; zero
            // becomes one, then it is capped at rows.
            rowCount = TypeUtils.convert(MathUtils.roundToEven(height / entrySize.getHeight()), 14);
            if (rowCount == 0) {
                rowCount = 1;
            }

            if (rowCount > rows) {
                rowCount = rows;
            }

            // Leftover height is shared between the rows that fit.
            verticalGap = (height - entrySize.getHeight() * rowCount) / rowCount;
            // Lines per entry, found by dividing the entry height by one font line height.
            lineCount = ChartLayoutHelper.floorScaled(entrySize.getHeight() / TextMeasurer2.getLineHeight(context.getFont()));
        }

        // Negative horizontal gaps become 0; the vertical minimum is minBarWidth for entries
        // wrapping to several lines and minColumnWidth otherwise.
        if (horizontalGap < 0.0F) {
            horizontalGap = 0.0F;
        }

        if (lineCount > 1) {
            if (verticalGap < minBarWidth) {
                verticalGap = minBarWidth;
            }
        } else if (verticalGap < minColumnWidth) {
            verticalGap = minColumnWidth;
        }

        float left = plotLayout.bounds.getX();
        float top = plotLayout.bounds.getY();
        // A single row starts after a full gap to match its columns + 1 split; a grid starts after
        // half a gap.
        float x = left + margin + horizontalGap / (singleRow != 0 ? 1 : 2);
        float y = top + verticalGap / 2.0F;
        WatermarkRenderer savedRenderer = null;
        // With a WatermarkRenderer, entries draw into a copy whose contents are later added as a
        // child of the original; otherwise the clip is saved and set to the legend box.
        if (TypeUtils.isInstanceOf(layout.getStyleOptions(), WatermarkRenderer.class)) {
            savedRenderer = (WatermarkRenderer) layout.getStyleOptions();
            layout.setStyleOptions(savedRenderer.copy());
        }

        // Read after the possible swap, so the saved clip belongs to the copy when one is used.
        FloatRectangle savedClip = layout.getStyleOptions().getClipBounds().copy();
        layout.getStyleOptions().applyBounds(FloatRectangle.fromIntRectangle(plotLayout.bounds).copy());

        for (int index = 0; index < entries.size(); ++index) {
            LegendEntry entry = (LegendEntry) entries.get_Item(index);
            // Only a layout of more than one row stops early; a single row draws every entry even
            // past the edge.
            if (rowCount > 1 && MathUtils.roundToEven(y + entrySize.getHeight()) > plotLayout.bounds.getBottom()) {
                break;
            }

            // For chart type 73 the first series' type is used instead; types 58 to 61 get text
            // without a key.
            int chartType = layout.getChart().getType() != 73 ? layout.getChart().getType() : layout.getChart().getSeries().getSeriesList().getItem(0).getType();
            FloatRectangle markerBounds = new FloatRectangle(x, y, markerSize.getWidth(), markerSize.getHeight());
            if (chartType != 58 && chartType != 59 && chartType != 60 && chartType != 61) {
                drawSeriesElement(markerBounds.copy(), entry, layout);
            }

            String text = entry.getText();
            // Text starts one spacing after the key.
            FloatPoint textOrigin = new FloatPoint(x + markerSize.getWidth() + spacing, y);
            // Single row: text goes into an entry-sized box, then x advances by key, measured text
            // width, two spacings and the gap.
            if (singleRow != 0) {
                TextMeasurer2.drawText(new FloatRectangle(textOrigin.copy(), new FloatSize(entrySize.getWidth(), entrySize.getHeight())), text, 0, context.getFont(), context.getTextColor(), 0, 2, layout);
                IntSize boundsSize = plotLayout.bounds.getSize().copy();
                // Heights below one line are raised to a line plus one so measureTextBlock gets
                // room for at least one line.
                if (boundsSize.getHeight() < TextMeasurer2.getLineHeight(context.getFont())) {
                    boundsSize.setHeight(ChartLayoutHelper.roundScaled(TextMeasurer2.getLineHeight(context.getFont()) + 1));
                }

                FloatSize textSize = TextMeasurer2.measureTextBlock(text, context.getFont(), IntSize.toFloatSize(boundsSize)).copy();
                x = x + (markerSize.getWidth() + textSize.getWidth() + 2 * spacing) + horizontalGap;
            } else {
                // Grid: text goes into the floored text box and x advances by one cell; index + 1
                // is used because index is 0-based.
                textWidth = ChartLayoutHelper.floorScaled(textBox.getWidth());
                textHeight = ChartLayoutHelper.floorScaled(textBox.getHeight());
                TextMeasurer2.drawText(new FloatRectangle(textOrigin.getX(), textOrigin.getY(), textWidth, textHeight).copy(), text, 0, context.getFont(), context.getTextColor(), 0, 2, layout);
                x = x + cellWidth + horizontalGap;
                if ((index + 1) % columns == 0) {
                    x = plotLayout.bounds.getX() + margin + horizontalGap / 2.0F;
                    y = y + entrySize.getHeight() + verticalGap;
                }
            }
        }

        // The copy's drawn contents are added to the original renderer before it is put back;
        // otherwise only the saved clip is restored.
        if (savedRenderer != null) {
            Node2 contents = TypeUtils.castTo(layout.getStyleOptions(), WatermarkRenderer.class).getContents();
            savedRenderer.getContents().addChild(contents);
            layout.setStyleOptions(savedRenderer);
        } else {
            layout.getStyleOptions().applyBounds(savedClip.copy());
        }

    }

    /**
     * Sums the widths of all entries, each padded by twice the spacing, and keeps the tallest
     * height, e.g. 40 and 60 with spacing 3 give 112; no entries give 0 x 0.
     */
    static FloatSize measurePoints(FloatSize available, ChartCategoryLayout layout) {
        ResizableList entries = layout.getPrimaryValueAxis().getEntries();
        FloatSize totalSize = new FloatSize(0.0F, 0.0F);
        FloatSize textSize = new FloatSize();
        int spacing = layout.getPrimaryValueAxis().getSpacing();

        for (int i = 0; i < entries.size(); ++i) {
            TextMeasurer2.measureTextBlock(((LegendEntry) entries.get_Item(i)).getText(), layout.getPrimaryValueAxis().getFont(), available.copy()).copyTo(textSize);
            textSize.setWidth(textSize.getWidth() + 2 * spacing);
            totalSize.setWidth(totalSize.getWidth() + textSize.getWidth());
            if (totalSize.getHeight() < textSize.getHeight()) {
                totalSize.setHeight(textSize.getHeight());
            }
        }

        return totalSize;
    }

    /**
     * Widest and tallest entry taken on their own, each width padded by twice the spacing, all
     * measured against the same limit; no entries give 0 x 0.
     */
    static FloatSize measureStack(FloatSize available, ChartCategoryLayout layout) {
        // The limit is a new object, so the available size passed in is not changed.
        FloatSize limit = new FloatSize(available.getWidth(), available.getHeight());
        FloatSize maxSize = new FloatSize(0.0F, 0.0F);
        FloatSize textSize = new FloatSize();
        int spacing = layout.getPrimaryValueAxis().getSpacing();
        ResizableList entries = layout.getPrimaryValueAxis().getEntries();

        for (int i = 0; i < entries.size(); ++i) {
            TextMeasurer2.measureTextBlock(((LegendEntry) entries.get_Item(i)).getText(), layout.getPrimaryValueAxis().getFont(), limit.copy()).copyTo(textSize);
            textSize.setWidth(textSize.getWidth() + 2 * spacing);
            if (maxSize.getWidth() < textSize.getWidth()) {
                maxSize.setWidth(textSize.getWidth());
            }

            if (maxSize.getHeight() < textSize.getHeight()) {
                maxSize.setHeight(textSize.getHeight());
            }
        }

        return maxSize;
    }

    /**
     * Key size: width is the bar width when the context is vertical and the bubble size otherwise;
     * height is always one font line.
     */
    static FloatSize getPlotAreaSize(ChartCategoryLayout layout) {
        return layout.getPrimaryValueAxis().isVertical() ? new FloatSize((float) layout.getPrimaryValueAxis().getBarWidth(), TextMeasurer2.getLineHeight(layout.getPrimaryValueAxis().getFont())) : new FloatSize((float) layout.getPrimaryValueAxis().getBubbleSize(), TextMeasurer2.getLineHeight(layout.getPrimaryValueAxis().getFont()));
    }

    /**
     * Used only when both manual X and Y are set: sets the vertical flag from the position and
     * replaces the box with the manual position and size.
     */
    private static void applyManualLayout(ChartCategoryLayout layout) {
        PlotLayout plotLayout = layout.getPrimaryValueAxis().layout;
        LegendFormat legendFormat = layout.getChart().getLegendFormat();
        if (!FloatExtensions.isNaN(legendFormat.getX()) && !FloatExtensions.isNaN(legendFormat.getY())) {
            // Positions 0 and 3 lay entries out horizontally; 1, 2 and 4 vertically; other codes
            // leave the flag as it was.
            switch (legendFormat.getPosition()) {
                case 0:
                case 3:
                    layout.getPrimaryValueAxis().setVertical(false);
                    break;
                case 1:
                case 2:
                case 4:
                    layout.getPrimaryValueAxis().setVertical(true);
            }

            // Fractions of the layout turned into positions and a size, e.g. Y 0.1 of a 300 high
            // area at y 0 gives 30.
            int x = TypeUtils.convert(layout.getXRounded() + legendFormat.getX() * layout.getWidthRounded(), 13);
            int y = TypeUtils.convert(layout.getYRounded() + legendFormat.getY() * layout.getHeightRounded(), 13);
            IntSize size = new IntSize(TypeUtils.convert(Float.valueOf(legendFormat.getWidth() * layout.getWidthRounded()), 13), TypeUtils.convert(Float.valueOf(legendFormat.getHeight() * layout.getHeightRounded()), 13));
            // Negative origins are clamped to 0; the size is not changed.
            if (x < 0) {
                x = 0;
            }

            if (y < 0) {
                y = 0;
            }

            plotLayout.bounds = new IntRectangle(new IntPoint2(x, y), size.copy());
        }

    }

    /**
     * Shapes the key of one legend entry; entries with axis groups other than 1 and 2 get nothing.
     */
    static void drawSeriesElement(FloatRectangle bounds, LegendEntry entry, ChartCategoryLayout layout) {
        if (entry.getAxisGroup() == 2) {
            FloatPoint start = new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F);
            FloatPoint end = new FloatPoint(bounds.getRight(), bounds.getY() + bounds.getHeight() / 2.0F);
            // The key of a trendline: its line format over its series' colour, as the trendline is drawn.
            ShapeRenderer.paintFill(start.copy(), end.copy(), entry.getSeries().getColorSource(), (LineFormat2) entry.getTrendline().getLines().getFormat(), layout);
        } else if (entry.getAxisGroup() == 1) {
            // Both variables hold the entry's series; markers are read through the second.
            ChartSeries series = entry.getSeries();
            ChartSeries markerSeries = entry.getSeries();
            // Bubble keys use the context's bubble size rather than the bounds width, centred
            // vertically.
            if (ChartTypes.isChartTypeBubble(series.getProperties().getType())) {
                float size = layout.getPrimaryValueAxis().getBubbleSize();
                FloatRectangle circleBounds = new FloatRectangle(bounds.getX(), bounds.getY() + (bounds.getHeight() - size) / 2.0F, size, size);
                GraphicsPath path = new GraphicsPath();
                path.addEllipse(circleBounds.copy());
                series.setOutline(path);
                series.setFill(path);
            } else if (ChartTypes.isLineOrScatterType(series.getProperties().getType())) {
                if (series.getProperties().getLine().getFillFormat().getFill().getFillType() != 0 || series.getProperties().getLine().getFillFormat().getFill().getFillType() != -1) {
                    series.setLine(new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F), new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2.0F));
                }

                // Symbol 4 skips the marker; only the line is kept.
                if (markerSeries.getProperties().getMarker().getSymbol() != 4) {
                    float centerX = bounds.getX() + bounds.getWidth() / 2.0F;
                    float centerY = bounds.getY() + bounds.getHeight() / 2.0F;
                    float markerSize;
                    // A marker size of 0 takes the cap, larger sizes are limited to it, e.g. a 20
                    // high key gives a cap of 8.
                    if (markerSeries.getProperties().getMarker().getSize() == 0) {
                        markerSize = bounds.getHeight() * ratio;
                    } else if (markerSeries.getProperties().getMarker().getSize() <= bounds.getHeight() * ratio) {
                        markerSize = markerSeries.getProperties().getMarker().getSize();
                    } else {
                        markerSize = bounds.getHeight() * ratio;
                    }

                    markerSeries.getMarkerShape().setCenterAndSize(centerX, centerY, markerSize);
                }
            } else if (!ChartTypes.isChartTypeStock(series.getProperties().getType())) {
                // Other non-stock types get a box of full key width and bubble-size height,
                // centred; stock types get no shape.
                float width = bounds.getWidth();
                float size = layout.getPrimaryValueAxis().getBubbleSize();
                FloatRectangle boxBounds = new FloatRectangle(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F - size / 2.0F, width, size);
                series.setBounds(boxBounds.copy());
                series.setFillBounds(boxBounds.copy());
            }
        }

    }

    /**
     * Keeps, in order, the entries of one axis group whose series sits on the given axis.
     */
    private static ResizableList<LegendEntry> filterSeries(int axisGroup, boolean secondAxis, ResizableList<LegendEntry> entries) {
        ResizableList result = new ResizableList();

        for (int i = 0; i < entries.size(); ++i) {
            LegendEntry entry = entries.get_Item(i);
            if (entry.getAxisGroup() == axisGroup && entry.getSeries().getProperties().getPlotOnSecondAxis() == secondAxis) {
                result.addItem(entry);
            }
        }

        return result;
    }

    /**
     * Splits entries into four lists by axis group and primary or secondary axis, may reverse
     * them, then joins them; entries of other axis groups are dropped.
     */
    static ResizableList<LegendEntry> sortSeriesByAxis(boolean reverseSeries, boolean vertical, ResizableList<LegendEntry> entries, ChartCategoryLayout layout) {
        ResizableList primaryEntries = filterSeries(1, false, entries);
        ResizableList secondaryEntries = filterSeries(1, true, entries);
        ResizableList primaryOtherEntries = filterSeries(2, false, entries);
        ResizableList secondaryOtherEntries = filterSeries(2, true, entries);
        // Reversed plot order on the category axis and on the value axis choose when reversal
        // happens.
        boolean categoryOrderReversed = layout.getPrimaryCategoryAxisData().getScaling().isPlotOrderReversed();
        boolean valueOrderReversed = layout.getPrimaryValueAxisData().getScaling().isPlotOrderReversed();
        boolean primaryFirst = true;
        ResizableList allSeries = layout.getAllSeries();
        // Secondary entries come first when the layout's first series is on the secondary axis.
        if (allSeries.size() > 0) {
            primaryFirst = !((ChartSeries) allSeries.get_Item(0)).getProperties().getPlotOnSecondAxis();
        }

        boolean hasBars = false;
        ChartSeries firstSeries;
        // Drop lines or up-down bars on the first entry of either group-1 list count as bars.
        if (primaryEntries.size() > 0) {
            firstSeries = ((LegendEntry) primaryEntries.get_Item(0)).getSeries();
            if (ChartTypes.hasDropLines(firstSeries.getProperties().getType()) || ChartTypes.hasUpDownBars(firstSeries.getProperties().getType())) {
                hasBars = true;
            }
        }

        if (secondaryEntries.size() > 0) {
            firstSeries = ((LegendEntry) secondaryEntries.get_Item(0)).getSeries();
            if (ChartTypes.hasDropLines(firstSeries.getProperties().getType()) || ChartTypes.hasUpDownBars(firstSeries.getProperties().getType())) {
                hasBars = true;
            }
        }

        // Vertical without bars reverses when reverseSeries is set and category order is not
        // reversed; vertical with bars needs value order reversed; horizontal needs bars and
        // reverseSeries.
        if (vertical) {
            if (!hasBars) {
                if (!categoryOrderReversed && reverseSeries) {
                    primaryEntries = reverseGroups(primaryEntries);
                    secondaryEntries = reverseGroups(secondaryEntries);
                    primaryOtherEntries.reverse();
                    secondaryOtherEntries.reverse();
                }
            } else if (valueOrderReversed && reverseSeries) {
                primaryEntries = reverseGroups(primaryEntries);
                secondaryEntries = reverseGroups(secondaryEntries);
                primaryOtherEntries.reverse();
                secondaryOtherEntries.reverse();
            }
        } else if (hasBars && reverseSeries) {
            primaryEntries = reverseGroups(primaryEntries);
            secondaryEntries = reverseGroups(secondaryEntries);
            primaryOtherEntries.reverse();
            secondaryOtherEntries.reverse();
        }

        // Group-1 lists always come before group-2 lists; axis order inside each pair follows
        // primaryFirst.
        ResizableList result = new ResizableList();
        if (primaryFirst) {
            result.addCollection(primaryEntries);
            result.addCollection(secondaryEntries);
            result.addCollection(primaryOtherEntries);
            result.addCollection(secondaryOtherEntries);
        } else {
            result.addCollection(secondaryEntries);
            result.addCollection(primaryEntries);
            result.addCollection(secondaryOtherEntries);
            result.addCollection(primaryOtherEntries);
        }

        return result;
    }

    // Reverses the order inside each run of consecutive entries of the same chart type
    private static ResizableList<LegendEntry> reverseGroups(ResizableList<LegendEntry> entries) {
        // E.g. types A, A, B, B, B in that order become A2, A1, B3, B2, B1; the order of the runs
        // is kept, and A, B, A makes three runs.
        ResizableList groups = new ResizableList();
        ChartSeries groupSeries = null;
        // An empty list is returned as is rather than as a new list.
        if (entries.size() > 0) {
            groupSeries = entries.get_Item(0).getSeries();
            ResizableList firstGroup = new ResizableList();
            firstGroup.addItem(entries.get_Item(0));
            groups.addItem(firstGroup);

            for (int i = 1; i < entries.size(); ++i) {
                LegendEntry entry = entries.get_Item(i);
                // Each entry is compared with the series that opened the current run.
                if (entry.getSeries().getProperties().getType() == groupSeries.getProperties().getType()) {
                    ((ResizableList) groups.get_Item(groups.size() - 1)).addItem(entries.get_Item(i));
                } else {
                    groupSeries = entry.getSeries();
                    ResizableList group = new ResizableList();
                    group.addItem(entries.get_Item(i));
                    groups.addItem(group);
                }
            }

            ResizableList result = new ResizableList();
            for (int i = 0; i < groups.size(); ++i) {
                ResizableList group = (ResizableList) groups.get_Item(i);
                // Each run is reversed in place before being appended.
                group.reverse();
                result.addCollection(group);
            }

            return result;
        } else {
            return entries;
        }
    }

    /**
     * Shapes the key for one point of a series onto its data label: a circle for bubbles, line and
     * marker for line or scatter types, and a half-height box otherwise.
     */
    static void drawPointLabel(FloatRectangle bounds, ChartSeries series, int pointIndex, ChartCategoryLayout layout) {
        DataLabel dataLabel = (DataLabel) series.getPoints().get_Item(pointIndex);
        // A null slot gets a data label from series.createDataLabel.
        if (dataLabel == null) {
            dataLabel = series.createDataLabel();
        }

        if (ChartTypes.isChartTypeBubble(series.getProperties().getType())) {
            float size = layout.getPrimaryValueAxis().getBubbleSize();
            // Circle of the context's bubble size, centred vertically in the key.
            FloatRectangle circleBounds = new FloatRectangle(bounds.getX(), bounds.getY() + (bounds.getHeight() - size) / 2.0F, size, size);
            GraphicsPath path = new GraphicsPath();
            path.addEllipse(circleBounds.copy());
            dataLabel.setOutline(path);
            dataLabel.setFill(path);
        } else if (ChartTypes.isLineOrScatterType(series.getProperties().getType())) {
            if (series.getProperties().getLine().getFillFormat().getFill().getFillType() != 0 || series.getProperties().getLine().getFillFormat().getFill().getFillType() != -1) {
                dataLabel.setLine(new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F), new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2.0F));
            }

            // Marker checks use the data label's own format rather than the series format.
            if (dataLabel.getFormat().getMarker() != null) {
                float centerX = bounds.getX() + bounds.getWidth() / 2.0F;
                float centerY = bounds.getY() + bounds.getHeight() / 2.0F;
                float markerSize;
                // Size 0 takes the cap of height times ratio, and a size within the cap is kept.
                if (dataLabel.getFormat().getMarker().getSize() == 0) {
                    markerSize = bounds.getHeight() * ratio;
                } else if (dataLabel.getFormat().getMarker().getSize() <= bounds.getHeight() * ratio) {
                    markerSize = dataLabel.getFormat().getMarker().getSize();
                } else {
                    // Oversized markers grow the cap by their share of the layout height, at most
                    // doubling it, e.g. cap 8, size 50 and height 400 give 8 x 1.125 = 9.
                    float scale = dataLabel.getFormat().getMarker().getSize() / layout.getHeightRounded();
                    if (scale > 1.0F) {
                        scale = 1.0F;
                    }

                    markerSize = bounds.getHeight() * ratio * (1.0F + scale);
                }

                dataLabel.getMarkerShape().setCenterAndSize(centerX, centerY, markerSize);
            }
        } else {
            // Box of full width and half the key height, centred, e.g. a 20 high key gives a box
            // 10 high starting 5 down.
            float width = bounds.getWidth();
            float boxHeight = bounds.getHeight() / 2.0F;
            FloatRectangle boxBounds = new FloatRectangle(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F - boxHeight / 2.0F, width, boxHeight);
            dataLabel.setBounds(boxBounds.copy());
            dataLabel.setFillBounds(boxBounds.copy());
        }

    }

    /**
     * Widest and tallest label over this series' points, each taken on its own; with no categories
     * the labels are the numbers 1 to n.
     */
    static FloatSize measureCategoryLabels(ChartSeries series, ChartCategoryLayout layout) {
        ResizableList points = series.getPoints();
        FloatSize maxSize = new FloatSize(0.0F, 0.0F);
        FloatSize textSize = new FloatSize();
        Bitmap bitmap = new Bitmap(1, 1);
        Graphics graphics = Graphics.fromBitmap(bitmap);
        ResizableList categories;
        if (!series.getProperties().getPlotOnSecondAxis()) {
            categories = layout.getCategories();
        } else {
            categories = layout.getSecondaryCategories();
        }

        // Points whose legend entry is hidden are skipped; points beyond the entries are always
        // measured.
        if (categories.size() > 0) {
            for (int i = 0; i < points.size(); ++i) {
                if (i <= layout.getPrimaryValueAxis().getEntries().size() - 1 && ((LegendEntry) layout.getPrimaryValueAxis().getEntries().get_Item(i)).getOptions().getHide()) {
                    continue;
                }

                // Category text is used only when there are at least as many categories as points;
                // otherwise each point is measured as a single space.
                if (categories.size() >= points.size()) {
                    graphics.measureString(buildLabelText((CategoryLabel) categories.get_Item(i)), layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
                } else {
                    graphics.measureString(" ", layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
                }

                if (maxSize.getWidth() < textSize.getWidth()) {
                    maxSize.setWidth(textSize.getWidth());
                }

                if (maxSize.getHeight() < textSize.getHeight()) {
                    maxSize.setHeight(textSize.getHeight());
                }
            }
        } else {
            // The loop runs 1 to n so the measured strings match the numbers layoutLabels draws.
            for (int index = 1; index <= points.size(); ++index) {
                graphics.measureString(IntHelper2.intToString(index), layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
                if (maxSize.getWidth() < textSize.getWidth()) {
                    maxSize.setWidth(textSize.getWidth());
                }

                if (maxSize.getHeight() < textSize.getHeight()) {
                    maxSize.setHeight(textSize.getHeight());
                }
            }
        }

        return maxSize;
    }

    /**
     * Joins a category label with its parent chain, nearest parent last, e.g. leaf "Q1" under
     * "Sales" gives "Sales Q1".
     */
    private static String buildLabelText(CategoryLabel label) {
        String text = buildSingleLabel(label);

        // Prefix the texts of all parent levels
        while (label.getParent() != null) {
            label = label.getParent();
            String parentText = buildSingleLabel(label);
            // Each parent goes to the front with one space between.
            text = StringHelper.concatAll(parentText, " ", text);
        }

        return text;
    }

    /**
     * The label string acts as the format; numeric values go through toExcelDate first, other
     * values are formatted as they are.
     */
    private static String buildSingleLabel(CategoryLabel label) {
        String format = label.getLabel();
        return label.isNumeric() ? CellFormatter.formatValue(TypeUtils.box(ChartLayoutHelper.toExcelDate(Converter.toDouble(label.getValue()), false).getValue()), format, false) : CellFormatter.formatValue(label.getValue(), format, false);
    }

    /**
     * Sums label widths and keeps the tallest height, giving all labels side by side; unlike
     * measureCategoryLabels it walks the categories and skips no hidden entry.
     */
    static FloatSize measureSeriesLabels(ChartSeries series, ChartCategoryLayout layout) {
        ResizableList points = series.getPoints();
        FloatSize totalSize = new FloatSize(0.0F, 0.0F);
        FloatSize textSize = new FloatSize();
        Bitmap bitmap = new Bitmap(1, 1);
        Graphics graphics = Graphics.fromBitmap(bitmap);
        ResizableList categories;
        if (!series.getProperties().getPlotOnSecondAxis()) {
            categories = layout.getCategories();
        } else {
            categories = layout.getSecondaryCategories();
        }

        if (categories.size() > 0) {
            for (int i = 0; i < categories.size(); ++i) {
                // With fewer categories than points, each category is measured as a single space.
                if (categories.size() >= points.size()) {
                    graphics.measureString(buildLabelText((CategoryLabel) categories.get_Item(i)), layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
                } else {
                    graphics.measureString(" ", layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
                }

                totalSize.setWidth(totalSize.getWidth() + textSize.getWidth());
                if (totalSize.getHeight() < textSize.getHeight()) {
                    totalSize.setHeight(textSize.getHeight());
                }
            }
        } else {
            // Without categories the numbers 1 to n are summed, matching the fallback labels.
            for (int index = 1; index <= points.size(); ++index) {
                graphics.measureString(IntHelper2.intToString(index), layout.getPrimaryValueAxis().getFont()).copyTo(textSize);
                totalSize.setWidth(totalSize.getWidth() + textSize.getWidth());
                if (totalSize.getHeight() < textSize.getHeight()) {
                    totalSize.setHeight(textSize.getHeight());
                }
            }
        }

        return totalSize;
    }

    /**
     * Same shape rule as getLegendSize but based on this series' category labels and with no fill
     * override, e.g. height 15 gives 6 x 15.
     */
    static FloatSize measureAxisSize(ChartSeries series, ChartCategoryLayout layout) {
        FloatSize labelSize = measureCategoryLabels(series, layout).copy();
        float width = labelSize.getHeight() * ratio;
        float height = labelSize.getHeight();
        return new FloatSize(width, height);
    }

    /**
     * Sizes the per-series legend box and sets the context's vertical flag: one column for side
     * positions, one row or a grid for positions 0 and 3.
     */
    static IntSize calculateLayoutSize(ChartCategoryLayout layout, LegendFormat options) {
        FloatSize markerSize = getPlotAreaSize(layout).copy();
        int margin = layout.getPrimaryValueAxis().getMargin();
        int spacing = layout.getPrimaryValueAxis().getSpacing();
        int entryCount = layout.getPrimaryValueAxis().getEntries().size();
        new FloatSize();
        FloatSize entrySize = new FloatSize();
        int width;
        int height;
        if (options.getPosition() != 3 && options.getPosition() != 0) {
            // Side legends may use a third of the layout width and its height minus twice PADDING.
            layout.getPrimaryValueAxis().setVertical(true);
            int maxHeight = layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING;
            int maxWidth = layout.getWidthRounded() / 3;
            measureStack((new FloatSize(maxWidth, maxHeight)).copy(), layout).copyTo(entrySize);
            width = ChartLayoutHelper.floorScaled(margin + markerSize.getWidth() + entrySize.getWidth());
            // E.g. margin 5, four entries 16 high and spacing 2 give 10 + 72 = 82, then both sizes
            // are clamped.
            height = ChartLayoutHelper.floorScaled(2 * margin + entryCount * (entrySize.getHeight() + spacing));
            if (width > maxWidth) {
                width = maxWidth;
            }

            if (height > maxHeight) {
                height = maxHeight;
            }
        } else {
            // Top and bottom legends may use the full width minus both paddings and half the
            // height minus one padding.
            FloatSize available = new FloatSize(layout.getWidthRounded() - 2 * AxisLabelLayout.PADDING, layout.getHeightRounded() / 2 - AxisLabelLayout.PADDING);
            measureStack(available.copy(), layout).copyTo(entrySize);
            int cellWidth = ChartLayoutHelper.floorScaled(markerSize.getWidth() + entrySize.getWidth());
            int availableWidth = ChartLayoutHelper.roundScaled(available.getWidth()) - margin;
            // Integer division; zero columns becomes one.
            int columns = availableWidth / cellWidth;
            if (columns == 0) {
                columns = 1;
            }

            FloatSize rowSize = measurePoints(available.copy(), layout).copy();
            // Keys for every entry plus all entry widths side by side.
            int totalWidth = ChartLayoutHelper.floorScaled(markerSize.getWidth() * entryCount + rowSize.getWidth());
            // Both branches set the flag to horizontal; they differ only in the size computed.
            if (totalWidth <= availableWidth) {
                layout.getPrimaryValueAxis().setVertical(false);
                // One row: margin, all entries and one spacing wide, and the tallest entry plus
                // two margins high.
                width = margin + totalWidth + spacing;
                height = ChartLayoutHelper.floorScaled(rowSize.getHeight() + 2 * margin);
            } else {
                layout.getPrimaryValueAxis().setVertical(false);
                width = margin + columns * cellWidth + spacing;
                // Grid height is the row count from floorScaled times entry height plus spacing,
                // plus two margins.
                height = ChartLayoutHelper.floorScaled((float) entryCount / columns) * (ChartLayoutHelper.floorScaled(entrySize.getHeight()) + spacing) + 2 * margin;
                int maxHeight = layout.getHeightRounded() / 2 - AxisLabelLayout.PADDING;
                if (height > maxHeight) {
                    int fittedHeight = 0;
                    int shownCount = 0;

                    // Add rows until the height no longer fits
                    for (; fittedHeight <= maxHeight && shownCount <= entryCount; shownCount += columns) {
                        // Heights are tried for 0, columns, 2 x columns entries and so on;
                        // shownCount has already moved one step past the height last computed when
                        // the loop ends.
                        fittedHeight = ChartLayoutHelper.floorScaled((float) shownCount / columns) * (ChartLayoutHelper.floorScaled(entrySize.getHeight()) + spacing) + 2 * margin;
                    }

                    // When entries remain and the last height overshoots, one row is taken off;
                    // otherwise the last height is used.
                    if (shownCount < entryCount && fittedHeight != maxHeight) {
                        if (fittedHeight > maxHeight) {
                            height = fittedHeight - (ChartLayoutHelper.floorScaled(entrySize.getHeight()) + spacing);
                        }
                    } else {
                        height = fittedHeight;
                    }
                }
            }

            // Final clamp to the layout height minus twice PADDING.
            if (height > layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING) {
                height = layout.getHeightRounded() - 2 * AxisLabelLayout.PADDING;
            }
        }

        return new IntSize(width, height);
    }

    /**
     * No fields exist, so there is nothing to copy.
     */
    public void copyFrom(ChartLayout4 other) {
    }

    /**
     * Returns a new default instance; copyFrom is handed that new instance and does nothing.
     */
    public ChartLayout4 copy() {
        ChartLayout4 result = new ChartLayout4();
        this.copyFrom(result);
        return result;
    }

    /**
     * Delegates to copy, the same as Clone below.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * With no state, any two instances count as equal.
     */
    private boolean isEqualTo(ChartLayout4 other) {
        return true;
    }

    /**
     * Null gives false, the same reference true, any other ChartLayout4 true, and any other type
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        } else {
            return !(obj instanceof ChartLayout4) ? false : this.isEqualTo((ChartLayout4) obj);
        }
    }

    /**
     * Same as clone: returns a fresh instance from copy.
     */
    @Override
    public Object Clone() {
        return this.copy();
    }
}
