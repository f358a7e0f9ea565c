package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The error indicator of a chart series (chart:error-indicator): its chart:style-name
 * and chart:dimension attributes, kept as they stand.
 */
public class ErrorIndicatorElement extends AttributesElement {

    public ErrorIndicatorElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ErrorIndicatorElement() {
        initEmpty();
    }

    public abstract static class ErrorIndicatorAdder extends Delegate {
    }

    public abstract static class ErrorIndicatorSetter extends Delegate {
    }
}
