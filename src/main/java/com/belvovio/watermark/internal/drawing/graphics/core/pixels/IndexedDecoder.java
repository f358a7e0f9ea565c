/*
 * Expands palette indices, one byte per pixel, into ARGB ints by looking up each unpacked index in
 * the ColorPalette given at construction. The plain decode path looks up every index as it is.
 * decodeWithOptions first compares each index with the palette's entry count and then, depending
 * on the data recovery mode, either stops or substitutes a background color.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class IndexedDecoder extends PixelDecoder {
    private final ColorPalette palette;

    public IndexedDecoder(PixelSink sink, ColorPalette palette, PixelFormat format) {
        super(sink, format);

        this.palette = palette;
    }

    @Override
    protected int[] decode(byte[] imageData) {
        int length = imageData.length;
        final int[] output = new int[length];

        for (int i = 0; i < length; i++) {
            // No range check on this path: every index goes straight to getArgb32Color, and the
            // palette decides what an index at or above its entry count returns.
            output[i] = palette.getArgb32Color(TypeHelper.unpack(imageData[i], 6));
        }

        return output;
    }

    /**
     * PixelDecoder.renderWithOptions calls this only with non-null options, so options is used
     * here without a check.
     */
    @Override
    protected int[] decodeWithOptions(byte[] imageData, LoadOptions options) {
        final int[] output = new int[imageData.length];
        // A non-empty background in the load options takes precedence; otherwise palette entry 0
        // is the fallback. This runs before the switch, so every mode reads palette entry 0
        // whenever no background is set.
        int backColor = !options.getBackground().isEmpty() ? options.getBackground().toArgb() : palette.getArgb32Color(0);
        int maxIndex = palette.getEntriesCount();

        switch (options.getDataRecoveryMode()) {
            case 1:
                // Stops at the first index outside the palette
                for (int i = 0; i < imageData.length; i++) {
                    if (TypeHelper.unpack(imageData[i], 6) < maxIndex) {
                        output[i] = palette.getArgb32Color(TypeHelper.unpack(imageData[i], 6));
                    } else {
                        // Every pixel from this point on keeps its initial value of 0.
                        break;
                    }
                }
                break;

            case 2:
                // Indices outside the palette get the background color
                for (int i = 0; i < imageData.length; i++) {
                    if (TypeHelper.unpack(imageData[i], 6) < maxIndex) {
                        output[i] = palette.getArgb32Color(TypeHelper.unpack(imageData[i], 6));
                    } else {
                        output[i] = backColor;
                    }
                }

                break;

            default:
                break;
        }

        return output;
    }
}
