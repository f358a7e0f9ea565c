/*
 * Reads and writes an element with one attribute, thresh, kept as a float percentage. Reading
 * accepts either a percent string such as "50%" or an integer in thousandths such as "50000", and
 * both give 50.0. Writing always uses the thousandths form, and child elements are skipped and
 * never written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ThresholdEffect extends XmlElementBase {
    /**
     * NaN until a thresh attribute is read or the setter is called.
     */
    private float threshold;
    /**
     * Also used by parseContent for child tags, but it has no child case there, so every child is
     * skipped.
     */
    private static final NameTable attributeNames;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String parentTag = xmlReader.getLocalName();

        skipAttributes(xmlReader);

        if (xmlReader.isEmptyElement()) return;

        boolean skipRead = false;
        // Walk the child nodes until the end tag of this element (node type 15) is reached
        while ((skipRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), parentTag))) {
            skipRead = false;

            if (xmlReader.getNodeType() == 1) {

                int attributeNameKey = attributeNames.indexOf(xmlReader.getLocalName());
                switch (attributeNameKey) {

                    default:
                        // Unknown child: skip it, the reader then already stands on the next node
                        xmlReader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void skipAttributes(XmlReader xmlReader) {
        // Namespace declarations are passed over, and names other than thresh match no case.
        while (xmlReader.moveToNextAttribute()) {

            if ("xmlns".equals(xmlReader.getPrefix())) continue;

            String localName = readLocalName(xmlReader);

            int attributeNameKey = attributeNames.indexOf(localName);
            switch (attributeNameKey) {

                // Example: "12.5%" drops the last character and parses 12.5; "12500" gives 12500 /
                // 1000 = 12.5.
                case 0:
                    // Either a percentage ("50%") or a value in thousandths
                    threshold = (xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%')
                            ? (float) LongConverter.parseDouble(StringHelper.substringLength(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))
                            : LongConverter.parseInt(xmlReader.getValue()) / 1000.0F;
                    break;
            }
        }

        // Moves the reader back from the attributes to the element, so parseContent's checks act
        // on the element itself.
        xmlReader.moveToElement();
    }

    static {

        attributeNames = new NameTable(
                "thresh"
        );
    }

    public ThresholdEffect(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ThresholdEffect() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks the value as not yet set.
        threshold = Float.NaN;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String ns, XmlWriter xmlWriter, String tagName) {
        xmlWriter.writeStartElement(ns, tagName, null);

        // Always written, in thousandths: 12.5 becomes round(12500.0) = 12500, so a percent input
        // comes back in integer form.
        xmlWriter.writeAttributeString("thresh", LongConverter.formatInt(TypeUtils.castToInt32(MathUtils.round(threshold * 1000.0F), 14)));

        xmlWriter.writeEndElement();
    }

    public final float getThreshold() {
        return threshold;
    }

    public final void setThreshold(float value) {
        // Value in percent, on the same scale that parsing produces.
        threshold = value;
    }

}
