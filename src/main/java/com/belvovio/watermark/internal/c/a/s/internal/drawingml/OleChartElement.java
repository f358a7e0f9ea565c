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
}
