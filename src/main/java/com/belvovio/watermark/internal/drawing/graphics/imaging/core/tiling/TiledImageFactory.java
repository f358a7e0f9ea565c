package com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.BlockFactory;

/**
 * Allocates the tile for a rectangle. A rectangle larger than {@link BlockFactory} allows gets a
 * smaller tile at the same corner, which callers detect by its bounds.
 */
public final class TiledImageFactory {
    private TiledImageFactory() {
    }

    public static TiledImage create(Rectangle2 rect) {
        return new TiledImage(BlockFactory.limit(rect));
    }
}
