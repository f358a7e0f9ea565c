package com.belvovio.watermark.internal.pdf.internal.loading;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Loads an image's pixels into a target.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Loads the 32-bit ARGB pixels of the rectangle, block by block, into the target.
     */
    public static void loadPixels(RasterImage image, Rectangle2 rectangle, BlockElement target) {
        image.loadPixels(rectangle.copy(), target);
    }
}
