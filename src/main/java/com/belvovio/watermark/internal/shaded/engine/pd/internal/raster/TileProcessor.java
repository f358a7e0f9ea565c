package com.belvovio.watermark.internal.shaded.engine.pd.internal.raster;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Reads the pixels of one tile of an image.
 */
public interface TileProcessor {
    void process(Rectangle2 tile);
}
