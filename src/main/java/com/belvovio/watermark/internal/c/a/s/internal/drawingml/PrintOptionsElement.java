/*
 * Wraps an element whose attributes are kept by AttributesElement; each getter reads one attribute
 * by name as a boolean, passing the value to use when it is absent.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Print options of a sheet (printOptions): centring on the page, headings and grid lines.
 */
public class PrintOptionsElement extends AttributesElement {

    public PrintOptionsElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PrintOptionsElement() {
        initEmpty();
    }

    public final boolean isHorizontalCentered() {
        return getBoolean("horizontalCentered", false);
    }

    public final boolean isVerticalCentered() {
        return getBoolean("verticalCentered", false);
    }

    public final boolean isHeadings() {
        return getBoolean("headings", false);
    }

    public final boolean isGridLines() {
        return getBoolean("gridLines", false);
    }

    /**
     * Unlike the other four getters, this one falls back to true when gridLinesSet is absent.
     */
    public final boolean isGridLinesSet() {
        return getBoolean("gridLinesSet", true);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    /**
     * Callback form that takes a whole PrintOptionsElement through invoke; AddDelegate above
     * declares no method of its own.
     */
    public abstract static class SetDelegate extends Delegate {
        public abstract void invoke(PrintOptionsElement arg);
    }
}
