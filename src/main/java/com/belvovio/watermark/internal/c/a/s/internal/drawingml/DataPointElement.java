package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * One or more data points of a chart series (chart:data-point): its chart:repeated,
 * chart:style-name and xml:id attributes, kept as they stand.
 */
public class DataPointElement extends AttributesElement {

    public DataPointElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DataPointElement() {
        initEmpty();
    }

    public abstract static class DataPointAdder extends Delegate {
    }

    public abstract static class DataPointAppender extends Delegate {
    }
}
