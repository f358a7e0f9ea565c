/*
 * Reads the id and idx attributes of a connector end, passes over any child content, and writes
 * both attributes back as decimal numbers. Both fields stay 0 unless an attribute sets them,
 * because initDefaults assigns nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * End of a connector (stCxn, endCxn): the id of the shape it is attached to and the index of that
 * shape's connection site, both unsigned integers.
 */
public class ConnectorEnd extends XmlElementBase {
    private long id;
    private long idx;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("id", "idx");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.getIndex(readLocalName(reader))) {
                case 0:
                    // The value is trimmed first, so " 5 " parses as 5. An empty value, a
                    // non-numeric value, or one beyond the long range throws
                    // NumberFormatException.
                    id = Long.parseLong(reader.getAttributeValue().trim());
                    break;
                case 1:
                    idx = Long.parseLong(reader.getAttributeValue().trim());
                    break;
            }
        }
        // Moves back from the attributes to the element, so isEmptyElement tests the element
        // itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // The element has no children; any content is passed over up to its end tag.
        boolean skipped = false;
        // After skipElement the reader already stands on the next node, so hasMore is not called
        // again for that pass.
        while ((skipped && !reader.wasSkipped()) || reader.hasMore()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() == 1) {
                reader.skipElement();
                skipped = true;
            }
        }
    }

    public ConnectorEnd(XmlReader reader) {
        initFromReader(reader);
    }

    public ConnectorEnd() {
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
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Both attributes are always written, so a new ConnectorEnd writes id="0" idx="0".
        writer.writeAttributeString("id", Long.toString(id));
        writer.writeAttributeString("idx", Long.toString(idx));
        writer.writeEndElement();
    }

    public final long getId() {
        return id;
    }

    public final void setId(long value) {
        id = value;
    }

    public final long getIdx() {
        return idx;
    }

    public final void setIdx(long value) {
        idx = value;
    }
}
