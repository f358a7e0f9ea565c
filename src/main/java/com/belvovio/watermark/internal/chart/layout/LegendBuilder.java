/*
 * Collects the legend entries for a chart's data table and supplies the font and colours used to
 * draw them. The constructor builds one entry per series of the category layout, but only when the
 * chart has a data table; otherwise the entry list stays null. The font and fill lookups read the
 * chart's data table format again on every call. The size state is one held object that
 * applyFormat writes into and getFormat hands out.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.util.TypeUtils;

class LegendBuilder {
    IntRectangle defaultFormat = IntRectangle.Empty.copy();
    private ChartCategoryLayout chartData;
    private IntSize formatState = IntSize.empty.copy();
    private int newValue;
    private int tryValue;
    private ResizableList<LegendEntry> items;

    LegendBuilder(DataTableFormat dataTableFormat, ChartCategoryLayout chartData) {
        this.chartData = chartData;
        // Without a data table the builder returns here and items stays null, so getItems returns
        // null and populateItems must not be called.
        if (!chartData.getChart().hasDataTable()) {
            return;
        }
        this.setTryValue(0);
        this.setNewValue(0);
        // The list must exist before populateItems runs, because that method only appends to it.
        this.items = new ResizableList<LegendEntry>();
        this.populateItems(dataTableFormat);
    }

    Color2 getShadeColor() {
        // Base colour is dark1, theme colour 0 (Chart.getThemeColor: from the override scheme when
        // the chart overrides its theme, else from the owner's theme), as the grid lines take it.
        Color2 shade = this.chartData.getChart().getThemeColor((byte) 0).copy();
        // Scales the brightness by 0.75 and writes the result back into shade, then sets alpha to
        // 255.
        ShapeRenderer.adjustBrightness(shade.copy(), 0.75).copyTo(shade);
        return Color2.withAlpha(255, shade.copy());
    }

    ResizableList<LegendEntry> getItems() {
        return this.items;
    }

    void populateItems(DataTableFormat dataTableFormat) {
        ResizableList<ChartSeries> series = this.chartData.getAllSeries();
        int i = 0;
        while (i < series.size()) {
            ChartSeries ser = (ChartSeries) series.get_Item(i);
            // Adds one entry per series in getAllSeries order, each of kind 1 and carrying the
            // series' own index rather than the loop position.
            LegendEntry legend = new LegendEntry((Chart) dataTableFormat.getChart());
            legend.setIndex(ser.getIndex());
            legend.setKind(1);
            legend.setSeries(ser);
            this.items.addItem(legend);
            ++i;
        }
    }

    public TextFont getBounds() {
        Chart chart = this.chartData.getChart();
        return chart.getFont(TypeUtils.asType(chart.getDataTableFormat(), DataTableFormat.class).getTextFormat());
    }

    /** The chart's data table (c:dTable), whose legend this is. */
    DataTableFormat getDataTable() {
        return this.chartData.getChart().getDataTable();
    }

    /** The data table's text font, as getBounds gives it (the data table legend's name). */
    public TextFont getFont() {
        return getBounds();
    }

    public TextFont getScaledBounds() {
        // Example: an em size of 16 with a DPI scale of 1 gives 16 * 0.75 / 1 = 12, and with a
        // scale of 2 it gives 6.
        float emSize = this.getBounds().getEmSize() * 0.75F / ShapeRenderer.getDpiScale();
        return new TextFont(this.getBounds().getFamily(), emSize, this.getBounds().getStyle(), 3);
    }

    public Color2 getFillColor() {
        Chart chart = this.chartData.getChart();
        Color2 defaultFillColor = chart.getThemeColor((byte) 0).copy();
        // Theme colour 0 goes to resolveFillColor as the default colour, together with the data
        // table's text format.
        return chart.resolveFillColor(TypeUtils.asType(chart.getDataTableFormat(), DataTableFormat.class).getTextFormat(), defaultFillColor.copy());
    }

    IntSize getFormat() {
        return this.formatState;
    }

    void applyFormat(IntSize format) {
        // formatState is never reassigned, so a reference obtained from getFormat also sees the
        // values written here.
        format.copyTo(this.formatState);
    }

    public final ChartCategoryLayout getChartData() {
        return this.chartData;
    }

    int getNewValue() {
        return this.newValue;
    }

    void setNewValue(int value) {
        this.newValue = value;
    }

    int getTryValue() {
        return this.tryValue;
    }

    void setTryValue(int value) {
        this.tryValue = value;
    }
}
