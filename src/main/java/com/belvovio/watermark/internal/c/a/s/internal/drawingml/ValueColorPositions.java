package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Where a chartex series' value colors apply (cx:valueColorPositions): its count attribute and
 * its min, mid and max position children, kept as they stand.
 */
public class ValueColorPositions extends AttributesElement {

    public ValueColorPositions(XmlReader reader) {
        initFromReader(reader);
    }

    public ValueColorPositions() {
        initEmpty();
    }

    public abstract static class Adder extends Delegate {
    }

    public abstract static class Setter extends Delegate {
    }
}
