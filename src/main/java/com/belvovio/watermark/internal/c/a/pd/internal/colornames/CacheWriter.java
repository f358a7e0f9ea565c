package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap2.Bitmap2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Writes a block of an image's pixels or raw data into the image's cached bitmap (nothing where
 * there is none), resuming a suspended bitmap for the write. With a palette, each pixel is
 * cached as the palette colour the image stores for it.
 */
public final class CacheWriter {
    private CacheWriter() {
    }

    public static void writePixels(RasterImage image, Rectangle2 rectangle, int[] pixels, CodecOptions palette, Bitmap2 bitmap) {
        if (bitmap == null || pixels == null) {
            return;
        }
        int[] values = pixels;
        if (palette != null) {
            values = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                values[i] = palette.toColor(palette.toIndex(pixels[i]));
            }
        }
        boolean suspended = bitmap.isSuspended();
        bitmap.setSuspended(false);
        try {
            bitmap.writePixels(rectangle, values);
        } finally {
            bitmap.setSuspended(suspended);
        }
    }

    public static void writeRawData(RasterImage image, Rectangle2 rectangle, byte[] data, AttributeIndex settings, Bitmap2 bitmap) {
        if (bitmap == null || data == null || settings == null || settings.getFormat() == null) {
            return;
        }
        boolean suspended = bitmap.isSuspended();
        bitmap.setSuspended(false);
        try {
            bitmap.writeRawData(rectangle, data, settings.getFormat().getBitsPerPixel(), settings.getLineSize());
        } finally {
            bitmap.setSuspended(suspended);
        }
    }
}
