package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;

import java.awt.image.BufferedImage;

/**
 * A paint of an 8 x 8 pixel tile (a hatch or pattern fill drawn as an image).
 */
public class ImageBrush extends Paint2 {

    private final BufferedImage tile;

    public ImageBrush(BufferedImage tile) {
        this.tile = tile;
    }

    @Override
    public int getType() {
        return PaintType.IMAGE;
    }

    public final BufferedImage getTile() {
        return tile;
    }
}
