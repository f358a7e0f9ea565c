/*
 * Exposes the six margin attributes of a pageMargins element as doubles, each read through the
 * base class's getDouble with 0.0 as the fallback. The element is either filled from a reader
 * positioned on it or built empty. Two delegate types are nested for callers, and only SetDelegate
 * declares a callback, invoke, which takes the element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Page margins of a sheet (pageMargins): left, right, top, bottom, header and footer, in inches.
 */
public class PageMarginsElement extends AttributesElement {

    public PageMarginsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PageMarginsElement() {
        initEmpty();
    }

    public final double getLeft() {
        return getDouble("left", 0.0d);
    }

    public final double getRight() {
        return getDouble("right", 0.0d);
    }

    public final double getTop() {
        return getDouble("top", 0.0d);
    }

    public final double getBottom() {
        return getDouble("bottom", 0.0d);
    }

    public final double getHeader() {
        return getDouble("header", 0.0d);
    }

    public final double getFooter() {
        return getDouble("footer", 0.0d);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
        public abstract void invoke(PageMarginsElement arg);
    }
}
