package com.belvovio.watermark.internal.tiff.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Decodes one tile of a tiled image for {@link TileGrid}.
 */
public interface TileCallback {
    /**
     * @param tileIndex The tile's index, row by row.
     * @param xTile     The tile's column.
     * @param yTile     The tile's row.
     * @param area      The part of the tile wanted, in tile coordinates.
     * @return The ARGB pixels of that part, its width to a row, or null for none.
     */
    int[] decodeTile(int tileIndex, int xTile, int yTile, Rectangle2 area);
}
