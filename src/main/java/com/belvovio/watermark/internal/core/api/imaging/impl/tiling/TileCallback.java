package com.belvovio.watermark.internal.core.api.imaging.impl.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/** Decodes one tile of an image area and hands its pixels on. */
public interface TileCallback {
    void processTile(Rectangle2 rect);
}
