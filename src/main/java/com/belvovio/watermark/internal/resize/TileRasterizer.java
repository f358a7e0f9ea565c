package com.belvovio.watermark.internal.resize;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.resize.Resizer;

/**
 * Base of the resizers that cut a tile of the target size out of the source: the source
 * (width x height) arrives in pieces, and the tile (tile width x tile height) goes to the target.
 */
public abstract class TileRasterizer extends Resizer {
    protected TileRasterizer(int width, int height, int tileWidth, int tileHeight, PixelSink target) {
        super(width, height, tileWidth, tileHeight, target);
    }

    public int getWidth() {
        return getSrcWidth();
    }

    public int getHeight() {
        return getSrcHeight();
    }

    public int getTileWidth() {
        return getDstWidth();
    }

    public int getTileHeight() {
        return getDstHeight();
    }

    @Override
    public void write(Rectangle2 tile, int[] argbPixels, Point2 topLeft, Point2 bottomRight) {
        fillPixels(tile, argbPixels, topLeft, bottomRight);
    }

    /**
     * Takes the source pixels of a rectangle, its width to a row.
     */
    public abstract void fillPixels(Rectangle2 rect, int[] pixels, Point2 pixelsOffset, Point2 pixelsSize);
}
