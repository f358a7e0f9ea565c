/*
 * Keeps one XML element's fixed flag, data style name, time value and text content, and writes
 * them back out. Unlike the date elements, the time value stays the raw attribute string and is
 * never parsed, so it is written back exactly as it was read. parseContent reads the attributes,
 * then skips child elements and joins text nodes into content, and writeElement writes each
 * attribute only when it is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Element with fixed, data style and time value attributes and text content.
 */
public class TimeFieldElement extends XmlElementBase {
    /**
     * Three states: -1 means absent; when it is written, 1 becomes "true" and any other value
     * "false".
     */
    private byte fixed;
    private String dataStyleName;
    /**
     * The unparsed attribute text; null means absent.
     */
    private String timeValue;
    private String content;

    @Override
    protected void parseContent(XmlReader parser) {
        // Taken before the attributes are read, so the end tag can be matched by name.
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
                // No case matches, so every child element is skipped whole.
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
                // Text nodes are joined in order; content stays null when the body has no text.
                content = StringHelper.concat(content, value);
            }
        }
    }

    private void readAttributes(XmlReader parser) {
        while (parser.moveNextAttribute()) {
            if ("xmlns".equals(parser.getAttributeName())) {


                continue;
            }
            switch (attributeKeys.indexOf(parser.getName())) {

                case 0: {
                    fixed = parseBoolean(parser.getValue());
                    break;
                }

                case 1: {
                    dataStyleName = parser.getValue();


                    // style:data-style-name
                    break;
                }

                case 2: {
                    // Stored as is, with no format check.
                    timeValue = parser.getValue();


                    // text:time-value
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
            attributeKeys = new NameTable("text:fixed", "style:data-style-name", "text:time-value");
        }
    }

    public TimeFieldElement(XmlReader parser) {

        initFromReader(parser);
    }

    public TimeFieldElement() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks the fixed flag as absent.
        fixed = -1;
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
        if (fixed != -1) {
            writer.writeAttributeString("text:fixed", (fixed == 1 ? "true" : "false"));
        }

        if (dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", dataStyleName);
        }

        // The raw string read earlier is written back unchanged.
        if (timeValue != null) {
            writer.writeAttributeString("text:time-value", timeValue);
        }


        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }
}
