package com.belvovio.watermark.internal.media.raster.codec.internal.pipeline;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Decodes the pixels of one region of an image.
 */
public interface RegionProcessor {
    void process(ColorModel2 region);
}
