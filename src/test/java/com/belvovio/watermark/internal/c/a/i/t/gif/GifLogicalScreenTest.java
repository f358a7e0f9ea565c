/*
 * Reads and writes the 13-byte GIF header through GifLogicalScreen. It checks the refusal of an
 * unknown version and the packing of the flags byte from palette size, table flag, sort flag and
 * colour resolution.
 */
package com.belvovio.watermark.internal.c.a.i.t.gif;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import org.junit.jupiter.api.Test;

class GifLogicalScreenTest {

    @Test
    void readsAndWritesTheThirteenByteHeader() {
        // 10 x 20 pixels; packed 0xF2: global table, resolution 7, unsorted, 2 << 2 = 8 entries.
        byte[] data = {'G', 'I', 'F', '8', '9', 'a', 10, 0, 20, 0, (byte) 0xF2, 3, 0};
        // Width 10 and height 20 are stored lowest byte first. The last two bytes are background
        // index 3 and aspect ratio 0.
        GifLogicalScreen screen = GifLogicalScreen.read(new ByteArrayStream(data), false);
        assertEquals(10, screen.getWidth());
        assertEquals(20, screen.getHeight());
        assertTrue(screen.hasGlobalColorTable());
        assertFalse(screen.isSorted());
        assertEquals(8, screen.getPaletteSize());
        assertEquals(3, screen.getBackgroundColorIndex());
        // Width and height are written back as two bytes each.
        ByteArrayStream written = new ByteArrayStream();
        screen.write(written);
        // A byte-for-byte round trip, so the packed byte, background index and aspect ratio are
        // also written back as read.
        assertArrayEquals(data, written.toArray());
    }

    @Test
    void refusesAnUnknownVersionByNullOrByException() {
        byte[] data = {'G', 'I', 'F', '8', '8', 'a', 1, 0, 1, 0, 0, 0, 0};
        // With true, an unknown version such as "GIF88a" returns null; with false, it throws
        // InvalidArgumentException.
        assertNull(GifLogicalScreen.read(new ByteArrayStream(data), true));
        assertThrows(InvalidArgumentException.class, () -> GifLogicalScreen.read(new ByteArrayStream(data), false));
    }

    @Test
    void packsPaletteSizeSortResolutionAndTableFlag() {
        // The arguments are palette size, table flag, sort flag and resolution. 256 entries give
        // size flag 7 (2 << 7 = 256), and the table flag and resolution 7 in bits 4 to 6 make 0x80
        // | 0x70 | 0x07 = 0xF7.
        assertEquals((byte) 0xF7, GifLogicalScreen.computePackedFields(256, true, false, (byte) 7));
        // 20 entries round down to 16 (flag 3); sorted sets bit 3.
        assertEquals((byte) 0x1B, GifLogicalScreen.computePackedFields(20, false, true, (byte) 1));
        // Resolution 8 does not fit in three bits, so it is refused.
        assertThrows(ArgumentOutOfRangeException.class,
                () -> GifLogicalScreen.computePackedFields(2, false, false, (byte) 8));
    }
}
