/*
 * Reads and writes an XML element with one val attribute, an integer that is held internally as a
 * float scaled down by 1000. readValue converts the attribute during parsing, and parseContent
 * then discards any child elements up to the closing tag. writeElement scales the float back up,
 * rounds it, and writes it only when it is not NaN, which serves as the unset marker.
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

public class DurationElement extends XmlElementBase {
    /**
     * Holds val divided by 1000, so val="2500" gives 2.5f. It is NaN after initDefaults until a
     * val attribute or setValue replaces it.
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
                    // The switch has no cases, so each child element reaches this branch and is
                    // skipped whatever index the lookup returned.
                    default:
                        context.skip();
                        // The flag makes the next loop test call isEndOfElement instead of
                        // hasNextNode, so the node that skip() left the reader on is examined
                        // rather than stepped over.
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
                    // The divisor is a float literal, so the division is done in floating point
                    // and fractions survive. For example, 1500 / 1000f = 1.5f, where integer
                    // division would give 1.
                    value = LongConverter.parseLong(context.getAttributeValue()) / 1000f;
                    break;
                default:
                    break;
            }
        }

        context.moveToContent();
    }

    public DurationElement(XmlReader context) {

        this.initFromReader(context);
    }

    public DurationElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN is the value writeElement checks for, so an element with no parsed or set value
        // writes no val attribute.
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
        // Reverses readValue: 2.5f * 1000 = 2500, which is rounded by MathUtils.roundToEven,
        // narrowed through TypeUtils.toInt32 and formatted, giving val="2500". A NaN value leaves
        // the element with no attributes.
        if (!FloatExtensions.isNaN(value))
            output.writeAttributeString(
                    "val",
                    LongConverter.format(
                            TypeUtils.toInt32(
                                    MathUtils.roundToEven(value * 1000f),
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
