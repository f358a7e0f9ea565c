package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An embedded chart element as an animation target (oleChartEl): the type of chart subelement
 * (gridLegend, series, category, ptInSeries or ptInCategory) and its level lvl, 0 by default.
 */
public class OleChartElement extends AttributesElement {

    public OleChartElement(XmlReader reader) {
        initFromReader(reader);
    }

    public OleChartElement() {
        initEmpty();
    }

    public final String getType() {
        return getString("type", null);
    }

    public final long getLevel() {
        return getLong("lvl", 0);
    }

    /** ST_TLChartSubelementType in the schema's order. */
    private static final String[] TYPES = {"gridLegend", "series", "category", "ptInSeries", "ptInCategory"};

    /**
     * Sets the type of chart subelement (type) by its position in ST_TLChartSubelementType:
     * 0 gridLegend, 1 series, 2 category, 3 ptInSeries, 4 ptInCategory.
     */
    public final void setChartType(byte value) {
        setAttribute("type", TYPES[value]);
    }

    /** Sets the level of the subelement (lvl). */
    public final void setChartId(long value) {
        setAttribute("lvl", Long.toString(value));
    }
}
