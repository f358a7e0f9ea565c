package com.belvovio.watermark.internal.c.a.pd.internal.djvu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

class DjvuImageTest {

    /** An 8x4 bilevel page (cjb2): two black, two white pixels across, rows 3 and 4 shifted by two. */
    private static final byte[] PAGE = {
        0x41, 0x54, 0x26, 0x54, 0x46, 0x4f, 0x52, 0x4d, 0x00, 0x00, 0x00, 0x27,
        0x44, 0x4a, 0x56, 0x55, 0x49, 0x4e, 0x46, 0x4f, 0x00, 0x00, 0x00, 0x0a,
        0x00, 0x08, 0x00, 0x04, 0x18, 0x00, 0x2c, 0x01, 0x16, 0x01, 0x53, 0x6a,
        0x62, 0x7a, 0x00, 0x00, 0x00, 0x09, (byte) 0x8e, 0x61, (byte) 0xd6, (byte) 0x84, (byte) 0xd5, 0x1b,
        0x5a, (byte) 0xac, (byte) 0xdf
    };

    /** The image is disposed (its pages and reader released) after its pixels are read. */
    @Test
    void readsThePageAndDisposes() {
        DjvuImage image = new DjvuImage(new MemoryStream(PAGE));
        image.setActivePage(image.getPages()[0]);
        int b = 0xFF000000;
        int w = 0xFFFFFFFF;
        assertArrayEquals(new int[] {b, b, w, w, b, b, w, w}, image.getPixels(new Rectangle2(0, 0, 8, 1)));
        assertDoesNotThrow(image::dispose);
    }
}
