/*
 * Consumes an XML element and discards everything inside it, then writes back an empty element
 * with the given prefix and name. parseContent skips each child element in turn until the
 * element's own closing tag or the end of input, and no attributes or content are kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class IgnoredElement extends XmlElementBase {

    @Override
    protected void parseContent(final XmlReader reader) {
        String end = reader.readName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean handled = false;
        do {
            // The reader is not advanced right after a skipped child unless it is at an end of
            // element; a false advance ends parsing at end of input.
            if ((handled && (!reader.isEndOfElement()))
                    || reader.advance()) {
                handled = false;
            } else {
                break;
            }
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.readName(), end)) {
                    break;
                } else {
                    continue;
                }
            }

            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child is skipped whatever the lookup
                // returns.
                switch (ignoredAttribute.indexOf(reader.readName())) {
                    default:
                        reader.skipElement();
                        handled = true;
                        break;
                }
            }
        }
        while (true);
    }

    /**
     * Does nothing, so attributes are neither read nor stored.
     */
    private void readAttributes(final XmlReader reader) {
    }

    public IgnoredElement(XmlReader reader) {
        initFromReader(reader);
    }


    public IgnoredElement() {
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
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The start and end tags are written with nothing between them, so any parsed content is
        // absent from the output.
        writer.writeStartElement(prefix, elementName, null);
        writer.writeEndElement();
    }

    private static final NameTable ignoredAttribute = new NameTable("");
}
