package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Processes the pixels of one tile, given by its bounds.
 */
public interface TileRenderer {
    void render(Rectangle2 bounds);
}
