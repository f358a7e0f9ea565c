/*
 * Keeps one XML element's text:name attribute and writes it back out as an element with no body.
 * parseContent reads the attribute, then walks the body only to reach the end tag of the same
 * name: child elements are skipped, and text and every other node kind are dropped. writeElement
 * writes text:name with no null check and then closes the element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Element carrying a single text:name attribute; child elements are skipped.
 */
public class TextNameElement extends XmlElementBase {
    private String textName;

    @Override
    protected void parseContent(XmlReader parser) {
        // Taken before the attributes are read, so the loop can stop at the matching end tag.
        String uname = parser.getName();
        readAttributes(parser);
        if (parser.isEmpty()) {
            return;
        }
        // Set after skipElement, which has already moved the reader on; while it is set and the
        // reader is not at an end, the condition short-circuits and skips the hasMore call.
        boolean wasRead = false;
        // node type 15 is the end element, 1 a start element
        while ((wasRead && !parser.isEndOfElement() || parser.hasMore())
                && (parser.getNodeType() != 15 || !StringHelper.equals(parser.getName(), uname))) {
            wasRead = false;
            if (parser.getNodeType() == 1) {
                // No case matches, so every child element is skipped; nodes that are not elements
                // pass through the loop and are not stored.
                switch (attributeKeys.indexOf(parser.getName())) {

                    default:
                        parser.skipElement();
                        wasRead = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader parser) {


        while (parser.moveNextAttribute()) {
            if ("xmlns".equals(parser.getAttributeName())) {


                continue;
            }
            // Only text:name (index 0) is stored; other attributes are ignored.
            switch (attributeKeys.indexOf(parser.getName())) {

                case 0: {
                    textName = parser.getValue();


                    // text:name
                    break;
                }
            }
        }


        // Returns the reader to the element node before parseContent checks isEmpty.
        parser.moveToElement();
    }

    private static final NameTable attributeKeys;

    static {

        {
            attributeKeys = new NameTable("text:name");
        }
    }

    public TextNameElement(XmlReader parser) {

        initFromReader(parser);
    }

    public TextNameElement() {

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
    public void writeElement(String uname, XmlWriter writer, String declaredNamespace) {

        writer.writeStartElement(uname, declaredNamespace, null);
        // Written without a null check; no text or child content is written, since none is kept.
        writer.writeAttributeString("text:name", textName);


        writer.writeEndElement();
    }
}
