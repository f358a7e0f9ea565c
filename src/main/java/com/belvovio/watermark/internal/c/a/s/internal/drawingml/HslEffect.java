/*
 * Reads and writes an HSL effect element whose hue, sat and lum attributes are held as floats.
 * Parsing scales each attribute down from its stored integer form, and writing scales it back up,
 * so a model value round-trips as long as it survives rounding. Every child element is skipped.
 * Zero is the default for all three fields, and zero values are left out when writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * HSL effect attributes: hue, saturation and luminance.
 */
public class HslEffect extends XmlElementBase {
    private float hue;
    private float saturation;
    private float luminance;

    /**
     * One table serves attribute lookup in readAttributes, whose cases 0, 1 and 2 rely on this
     * order of hue, sat and lum.
     */
    private final static NameTable HSL_NAMES = new NameTable(
            "hue",
            "sat",
            "lum");


    @Override
    protected void initDefaults() {
        hue = 0;
        saturation = 0;
        luminance = 0;
    }


    @Override
    protected void parseContent(XmlReader reader) {
        // The name is kept so the loop stops only at the end tag of this same element and not at a
        // child's end tag.
        String elementName = reader.getName();

        readAttributes(reader);

        if (reader.isEmpty()) return;

        boolean empty = false;
        // The loop runs while the reader sits on a start tag, or just after a skipped child if the
        // reader has not reached an end tag. Since the inner switch has only a default branch,
        // each child element is skipped.
        while (empty && !reader.isEndElement() || reader.isStartElement()) {
            empty = false;
            switch (reader.getNodeType()) {
                case 1: // element
                    switch (HSL_NAMES.indexOf(reader.getName())) {
                        default:
                            reader.skipUnknown();
                            empty = true;
                            break;
                    }
                    break;
                case 15: // end element
                    if (StringHelper.equals(reader.getName(), elementName))
                        return;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (HSL_NAMES.indexOf(readLocalName(reader))) {
                case 0:
                    // Hue is divided by 60000, so hue="5400000" is stored as 90.
                    hue = LongConverter.parseFloat(reader.getValue()) / 60000.0F;
                    break;
                case 1:
                    // A value ending in '%' is parsed as written ("40%" gives 40), otherwise it is
                    // divided by 1000 ("40000" also gives 40). The value must be non-empty because
                    // its last character is read first.
                    saturation = reader.getValue().charAt(reader.getValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getValue(), 0, reader.getValue().length() - 1)) : LongConverter.parseFloat(reader.getValue()) / 1000.0F;
                    break;
                case 2:
                    luminance = reader.getValue().charAt(reader.getValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getValue(), 0, reader.getValue().length() - 1)) : LongConverter.parseFloat(reader.getValue()) / 1000.0F;
                    break;
            }
        }
        reader.finishAttributes();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDelegates() {
    }

    public HslEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public HslEffect() {
        initEmpty();
    }

    @Override
    public void writeElement(String tag, XmlWriter writer, String elementName) {
        writer.writeStartElement(tag, elementName, null);

        // Each nonzero field is multiplied back by its parse divisor and rounded through
        // MathUtils.roundToEven, so hue 90 writes 5400000 and sat 40 writes 40000, always without
        // the percent form.
        if (hue != 0)
            writer.writeAttribute("hue", LongConverter.formatValue(TypeUtils.toInt32(MathUtils.roundToEven(hue * 60000.0F), 14)));
        if (saturation != 0)
            writer.writeAttribute("sat", LongConverter.formatValue(TypeUtils.toInt32(MathUtils.roundToEven(saturation * (float) 1000), 14)));
        if (luminance != 0)
            writer.writeAttribute("lum", LongConverter.formatValue(TypeUtils.toInt32(MathUtils.roundToEven(luminance * (float) 1000), 14)));

        writer.writeEndElement();
    }


    public final float getHue() {
        return hue;
    }


    public final void setHue(float value) {
        hue = value;
    }


    public final float getSaturation() {
        return saturation;
    }


    public final void setSaturation(float value) {
        saturation = value;
    }


    public final float getLuminance() {
        return luminance;
    }


    public final void setLuminance(float value) {
        luminance = value;
    }

}
