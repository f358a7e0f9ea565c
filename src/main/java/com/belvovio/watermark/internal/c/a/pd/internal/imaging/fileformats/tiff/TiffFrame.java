package com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;

/**
 * A frame of a TIFF image: a raster image of its own.
 */
public abstract class TiffFrame extends RasterImage2 {
}
