package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61451;
import java.nio.charset.StandardCharsets;

/**
 * Writes the text of a shape into its binary shape properties (MS-ODRAW, the Text properties) and
 * encodes the text of the string properties.
 */
final class TextRecordWriter {
    /** EMUs in a point. */
    private static final double EMU_PER_POINT = 12700.0;
    // dxTextLeft, dyTextTop, dxTextRight, dyTextBottom and their defaults (MS-ODRAW)
    private static final int[] INSET_IDS = {0x0081, 0x0082, 0x0083, 0x0084};
    private static final long[] INSET_DEFAULTS = {91440L, 45720L, 91440L, 45720L};

    private TextRecordWriter() {
    }

    /**
     * The text as the data of a string property (wzName, wzDescription): UTF-16LE with a
     * terminating null character.
     */
    static byte[] toUnicodeBytes(String text) {
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        byte[] result = new byte[chars.length + 2];
        System.arraycopy(chars, 0, result, 0, chars.length);
        return result;
    }

    /**
     * The text box of the shape (a:bodyPr) as its Text properties: the insets (lIns, tIns, rIns,
     * bIns, kept in points) as dxTextLeft, dyTextTop, dxTextRight and dyTextBottom in EMUs, the
     * wrapping (WrapText) and the anchoring (anchorText), each where it differs from its default.
     */
    static void write(AutofitShape shape, Record61451 properties, ShapeConversionContext context) {
        if (shape == null || shape.getTextFrame() == null || properties == null) {
            return;
        }
        BoxFormat box = shape.getTextFrame().getBoxFormat();
        if (box == null) {
            return;
        }
        double[] insets = {box.getMarginLeft(), box.getMarginTop(), box.getMarginRight(), box.getMarginBottom()};
        for (int i = 0; i < insets.length; i++) {
            if (Double.isNaN(insets[i])) {
                continue;
            }
            long emu = Math.round(insets[i] * EMU_PER_POINT);
            if (emu != INSET_DEFAULTS[i]) {
                properties.getProperties().set(new AttributeEntry(INSET_IDS[i], emu));
            }
        }
        // WrapText: the body's wrap none (0) is msowrapNone; square is the default.
        if (box.getWrapText() == 0) {
            properties.getProperties().set(new AttributeEntry(0x0085, 2L));
        }
        // anchorText: top, middle, bottom (the body's 0, 1, 2), centred horizontally with
        // anchorCtr (msoanchorTopCentered and on); top, not centred, is the default.
        byte anchor = box.getAnchoringType();
        if (anchor >= 0 && anchor <= 2) {
            long value = anchor + (box.getCenterText() == 1 ? 3 : 0);
            if (value != 0) {
                properties.getProperties().set(new AttributeEntry(0x0087, value));
            }
        }
    }
}
