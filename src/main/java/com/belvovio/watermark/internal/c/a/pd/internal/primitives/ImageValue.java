package com.belvovio.watermark.internal.c.a.pd.internal.primitives;

/**
 * An image resource: its native object is the drawing engine's raster image.
 */
public interface ImageValue extends ResourceValue {
}
