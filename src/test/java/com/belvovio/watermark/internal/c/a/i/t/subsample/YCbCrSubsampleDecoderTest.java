/*
 * Builds TIFF options for 8-bit YCbCr and gets a decoder from YCbCrSubsampleBase.createDecoder for
 * a 4 × 2 strip. It checks unit sizes, the expansion of 2 × 2 data units to pixels, the
 * pass-through for JPEG compression, and the refusal of a width that is not a multiple of the
 * factor.
 */
package com.belvovio.watermark.internal.c.a.i.t.subsample;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

import org.junit.jupiter.api.Test;

class YCbCrSubsampleDecoderTest {
    private static TiffOptions yCbCr(int compression) {
        TiffOptions options = new TiffOptions(0, 18761);
        // Photometric 6 is YCbCr, with three 8-bit samples.
        options.setPhotometric(6);
        options.setCompression(compression);
        options.setBitsPerSample(new int[] {8, 8, 8});
        return options;
    }

    @Test
    void eachDataUnitGivesItsChromaToAllFourPixels() {
        // TIFF 6.0 section 21, YCbCrSubSampling 2, 2 (the default): a data unit is Y00 Y01 Y10 Y11
        // Cb Cr. A 4 x 2 strip holds two units.
        SubsampleDecoder decoder = YCbCrSubsampleBase.createDecoder(yCbCr(1), 4, 2);
        assertTrue(decoder instanceof YCbCrSubsampleDecoder);
        // One unit is 4 Y + Cb + Cr = 6 bytes, and the 4 × 2 strip holds two units, so 12 bytes
        // are stored.
        assertEquals(6, decoder.getEncodedSize());
        assertEquals(12, decoder.getTotalSize());
        byte[] stored = {1, 2, 5, 6, 100, 101, 3, 4, 7, 8, 110, 111};
        // The first unit's Y values 1, 2, 5 and 6 go to pixels (0,0), (1,0), (0,1) and (1,1), each
        // with Cb 100 and Cr 101. The output is row-major, 3 bytes per pixel: Y, Cb, Cr.
        byte[] pixels = decoder.decode(stored);
        assertArrayEquals(new byte[] {
                1, 100, 101, 2, 100, 101, 3, 110, 111, 4, 110, 111,
                5, 100, 101, 6, 100, 101, 7, 110, 111, 8, 110, 111}, pixels);
    }

    @Test
    void jpegCompressedYCbCrIsLeftToTheCodec() {
        // Compression 7 (JPEG) undoes the subsampling itself, so the samples pass unchanged.
        SubsampleDecoder decoder = YCbCrSubsampleBase.createDecoder(yCbCr(7), 4, 2);
        byte[] data = {1, 2, 3};
        // The same array object is returned, not a copy.
        assertSame(data, decoder.decode(data));
    }

    @Test
    void aWidthThatIsNoMultipleOfTheFactorIsRefused() {
        // Width 3 is not a multiple of the horizontal factor 2.
        assertThrows(ImageFormatException.class, () -> YCbCrSubsampleBase.createDecoder(yCbCr(1), 3, 2));
    }
}
