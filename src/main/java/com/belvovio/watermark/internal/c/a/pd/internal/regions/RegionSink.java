package com.belvovio.watermark.internal.c.a.pd.internal.regions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes the regions of an area processed region by region.
 */
public interface RegionSink {
    void processRegion(Rectangle2 bounds);
}
