/*
 * Holds the two scaling values of a normal-autofit setting, font scale and line-spacing reduction,
 * as float percentages. They come from attributes given in thousandths of a percent, or for
 * lnSpcReduction also as a number ending in %, and are written back as whole thousandths. Every
 * child element is skipped. writeElement omits a value equal to its default, 100 for fontScale and
 * 0 for lnSpcReduction.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NormAutofit extends AnimationElement {
    private float fontScale;
    private float lnSpcReduction;

    private final static NameTable _AttributeNames = new NameTable("fontScale", "lnSpcReduction");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean readerIsS = false;
        for (; ; ) {
            if (!readerIsS || reader.isSkipped())
                if (!reader.read()) break;
            readerIsS = false;

            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
                return;
            if (reader.getNodeType() != 1) continue;
            // No child name is handled here; every child element is skipped and the loop ends at
            // the matching end tag.
            switch (_AttributeNames.indexOf(reader.getName())) {
                default: {
                    reader.skipElement();
                    readerIsS = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (_AttributeNames.indexOf(readLocalName(reader))) {
                case 0: {
                    // The attribute is in thousandths of a percent: "62500" parses to 62500 and
                    // divides to 62.5f.
                    fontScale = LongConverter.parseLong(reader.getAttributeValue()) / 1000.0f;
                    break;
                }
                case 1: {
                    // A value ending in % is parsed as a number without the sign, so "20%" gives
                    // 20.0f; otherwise it is thousandths like fontScale, so "20000" also gives
                    // 20.0f. An empty value makes charAt(-1) throw
                    // StringIndexOutOfBoundsException.
                    lnSpcReduction = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseLong(reader.getAttributeValue()) / 1000.0f;
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    public NormAutofit(XmlReader reader) {
        initFromReader(reader);
    }

    public NormAutofit() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 100 means unscaled; both values match the defaults writeElement checks before writing.
        fontScale = 100.0f;
        lnSpcReduction = 0f;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String uri, XmlWriter writer, String name) {
        writer.writeStartElement(uri, name, null);
        // Converts back to thousandths through MathUtils.roundToEven, so 62.5f is written as
        // 62500. The % form is never written, so "20%" read in comes out as "20000".
        if (fontScale != 100.0f)
            writer.writeAttributeString("fontScale", LongConverter.formatValue(TypeUtils.toInt32(MathUtils.roundToEven(fontScale * 1000.0f), 14)));
        if (lnSpcReduction != 0.0f)
            writer.writeAttributeString("lnSpcReduction", LongConverter.formatValue(TypeUtils.toInt32(MathUtils.roundToEven(lnSpcReduction * 1000.0f), 14)));
        writer.writeEndElement();
    }

    public final float getFontScale() {
        return fontScale;
    }

    public final void setFontScale(float value) {
        fontScale = value;
    }

    public final float getLnSpcReduction() {
        return lnSpcReduction;
    }

    public final void setLnSpcReduction(float value) {
        lnSpcReduction = value;
    }
}
