/*
 * Reads and writes an element whose only data are three attributes: w and h, held in points, and
 * prst, held as an integer code from PresetValues. Sizes arrive in EMU; they are divided by 12700
 * when read, then multiplied back and rounded when written. Child elements are skipped and never
 * written. writeElement leaves out any attribute that still equals its default of 6.0 points or
 * the circle preset, so a value given explicitly at its default is not written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

public class PresetGeometry extends XmlElementBase {
    /**
     * Width in points; one point is 12700 EMU.
     */
    private double width;
    private double height;
    private int preset;
    /**
     * Code of the circle preset, computed once; both the default and the check in writeElement use
     * it.
     */
    public static final int defaultPreset;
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

    /**
     * Unlike the fill elements, this one reads its attributes. Namespace declarations are passed
     * over, and unknown names match no case and are ignored.
     */
    private void skipAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {

            if ("xmlns".equals(xmlReader.getPrefix())) continue;

            String localName = readLocalName(xmlReader);

            int attributeNameKey = attributeNames.indexOf(localName);
            switch (attributeNameKey) {

                case 0:
                    // EMU to points
                    width = LongConverter.parseLong(xmlReader.getValue()) / 12700.0;
                    break;
                case 1:
                    // Example: h="76200" gives 76200 / 12700 = 6.0, the default, so writeElement
                    // does not write h back.
                    height = LongConverter.parseLong(xmlReader.getValue()) / 12700.0;
                    break;
                case 2:
                    // Gets the raw attribute text, and the resulting code is stored as is.
                    preset = PresetValues.parse(xmlReader.getValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element, so the isEmptyElement and
        // read calls in parseContent act on the element itself.
        xmlReader.moveToElement();
    }

    static {
        defaultPreset = PresetValues.parse("circle");

        attributeNames = new NameTable(
                "w",
                "h",
                "prst"
        );
    }

    public PresetGeometry(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public PresetGeometry() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These are the values writeElement compares against when deciding whether to write an
        // attribute.
        width = 6.0;
        height = 6.0;
        preset = defaultPreset;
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

        if (width != 6.0) {
            // Points back to EMU, rounded: 2.5 points gives 2.5 * 12700 = 31750.
            xmlWriter.writeAttributeString("w", LongConverter.formatLong(TypeUtils.castToInt64(MathUtils.round(width * 12700.0), 14)));
        }

        if (height != 6.0) {
            xmlWriter.writeAttributeString("h", LongConverter.formatLong(TypeUtils.castToInt64(MathUtils.round(height * 12700.0), 14)));
        }

        if (preset != defaultPreset) {
            xmlWriter.writeAttributeString("prst", PresetValues.toName(preset));
        }

        xmlWriter.writeEndElement();
    }

    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        // Value in points, not EMU.
        width = value;
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double value) {
        height = value;
    }

    public final int getPreset() {
        return preset;
    }

    public final void setPreset(int value) {
        preset = value;
    }

    public abstract static class Base extends Delegate {
    }

    /**
     * Abstract delegate type whose implementations supply a PresetGeometry through create.
     */
    public abstract static class Factory extends Delegate {

        public abstract PresetGeometry create();
    }
}
