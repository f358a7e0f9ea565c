package com.belvovio.watermark.internal.c.a.s.internal.pixeldata;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * A block of an image's pixels: its place (offset) and size in the source image, the size of the
 * source image, and the rectangle of the block that the pixels are handed on with.
 */
public class BlockRegion {
    private final int offsetX;
    private final int offsetY;
    private final int blockWidth;
    private final int blockHeight;
    private final int sourceWidth;
    private final int sourceHeight;
    private final ColorModel2 regionData;

    public BlockRegion(int offsetX, int offsetY, int blockWidth, int blockHeight, int sourceWidth, int sourceHeight) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blockWidth = blockWidth;
        this.blockHeight = blockHeight;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.regionData = new ColorModel2(offsetX, offsetY, blockWidth, blockHeight);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getBlockWidth() {
        return blockWidth;
    }

    public int getBlockHeight() {
        return blockHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    /** The block's rectangle in the source image. */
    public ColorModel2 getRegionData() {
        return regionData;
    }

    /** The block's rectangle in the source image, as a copy. */
    public ColorModel2 getBounds() {
        return regionData.copy();
    }
}
