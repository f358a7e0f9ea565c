/*
 * Reads an element but keeps nothing from it: readAttributes reads nothing, and every child
 * subtree is skipped until the matching end tag. Writing always produces an empty element with the
 * given alias and name, so any content that was read is lost on a round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NoOpElement extends AnimationElement {

    @Override
    protected void parseContent(XmlReader reader) {
        String rootElement = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEndElement()) || reader.hasNextNode()) {
            skipNextRead = false;
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getLocalName(), rootElement)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // The switch has no cases, so every child start tag goes to default whatever the
                // name lookup returns.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    reader.skipElement();
                    // Makes the next pass examine the node left after the skipped subtree instead
                    // of advancing past it.
                    skipNextRead = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public NoOpElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Gives the same written output as the reader constructor, because the class holds no state.
     */
    public NoOpElement() {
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
    public void writeElement(String nsAlias, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsAlias, elementName, null);
        writer.writeEndElement();
    }


    static {
        attributeNames = new NameTable(new String[]{""});
    }


    private static final NameTable attributeNames;
}
