package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Processes an image area tile by tile, as {@link TileProcessor} hands the tiles on.
 */
public interface PartialProcessor {
    void process(Rectangle2 area);
}
