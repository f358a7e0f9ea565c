package com.belvovio.watermark.internal.pdf.internal.raster;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;

import java.io.InputStream;

/**
 * An image of the pdf image engine read from a file: its pixels go through the engine's
 * raster image (loading, saving, caching and the engine's licence rule).
 */
public abstract class Image extends RasterImage2 {
    protected Image() {
        super();
    }

    /** The image of the file the input holds (any format javax.imageio reads; TIFF with its frames). */
    public static Image load(InputStream input) {
        return ImagingImage.load(input);
    }
}
