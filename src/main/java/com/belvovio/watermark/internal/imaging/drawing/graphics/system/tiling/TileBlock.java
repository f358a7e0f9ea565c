package com.belvovio.watermark.internal.imaging.drawing.graphics.system.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.PixelBlock;

/**
 * A block of ARGB pixels for a rectangle, its width to a row.
 */
public class TileBlock extends PixelBlock {
    public TileBlock(Rectangle2 bounds) {
        super(bounds);
    }

    public Rectangle2 getBounds() {
        return getBlockBounds();
    }
}
