/*
 * Models an element with no recognised attributes or children. parseContent steps over every child
 * element up to this element's end tag, and writeElement writes only an empty start and end tag
 * under the given prefix and name. Reading an element and writing it back therefore drops any
 * content it had.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class Section extends XmlElementBase {
    /**
     * No switch case matches any index from this table, so every child element goes to the default
     * branch.
     */
    private static final NameTable attributeNames = new NameTable("");

    public Section(XmlReader reader) {
        this.initFromReader(reader);
    }

    public Section() {
        this.initEmpty();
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
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped child the reader already stands on the next node; stop at this element's end tag (15)
        boolean empty = false;
        while ((empty && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
        {
            empty = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Each child element is skipped whole, nested content included.
            switch (attributeNames.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    empty = true;
                    break;
            }
        }
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeEndElement();
    }

    /**
     * Reads no attributes, so any on the element are ignored.
     */
    private void parseAttributes(XmlReader reader) {
    }
}
