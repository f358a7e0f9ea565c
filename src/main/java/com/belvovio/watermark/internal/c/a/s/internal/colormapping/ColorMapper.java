package com.belvovio.watermark.internal.c.a.s.internal.colormapping;

/**
 * Maps the palette indices of a block of indexed pixels, in place; the offsets place the block in
 * the destination and the source image.
 */
public interface ColorMapper {
    void apply(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2 colorModel, int[] indices, com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 dstOffset, com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2 srcOffset);
}
