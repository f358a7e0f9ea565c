/*
 * Reads and writes an element with two numeric attributes, hue and amount, and keeps none of its
 * children. parseAttributes turns the attribute text into floats: hue is divided by 60000, and
 * amount is either read from a percent string or divided by 1000. writeElement reverses the
 * scaling with round-half-to-even and writes each attribute only when its value is nonzero.
 * parseContent only skips child elements until it reaches the closing tag.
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
 * <summary>Element with hue and amount attributes.</summary>
 */
public class HueEffect extends XmlElementBase {

    /**
     * Hue is the attribute value divided by 60000. Amount is the attribute value divided by 1000,
     * unless it was read from a percent string.
     */
    private float hue;
    private float amount;

    @Override
    protected void parseContent(XmlReader reader) {
        String wrapperTag = reader.getName();
        boolean tailPresent = false;

        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end; after a skipped
        // element the reader already stands on the next node
        while ((tailPresent && !reader.isEof() || reader.hasNextNode()) &&
                (reader.getNodeType() != 15
                        || !(StringHelper.equals(reader.getName(), wrapperTag)))) {
            tailPresent = false;

            if (reader.getNodeType() == 1) {

                // With no case labels here, every child element is skipped.
                switch (elementNames.indexOf(reader.getName())) {

                    default:
                        tailPresent = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {

            // skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (elementNames.indexOf(readLocalName(reader))) {

                case 0:
                    // For example, hue="1200000" gives 1200000 / 60000 = 20f.
                    hue = LongConverter.parseLong(reader.getAttributeValue()) / 60000f;
                    break;
                case 1:
                    // A value ending in % has the sign stripped and goes to parsePercent. Any
                    // other value is divided by 1000, so amt="25000" gives 25f. An empty value
                    // makes charAt(-1) throw StringIndexOutOfBoundsException.
                    amount = (reader.getAttributeValue()).charAt(reader.getAttributeValue().length() - 1) == '%'
                            ? (float)LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))
                            : LongConverter.parseLong(reader.getAttributeValue()) / 1000f;
                    break;
            }
        }

        reader.finishAttributes();
    }

    public HueEffect(XmlReader reader) {
        initFromReader(reader);
    }

    public HueEffect() {
        initEmpty();
    }

    private static final NameTable elementNames = new NameTable(
            "hue",
            "amt");

    @Override
    protected void initDefaults() {

        // Zero defaults mean a fresh element writes neither attribute.
        hue = 0;

        amount = 0;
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

        // A zero hue is left out. Otherwise 20f becomes 60000 * 20 = 1200000, rounded half to even
        // and converted to int before formatting.
        if (hue != 0.0f)
            writer.writeAttribute("hue", LongConverter.formatLong(TypeUtils.toInt32(MathUtils.roundToEven(60000 * hue), 14)));
        if (amount != 0.0f)
            writer.writeAttribute("amt", LongConverter.formatLong(TypeUtils.toInt32(MathUtils.roundToEven(1000 * amount), 14)));

        writer.writeEndElement();
    }

    /**
     * <summary>Hue; the attribute holds it multiplied by 60000.</summary>
     */
    public final float getHue() {
        return hue;
    }

    public final void setHue(float value) {
        hue = value;
    }

    /**
     * <summary>Amount; the attribute holds it multiplied by 1000 or as a percentage.</summary>
     */
    public final float getAmount() {
        return amount;
    }

    public final void setAmount(float value) {
        amount = value;
    }
}
