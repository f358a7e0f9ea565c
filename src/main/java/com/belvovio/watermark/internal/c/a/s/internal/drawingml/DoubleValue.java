/*
 * Holds a single floating-point val attribute. readAttributes parses it on reading, and
 * writeElement writes it back as the only attribute of an otherwise empty element. NaN, set in
 * initDefaults, marks the value as not yet set and is checked before writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DoubleValue extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * Stays NaN until a val attribute is parsed; writeElement requires a real number here.
     */
    private double value;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isSkipContents = false;
        while ((isSkipContents && !reader.isEndOfElement()) || reader.moveNextContent()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isSkipContents = false;

            // node type 1: element
            if (reader.getNodeType() != 1) {
                continue;
            }

            // The switch has only a default branch, so every child element is skipped whatever its
            // name.
            switch (attributeNames.indexOf(reader.getName())) {

                default:
                    reader.skipElement();
                    isSkipContents = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(reader))) {

                case 0:
                    // For example, val="2.5" stores 2.5, which formatDouble later writes back.
                    value = parseDouble(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public DoubleValue(XmlReader reader) {
        initFromReader(reader);
    }

    public DoubleValue() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Using NaN rather than 0 lets writeElement tell a missing val apart from a real zero.
        value = Double.NaN;
    }

    @Override
    protected void initDelegates() {
        return;
    }

    @Override
    protected void initEmptyState() {
        return;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // An element read without val still holds NaN here and trips the assertion before anything
        // is written.
        Trace.assertTrueWithMessage(DoubleHelper.isNaN(value) == false, "Required property \"Val\" is uninitialized.");
        writer.writeAttribute("val", LongConverter.formatDouble(value));
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable("val");
}
