package com.belvovio.watermark.internal.media.raster.codec.internal.imaging;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.RegionProcessor;

/**
 * Hands the regions of an area to a processor: an empty area gives none, any other area is handed
 * on whole.
 */
public final class BreakType {
    private BreakType() {
    }

    public static void dispatch(ColorModel2 area, RegionProcessor processor) {
        if (!area.isEmpty()) {
            processor.process(area);
        }
    }
}
