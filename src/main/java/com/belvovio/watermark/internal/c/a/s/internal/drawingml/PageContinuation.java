/*
 * Reads and writes an XML element with a page selector, an optional string value and free text
 * content. parseAttributes decodes the selector with PageNumberCodec and keeps the string as read.
 * parseContent then joins text from nodes of types 3, 13 and 14, skipping child elements, until
 * the closing node with the same local name. writeElement always writes the selector, writes the
 * string value only when it is present, and writes the text last.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PageContinuation extends XmlElementBase {

    /**
     * Decoded and encoded by PageNumberCodec; initDefaults sets it to 0 before parsing.
     */
    private int selectPage;
    /**
     * Stays null unless the attribute was read, and is written only when non-null.
     */
    private String stringValue;

    private String text;

    private static final NameTable attributeNames = new NameTable(

            "text:select-page",

            "text:string-value"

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
        // After a skip the reader is already on the next node, so this pass checks only for end of
        // input instead of reading.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skipped = false;

            if (reader.getNodeType() == 1) {

                // Every child element goes to default and is skipped whole.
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
                // Pieces of text from around skipped children are joined in order.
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
            // Matching uses prefixed names; unknown attributes are left unhandled.
            switch (attributeNames.indexOf(shortName)) {

                case 0:
                    selectPage = PageNumberCodec.parse(reader.getValue());
                    break;

                case 1:
                    stringValue = reader.getValue();
                    break;
            }

        }
        // Puts the reader back on the element so the empty-element check in parseContent sees the
        // element.
        reader.moveToElement();
    }


    public PageContinuation(XmlReader reader) {
        initFromReader(reader);
    }

    public PageContinuation() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        selectPage = 0;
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

        // Unlike the other attributes, this one is written on every call, so an element read
        // without text:select-page still gets one, formatted from the default 0.
        writer.writeAttributeString("text:select-page", PageNumberCodec.format(selectPage));

        if (stringValue != null) {
            writer.writeAttributeString("text:string-value", stringValue);
        }

        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }

}
