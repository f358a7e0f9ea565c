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
     * The insets of the shape's text box (a:bodyPr's lIns, tIns, rIns, bIns, kept in points) as
     * dxTextLeft, dyTextTop, dxTextRight and dyTextBottom in EMUs, each where it differs from
     * its default.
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
    }
}
