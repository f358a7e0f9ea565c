/*
 * Checks that AppendAlphaConverter widens 24-bit pixels to 32-bit ones by adding an alpha byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import org.junit.jupiter.api.Test;

class AppendAlphaConverterTest {

    @Test
    void appendsAnOpaqueAlphaByteAfterEachBgrPixel() {
        AppendAlphaConverter converter = new AppendAlphaConverter(2, 1, 6, PixelFormat.rgb24Bpp(),
                new ColorModel2(0, 0, 2, 1), PixelFormat.rgb32Bpp(), 8);
        byte[] source = {10, 20, 30, 40, 50, 60};
        byte[] destination = new byte[8];

        int written = converter.convert(new ColorModel2(0, 0, 2, 1), source, 0, destination, 0);

        assertEquals(8, written);
        // Each 3-byte pixel is copied in order and followed by (byte) 0xFF, which Java shows as
        // -1, so two pixels make 6 bytes in and 8 out, the count convert returns.
        assertArrayEquals(new byte[]{10, 20, 30, -1, 40, 50, 60, -1}, destination);
    }
}
