/*
 * Carries a two-dimensional offset, scale, flip and alignment, all read from attributes.
 * readAttributes converts each attribute into a field, and writeElement converts each field back
 * and omits those still holding their unset marker (NaN for the numbers, -1 for flip and align);
 * children are skipped. Offsets use a divisor of 12700 and scales a divisor of 1000, with percent
 * text handled separately.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Transform2D extends AnimationElement {

    /**
     * NaN until tx is read or setOffsetX is called; writeElement checks for NaN before writing tx.
     */
    private double offsetX;

    private double offsetY;

    /**
     * Both scales are read in the form shown in readAttributes; NaN leaves sx or sy out of the
     * output.
     */
    private float scaleX;

    private float scaleY;

    /**
     * Code returned by AxisSet.parse; -1 means no flip attribute.
     */
    private int flip;

    /**
     * Index returned by RectAlignment.indexOf, kept in a byte; -1 means no algn attribute.
     */
    private byte align;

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
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
            case 0:
                // tx="127000" gives 10.0; ty goes through the same division.
                offsetX = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                break;
            case 1:
                offsetY = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                break;
            case 2:
                // Text ending in % is parsed without the sign and kept as it is, so "50%" gives
                // 50.0; plain text is divided by 1000, so "50000" also gives 50.0. An empty value
                // throws from charAt before either branch is reached.
                scaleX = (float)(reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? LongConverter.parseDouble(StringExtensions.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseFloat(reader.getAttributeValue()) / (1000f));
                break;
            case 3:
                scaleY = (float)(reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? LongConverter.parseDouble(StringExtensions.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseFloat(reader.getAttributeValue()) / (1000f));
                break;
            case 4:
                flip = AxisSet.parse(reader.getAttributeValue());
                break;
            case 5:
                align = RectAlignment.indexOf(reader.getAttributeValue());
                break;
            default:
                break;
            }
        }
        // Moves back to the element so that parseContent's empty check applies to the element
        // rather than its last attribute.
        reader.moveToElement();
    }

    public Transform2D(XmlReader reader) {
        initFromReader(reader);
    }

    public Transform2D() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // With these markers, a newly created instance writes an element with no attributes.
        offsetX = Double.NaN;
        offsetY = Double.NaN;
        scaleX = Float.NaN;
        scaleY = Float.NaN;
        flip = -1;
        align = -1;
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
        if (!DoubleExtensions.isNaN(offsetX)) {
            // 10.0 multiplied by 12700 and rounded gives tx="127000", which matches what was read.
            writer.writeAttributeString("tx", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(offsetX * 12700.0), 14)));
        }
        if (!DoubleExtensions.isNaN(offsetY)) {
            writer.writeAttributeString("ty", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(offsetY * 12700.0), 14)));
        }
        if (!FloatExtensions.isNaN(scaleX)) {
            // Multiplied by 1000 and rounded, 50.0 becomes sx="50000", so an input of "50%" is
            // written back in the plain form.
            writer.writeAttributeString("sx", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven((1000f) * scaleX), 14)));
        }
        if (!FloatExtensions.isNaN(scaleY)) {
            writer.writeAttributeString("sy", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven((1000f) * scaleY), 14)));
        }
        // Only -1 is skipped; any other code is written through AxisSet.nameOf.
        if (flip != -1) {
            writer.writeAttributeString("flip", AxisSet.nameOf(flip));
        }
        if (align != -1) {
            writer.writeAttributeString("algn", RectAlignment.nameOf(align));
        }
        writer.writeEndElement();
    }

    public final double getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public final double getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final int getFlip() {
        return flip;
    }

    public final void setFlip(int flip) {
        this.flip = flip;
    }

    public final byte getAlign() {
        return align;
    }

    public final void setAlign(byte align) {
        this.align = align;
    }

    static {
        // Positions 0 to 5 here are the case labels in readAttributes; child names are looked up
        // in the same table but have no case, so every child is skipped.
        attributeNames = new NameTable(new String[]{
                "tx", "ty", "sx", "sy", "flip", "algn"});
    }


    private static final NameTable attributeNames;
}
