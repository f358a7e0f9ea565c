/*
 * Holds a fraction format element with five attributes: minimum numerator, denominator and integer
 * digits, a denominator value and a grouping flag. readAttributes parses the four integers with
 * LongConverter.parseInt and the flag with parseBoolean. Child elements are skipped. writeElement
 * writes each value back through LongConverter only when it is non-zero or true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class FractionElement extends XmlElementBase {
    /**
     * Zero means absent on both sides: initDefaults sets 0 and writeElement omits 0. So
     * min-numerator-digits="0" in the input is not written back, while "2" is parsed to 2 and
     * written again.
     */
    private int numeratorDigits;

    private int denominatorDigits;

    private int denominatorValue;

    private int integerDigits;

    /**
     * Written only when true, so an explicit grouping="false" is dropped on output.
     */
    private boolean grouping;

    // Attribute names, looked up by index
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("number:min-numerator-digits",
            "number:min-denominator-digits", "number:denominator-value", "number:min-integer-digits",
            "number:grouping");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Walk the child nodes until the end tag of this element
        for (boolean unknown = false; (unknown && !reader.isEndElement() || reader.isText()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)); ) {
            unknown = false;
            if (reader.getNodeType() == 1)
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        unknown = true;
                        continue;
                }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    numeratorDigits = LongConverter.parseInt(reader.readValue());
                    continue;

                case 1:
                    denominatorDigits = LongConverter.parseInt(reader.readValue());
                    continue;

                case 2:
                    denominatorValue = LongConverter.parseInt(reader.readValue());
                    continue;

                case 3:
                    integerDigits = LongConverter.parseInt(reader.readValue());
                    continue;

                case 4:
                    grouping = LongConverter.parseBoolean(reader.readValue());
                    continue;
            }
        }
        // Returns the reader to the element before parseContent tests isEmptyElement.
        reader.moveToElement();
    }

    public FractionElement(XmlReader reader) {
        initFromReader(reader);
    }

    public FractionElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults must equal the values writeElement compares against, or an unset field
        // would be written out.
        numeratorDigits = 0;
        denominatorDigits = 0;
        denominatorValue = 0;
        integerDigits = 0;
        grouping = false;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elemPrefix, XmlWriter writer, String elemLocalName) {
        writer.writeStartElement(elemPrefix, elemLocalName, null);
        if (numeratorDigits != 0)
            writer.writeAttribute("number:min-numerator-digits", LongConverter.format(numeratorDigits));
        if (denominatorDigits != 0)
            writer.writeAttribute("number:min-denominator-digits", LongConverter.format(denominatorDigits));
        if (denominatorValue != 0)
            writer.writeAttribute("number:denominator-value", LongConverter.format(denominatorValue));
        if (integerDigits != 0)
            writer.writeAttribute("number:min-integer-digits", LongConverter.format(integerDigits));
        if (grouping != false)
            writer.writeAttribute("number:grouping", grouping ? "true" : "false");
        writer.writeEndElement();
    }

}
