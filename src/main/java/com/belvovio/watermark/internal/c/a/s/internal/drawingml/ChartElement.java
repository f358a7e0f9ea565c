package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An ODF chart (chart:chart): its attributes (chart:class, size, style name...) and its title,
 * subtitle, footer, legend, plot area and table, kept as they stand.
 */
public class ChartElement extends AttributesElement {

    public ChartElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ChartElement() {
        initEmpty();
    }
}
