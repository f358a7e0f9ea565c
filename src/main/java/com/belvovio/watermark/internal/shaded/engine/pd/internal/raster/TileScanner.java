package com.belvovio.watermark.internal.shaded.engine.pd.internal.raster;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.readers.TileReader;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Reads a region of an image as tiles: bands of its full width, top to bottom, each of as many
 * rows as keep a band within a million pixels (one row at least).
 */
public final class TileScanner {
    private static final int MAX_PIXELS = 1 << 20;

    private TileScanner() {
    }

    public static void scan(Rectangle2 region, TileReader reader) {
        if (region.getWidth() <= 0 || region.getHeight() <= 0) {
            return;
        }
        int rows = Math.max(1, MAX_PIXELS / region.getWidth());
        for (int top = region.getTop(); top < region.getBottom(); top += rows) {
            int height = Math.min(rows, region.getBottom() - top);
            reader.process(new Rectangle2(region.getLeft(), top, region.getWidth(), height));
        }
    }
}
