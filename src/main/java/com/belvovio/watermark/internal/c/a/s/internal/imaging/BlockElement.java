package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockRegion;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * The pixels of a block to be stored in an image of a given size: apply checks that the block lies
 * inside the image and that the pixels fill it.
 */
public final class BlockElement {
    private final ColorModel2 region;
    private final int[] pixels;
    private final int width;
    private final int height;

    private BlockElement(ColorModel2 region, int[] pixels, int width, int height) {
        this.region = region;
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public static BlockElement create(ColorModel2 region, int[] pixels, int width, int height) {
        return new BlockElement(region, pixels, width, height);
    }

    public void apply(BlockRegion block) {
        if (block.getOffsetX() < 0 || block.getOffsetY() < 0
                || block.getOffsetX() + block.getBlockWidth() > width
                || block.getOffsetY() + block.getBlockHeight() > height) {
            throw new ArgumentOutOfRangeException("block", "The block " + region + " lies outside the image.");
        }
        if (pixels == null || pixels.length < block.getBlockWidth() * block.getBlockHeight()) {
            throw new ArgumentException("The pixels don't fill the block.");
        }
    }
}
