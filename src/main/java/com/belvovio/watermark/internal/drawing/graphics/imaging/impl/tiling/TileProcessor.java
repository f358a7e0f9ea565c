package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Decodes an area of an image stripe by stripe and hands each stripe on: the decoder tells it of
 * the rows it has decoded (accumulateRegion, with their area) and of each row done (onRowReady).
 */
public interface TileProcessor {
    void encode(Rectangle2 area);

    void accumulateRegion(Object sender, int row, Rectangle2 area);

    void onRowReady(Object sender, int row);
}
