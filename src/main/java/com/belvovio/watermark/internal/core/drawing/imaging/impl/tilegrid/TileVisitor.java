package com.belvovio.watermark.internal.core.drawing.imaging.impl.tilegrid;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.tiff.tiling.TileCallback;

/**
 * Decodes the tiles a tile grid walks: the tile's index, its column and row in the grid, and the
 * part of it asked for, in tile coordinates.
 */
public interface TileVisitor extends TileCallback {
    int[] decodeLine(int tileIndex, int xTile, int yTile, Rectangle2 area);

    default int[] decodeTile(int tileIndex, int xTile, int yTile, Rectangle2 area) {
        return decodeLine(tileIndex, xTile, yTile, area);
    }
}
