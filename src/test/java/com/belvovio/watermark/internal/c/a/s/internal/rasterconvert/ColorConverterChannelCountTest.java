/*
 * Builds TiffOptions for three 8-bit samples per pixel with compression 5, and checks that a
 * ColorConverter over them reports three channels. A channel count taken from the compression
 * value would give 5 and fail.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import org.junit.jupiter.api.Test;

/** A TIFF colour converter's channel count is the image's SamplesPerPixel (TIFF 6.0, tag 277). */
class ColorConverterChannelCountTest {

    @Test
    void channelCountIsTheSamplesPerPixelNotTheCompression() {
        TiffOptions options = new TiffOptions(0);
        options.setBitsPerSample(new int[] {8, 8, 8});
        options.setPlanarConfiguration(1);
        options.setCompression(5); // LZW

        ColorConverter converter = new ColorConverter(options, 2, 2) {
        };

        assertEquals(3, converter.getChannelCount());
    }
}
