/*
 * Raster source over one decoded frame. The constructor stores the chosen frame's ARGB array, its
 * size and its extra value as the stride. draw crops that array to the target rectangle before
 * passing it to the tile sink. render does nothing and getRenderState throws, so callers use this
 * class through draw and the getters.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.core.lib.imaging.RasterSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.lib.imaging.RenderOptions;
import com.belvovio.watermark.internal.core.lib.imaging.RenderState;
import com.belvovio.watermark.internal.core.lib.imaging.TileSink;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;

public class PaletteRenderer implements RasterSource {
    private final int[] palette;
    private int height;
    private int width;
    private int bitDepth;
    private int stride;
    private boolean transparent;
    private boolean rawDataAvailable;

    /**
     * frameIndex must be a valid index into frames; each frame getter is called once and its
     * result is kept in a field.
     */
    public PaletteRenderer(Vp8Picture[] frames, int frameIndex) {
        setRawDataAvailable(false);
        palette = frames[frameIndex].getArgbData();
        setWidth(frames[frameIndex].getWidth());
        setHeight(frames[frameIndex].getHeight());
        setStride(frames[frameIndex].getExtra());
        setTransparent(frames[frameIndex].checkOpaque());
        setBitDepth(32);
    }

    public int getHeight() {
        return height;
    }

    void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public void render(Rectangle2 targetRect, RenderState targetState, RenderOptions options) {}

    /**
     * Turns the top-left corner, and the bottom-right corner clamped to the last column and row,
     * into offsets in the flat array with Vp8Picture.computeOffset. It then copies everything
     * between the two offsets, inclusive. Example with width 100 and height 50: a right edge of
     * 150 is clamped to 99 and a bottom of 80 to 49 before the offset is computed.
     */
    private int[] extractPaletteRegion(Rectangle2 targetRect) {
        int left = Vp8Picture.computeOffset(targetRect.getLeft(), targetRect.getTop(), getWidth());
        int right = Vp8Picture.computeOffset(targetRect.getRight() > (getWidth() - 1) ? (getWidth() - 1) : targetRect.getRight(), targetRect.getBottom() > (getHeight() - 1) ? (getHeight() - 1) : targetRect.getBottom(), getWidth());

        int[] result = new int[right - left + 1];

        SystemArray.copyRange(SystemArray.wrap(this.palette), left, SystemArray.wrap(result), 0, result.length);

        return result;
    }

    @Override
    public RenderState getRenderState() {
        throw new NotImplementedException();
    }

    /**
     * The corner points come from the unclamped rectangle, so the sink receives the requested
     * corners while the pixel data stops at the picture's edge.
     */
    @Override
    public void draw(Rectangle2 targetRect, TileSink canvas) {
        Point2 topLeft = new Point2(targetRect.getLeft(), targetRect.getTop());
        Point2 bottomRight = new Point2(targetRect.getRight(), targetRect.getBottom());

        if (this.palette != null) {
            canvas.draw(targetRect.copy(), extractPaletteRegion(targetRect.copy()), topLeft.copy(), bottomRight.copy());
        }
    }

    @Override
    public boolean isRawDataAvailable() {
        return rawDataAvailable;
    }

    private void setRawDataAvailable(boolean rawDataAvailable) {
        this.rawDataAvailable = rawDataAvailable;
    }
}
