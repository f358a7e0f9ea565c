package com.belvovio.watermark.internal.c.a.i.t.pixels;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/** Runs a pixel operation over an area, tile by tile. */
public final class PixelProcessor {
    private PixelProcessor() {
    }

    public static void process(Rectangle2 area, PartialProcessor operation) {
        TileProcessor.processArea(area, operation);
    }
}
