/*
 * Checks that ImageFormat equality, hashing and toString go by the GUID: a format built from the
 * PNG identifier equals getPng() and prints as "Png".
 */
package com.belvovio.watermark.internal.imageio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

class ImageFormatTest {
    @Test
    void formatsAreKnownByTheirGdiPlusIdentifiers() {
        ImageFormat png = new ImageFormat(new Guid("B96B3CAF-0728-11D3-9D7B-0000F81EF32E"));
        assertEquals(ImageFormat.getPng(), png);
        assertEquals(ImageFormat.getPng().hashCode(), png.hashCode());
        assertEquals("Png", png.toString());
        // JPEG and EXIF are distinct formats even though they are related.
        assertNotEquals(ImageFormat.getJpeg(), ImageFormat.getExif());
        assertEquals("Icon", ImageFormat.getIcon().toString());
    }
}
