/*
 * Splits an image area into the fixed-size tiles it overlaps and visits them row by row, then left
 * to right. For each tile it passes the tile index, its grid position and the tile-local part of
 * the area to the callback. Pixels the callback returns are written to the sink at image
 * coordinates, while a null return leaves the writing to the callback.
 */
package com.belvovio.watermark.internal.tiff.tiling;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class TileGrid {
    private final int imageWidth;
    private final int tileWidth;
    private final int tileHeight;
    private final PixelSink sink;

    public TileGrid(int imageWidth, int tileWidth, int tileHeight, PixelSink sink) {
        this.imageWidth = imageWidth;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.sink = sink;
    }

    public void forEachTile(Rectangle2 area, TileCallback callback) {
        // Tiles per row, rounded up; for example, width 1000 with tileWidth 256 gives 4.
        int frameTileCount = (this.imageWidth + (this.tileWidth - 1)) / this.tileWidth;
        int yTileStart = area.getY() / this.tileHeight;
        int yTileEnd = ((area.getY() + (area.getHeight() - 1)) / this.tileHeight) + 1;
        int xTileStart = area.getX() / this.tileWidth;
        // The start values are the first tiles covered and the end values are one past the last.
        // For example, x 300 and width 400 give tiles 1 up to 3.
        int xTileEnd = ((area.getX() + (area.getWidth() - 1)) / this.tileWidth) + 1;

        for (int yTile = yTileStart; yTile < yTileEnd; yTile = yTile + 1) {
            for (int xTile = xTileStart; xTile < xTileEnd; xTile = xTile + 1) {
                int tileIndex = yTile * frameTileCount + xTile;
                int tileL = xTile * this.tileWidth;
                int tileT = yTile * this.tileHeight;
                // Only the first and last tiles are cropped. In the example above, tile 1 starts
                // at 44 with width 212, and tile 2 spans 700 - 512 = 188, which totals 400.
                int cropX = xTile == xTileStart ? area.getX() % this.tileWidth : 0;
                int cropY = yTile == yTileStart ? area.getY() % this.tileHeight : 0;
                int cropWidth = xTile == xTileEnd - 1 ? area.getRight() - tileL - cropX : this.tileWidth - cropX;
                int cropHeight = yTile == yTileEnd - 1 ? area.getBottom() - tileT - cropY : this.tileHeight - cropY;
                Rectangle2 r0 = new Rectangle2(cropX, cropY, cropWidth, cropHeight);
                int[] pixels = callback.decodeTile(tileIndex, xTile, yTile, r0.copy());
                // Non-null pixels are shifted from tile-local to image coordinates before being
                // written.
                if (pixels != null) {
                    r0.setX(r0.getX() + tileL);
                    r0.setY(r0.getY() + tileT);
                    this.sink.write(r0.copy(), pixels, new Point2(tileL, tileT), new Point2(tileL + r0.getWidth(), tileT + r0.getHeight()));
                }
            }
        }
    }
}
