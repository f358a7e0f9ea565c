package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Reads areas of a bitmap: as raw data in the format a {@link RowConfig} asks for, or as ARGB
 * pixels.
 */
public interface RawRegionReader {
    /** The row settings of the bitmap's own data. */
    RowConfig createRowConfig();

    /** Whether the areas can be read as raw data. */
    boolean isRawDataAvailable();

    void readRegion(Rectangle2 region, RowConfig config, ByteWriter rawStream);

    void readRegionInts(Rectangle2 region, IntWriter destination);
}
