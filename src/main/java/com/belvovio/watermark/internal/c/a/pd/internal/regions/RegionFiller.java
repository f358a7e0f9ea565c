package com.belvovio.watermark.internal.c.a.pd.internal.regions;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Hands an area to a sink region by region: the blocks of whole rows of
 * {@link RectangleProcessor}, top to bottom.
 */
public final class RegionFiller {
    private RegionFiller() {
    }

    public static void processRegions(Rectangle2 bounds, final RegionSink sink) {
        RectangleProcessor.process(bounds, new RectangleAction() {
            public void invoke(Rectangle2 region) {
                sink.processRegion(region);
            }
        });
    }
}
