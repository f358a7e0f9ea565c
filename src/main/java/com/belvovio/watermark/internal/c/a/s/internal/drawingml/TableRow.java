package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A row of a DrawingML table (tr): its height h in EMUs, and its tc cells and extLst, kept whole.
 */
public class TableRow extends AttributesElement {

    public TableRow(XmlReader reader) {
        initFromReader(reader);
    }

    public TableRow() {
        initEmpty();
    }

    public final long getHeight() {
        return getLong("h", 0);
    }

    public final void setHeight(long value) {
        setAttribute("h", Long.toString(value));
    }

    public abstract static class Factory extends Delegate {
        public abstract TableRow create();
    }

    public abstract static class Appender extends Delegate {
    }
}
