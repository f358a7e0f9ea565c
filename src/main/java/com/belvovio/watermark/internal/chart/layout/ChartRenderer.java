/*
 * Lays out and draws a data table for a category chart: a header row of category labels, optional
 * stacked multi-level category labels, and one row per legend entry with an optional legend key,
 * the series name and each data point's formatted value. computeContentHeight measures the header
 * height and stores it on the secondary value axis through setTryValue, and drawChart reads it
 * back through getTryValue for header label heights and vertical border lengths, so the
 * measurement has to run before drawing. measureChartSize sizes the series-name column and the
 * total row height from the widest and tallest series name. drawStackedCategories walks the
 * category levels and calls drawBarLabels to draw child separators.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Has no fields, so copies are empty new instances and any two instances compare equal; all
 * drawing and measuring is done by the static methods.
 */
class ChartRenderer extends ChartComponent {
    public ChartRenderer() {
    }

    /**
     * Does nothing when the chart has no data table. Data columns span widthVar starting at
     * leftVar; the series-name column sits to the left of leftVar, because rectData starts
     * formatSize's width before it.
     */
    static void drawChart(int leftVar, int topVar, int widthVar, boolean hasPrimAxis, ChartCategoryLayout layout) {
        if (!layout.getChart().hasDataTable()) {
            return;
        }
        DataTableFormat dataTable = (DataTableFormat) layout.getChart().getDataTable();
        // Integer arithmetic: an "a" 6 wide with a label offset of 100 gives 6 * 100 / 300 = 2,
        // and any fraction is truncated.
        int labelSpace = TextMeasurer2.measureText("a", layout.getSecondaryValueAxis().getScaledBounds()).copy().getWidth() * layout.getPrimaryCategoryAxisData().getLabelOffset() / 300;
        IntSize formatSize = layout.getSecondaryValueAxis().getFormat().copy();
        // Header height covers every data row plus the getNewValue band above them.
        int headHeight = formatSize.getHeight() + layout.getSecondaryValueAxis().getNewValue();
        FloatSize legendKeySize = ChartLayout4.getLegendSize(layout).copy();
        ResizableList legendEntries = ChartLayout4.sortSeriesByAxis(true, hasPrimAxis, layout.getSecondaryValueAxis().getItems(), layout);
        IntRectangle rectHead = new IntRectangle(leftVar, topVar, widthVar, headHeight);
        // rectData starts getNewValue below topVar and is widened leftward by the name column, so
        // it covers the name column and all data columns.
        IntRectangle rectData = new IntRectangle(leftVar - formatSize.getWidth(), topVar + layout.getSecondaryValueAxis().getNewValue(), widthVar + formatSize.getWidth(), formatSize.getHeight());
        if (dataTable.hasBorderOutline()) {
            ShapeRenderer.drawOutlinePaint(layout.getSecondaryValueAxis().getShadeColor().toNative(), Color2.BLACK.toNative(), layout, FloatRectangle.fromIntRectangle(rectHead).copy(), (FillPair) dataTable.getLineFormat());
            ShapeRenderer.drawOutlinePaint(layout.getSecondaryValueAxis().getShadeColor().toNative(), Color2.BLACK.toNative(), layout, FloatRectangle.fromIntRectangle(rectData).copy(), (FillPair) dataTable.getLineFormat());
        }
        // Rows share the height evenly, e.g. a height of 60 over 3 legend entries gives rows of
        // 20.
        float rowHeight = (float) formatSize.getHeight() / legendEntries.size();
        if (dataTable.hasBorderHorizontal()) {
            // Starts at 1 so only interior row separators are drawn; the outer edges come from the
            // outline above.
            for (int i4 = 1; i4 < legendEntries.size(); i4++) {
                FloatPoint floatStart = new FloatPoint((float) rectData.getLeft(), (float) rectData.getTop() + i4 * rowHeight);
                FloatPoint floatEnd = new FloatPoint((float) rectData.getRight(), (float) rectData.getTop() + i4 * rowHeight);
                ShapeRenderer.paintFill(floatStart, floatEnd, layout.getSecondaryValueAxis().getShadeColor().toNative(), (LineFormat2) dataTable.getLineFormat().getBaseFormat(), layout);
            }
        }

        int maxPointCount = ChartCategoryLayout.getMaxPointCount(layout.getAllSeries());
        TextFont primaryAxisBounds = layout.getSecondaryValueAxis().getBounds();
        // Each point gets an equal column, e.g. a width of 300 over 4 points gives 75.
        float baseInterval = (float) widthVar / maxPointCount;
        // Mode 0 formats raw category values through the axis; mode 1 uses the category text, and
        // is chosen when the number format is linked or multi-level categories exist, in both
        // cases only when categories exist.
        int labelMode = 0;
        ResizableList categories = layout.getCategories();
        ResizableList[] categoryLevels = layout.getLevelCategories();
        if (layout.getPrimaryCategoryAxisData().isNumberFormatLinked() && categories.size() > 0) {
            labelMode = 1;
        }
        if (categoryLevels != null && categoryLevels.length > 0 && categories.size() > 0) {
            labelMode = 1;
        }

        for (int i5 = 0; i5 < maxPointCount; i5++) {
            if (dataTable.hasBorderVertical()) {
                FloatPoint fs = new FloatPoint((float) leftVar + baseInterval * i5, (float) rectHead.getTop());
                FloatPoint fe = new FloatPoint((float) leftVar + baseInterval * i5, (float) rectHead.getTop() + layout.getSecondaryValueAxis().getTryValue());
                ShapeRenderer.paintFill(fs, fe, layout.getSecondaryValueAxis().getShadeColor().toNative(), (LineFormat2) dataTable.getLineFormat().getBaseFormat(), layout);
            }
            int index = i5;
            // With reversed plot order, column 0 shows the last category: with 4 points, i5 = 0
            // reads index 3.
            if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                index = maxPointCount - i5 - 1;
            }
            String text = "";
            // There may be fewer categories than points; the extra columns get empty text but are
            // still drawn.
            if (index <= layout.getCategories().size() - 1) {
                CategoryLabel category = (CategoryLabel) categories.get_Item(index);
                if (labelMode == 0) {
                    text = AxisRenderer.formatAxisValue(category.getValue(), layout.getPrimaryCategoryAxisData());
                } else {
                    String string1 = "";
                    int d1 = 0;
                    String string2 = index < categories.size() ? category.getText() : "";
                    boolean isComplex = index < categories.size() && category.isNumeric();
                    text = LabelFormatter.formatLabel(category.getValue(), string2, isComplex);
                }
            }
            // The label box is pushed down by labelSpace and shortened by the same amount, so it
            // stays within the header height stored by computeContentHeight.
            TextMeasurer2.drawText(new FloatRectangle(leftVar + i5 * baseInterval, (topVar + labelSpace), baseInterval, layout.getSecondaryValueAxis().getTryValue() - labelSpace).copy(), text, 0, layout.getSecondaryValueAxis().getBounds(), layout.getSecondaryValueAxis().getFillColor().toNative(), 1, 2, layout);
        }

