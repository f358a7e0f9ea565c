package com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers.PixelBlock;

/**
 * The ARGB pixels of one tile of an image, its width to a row.
 */
public class TiledImage extends PixelBlock {
    public TiledImage(Rectangle2 bounds) {
        super(bounds);
    }

    public Rectangle2 getBounds() {
        return getBlockBounds();
    }

    public int[] getData() {
        return getPixels();
    }
}
