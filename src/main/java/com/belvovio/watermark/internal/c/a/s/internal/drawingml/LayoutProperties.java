package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The layout of a chartex series (cx:layoutPr): its parentLabelLayout, regionLabelLayout,
 * visibility, aggregation, binning, geography, statistics and subtotals children, kept as they
 * stand.
 */
public class LayoutProperties extends AttributesElement {

    public LayoutProperties(XmlReader reader) {
        initFromReader(reader);
    }

    public LayoutProperties() {
        initEmpty();
    }

    public abstract static class Adder extends Delegate {
    }

    public abstract static class Setter extends Delegate {
    }
}
