/*
 * Reads and writes an element that keeps no data. parseContent ignores attributes and skips every
 * child element. writeElement emits an empty start and end tag under the caller's prefix and name,
 * so any attributes or children in the input are dropped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class UnnamedElement extends XmlElementBase {
    /**
     * Holds only the empty name; no switch case in parseContent uses its index.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        // Checked after readAttributes, which reads nothing, so a self-closing element returns at
        // once.
        if (reader.isEmpty()) {
            return;
        }
        // set when skip() has already moved the reader to the next node
        boolean skipUnknownElement = false;
        while ((skipUnknownElement && !reader.isEndElement() || reader.hasPendingContent())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipUnknownElement = false;
            switch (reader.getNodeType()) {
                case 1:
                    // The only branch is the default, so each child element is skipped in turn.
                    switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                        default:
                            reader.skip();
                            skipUnknownElement = true;
                            break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public UnnamedElement(XmlReader reader) {
        initFromReader(reader);
    }

    public UnnamedElement() {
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
    public void writeElement(String namespacePrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(namespacePrefix, localName, null);
        // Always writes no attributes and no content, whatever was parsed.
        writer.writeEndElement();
    }
}
