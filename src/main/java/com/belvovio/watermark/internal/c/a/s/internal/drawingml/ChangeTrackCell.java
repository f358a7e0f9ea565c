package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The content of a table cell before a tracked change (table:change-track-table-cell): its cell
 * address, formula and value attributes, and its paragraphs, kept as they stand.
 */
public class ChangeTrackCell extends AttributesElement {

    public ChangeTrackCell(XmlReader reader) {
        initFromReader(reader);
    }

    public ChangeTrackCell() {
        initEmpty();
    }

    public final String getCellAddress() {
        return getString("table:cell-address", null);
    }

    public final String getValueType() {
        return getString("office:value-type", null);
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
