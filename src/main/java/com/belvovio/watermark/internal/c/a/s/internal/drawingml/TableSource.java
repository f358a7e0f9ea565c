/*
 * Maps one table source element, with a table:name stored as an int code through AuditAction and
 * an unsigned table:index, between XML attributes and fields. parseAttributes fills both fields,
 * child elements are skipped and dropped, and writeElement writes both attributes back through the
 * matching converters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class TableSource extends XmlElementBase {
    /**
     * Int code from AuditAction.parse, turned back to text by AuditAction.format; initDefaults
     * sets it to 0.
     */
    private int tableName;
    /**
     * Held to 0 to 4294967295 by the mask applied on parse.
     */
    private long index;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so the loop does not call read and miss the node the skip already
        // moved to.
        boolean skipped = false;
        // Walk the child nodes until the closing tag of this element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // With no cases, every node of type 1 is skipped.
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
                    // Only the int code from AuditAction.parse is kept, not the original text;
                    // writeElement rebuilds the text with AuditAction.format.
                    this.tableName = AuditAction.parse(reader.getAttributeValue());
                    break;
                case 1:
                    // Stored as an unsigned 32-bit value.
                    this.index = LongConverter.parseLong(reader.getAttributeValue()) & 0xffffffffl;
                    break;
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    public TableSource(XmlReader reader) {
        initFromReader(reader);
    }

    public TableSource() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        tableName = 0;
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
        // Both attributes are written unconditionally, so a source read without them writes the
        // name for code 0 and index 0.
        writer.writeAttribute("table:name", AuditAction.format(this.tableName));
        writer.writeAttribute("table:index", LongConverter.formatLong(this.index));
        writer.writeEndElement();
    }

    private static final NameTable attributes = new NameTable("table:name",
            "table:index");

    public static abstract class ParserBase extends Delegate {
    }

    public static abstract class WriterBase extends Delegate {
    }
}
