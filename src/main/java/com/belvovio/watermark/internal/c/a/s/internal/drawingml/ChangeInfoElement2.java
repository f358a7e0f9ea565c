/*
 * Models an element holding one change-info child. parseContent turns a change-info child into a
 * ChangeInfoElement and skips every other child element. writeElement emits the wrapper with that
 * child under the office prefix. No attributes are read or written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChangeInfoElement2 extends XmlElementBase {
    private ChangeInfoElement changeInfo;
    private static final NameTable attributeNames = new NameTable("change-info");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child nodes until the matching end element (node type 15); 1 is a start element
        boolean isRead = false;
        // When isRead is true, the previous pass called skip(), which already moved the reader
        // past the skipped subtree. The loop then tests that current node instead of calling
        // read(), which would lose it; otherwise read() advances one node.
        while ((isRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elemName))) {
            isRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Children are matched by local name, so any prefix on change-info is accepted; a
            // second change-info child replaces the first.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    changeInfo = new ChangeInfoElement(reader);
                    break;
                default:
                    reader.skip();
                    isRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public ChangeInfoElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public ChangeInfoElement2() {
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
        // writeElement calls changeInfo.writeElement with no null check, so the empty state
        // supplies a blank child to write.
        changeInfo = new ChangeInfoElement();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        changeInfo.writeElement("office", writer, "change-info");
        writer.endElement();
    }
}
