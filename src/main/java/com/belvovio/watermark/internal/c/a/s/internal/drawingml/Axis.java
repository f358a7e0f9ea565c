package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * An axis of a chartex plot area (cx:axis): its id and hidden attributes and its scaling, title,
 * units, gridlines, tick marks, number format, shape and text properties, kept as they stand.
 */
public class Axis extends AttributesElement {

    public Axis(XmlReader reader) {
        initFromReader(reader);
    }

    public Axis() {
        initEmpty();
    }

    public abstract static class AxisAdder extends Delegate {
    }

    public abstract static class AxisSetter extends Delegate {
    }
}
