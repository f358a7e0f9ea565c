/*
 * Checks that Panose.setPanose refuses a five-byte array with an ArgumentException and keeps the
 * ten-byte array it was given before.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import org.junit.jupiter.api.Test;

class PanoseTest {
    @Test
    void setPanoseRejectsArrayThatIsNeitherEmptyNorTenBytes() {
        Panose panose = new Panose();
        byte[] tenBytes = new byte[10];
        panose.setPanose(tenBytes);
        assertThrows(ArgumentException.class, () -> panose.setPanose(new byte[5]));
        // The getter returns the very array that was passed in.
        assertSame(tenBytes, panose.getPanose());
    }
}
