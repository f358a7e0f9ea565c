package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockConsumer;
import com.belvovio.watermark.internal.c.a.s.internal.pixeldata.BlockRegion;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the ARGB pixels of areas of an image, row by row, into a pixel store of the image's size.
 */
public class CellFormatter implements BlockConsumer {
    private final PixelStore target;

    public CellFormatter(PixelStore target) {
        this.target = target;
    }

    /**
     * Stores the pixels of the area (its left, top, width and height within the image).
     */
    @Override
    public void accept(ColorModel2 region, int[] pixels, ColorModel2 bounds, Point2 imageSize) {
        BlockRegion block = new BlockRegion(region.getX(), region.getY(), region.getWidth(), region.getHeight(),
                target.getWidth(), target.getHeight());
        target.writePixels(block, pixels);
    }
}
