/*
 * Keeps one XML element's fixed flag, data style name, date value and text content, and writes
 * them back out. readAttributes parses the date with the invariant culture and copies it into a
 * DateTime instance that the constructors create; parseContent skips child elements and joins text
 * nodes into content. writeElement writes each attribute only when it differs from its sentinel:
 * -1, null or DateTime.minValue.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Element with fixed, data style and date value attributes and text content.
 */
public class DateFieldElement extends XmlElementBase {
    /**
     * Three states: -1 means absent; when it is written, 1 becomes "true" and any other value
     * "false".
     */
    private byte fixed;
    private String dataStyleName;
    /**
     * Created in each constructor and later filled by copyTo, so the reference is never replaced.
     */
    private DateTime dateValue;
    private String content;

    @Override
    protected void parseContent(XmlReader parser) {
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
                // Text nodes are joined in document order; content stays null when none occur.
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
                    // Parsed with the invariant culture and copied into the existing dateValue
                    // instance.
                    DateTime.parse(parser.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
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
            attributeKeys = new NameTable("text:fixed", "style:data-style-name", "text:date-value");
        }
    }

    public DateFieldElement(XmlReader parser) {
        // Created before initFromReader, because the default and the parsed date are copied into
        // it rather than assigned.
        dateValue = new DateTime();
        initFromReader(parser);
    }

    public DateFieldElement() {
        dateValue = new DateTime();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        fixed = -1;
        // Copies the minValue sentinel into this element's own instance, leaving the shared
        // constant untouched by later parsing.
        defaultDate.copyTo(dateValue);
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

        // Written only when the date is not minValue, with seven fractional second digits and the
        // K offset pattern.
        if (DateTime.isNotEqual(dateValue, defaultDate)) {
            writer.writeAttributeString("text:date-value", LongConverter.formatDate(dateValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }


        if (content != null) {
            writer.writeString(content);
        }

        writer.writeEndElement();
    }

    /**
     * The sentinel for absent, compared against in writeElement.
     */
    public static final DateTime defaultDate = DateTime.minValue.getValue();

}
