package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * An image that holds another image of its own format inside it.
 */
public interface ContainerImage {
    RasterHolder getEmbeddedImage();
}
