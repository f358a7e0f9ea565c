package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialTileProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Decodes the rows of a bitmap area by area, with the memory estimates by which the tile
 * processing cuts the areas.
 */
public interface RegionDecoder extends PartialTileProcessor {
    void decodeRows(Rectangle2 area);

    /** The bytes that decoding the area takes. */
    long estimateRegionBytes(Rectangle2 area);

    /** The bytes that decoding one row of the area takes. */
    long estimateRowBytes(Rectangle2 area);

    /** The bytes that the decoder takes besides the rows. */
    long estimateBaseBytes();

    @Override
    default void process(Rectangle2 area) {
        decodeRows(area);
    }

    @Override
    default long getRequiredMemory(Rectangle2 area) {
        return estimateRegionBytes(area);
    }

    @Override
    default long getRowMemory(Rectangle2 area) {
        return estimateRowBytes(area);
    }

    @Override
    default long getColumnMemory() {
        return estimateBaseBytes();
    }
}
