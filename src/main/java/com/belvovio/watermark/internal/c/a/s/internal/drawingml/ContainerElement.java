/*
 * Reads and writes an XML element that keeps no attributes and no child content. Parsing walks the
 * element's subtree and skips every child element. Writing emits only an empty start and end pair
 * under the given prefix and name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ContainerElement extends XmlElementBase {
    /**
     * Lookups against this table can only reach the default branch in parseContent, because the
     * switch below has no other case.
     */
    private static final NameTable elementNames = new NameTable("");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean allowUndeclaredNamespaces = false;
        // The element's own name is remembered so that the loop stops only at the end element that
        // closes it, not at the end of some nested child.
        String rootName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        do {
            // When the flag is set, skipNode may already have left the reader on the following
            // node. If isNodeComplete reports false, that node is examined as it is, without
            // calling moveNext. Otherwise moveNext advances the reader, and a false result ends
            // parsing.
            if (allowUndeclaredNamespaces && !reader.isNodeComplete() || reader.moveNext()) {
                // node type 15: end element
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                    return;
                }
                allowUndeclaredNamespaces = false;
                // node type 1: element
                if (reader.getNodeType() == 1) {
                    // With only a default branch, every child element is skipped and the flag is
                    // raised so that the next pass does not step over the node the skip landed on.
                    switch (elementNames.indexOf(reader.getName())) {
                    default:
                        reader.skipNode();
                        allowUndeclaredNamespaces = true;
                        continue;
                    }
                }

            } else {

                return;
            }
        } while (true);
    }

    private void parseAttributes(XmlReader reader) {
    }

    public ContainerElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ContainerElement() {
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
    public void writeElement(String prefix, XmlWriter writer, String rootName) {
        // Nothing is stored, so output is always an empty element regardless of what was parsed.
        writer.writeStartElement(prefix, rootName, null);
        writer.writeEndElement();
    }
}
