/*
 * Checks three formatting helpers of the export code. CellFormatter gives fraction text,
 * Convert.format applies number patterns with invariant culture info, and PdfColor maps between
 * palette indexes and colours.
 */
package com.belvovio.watermark.internal.shaded.lib.pd.internal.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.shaded.lib.pd.internal.globalization.NumberFormat;
import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfColor;
import com.belvovio.watermark.internal.system.Convert;
import org.junit.jupiter.api.Test;

class CellFormatterTest {
    @Test
    void fractionsAreReducedPowersOfTwo() {
        // The values fit a denominator of 2 to the power of the second argument: 0.375 × 8 = 3
        // gives " 3/8", and 0.5 × 16 = 8 gives 8/16, reduced to " 1/2".
        assertEquals(" 3/8", CellFormatter.formatFraction(0.375, 3));
        assertEquals(" 1/2", CellFormatter.formatFraction(0.5, 4));
        // rounded up to a whole: a single space; rounded down to nothing: empty
        assertEquals(" ", CellFormatter.formatFraction(0.97, 3));
        assertEquals("", CellFormatter.formatFraction(0.04, 3));
        assertEquals("", CellFormatter.formatFraction(0.4, 0));
        // With 0 the denominator is 1. 0.4 rounds to 0 and gives empty text, while 1.6 rounds to 2
        // and comes back as "2" with no leading space.
        assertEquals("2", CellFormatter.formatFraction(1.6, 0));
    }

    @Test
    void decimalAndScientificFormatsFollowTheCommentsExamples() {
        Object inv = NumberFormat.getInvariantInfo();
        // Because # is an optional digit, the trailing zero of 12.50 and the leading zero of 0.5
        // are both dropped.
        assertEquals("12.5", Convert.format(12.50, "##.##", inv));
        assertEquals(".5", Convert.format(0.5, "##.##", inv));
        // 1234.5 is 1.2345 × 10^3, shown with two decimals and a signed exponent of at least two
        // digits.
        assertEquals("1.23E+03", Convert.format(1234.5, "0.00E+00", inv));
        assertEquals("0.0000", Convert.format(0.0, "0.0000", inv));
    }

    @Test
    void colourIndexesGiveThePaletteColours() {
        assertEquals(0xFFFF0000, new PdfColor((short) 1).toColor().toArgb());
        assertEquals(0xFFFFFFFF, new PdfColor((short) 7).toColor().toArgb());
        assertEquals(0xFF808080, new PdfColor((short) 8).toColor().toArgb());
        // by block, by layer and out of range: black
        assertEquals(0xFF000000, new PdfColor((short) 0).toColor().toArgb());
        assertEquals(0xFF000000, new PdfColor((short) 256).toColor().toArgb());
        // nearest index by colour
        assertEquals(1, new PdfColor(250, 5, 5).getIndex());
        assertEquals(5, new PdfColor(0, 0, 255).getIndex());
    }
}
