package com.belvovio.watermark.internal.c.a.i.t.psdimage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.streams.InputStreamAdapter;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

/**
 * The length of the layer and mask information section takes 4 bytes in a PSD file and 8 in a
 * PSB file (Adobe Photoshop File Formats Specification).
 */
class LayerAndMaskLengthTest {

    private static int length(byte[] data, int version) {
        return LayerAndMaskSection.read(new InputStreamAdapter(new ByteArrayInputStream(data)), version).getLength();
    }

    @Test
    void psdLengthIsFourBytes() {
        assertEquals(16, length(new byte[] { 0, 0, 0, 16, 0, 0, 0, 32 }, 1));
    }

    @Test
    void psbLengthIsEightBytes() {
        assertEquals(48, length(new byte[] { 0, 0, 0, 0, 0, 0, 0, 48 }, 2));
    }
}
