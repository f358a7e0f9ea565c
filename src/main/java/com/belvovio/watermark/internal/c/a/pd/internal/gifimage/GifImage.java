package com.belvovio.watermark.internal.c.a.pd.internal.gifimage;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;

/**
 * A GIF image of the image engine: a raster image made of the blocks of its file, in file order.
 */
public abstract class GifImage extends RasterImage2 {
    /**
     * The blocks of the image, in file order.
     */
    public abstract Iterable<GifBlock> getBlocks();

    /**
     * Whether the global colour table is flagged as sorted.
     */
    public abstract boolean isPaletteSorted();
}
