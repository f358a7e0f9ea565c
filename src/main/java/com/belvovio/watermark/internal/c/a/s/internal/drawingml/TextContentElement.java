/*
 * Handles an element whose content is neither kept nor written. Parsing reads no attributes and
 * skips every child element, and writeElement emits an empty element with the caller's prefix and
 * name, so any content that was read in is lost on output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextContentElement extends XmlElementBase {
    private static final NameTable EMPTY_NAMES = new NameTable("");

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean needRead = false;
        // Walk the child nodes until the matching end element (node type 15) is reached.
        while ((needRead && !reader.isEndOfInput()) || reader.hasNextNode()) {
            needRead = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))
                break;
            if (reader.getNodeType() == 1) {
                // EMPTY_NAMES holds only an empty string and the switch has only a default branch,
                // so every child element is skipped whatever its name. needRead then stops the
                // loop condition from advancing past the node where skipElement left the reader.
                switch (EMPTY_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    public TextContentElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextContentElement() {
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
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        writer.writeEndElement();
    }
}
