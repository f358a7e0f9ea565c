package com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;

/**
 * A TIFF image: a raster image of frames, one of them active.
 */
public abstract class Image3 extends RasterImage2 {
    /**
     * The frame the image's operations work on.
     */
    public abstract RasterImage getActiveFrame();
}
