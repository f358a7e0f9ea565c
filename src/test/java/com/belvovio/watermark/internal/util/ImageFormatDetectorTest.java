package com.belvovio.watermark.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ImageFormatDetectorTest {

    /** A JPEG that ends before its frame header gives an empty size, not an error. */
    @Test
    void truncatedJpegGivesEmptyInfo() throws Exception {
        // SOI and a whole JFIF APP0 segment, then the data ends before the next marker.
        byte[] truncated = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0,
                0, 1, 0, 1, 0, 0};
        ImageResolution info = ImageFormatDetector.readImageInfoOfType(truncated, 5);
        assertEquals(ImageResolution.empty().getWidth(), info.getWidth());
        assertEquals(ImageResolution.empty().getHeight(), info.getHeight());
    }
}
