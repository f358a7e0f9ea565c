/*
 * Keeps the text:change-id attribute of an element: parseAttributes stores its value, parseContent
 * steps over every child element without keeping any, and writeElement puts the attribute back on
 * an otherwise empty element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ChangeIdParser extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Null until a text:change-id attribute is read, and stays null when the element has none.
     */
    private String changeId;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean isEnd = true;
        // After a skip the || short-circuits, so hasMore() is not called and the node the reader
        // already stands on is examined next.
        while ((!isEnd && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            isEnd = true;
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                // No case exists for any index, so every child element lands in default, is
                // skipped, and nothing of it reaches writeElement.
                switch (elementNames.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skipElement();
                        isEnd = false;
                        break;
                }
            }
        }

    }

    private void parseAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Attributes named xmlns are passed over before the lookup.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }

            switch (elementNames.indexOf(xmlReader.getName())) {
                case 0:
                    // The lookup uses the full prefixed name, so the attribute is only kept when
                    // it appears exactly as text:change-id.
                    changeId = xmlReader.getValue();
                    break;
                default:
                    break;
            }
        }
        // Reached after the loop on every path, including when no attribute matched.
        xmlReader.finishAttributes();
    }

    private static final NameTable elementNames = new NameTable("text:change-id");

    public ChangeIdParser(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ChangeIdParser() {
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
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written on each call, whether or not a value was parsed.
        writer.writeAttribute("text:change-id", changeId);
        writer.writeEndElement();
    }

}
