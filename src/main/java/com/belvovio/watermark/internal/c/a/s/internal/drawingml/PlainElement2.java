/*
 * Represents an element whose attributes and content are all ignored: parsing skips every child
 * and keeps nothing, and writing emits only an empty element with the given uri and name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PlainElement2 extends AnimationElement {

    private final static NameTable _AttributeNames = new NameTable("");

    /**
     * The switch has only a default branch, so every child is skipped. The loop still walks to the
     * matching end tag, leaving the reader on this element's end tag for the caller.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean readerIsS = false;
        for (; ; ) {
            if (!readerIsS || reader.isSkipped())
                if (!reader.read()) break;
            readerIsS = false;

            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
                return;
            if (reader.getNodeType() != 1) continue;
            switch (_AttributeNames.indexOf(reader.getName())) {
                default: {
                    reader.skipElement();
                    readerIsS = true;
                }
            }
        }
    }

    /**
     * No attributes are read, and since the reader never moves onto an attribute no moveToElement
     * call is needed before the isEmptyElement check.
     */
    private void readAttributes(XmlReader reader) {
    }

    public PlainElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public PlainElement2() {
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
    public void writeElement(String uri, XmlWriter writer, String name) {
        writer.writeStartElement(uri, name, null);
        writer.writeEndElement();
    }
}
