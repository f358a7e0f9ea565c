package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The deletions a tracked change of an ODF spreadsheet undoes (table:deletions): its
 * table:cell-content-deletion and table:change-deletion children, kept as they stand.
 */
public class Deletions extends AttributesElement {

    public Deletions(XmlReader reader) {
        initFromReader(reader);
    }

    public Deletions() {
        initEmpty();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class AppendDelegate extends Delegate {
    }
}
