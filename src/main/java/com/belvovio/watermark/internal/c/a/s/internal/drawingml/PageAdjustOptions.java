/*
 * Reads and writes an XML element with a three-state active flag, a signed page adjustment and
 * free text content. parseAttributes converts the two attributes with parseBoolean and
 * LongConverter. parseContent then, unless the element is self-closing, joins text from nodes of
 * types 3, 13 and 14 and skips child elements until the closing node with the same local name.
 * initDefaults sets -1 and 0 as the absent marks, and writeElement writes each attribute only when
 * its value differs from that mark.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PageAdjustOptions extends XmlElementBase {

    /**
     * -1 means unset; 1 is written as "true" and any other value as "false".
     */
    private byte textActive;
    /**
     * Signed value where 0 also means absent, so an explicit text:page-adjust="0" is not written
     * back.
     */
    private int pageAdjust;

    /**
     * Collected body text; null when there was none, in which case no text is written.
     */
    private String text;

    private static final NameTable attributeNames = new NameTable(

            "text:active",

            "text:page-adjust"

    );

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // set when skipping a child element has already moved the reader on
        boolean skipped = false;
        // skipped avoids a second read after skipCurrentElement has already advanced past a child.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skipped = false;

            if (reader.getNodeType() == 1) {

                // No child element is recognised, so every one is skipped together with its
                // contents.
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    default:
                        reader.skipCurrentElement();
                        skipped = true;
                        continue;
                }

            }

            if (reader.getNodeType() == 3 ||
                    reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
                // Adjacent or split text nodes are appended in reading order.
                text = StringHelper.concat(text, reader.getValue());
                continue;
            }

        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {

            // skip xmlns declaration
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            String shortName = reader.getName();
            // Prefixed attribute names not in the table hit no case and are discarded.
            switch (attributeNames.indexOf(shortName)) {

                case 0:
                    textActive = parseBoolean(reader.getValue());
                    break;

                case 1:
                    pageAdjust = LongConverter.toInt32(reader.getValue());
                    break;
            }

        }
        // Moves the reader back to the element so parseContent's self-closing check applies to the
        // element.
        reader.moveToElement();
    }


    public PageAdjustOptions(XmlReader reader) {
        initFromReader(reader);
    }

    public PageAdjustOptions() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These marks must match the tests in writeElement, so that an element built empty writes
        // no attributes.
        textActive = -1;
        pageAdjust = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        if (textActive != -1) {
            writer.writeAttributeString("text:active", (textActive == 1) ? "true" : "false");
        }

        // For example -3 read in is written back, while 0, whether read or defaulted, is omitted.
        if (pageAdjust != 0) {
            writer.writeAttributeString("text:page-adjust", LongConverter.intToString(pageAdjust));
        }

        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }

}
