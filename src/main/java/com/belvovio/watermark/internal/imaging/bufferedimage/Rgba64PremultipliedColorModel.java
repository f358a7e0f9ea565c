/*
 * Variant of the 64-bit RGBA model that flags alpha as premultiplied; its coerceData leaves the
 * raster untouched and returns this same model.
 */
package com.belvovio.watermark.internal.imaging.bufferedimage;

import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public class Rgba64PremultipliedColorModel extends Rgba64ColorModel {

    public Rgba64PremultipliedColorModel() {
        super(true);
    }

    @Override
    public ColorModel coerceData(WritableRaster raster, boolean isAlphaPremultiplied)
    {
        return this;
    }
}
