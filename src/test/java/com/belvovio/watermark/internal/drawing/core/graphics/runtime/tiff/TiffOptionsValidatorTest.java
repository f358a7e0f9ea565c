/*
 * Checks the TIFF option validators: a palette image's ColorMap length must match its declared
 * sample depth, and sample depths are checked for options built with a compression value of 9.
 * Each validator's validate(flag) either returns false or throws, depending on the flag.
 */
package com.belvovio.watermark.internal.drawing.core.graphics.runtime.tiff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

import org.junit.jupiter.api.Test;

class TiffOptionsValidatorTest {
    /** A 4-bit palette image whose samples are then declared bitsPerSample deep. */
    private static TiffOptions palette(int bitsPerSample) {
        TiffOptions options = new TiffOptions(0, 18761);
        options.setBitsPerSample(new int[] {4});
        options.setPhotometric(3);
        // 48 values are 3 * 2^4 and fit the 4-bit depth; the depth is then raised to 8, which
        // needs 3 * 256 = 768 values, so the same 48-entry map fails.
        options.setColorMap(new int[48]);
        options.setBitsPerSample(new int[] {bitsPerSample});
        return options;
    }

    @Test
    void aPaletteNeedsThreeValuesForEachOfTheTwoToTheBitsPerSampleColours() {
        // TIFF 6.0 section 5: the ColorMap holds 3 * (2 ** BitsPerSample) values.
        assertTrue(new TiffOptionsValidator(palette(4)).validate(false));
        // With true the failure is reported as false; with false it is thrown as an
        // ImageFormatException carrying error code 2.
        assertFalse(new TiffOptionsValidator(palette(8)).validate(true));
        ImageFormatException error = assertThrows(ImageFormatException.class,
                () -> new TiffOptionsValidator(palette(8)).validate(false));
        assertEquals(2, error.getErrorCode());
    }

    @Test
    void jpegCompressionTakesThreeEqualSampleDepthsOfTwoToEightBits() {
        // Options from this constructor pass with their default depths; 8, 8, 16 then fails
        // because the depths differ and 16 is above 8.
        TiffOptions options = new TiffOptions(9, 18761);
        assertTrue(new RgbBitsPerSampleValidator(options).validate(true));
        options.setBitsPerSample(new int[] {8, 8, 16});
        assertFalse(new RgbBitsPerSampleValidator(options).validate(true));
    }

    @Test
    void formatsTheValuesAsABracketedList() {
        // Values are joined by commas with no spaces, inside square brackets.
        assertEquals("[1,20]", TiffOptionsValidator.formatIntArray(new int[] {1, 20}));
    }
}
