/*
 * Reads and writes one change-track table cell element: the reader constructor fills the table:id
 * attribute and an optional nested ChangeTrackCell child, and writeElement emits both back.
 * parseContent consumes the attributes through parseAttributes before it walks any child. The
 * no-argument constructor starts from an empty state in which initEmptyState supplies a fresh
 * ChangeTrackCell.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChangeTrackTableCell extends XmlElementBase {
    private String id;
    private ChangeTrackCell cell;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement, which already leaves the reader on the next node, so the loop
        // then checks only for end of input instead of calling read again and losing that node.
        boolean skipped = false;
        // Walk the child nodes until the closing tag of this element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Children are matched against the attribute name table, where index 0 is
                // "change-track-table-cell"; a child with any other name is skipped.
                switch (attributes.lookup(reader.getName()))
                {
                    case 0:
                        cell = new ChangeTrackCell(reader);
                        break;
                    default:
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            // Namespace declarations carry no data for this element and are passed over.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributes.lookup(readLocalName(reader))) {
                case 1:
                    this.id = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public ChangeTrackTableCell(XmlReader reader) {
        initFromReader(reader);
    }

    public ChangeTrackTableCell() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        this.cell = new ChangeTrackCell();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.id != null)
            writer.writeAttribute("table:id", this.id);
        // The cell is written under the table prefix with the fixed name change-track-table-cell,
        // so cell must be set, either by initEmptyState or by a parsed child, before writing.
        this.cell.writeElement("table", writer, "change-track-table-cell");
        writer.writeEndElement();
    }

    /**
     * Index 0 names the child element and index 1 the table:id attribute; the case numbers in both
     * parsing methods depend on this order.
     */
    private static final NameTable attributes = new NameTable("change-track-table-cell",
            "table:id");
}
