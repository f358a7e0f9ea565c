package com.belvovio.watermark.internal.imaging.drawing.graphics.system.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.BlockFactory;

/**
 * Allocates a tile block for a rectangle, of the size {@link BlockFactory} allows.
 */
public final class TileBlockFactory {
    private TileBlockFactory() {
    }

    public static TileBlock create(Rectangle2 rect) {
        return new TileBlock(BlockFactory.limit(rect));
    }
}
