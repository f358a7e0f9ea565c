package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

/**
 * The image a layer belongs to, as the layer reads it: the file version (1 PSD, 2 PSB) and the
 * bits of a pixel.
 */
public interface ImageData {
    int getVersion();

    int getBitsPerPixel();
}
