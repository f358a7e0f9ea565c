/*
 * Keeps one XML element's optional number format string, its number letter sync flag and its text
 * content, and writes them back out. parseContent reads the two attributes, then skips child
 * elements and joins text nodes into content up to the end tag of the same name. writeElement
 * writes each attribute only when it is set, that is a non-null format or a sync flag other than
 * -1, followed by any text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Element with number format attributes and text content.
 */
public class NumberFormatElement4 extends XmlElementBase {
    private String numFormat;
    /**
     * Three states: -1 means absent; when it is written, 1 becomes "true" and any other value
     * "false".
     */
    private byte numLetterSync;
    private String content;

    @Override
    protected void parseContent(XmlReader parser) {
        // Taken before the attributes are read, so the loop can recognise the matching end tag.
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
                // No case matches, so every child element is skipped.
                switch (attributeKeys.indexOf(parser.getName())) {

                    default:
                        parser.skipElement();
                        wasRead = true;
                        continue;
                }
            }
            // text (3), whitespace (13) and significant whitespace (14)
            if (parser.getNodeType() != 3 && parser.getNodeType() != 13 && parser.getNodeType() != 14) {
                continue;
            }
            String value = parser.getValue();

            {
                // Text nodes are joined in order; content stays null if the body has no text.
                content = StringHelper.concat(content, value);
            }
        }
    }

    private void readAttributes(XmlReader parser) {
        while (parser.moveNextAttribute()) {
            if ("xmlns".equals(parser.getAttributeName())) {


                continue;
            }
            // Index 0 is style:num-format and index 1 is style:num-letter-sync; other attributes
            // are dropped.
            switch (attributeKeys.indexOf(parser.getName())) {

                case 0: {
                    numFormat = parser.getValue();


                    // style:num-format
                    break;
                }

                case 1: {
                    numLetterSync = parseBoolean(parser.getValue());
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
            attributeKeys = new NameTable("style:num-format", "style:num-letter-sync");
        }
    }

    public NumberFormatElement4(XmlReader parser) {

        initFromReader(parser);
    }

    public NumberFormatElement4() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks the sync flag as absent, so a new element writes no num-letter-sync attribute.
        numLetterSync = -1;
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
        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }
        if (numLetterSync != -1) {
            writer.writeAttributeString("style:num-letter-sync", (numLetterSync == 1 ? "true" : "false"));
        }


        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }
}
