/*
 * Checks PaperSizes.findName, which maps a page size in points to a table name when it is within
 * about two millimetres of an entry, and otherwise to the custom size name.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import org.junit.jupiter.api.Test;

class PaperSizesTest {

    @Test
    void sizesWithinTwoMillimetresTakeTheTableName() {
        assertEquals("psk:NorthAmericaLetter", PaperSizes.findName(new PaperSize(612, 792)));
        // 210 x 297 mm, rounded to whole points.
        assertEquals("psk:ISOA4", PaperSizes.findName(new PaperSize(595, 842)));
        // 5.5 pt is 5.5 × 25.4 / 72 ≈ 1.94 mm on each side, still within two millimetres of A4.
        assertEquals("psk:ISOA4", PaperSizes.findName(new PaperSize(595.25f + 5.5f, 841.85f - 5.5f)));
    }

    @Test
    void otherSizesAreCustom() {
        // 6 pt is about 2.12 mm, just past that tolerance.
        assertEquals("psk:CustomMediaSize", PaperSizes.findName(new PaperSize(595.25f + 6, 841.85f)));
        assertEquals("psk:CustomMediaSize", PaperSizes.findName(new PaperSize(100, 100)));
        // A landscape letter page is not the portrait entry.
        assertEquals("psk:CustomMediaSize", PaperSizes.findName(new PaperSize(792, 612)));
    }
}
