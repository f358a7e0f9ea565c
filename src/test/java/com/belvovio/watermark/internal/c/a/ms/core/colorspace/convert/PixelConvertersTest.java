/*
 * Runs two pixel converters on small buffers. YCbCrToRgbConverter clamps out-of-range results to 0
 * to 255, and RawLineCopy steps through the input by its own stride.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

class PixelConvertersTest {
    /**
     * Returns a factory whose two methods both give the same fixed format.
     */
    private static ColorModelFactory model(final PixelFormat format) {
        return new ColorModelFactory() {
            public PixelFormat getColorModel() {
                return format;
            }

            public PixelFormat createColorModel() {
                return format;
            }
        };
    }

    @Test
    void yCbCrToRgbClampsThroughTheRangeLimitTable() {
        PixelFormat yCbCr = PixelFormat.yCbCr();
        PixelFormat rgba = PixelFormat.rgba32Bpp();
        YCbCrToRgbConverter converter = new YCbCrToRgbConverter(2, 1, 6, yCbCr, model(rgba), rgba, 8);
        byte[] output = new byte[8];
        // Y=128 with Cr=255 puts red above 255 and green below Y; Y=0 with Cb=0 puts blue below 0.
        converter.convert(new byte[] { (byte) 128, (byte) 128, (byte) 255, 0, 0, (byte) 128 }, 0, output, 0);
        // Pixel 1: R = 128 + 1.402 × 127 ≈ 306, clamped to 255; G = 128 - 0.714 × 127 ≈ 37; B =
        // 128. Pixel 2: G = 0.344 × 128 ≈ 44, and B = 1.772 × -128, clamped to 0. Alpha is 255 for
        // both.
        assertArrayEquals(new byte[] { (byte) 255, 37, (byte) 128, (byte) 255, 0, 44, 0, (byte) 255 }, output);
    }

    @Test
    void rawLineCopyUsesSourceStrideWhenStridesDiffer() {
        PixelFormat gray = PixelFormat.grayscale();
        RawLineCopy copy = new RawLineCopy(2, 2, 4, model(gray), 3, gray);
        byte[] output = new byte[6];
        copy.convert(new byte[] { 1, 2, 9, 9, 3, 4, 9, 9 }, 0, output, 0);
        // Two rows of 4 source bytes become two rows of 3: two bytes are copied per row, the 9s
        // are skipped, and each third output byte stays 0.
        assertArrayEquals(new byte[] { 1, 2, 0, 3, 4, 0 }, output);
    }
}
