/*
 * Reads and writes an XML element with four optional attributes: minimum exponent digits, decimal
 * places, minimum integer digits and a grouping flag. The three counts go through
 * LongConverter.parse and the flag through LongConverter.parseBoolean, and all four start at zero
 * or false. Nested elements are skipped. Writing emits an empty element that carries only the
 * attributes holding a non-default value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumberFormatElement2 extends XmlElementBase {

    /**
     * These three counts use 0 as their unset value, so an input of "0" cannot be told apart from
     * a missing attribute when it is written back.
     */
    private int minExponentDigits;
    private int decimalPlaces;
    private int minIntegerDigits;
    /**
     * Only a true value is ever written.
     */
    private boolean grouping;
    private static final NameTable attributeNames = new NameTable(
            "number:min-exponent-digits",
            "number:decimal-places",
            "number:min-integer-digits",
            "number:grouping");

    public NumberFormatElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberFormatElement2() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // The flag records that skipElement already moved the reader, so the loop tests the
        // current node instead of advancing. The loop exits on the end tag named like this
        // element.
        boolean ignoreMoveToNext = false;
        // after skipElement the reader already stands on the next node
        while ((ignoreMoveToNext && !reader.isEndElement() || reader.moveToNext())
                && !(reader.getNodeType() == 15/*XmlNodeType.END_ELEMENT*/ && StringHelper.equals(reader.getName(), elementName))) {
            ignoreMoveToNext = false;
            if (reader.getNodeType() == 1/*XmlNodeType.ELEMENT*/) {
                // No cases exist, so each child element is skipped.
                switch (attributeNames.index_of(reader.getName())) {
                    default:
                        reader.skipElement();
                        ignoreMoveToNext = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Each case number is the name's position in attributeNames, so reordering the table
            // would send values to the wrong fields.
            switch (attributeNames.index_of(readLocalName(reader))) {
                case 0:
                    minExponentDigits = LongConverter.parse(reader.getValue());
                    break;
                case 1:
                    decimalPlaces = LongConverter.parse(reader.getValue());
                    break;
                case 2:
                    minIntegerDigits = LongConverter.parse(reader.getValue());
                    break;
                case 3:
                    grouping = LongConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Ends attribute reading once the loop has visited every attribute.
        reader.finishAttributes();
    }

    /**
     * These values match the checks in writeElement. Changing one here without changing its check
     * there would start or stop writing that attribute for untouched instances.
     */
    @Override
    protected void initDefaults() {
        minExponentDigits = 0;
        decimalPlaces = 0;
        minIntegerDigits = 0;
        grouping = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        if (minExponentDigits != 0) {
            writer.writeAttribute("number:min-exponent-digits", LongConverter.format(minExponentDigits));
        }
        if (decimalPlaces != 0) {
            writer.writeAttribute("number:decimal-places", LongConverter.format(decimalPlaces));
        }
        if (minIntegerDigits != 0) {
            writer.writeAttribute("number:min-integer-digits", LongConverter.format(minIntegerDigits));
        }
        // Grouping is written only when true, so the text written is always "true" and a parsed
        // false is dropped.
        if (grouping) {
            writer.writeAttribute("number:grouping", grouping ? "true" : "false");
        }

        writer.writeEndElement();
    }
}
