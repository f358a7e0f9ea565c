package com.belvovio.watermark.internal.c.a.s.internal.jj;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.M;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

/** The start of image is the two bytes FF D8 (T.81 B.1.1.3); one of them alone is no JPEG. */
class JpegMarkerReaderTest {
    private static boolean startsImage(int first, int second) {
        return c.g(new M(new MemoryStream(new byte[]{(byte) first, (byte) second, 0, 0})));
    }

    @Test
    void startOfImageNeedsBothBytes() {
        assertTrue(startsImage(0xFF, 0xD8));
        assertFalse(startsImage(0xFF, 0x00));
        assertFalse(startsImage(0x00, 0xD8));
    }
}
