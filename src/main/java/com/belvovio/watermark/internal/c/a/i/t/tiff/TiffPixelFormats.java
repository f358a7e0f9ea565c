/*
 * Maps TIFF options to a pixel-format code from 1 to 4 by testing photometric, compression and
 * bits per sample. The tests run in a fixed order, so the first one that matches decides the
 * result, and 0 is returned when none match. Options with a non-zero file standard return 0 before
 * any tag is read. The codes are returned as plain integers with no further meaning given here.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiff;

import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;

public class TiffPixelFormats {

    // Returns 0 when no known pixel format matches.
    public static int detectPixelFormat(TiffOptions options) {
        if (options == null) {
            throw new ArgumentException("options");
        }

        // Any non-zero file standard ends detection here.
        if (options.getFileStandard() != 0) {
            return 0;
        }

        int photometric = options.getPhotometric();
        int compression = options.getCompression();
        int[] bitsPerSample = options.getBitsPerSample();

        // Code 1 needs one sample of 1 bit. Compression 2 is accepted only in this case.
        if ((photometric == 0 || photometric == 1) &&
                (compression == 1 || compression == 32773 || compression == 2) &&
                (bitsPerSample.length == 1) && (TypeHelper.castToInt(bitsPerSample[0], 8) == 1))
            return 1;

        // Code 2 shares the photometric values of code 1 but needs one sample of 4 or 8 bits, and
        // it excludes compression 2.
        if ((photometric == 0 || photometric == 1) &&
                (compression == 1 || compression == 32773) &&
                (bitsPerSample.length == 1) && ((TypeHelper.castToInt(bitsPerSample[0], 8) == 4) || (TypeHelper.castToInt(bitsPerSample[0], 8) == 8)))
            return 2;

        // Code 3 needs photometric 3 with the same compression and bit-depth rules as code 2.
        if ((photometric == 3) &&
                (compression == 1 || compression == 32773) &&
                (bitsPerSample.length == 1) && ((TypeHelper.castToInt(bitsPerSample[0], 8) == 4) || (TypeHelper.castToInt(bitsPerSample[0], 8) == 8)))
            return 3;

        // Code 4 needs at least three samples, the first three of 8 bits each, at least 3 samples
        // per pixel and no color map; any samples beyond the first three are not checked.
        if ((photometric == 2) &&
                (compression == 1 || compression == 32773) &&
                (bitsPerSample.length >= 3) && (TypeHelper.castToInt(bitsPerSample[0], 8) == 8) &&
                (TypeHelper.castToInt(bitsPerSample[1], 8) == 8) && (TypeHelper.castToInt(bitsPerSample[2], 8) == 8) &&
                (TypeHelper.castToInt(options.getSamplesPerPixel(), 8) >= 3) && (options.getColorMap() == null))
            return 4;

        // Reached when none of the four tests match.
        return 0;
    }
}
