package com.belvovio.watermark.internal.c.a.pd.internal.gifblocks;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;

/**
 * A frame of a GIF image: a raster image of its own.
 */
public abstract class GifFrame extends RasterImage2 {
}
