package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;

/**
 * Takes the ARGB pixels that a data loader decodes for an area.
 */
public interface DecodeOptions extends PixelSink {
}
