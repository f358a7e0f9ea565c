/*
 * Stores one float read from the val attribute, divided by 100 on read and multiplied by 100 again
 * on write. Child elements are skipped, so only the attribute carries data. The value is NaN until
 * it is read or set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PercentElement2 extends AnimationElement {

    /**
     * Holds val divided by 100; for example, val="50000" gives 500.0.
     */
    private float value;

    @Override
    protected void parseContent(XmlReader reader) {
        String rootElement = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEndElement()) || reader.hasNextNode()) {
            skipNextRead = false;
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getLocalName(), rootElement)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    reader.skipElement();
                    skipNextRead = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Reads every attribute except one named exactly xmlns; names other than val fall to
        // default and are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
            case 0:
                value = LongConverter.parseFloat(reader.getAttributeValue()) / (100f);
                break;
            default:
                break;
            }
        }
        // Returns the reader from the attribute list to the element node, so that parseContent's
        // isEmptyElement check and child loop start from the element.
        reader.moveToElement();
    }

    public PercentElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public PercentElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks the value as not yet read; it is replaced when val is parsed or setValue is
        // called.
        value = Float.NaN;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsAlias, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsAlias, elementName, null);
        // Reverses the read scaling: 500.0 times 100 is rounded to 50000, so a whole-number val
        // comes back unchanged after a round trip.
        writer.writeAttributeString("val", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven((100f) * value), 14)));
        writer.writeEndElement();
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }


    static {
        attributeNames = new NameTable(new String[]{"val"});
    }


    private static final NameTable attributeNames;
}
