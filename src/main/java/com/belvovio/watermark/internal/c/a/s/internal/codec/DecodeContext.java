package com.belvovio.watermark.internal.c.a.s.internal.codec;

import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;

/**
 * Where a codec's decoded ARGB pixels go, region by region.
 */
public interface DecodeContext extends PixelSink {
}