        // Stacked levels start at the top of the data rows; with reversed plot order they start at
        // the header's right edge, and the spans advance leftward.
        if (categoryLevels != null && categoryLevels.length > 0 && layout.getCategories().size() > 0) {
            ChartAxis param2 = layout.getPrimaryCategoryAxisData();
            float levelSpace = labelSpace;
            float layoutTop = topVar;
            boolean goUp = false;
            float levelTop = rectData.getTop();
            float levelOffset = 0.0F;
            float startX;
            if (!layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                startX = rectHead.getLeft();
            } else {
                startX = rectHead.getRight();
            }
            drawStackedCategories(categoryLevels, startX, levelTop, levelSpace, goUp, baseInterval, 2, layoutTop, rectHead.copy(), false, param2, layout);
        }
        // One row per legend entry, placed at rectData's top plus the row index times rowHeight.
        for (int i6 = 0; i6 < legendEntries.size(); i6++) {
            LegendEntry leg = (LegendEntry) legendEntries.get_Item(i6);
            ChartSeries series = leg.getSeries();
            float rowY = rectData.getTop() + i6 * rowHeight;
            float width1 = 0.0F;
            // When the legend key is shown, it is drawn after a padding, and width1 shifts the
            // series name right by the key width plus that padding.
            if (dataTable.getShowLegendKey()) {
                FloatRectangle floatRectangle = new FloatRectangle(rectData.getLeft() + ChartLayout4.padding, rowY, legendKeySize.getWidth(), rowHeight).copy();
                ChartLayout4.drawSeriesElement(floatRectangle, leg, layout);
                width1 = legendKeySize.getWidth() + ChartLayout4.padding;
            }
            String seriesName = series.getName();
            FloatSize textSize = TextMeasurer2.measureString(seriesName, layout.getSecondaryValueAxis().getScaledBounds()).copy();
            // Centers the name vertically in its row: rowY + rowHeight / 2 - textHeight / 2.
            FloatPoint textPos = new FloatPoint(leftVar - formatSize.getWidth() + width1, rowY + rowHeight / 2.0F - textSize.getHeight() / 2.0F);
            TextMeasurer2.drawText(new FloatRectangle(textPos.copy(), textSize.copy()), seriesName, 0, primaryAxisBounds, layout.getSecondaryValueAxis().getFillColor().toNative(), 1, 2, layout);
            for (int i8 = 0; i8 < series.getDataPoints().size(); i8++) {
                // Separators are drawn after each point except the last, at (i8 + 1) *
                // baseInterval, because the right edge is covered by the outline.
                if (dataTable.hasBorderVertical() && i8 < series.getDataPoints().size() - 1) {
                    FloatPoint floatPoint = new FloatPoint((float) leftVar + (i8 + 1) * baseInterval, rowY);
                    FloatPoint floatPoint1 = new FloatPoint((float) leftVar + (i8 + 1) * baseInterval, rowY + rowHeight);
                    ShapeRenderer.paintFill(floatPoint, floatPoint1, layout.getSecondaryValueAxis().getShadeColor().toNative(), (LineFormat2) dataTable.getLineFormat().getBaseFormat(), layout);
                }
                int index2 = i8;
                // Reversed order only changes which point is read; the column position still
                // follows i8.
                if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                    index2 = series.getDataPoints().size() - i8 - 1;
                }
                DataLabel dataLabel = (DataLabel) series.getDataPoints().get_Item(index2);
                // A deleted label leaves its cell empty, though separators are still drawn.
                if (!dataLabel.isDeleted()) {
                    String labelText = dataLabel.getText();
                    String valueText = LabelFormatter.formatLabel(Double.valueOf(dataLabel.getValue()), labelText, false);
                    // Reuses textSize, which held the series-name size, for the value text.
                    TextMeasurer2.measureString(valueText, layout.getSecondaryValueAxis().getScaledBounds()).copyTo(textSize);
                    // Centers the value in its column: with leftVar 100, i8 1, interval 75 and
                    // text width 30, x = 100 + 75 + 37.5 - 15 = 197.5.
                    textPos = new FloatPoint(leftVar + i8 * baseInterval + baseInterval / 2.0F - textSize.getWidth() / 2.0F, rowY + rowHeight / 2.0F - textSize.getHeight() / 2.0F);
                    TextMeasurer2.drawText(new FloatRectangle(textPos.copy(), textSize.copy()), valueText, 0, primaryAxisBounds, layout.getSecondaryValueAxis().getFillColor().toNative(), 1, 2, layout);
                }
            }
        }
    }

    /**
     * Draws each level of labels as one band, moving y by dy plus the level's label height after
     * every level. unitWidth is the width of one leaf category, and dataBaseY is the y where
     * vertical separators start.
     */
    private static void drawStackedCategories(ResizableList<CategoryLabel>[] labels, float startPos, float y0var, float dy, boolean goUp, double unitWidth, int labelTextAlign, float dataBaseY, IntRectangle dataAreaRect, boolean horizontal, ChartAxis axis, ChartCategoryLayout layout) {
        int labelTextIndent = 0;
        float y4 = y0var;
        DataTableFormat dataTable = layout.getChart().getDataTable();
        LegendBuilder legendBuilder = layout.getSecondaryValueAxis();
        FloatSize labelSize = new FloatSize((float) unitWidth, dataAreaRect.getHeight() / 2.0F);
        for (int i = 0; i < labels.length; i++) {
            ResizableList<CategoryLabel> currentLabels = labels[i];

            // Every label in a level is boxed at the level's largest width and height, so the
            // labels line up.
            IntSize size = measureLabels(currentLabels, labelTextIndent, legendBuilder, labelSize.copy()).copy();
            float x5Offset = startPos;
            for (int j = 0; j < currentLabels.size(); j++) {
                CategoryLabel category = currentLabels.get_Item(j);
                String text = LabelFormatter.formatLabel(category.getValue(), category.getText(), category.isNumeric());
                // Width of the label span: number of leaf categories times the unit width
                float span = (float) (AxisRenderer.countLeaves(category) * unitWidth);
                float xPos;
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    // Centers the label in its span: with x5Offset 100, span 150 and width 40,
                    // xPos = 100 + 75 - 20 = 155 (integer halving of the width).
                    xPos = x5Offset + span / 2.0F - size.getWidth() / 2;
                } else {
                    // With reversed order the span lies to the left of x5Offset, so its center is
                    // subtracted.
                    xPos = x5Offset - span / 2.0F - size.getWidth() / 2;
                }
                float yPos;
                if (goUp) {
                    yPos = y4;
                } else {
                    // When not going up, the label box ends at y4 and extends toward smaller y.
                    yPos = y4 - size.getHeight();
                }
                FloatRectangle rect = new FloatRectangle(xPos, yPos, size.getWidth(), size.getHeight());
                TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(rect.copy())).copy(), text, labelTextIndent, legendBuilder.getBounds(), legendBuilder.getFillColor().toNative(), 1, labelTextAlign, layout);
                // With vertical borders, a separator is drawn at the span's start, and the
                // children's separators run from dataBaseY to where the next level would sit.
                if (layout.getChart().getDataTable().hasBorderVertical()) {
                    FloatPoint fsStart = new FloatPoint(x5Offset, dataBaseY);
                    FloatPoint fsEnd = new FloatPoint(x5Offset, y4);
                    ShapeRenderer.paintFill(fsStart, fsEnd, legendBuilder.getShadeColor().toNative(), (LineFormat2) dataTable.getLineFormat().getBaseFormat(), layout);
                    float newY4 = y4;
                    if (goUp) {
                        newY4 = y4 + (dy + size.getHeight());
                    } else {
                        newY4 = y4 - (dy + size.getHeight());
                    }
                    drawBarLabels(category.getChildren(), x5Offset, dataBaseY, newY4, goUp, unitWidth, axis, layout);
                }
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    x5Offset += span;
                } else {
                    x5Offset -= span;
                }
            }
            // Closes the level with a separator at the end of the last span.
            if (dataTable.hasBorderVertical()) {
                FloatPoint lineStart = new FloatPoint(x5Offset, dataBaseY);
                FloatPoint lineEnd = new FloatPoint(x5Offset, y4);
                ShapeRenderer.paintFill(lineStart, lineEnd, legendBuilder.getShadeColor().toNative(), (LineFormat2) dataTable.getLineFormat().getBaseFormat(), layout);
            }
            if (goUp) {
                y4 += dy + size.getHeight();
            } else {
                y4 -= dy + size.getHeight();
            }
        }
    }

    /**
     * Takes the largest width and the largest height separately, which can come from different
     * labels; an empty list gives 0 by 0.
     */
    static IntSize measureLabels(ResizableList<CategoryLabel> labels, int labelTextIndent, LegendBuilder legendBuilder, FloatSize labelSize) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < labels.size(); i++) {
            CategoryLabel category = labels.get_Item(i);
            IntSize currentSize = TextMeasurer2.measureText(LabelFormatter.formatLabel(category.getValue(), category.getText(), category.isNumeric()), labelTextIndent, legendBuilder.getScaledBounds(), labelSize.copy(), 1, 1).copy();

            if (currentSize.getWidth() > width) {
                width = currentSize.getWidth();
            }
            if (currentSize.getHeight() > height) {
                height = currentSize.getHeight();
            }
        }
        return new IntSize(width, height);
    }

    /**
     * Draws a separator at the end of each label's span, not at x0var itself: spans of 2 and 1
     * leaves with unitWidth 50 from x0var 100 give lines at 200 and 250 (or 0 and -50 when
     * reversed).
     */
    private static void drawBarLabels(ResizableList<CategoryLabel> labels, float x0var, float y0var, float y1, boolean horizontal, double unitWidth, ChartAxis axis, ChartCategoryLayout layout) {
        float xPos = x0var;
        for (int i = 0; i < labels.size(); i++) {
            float x1 = (float) (AxisRenderer.countLeaves(labels.get_Item(i)) * unitWidth);
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                xPos += x1;
            } else {
                xPos -= x1;
            }
            FloatPoint lineStart = new FloatPoint(xPos, y0var);
            FloatPoint lineEnd = new FloatPoint(xPos, y1);
            ShapeRenderer.paintFill(lineStart, lineEnd, layout.getSecondaryValueAxis().getShadeColor().toNative(), (LineFormat2) layout.getChart().getDataTable().getLineFormat().getBaseFormat(), layout);
        }
    }

    /**
     * The width fits the widest series name, plus the legend key and padding when the key is
     * shown. The height is one rounded row height per series.
     */
    static IntSize measureChartSize(ChartCategoryLayout layout) {
        FloatSize maxTextSize = new FloatSize();
        DataTableFormat dataTable = (DataTableFormat) layout.getChart().getDataTable();
        measureLegend(layout).copyTo(maxTextSize);
        int i;
        if (dataTable.getShowLegendKey()) {
            i = TypeUtils.roundTo(ChartLayout4.getLegendSize(layout).copy().getWidth() + maxTextSize.getWidth(), 13) + ChartLayout4.padding + 1;
        } else {
            i = TypeUtils.roundTo(maxTextSize.getWidth(), 13) + 1;
            // No measurable names and no key still leaves a padding so the column isn't collapsed.
            if (maxTextSize.getWidth() == 0.0F) {
                i += ChartLayout4.padding;
            }
        }

        int roundTo;
        // When no name has height, e.g. there are no series, the row height falls back to the
        // measured height of "A".
        if (maxTextSize.getHeight() == 0.0F) {
            roundTo = TypeUtils.roundTo(Graphics.fromImage(new Bitmap(1, 1)).measureString("A", layout.getSecondaryValueAxis().getScaledBounds()).copy().getHeight() + 0.5, 14) + 1 + ChartLayout4.padding;
        } else {
            roundTo = TypeUtils.roundTo(maxTextSize.getHeight() + 0.5, 14) + 1 + ChartLayout4.padding;
        }
        if (i > layout.getWidthRounded()) {
            i = layout.getWidthRounded();
        }
        // This second clamp is the tighter one, so the width never exceeds the layout width minus
        // twice the padding.
        if (i > layout.getWidthRounded() - 2 * AxisLabelLayout.PADDING) {
            i = layout.getWidthRounded() - 2 * AxisLabelLayout.PADDING;
        }
        return new IntSize(i, roundTo * layout.getAllSeries().size());
    }

    /**
     * A 1x1 bitmap only supplies a Graphics to measure with. Width and height maxima are tracked
     * separately; with no series the result is 0 by 0.
     */
    private static FloatSize measureLegend(ChartCategoryLayout layout) {
        ResizableList allSeries = layout.getAllSeries();
        FloatSize maxSize = new FloatSize(0.0F, 0.0F);
        FloatSize currentSize = new FloatSize();
        Graphics graphics = Graphics.fromImage(new Bitmap(1, 1));
        for (int i = 0; i < allSeries.size(); i++) {
            graphics.measureString(((ChartSeries) allSeries.get_Item(i)).getName(), layout.getSecondaryValueAxis().getScaledBounds()).copyTo(currentSize);
            if (maxSize.getWidth() < currentSize.getWidth()) {
                maxSize.setWidth(currentSize.getWidth());
            }
            if (maxSize.getHeight() < currentSize.getHeight()) {
                maxSize.setHeight(currentSize.getHeight());
            }
        }
        return maxSize;
    }

    /**
     * Returns the header height plus the height of any category levels; it also stores the
     * single-row height on the secondary value axis as a side effect.
     */
    static int computeContentHeight(IntRectangle spaceArea, ChartCategoryLayout layout) {
        LegendBuilder axis = layout.getSecondaryValueAxis();
        int levelSpace = TextMeasurer2.measureText("a", axis.getScaledBounds()).copy().getWidth() * layout.getPrimaryCategoryAxisData().getLabelOffset() / 300;
        int level = 0 + levelSpace;
        TextFont bounds = axis.getScaledBounds();
        ResizableList categories = layout.getCategories();
        ResizableList[] levels = layout.getLevelCategories();
        // With an axis model, the area width is split across the axis pool entries to get each
        // label's measuring width.
        float unitWidth = layout.getPrimaryCategoryAxisData().getAxisModel() != null ? (float) spaceArea.getWidth() / layout.getPrimaryCategoryAxisData().pool.size() : categories.size();
        // Labels are measured within half the area height.
        FloatSize labelSize = new FloatSize(unitWidth, spaceArea.getHeight() / 2.0F);
        IntSize maxSize = new IntSize(0, 0);
        if (categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                CategoryLabel category = (CategoryLabel) categories.get_Item(i);
                IntSize textSize = TextMeasurer2.measureText(LabelFormatter.formatLabel(category.getValue(), category.getText(), category.isNumeric()), 0, bounds, labelSize.copy(), 1, 1, true).copy();
                if (textSize.getWidth() > maxSize.getWidth()) {
                    maxSize.setWidth(textSize.getWidth());
                }
                if (textSize.getHeight() > maxSize.getHeight()) {
                    maxSize.setHeight(textSize.getHeight());
                }
            }
        } else {
            // With no categories, the row is sized from the sample text "123".
            TextMeasurer2.measureText("123", 0, bounds, labelSize.copy(), 1, 1).copyTo(maxSize);
        }
        int totalHeight = level + maxSize.getHeight();
        // Stored before the level heights are added, so drawChart's header labels and vertical
        // borders cover only the first row: offset 2 plus tallest label 14 gives 16.
        axis.setTryValue(totalHeight);
        int levelsHeight = 0;
        if (levels != null && levels.length > 0 && categories.size() > 0) {
            // Each level adds one offset plus its tallest label: two levels of height 12 turn 16
            // into 16 + 4 + 24 = 44.
            totalHeight += levelSpace * levels.length;
            for (int i = 0; i < levels.length; i++) {
                levelsHeight += measureLabels(levels[i], 0, axis, labelSize.copy()).copy().getHeight();
            }
        }
        return totalHeight + levelsHeight;
    }

    /**
     * Nothing to copy, since the class holds no state.
     */
    public void copyStateTo(ChartRenderer hb) {
    }

    public ChartRenderer createCopy() {
        ChartRenderer hb = new ChartRenderer();
        copyStateTo(hb);
        return hb;
    }

    @Override
    public Object clone() {
        return createCopy();
    }

    /**
     * Always true, so equals treats any two ChartRenderer instances as equal.
     */
    private boolean isStateEqual(ChartRenderer hb) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ChartRenderer)) {
            return false;
        }
        return isStateEqual((ChartRenderer) obj);
    }

    @Override
    public Object Clone() {
        return createCopy();
    }
}
