package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The colors of a chartex series' value gradient (cx:valueColors): its minColor, midColor and
 * maxColor children, kept as they stand.
 */
public class ValueColors extends AttributesElement {

    public ValueColors(XmlReader reader) {
        initFromReader(reader);
    }

    public ValueColors() {
        initEmpty();
    }

    public abstract static class Adder extends Delegate {
    }

    public abstract static class Setter extends Delegate {
    }
}
