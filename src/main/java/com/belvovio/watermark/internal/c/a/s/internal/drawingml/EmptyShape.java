/*
 * Represents an element that carries no data. Parsing moves the reader past the element and any
 * children without keeping anything. Writing emits a bare element with the caller's prefix and
 * local name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class EmptyShape extends XmlElementBase {

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    /**
     * Holds a single empty entry, so indexOf never selects a real case and every child falls
     * through to skip.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap((String[]) new String[]{""});

    /**
     * Empty on purpose, so the reader stays positioned on the element.
     */
    private void parseAttributes(XmlReader reader) {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getLocalName();

        parseAttributes(reader);

        // An empty element has no children or closing node, so the loop is not entered.
        if (reader.isEmptyElement()) return;

        boolean needNext = false;

        // After a skipped child the reader already stands on the next node, so it is not read again.
        while ((needNext == true && reader.isEof() == false || reader.read()) && (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false)) {
            needNext = false;
            if (reader.getNodeType() == 1) {

                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        // Skipping moves the reader onto the following node, which is why needNext
                        // stops the loop header from reading again.
                        reader.skip();
                        needNext = true;
                        break;
                    }
                }
            }
        }
    }

    public EmptyShape(XmlReader reader) {
        initFromReader(reader);
    }

    public EmptyShape() {
        initEmpty();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The output has no attributes or children, whatever was read.
        writer.writeEndElement();
    }


}
