/*
 * Writes the descriptor as one indirect object, taking every value from the FontProgram at write
 * time.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import java.math.BigDecimal;

/**
 * The font descriptor of a CIDFont (ISO 32000-1, 9.8): the entries a descriptor requires
 * (Table 122), taken from the font program.
 */
class FontDescriptorObject extends PdfObject {
    private final FontProgram font;

    FontDescriptorObject(DocumentContext context, FontProgram font) {
        super(context);
        this.font = font;
    }

    @Override
    public void write(PdfWriter writer) {
        // The dictionary must be opened inside beginObject and closed before endObject, in this
        // order.
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", "/" + font.getFontName());
        writer.writeEntry("/Flags", font.getFlags());
        int[] box = font.getFontBBox();
        // The four box numbers are written in the order llx, lly, urx, ury.
        writer.writeEntry("/FontBBox", "[" + box[0] + " " + box[1] + " " + box[2] + " " + box[3] + "]");
        // The double passes through its decimal text with trailing zeros removed, so -12.0 is
        // written as "-12" and -9.5 stays "-9.5", never in exponent form.
        writer.writeEntry("/ItalicAngle", new BigDecimal(Double.toString(font.getItalicAngle())).stripTrailingZeros().toPlainString());
        writer.writeEntry("/Ascent", font.getAscent());
        writer.writeEntry("/Descent", font.getDescent());
        writer.writeEntry("/CapHeight", font.getCapHeight());
        writer.writeEntry("/StemV", font.getStemV());
        writer.endDictionary();
        writer.endObject();
    }
}
