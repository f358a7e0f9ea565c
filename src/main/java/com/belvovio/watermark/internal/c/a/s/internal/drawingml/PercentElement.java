/*
 * Reads and writes an XML element with one val attribute, an integer that is held internally as a
 * float scaled down by 100. readValue converts the attribute during parsing, and parseContent then
 * discards any child elements up to the closing tag. writeElement multiplies by 100 again, rounds,
 * and writes val only when the value is not NaN, which marks it as unset.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PercentElement extends XmlElementBase {

    /**
     * Holds val divided by 100, so val="5000" gives 50.0f. NaN means no value has been read or
     * set.
     */
    private float value;

    private static final NameTable attributeNames = new NameTable(
            "val"
    );

    @Override
    protected void parseContent(XmlReader context) {
        String elementName = context.getName();

        readValue(context);

        if (context.isEmptyElement())
            return;

        boolean missedRead = false;
        // Walk the child nodes up to the matching end tag, skipping unknown elements
        while (
                (missedRead && !context.isEndOfElement() || context.hasNextNode())
                        && (context.getNodeType() != 15 || !StringHelper.equals(context.getName(), elementName))) {

            missedRead = false;
            if (context.getNodeType() == 1) {
                int index = attributeNames.indexOf(context.getName());
                switch (index) {
                    default:
                        context.skip();
                        // After skip(), the flag switches the loop test from hasNextNode to
                        // isEndOfElement, so the node the reader now sits on is not passed over.
                        missedRead = true;
                        break;
                }
            }
        }
    }

    private void readValue(XmlReader context) {
        while (context.moveToNextAttribute()) {
            if ("xmlns".equals(context.getAttributeName()))
                continue;
            int index = attributeNames.indexOf(readLocalName(context));
            switch (index) {
                case 0:
                    // Dividing by 100f keeps fractions. For example, val="250" gives 2.5f, where
                    // integer division would give 2.
                    value = LongConverter.parseLong(context.getAttributeValue()) / 100f;
                    break;
                default:
                    break;
            }
        }

        context.moveToContent();
    }

    public PercentElement(XmlReader context) {

        this.initFromReader(context);
    }

    public PercentElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN is the unset marker that writeElement tests, so a fresh element without a val writes
        // no attribute.
        this.value = Float.NaN;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter output, String localName) {
        String ns = null;
        output.writeStartElement(prefix, localName, ns);
        // Reverses readValue: 50.0f * 100 = 5000, which is rounded by MathUtils.roundToEven,
        // narrowed by TypeUtils.toInt32 and formatted as val="5000". A NaN value writes the bare
        // element.
        if (!FloatExtensions.isNaN(value))
            output.writeAttributeString(
                    "val",
                    LongConverter.format(
                            TypeUtils.toInt32(
                                    MathUtils.roundToEven(value * 100f),
                                    14)));

        output.writeEndElement();
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
