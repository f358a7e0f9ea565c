package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The header columns of an ODF table column group (table:table-header-columns): its
 * table:table-column children, kept whole.
 */
public class TableHeaderColumns extends AttributesElement {

    public TableHeaderColumns(XmlReader reader) {
        initFromReader(reader);
    }

    public TableHeaderColumns() {
        initEmpty();
    }
}
