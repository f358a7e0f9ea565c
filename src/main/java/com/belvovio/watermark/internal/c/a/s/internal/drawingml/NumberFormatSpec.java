/*
 * Reads and writes an XML element with an optional number-format string, an optional three-state
 * letter-sync flag and free text content. parseContent reads attributes through parseAttributes.
 * Then, unless the element is self-closing, it gathers text from nodes of types 3, 13 and 14 and
 * skips every child element, stopping at the closing node with the same local name. initDefaults
 * sets the flag to -1 as the unset mark. writeElement emits each attribute only when it is set,
 * and the text only when some was read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumberFormatSpec extends XmlElementBase {

    private String numFormat;
    /**
     * -1 means unset. writeElement writes "true" when the value is 1 and "false" for any other
     * value except -1.
     */
    private byte numLetterSync;

    /**
     * Body text joined in reading order; it stays null when the body holds no text nodes, and then
     * none is written.
     */
    private String text;

    private static final NameTable attributeNames = new NameTable(

            "style:num-format",

            "style:num-letter-sync"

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
        // A skip leaves the reader on the following node, so read() is bypassed for one pass and
        // only end of input is tested.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skipped = false;

            if (reader.getNodeType() == 1) {

                // Every child element falls to default and is skipped whole; its own text is not
                // collected.
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    default:
                        reader.skipCurrentElement();
                        skipped = true;
                        continue;
                }

            }

            // Text on both sides of a skipped child is appended in order, so for a body of a, then
            // a child element, then b, the pieces a and b are both kept.
            if (reader.getNodeType() == 3 ||
                    reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14) {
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
            // Matched by prefixed name; unlisted attributes hit no case and are dropped.
            switch (attributeNames.indexOf(shortName)) {

                case 0:
                    numFormat = reader.getValue();
                    break;

                case 1:
                    numLetterSync = parseBoolean(reader.getValue());
                    break;
            }

        }
        // Returns the reader to the element so the isEmptyElement check in parseContent works on
        // the element and not on an attribute.
        reader.moveToElement();
    }


    public NumberFormatSpec(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberFormatSpec() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets the unset mark before any parsing, so an input without the attribute leaves -1 and
        // writes nothing for it.
        numLetterSync = -1;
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

        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }

        // The attribute is left out when it was never read, so an absent attribute stays absent in
        // the output.
        if (numLetterSync != -1) {
            writer.writeAttributeString("style:num-letter-sync", (numLetterSync == 1) ? "true" : "false");
        }

        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }

}
