/*
 * Maps one sort key element, holding a field number, a data type and a sort order, between XML
 * attributes and fields. parseAttributes fills the fields, child elements are skipped, and
 * writeElement writes field number and data type each time but the order only when it differs from
 * ascending, the default initDefaults sets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableSortKey extends XmlElementBase {
    /**
     * Kept in a long but held to the unsigned 32-bit range 0 to 4294967295 by the mask applied on
     * parse.
     */
    private long field_num;
    private String dataType;
    private int order;
    /**
     * The int code SortDirection gives "ascending", used both as the default order and as the
     * value the writer leaves out.
     */
    public static final int ascending = SortDirection.parse("ascending");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so the next pass tests for end of input instead of reading past
        // the node the skip left.
        boolean skipped = false;
        // Walk the child nodes until the closing tag of this element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // No cases exist, so every node of type 1 is skipped.
                switch (attributes.lookup(reader.getName()))
                {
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
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributes.lookup(readLocalName(reader))) {
                case 0:
                    // Stored as an unsigned 32-bit value.
                    this.field_num = LongConverter.parseLong(reader.getAttributeValue()) & 0xffffffffl;
                    break;
                case 1:
                    this.dataType = reader.getAttributeValue();
                    break;
                case 2:
                    // Stored as SortDirection's int code and turned back to text by
                    // SortDirection.format on write.
                    this.order = SortDirection.parse(reader.getAttributeValue());
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public TableSortKey(XmlReader reader) {
        initFromReader(reader);
    }

    public TableSortKey() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.order = ascending;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("table:field-number", LongConverter.formatLong(this.field_num));
        // Written with no null check, unlike the order.
        writer.writeAttribute("table:data-type", this.dataType);
        // An order equal to ascending, parsed or defaulted, is left out, so an explicit ascending
        // attribute does not come back on write.
        if (this.order != ascending)
            writer.writeAttribute("table:order", SortDirection.format(this.order));
        writer.writeEndElement();
    }

    private static final NameTable attributes = new NameTable("table:field-number",
            "table:data-type",
            "table:order");

    public static abstract class ParserBase extends Delegate {
    }

    public static abstract class WriterBase extends Delegate {
    }
}
