package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A tile processor that tells the memory a tile takes, so that {@link TileProcessor} cuts the
 * tiles to what can be allocated.
 */
public interface PartialTileProcessor extends PartialProcessor {
    /** The bytes that processing the area takes. */
    long getRequiredMemory(Rectangle2 area);

    /** The bytes that one row of the area takes. */
    long getRowMemory(Rectangle2 area);

    /** The bytes that one column takes. */
    long getColumnMemory();
}
