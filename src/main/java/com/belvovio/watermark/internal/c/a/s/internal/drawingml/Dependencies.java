package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The dependencies of a tracked change of an ODF spreadsheet (table:dependencies): its
 * table:dependency children, kept as they stand.
 */
public class Dependencies extends AttributesElement {

    public Dependencies(XmlReader reader) {
        initFromReader(reader);
    }

    public Dependencies() {
        initEmpty();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class AppendDelegate extends Delegate {
    }
}
